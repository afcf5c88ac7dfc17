package app.ui.vumeter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import app.ui.meter.LevelState;
import app.ui.meter.MeterRenderer;
import app.ui.meter.MeterState;
import graphics.BitmapUtils;
import app.ui.paint.PaintFactory;

import jalrevik.reel.tape.recorder.R;
import jalrevik.util.AppUtils;

/**
 * Two-channel LED meter with 48 LEDs per row, driven by levels from 0 to 127. createBitmaps reads
 * the context and the sizes, so attach and configure must come before it, and draw comes after.
 */
public final class VuMeterRenderer implements MeterRenderer {

	// Layout values in pixels, scaled in configure()

	/** Y position of left channel LEDs (pixels from top of the meter background) */
	public int peakTopY;

	/** Y position of right channel LEDs (pixels from top of the meter background) */
	public int peakBottomY;
	/** X start of first LED bar (pixels from left) */
	public int barStartX;
	/** Height of each LED bar (pixels) */
	public int barHeight;

	// Meter dimensions set in configure()
	public int width;
	public int height;

	public int barWidth;

	public float barSpacing;

	// Amount the held peak drops per call once the hold time is over.
	public float decayStep;

	// Rendering state

	public Context context;
	/**
	 * Assembled bitmap used when the backlight is ON.
	 * Contains: background + unlit LED bars + foreground (on).
	 */
	public Bitmap bitmapOn;
	/**
	 * Assembled bitmap used when the backlight is OFF.
	 * Contains: background + unlit LED bars + foreground (off).
	 */
	public Bitmap bitmapOff;

	/**
	 * Lit LED sprite (bar section below the overload threshold).
	 */
	public Bitmap barBitmap;
	/**
	 * Lit LED sprite (bar section from the overload threshold on).
	 */
	public Bitmap overloadBitmap;

	// Held peak level per channel.
	public final byte[] levels = new byte[2];

	// Timestamp (ms) of the last level update per channel.
	// Used to detect stalls.
	public final long[] lastUpdate = new long[2];

	// Timestamp (ms) of when the peak level was reached per channel.
	// Used to implement peak hold time before decay begins.
	public final long[] peakTime = new long[2];

	@Override
	public final void draw(Canvas canvas, MeterState meterState, boolean backlightOn) {
		// With the backlight off, peaks are not updated. After more than 200 ms off, the next lit
		// draw resets them.
		canvas.drawBitmap(backlightOn ? bitmapOn : bitmapOff, 0, 0, PaintFactory.getPaint());

		if (backlightOn) {
			final LevelState meterLevelState = (LevelState) meterState;
			byte levelLeft = meterLevelState.leftLevel;
			byte levelRight = meterLevelState.rightLevel;

			drawBarLevel(canvas, levelLeft, peakTopY);
			drawBarLevel(canvas, levelRight, peakBottomY);

			// Channel 0 is left and channel 1 is right. The index selects the per-channel hold
			// state.
			byte peakLeft = decayLevel(levelLeft, 0);
			byte peakRight = decayLevel(levelRight, 1);

			drawPeakMarker(canvas, peakLeft, peakTopY);
			drawPeakMarker(canvas, peakRight, peakBottomY);
		}
	}

	@Override
	public final void configure(int width, int height, double scale) {
		this.width = width;
		this.height = height;
		// These are design values at scale 1. Example at scale 1.5: barHeight 66, barStartX 115,
		// peakTopY 40, peakBottomY 141.
		this.barHeight = (int) (scale * 44.0);
		this.barStartX = (int) (scale * 77);
		this.peakTopY = (int) (scale * 27);
		this.peakBottomY = (int) (scale * 94.0);

		// Spreads 48 LEDs over 86.5% of the width. Example: width 480 gives spacing 8.65 and
		// barWidth 17, so each sprite spans two pitches and overlaps its neighbour.
		this.barSpacing = width * 0.865f / 48;
		this.barWidth = (int) (2 * barSpacing);
		// Measured in level units per call, so the fall speed depends on how often draw is called.
		decayStep = 2.6458333f;
	}

	@Override
	public final void createBitmaps() {
		// Reset: release previous bitmaps before allocating new ones.
		final Resources resources = context.getResources();
		// Releases the previous sprites before createBitmaps replaces them, so calling it again on
		// a resize does not keep old bitmaps.
		BitmapUtils.recycle(barBitmap);
		BitmapUtils.recycle(overloadBitmap);
		BitmapUtils.recycle(bitmapOn);
		BitmapUtils.recycle(bitmapOff);
		// Build ON state: background + unlit LEDs + foreground (on)
		bitmapOn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas bitmapOnCanvas = new Canvas(bitmapOn);
		drawLedLayer(
			resources,
			bitmapOnCanvas,
			BitmapUtils.getResourceId(R.attr.attrVUMeterBackground, context.getTheme()),
			BitmapUtils.getResourceId(R.attr.attrVUMeterForegroundOn, context.getTheme()),
			BitmapUtils.getResourceId(R.attr.attrVUMeterBarOff, context.getTheme())
		);
		// Detaches the canvas once the static layer is baked.
		bitmapOnCanvas.setBitmap(null);

		// Build OFF state: background + unlit LEDs + foreground (off)
		bitmapOff = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas bitmapOffCanvas = new Canvas(bitmapOff);
		drawLedLayer(
			resources,
			bitmapOffCanvas,
			BitmapUtils.getResourceId(R.attr.attrVUMeterBackground, context.getTheme()),
			BitmapUtils.getResourceId(R.attr.attrVUMeterForegroundOff, context.getTheme()),
			BitmapUtils.getResourceId(R.attr.attrVUMeterBarOff, context.getTheme())
		);
		bitmapOffCanvas.setBitmap(null);

		// Lit LED sprite
		Bitmap originalBarBitmap = BitmapFactory.decodeResource(
			resources,
			BitmapUtils.getResourceId(R.attr.attrVUMeterBarOn, context.getTheme())
		);
		barBitmap = Bitmap.createScaledBitmap(originalBarBitmap, barWidth, barHeight, false);
		// createScaledBitmap can return the same instance when the size already matches. Recycling
		// it then would destroy the sprite.
		if (originalBarBitmap != barBitmap) {
			originalBarBitmap.recycle();
		}

		// Overload LED sprite
		Bitmap originalOverloadBitmap = BitmapFactory.decodeResource(
			resources,
			BitmapUtils.getResourceId(R.attr.attrVUMeterBarOverload, context.getTheme())
		);
		overloadBitmap = Bitmap.createScaledBitmap(originalOverloadBitmap, barWidth, barHeight, false);
		if (originalOverloadBitmap != overloadBitmap) {
			originalOverloadBitmap.recycle();
		}
	}

	@Override
	public final void attach(Context context) {
		// Must be set before createBitmaps, which resolves theme attributes through it.
		this.context = context;
	}

	/**
	 * Applies peak hold and decay to the raw level of one channel.
	 * - If the input is at or above the held peak, the peak follows it and its hold timer restarts.
	 * - Once the peak has been held for more than 250 ms, it drops by {@link #decayStep} per call.
	 * - If more than 200 ms have elapsed since the last update, the peak is reset.
	 *
	 * @param input   raw level of the channel
	 * @param channel 0 for the left channel, 1 for the right channel
	 * @return the held peak level to be drawn
	 */
	public final byte decayLevel(byte input, final int channel) {
		// Time is wall-clock, so a clock change can trigger or skip the stall reset.
		final long now = System.currentTimeMillis();
		final long elapsedSinceLastUpdate = now - lastUpdate[channel];
		// Reset the peak if no update arrived for too long.
		if (elapsedSinceLastUpdate > 200L) {
			// A zeroed peakTime makes decay apply at once, but max() then picks the input, so the
			// peak restarts at the input.
			levels[channel] = 0;
			peakTime[channel] = 0;
		}
		final long elapsedSinceNewPeak = now - peakTime[channel];
		float newLevel = levels[channel]
			// After hold time: reduce the peak.
			- (elapsedSinceNewPeak > 250L ? decayStep : 0);
		newLevel = Math.max(newLevel, input);
		// Truncation adds to each decay step. Example: held 100, input 40, past the hold time
		// gives 97.35, stored as 97. The next call gives 94.
		levels[channel] = (byte) newLevel;

		// Restart the peak hold timer when the peak follows the input.
		if (levels[channel] == input) {
			// Also true when a decayed peak lands exactly on the input. Example: held 100 decays
			// to 97 with input 97.
			peakTime[channel] = now;
		}
		// Store the timestamp of this update for stall detection.
		lastUpdate[channel] = now;
		return levels[channel];
	}

	/**
	 * Draws the lit LED bar (all segments up to the current level) for one channel.
	 * <p>
	 * The 0–127 level is scaled onto the 48 LED positions.
	 * LEDs below index 33 use {@code barBitmap};
	 * LEDs from that index on use {@code overloadBitmap}.
	 *
	 * @param canvas  target canvas to draw onto
	 * @param level   raw level (0–127)
	 * @param startY  Y pixel position of this channel's LED row
	 */
	public final void drawBarLevel(Canvas canvas, int level, int startY) {
		// Number of LEDs to light.
		int lightCount = (int) (AppUtils.logScale((float) level / 127) * 48);
		// LED i is drawn at barStartX + i * barSpacing. Example: spacing 8.65 puts LED 33 at x
		// 362.45.
		float x = barStartX;
		for (int i = 0; i < lightCount; i++) {
			// The threshold of 33 is repeated in drawPeakMarker, so both must change together.
			Bitmap bitmap = i < 33 ?
				barBitmap
				// LEDs from the overload threshold on use the overload sprite.
				: overloadBitmap;
			canvas.drawBitmap(bitmap, x, startY, PaintFactory.getPaint());
			x += barSpacing;
		}
	}

	// Draws the single LED marking the held peak of one channel.
	public final void drawPeakMarker(Canvas canvas, int level, int startY) {
		// Same formula as the lit count. Lit LEDs cover indices 0 to n-1 and the marker sits at n,
		// just past the bar when peak equals level.
		int peakIndex = (int) (AppUtils.logScale((float) level / 127) * 48);
		Bitmap peakBitmap = peakIndex < 33 ?
			barBitmap
			// overload zone starts at LED index 33
			: overloadBitmap;
		float originX = barStartX;
		canvas.drawBitmap(
			peakBitmap,
			originX + peakIndex * barSpacing,
			startY,
			PaintFactory.getPaint()
		);
	}

	public final void drawLedLayer(
		Resources resources,
		Canvas canvas,
		int backgroundResId,
		int foregroundResId,
		int ledResId
	) {
		// Draw the background
		Bitmap background = BitmapFactory.decodeResource(resources, backgroundResId);
		var target = new Rect(0, 0, width, height);
		// Stretches the background to the full meter size, whatever its source resolution.
		canvas.drawBitmap(background, null, target, null);
		background.recycle();

		// Scale the unlit LED sprite 2px larger than a lit bar.
		Bitmap original = BitmapFactory.decodeResource(resources, ledResId);
		Bitmap ledBitmap = Bitmap.createScaledBitmap(original, barWidth + 2, barHeight + 2, false);
		if (ledBitmap != original) {
			original.recycle();
		}

		// Stamp the unlit LED across all 48 positions for each channel.
		float startXPosition = barStartX;
		for (int segment = 0; segment < 48; segment++) {
			// Offset by 1px so the unlit LED surrounds the bar area.
			float xCoordinate = startXPosition - 1.0f;
			// Both rows share each x. The -1 on y matches the 2px enlargement so the frame stays
			// centred.
			canvas.drawBitmap(ledBitmap, xCoordinate, peakTopY - 1, PaintFactory.getPaint());
			canvas.drawBitmap(ledBitmap, xCoordinate, peakBottomY - 1, PaintFactory.getPaint());
			startXPosition += barSpacing;
		}
		ledBitmap.recycle();

		Bitmap foregroundOverlay = BitmapFactory.decodeResource(resources, foregroundResId);
		canvas.drawBitmap(
			foregroundOverlay,
			null,
			new Rect(0, 0, width, height),
			PaintFactory.getPaint()
		);
		foregroundOverlay.recycle();
	}

	@Override
	public final void dispose() {
		// The fields keep their references, so createBitmaps must run again before the next draw.
		BitmapUtils.recycle(barBitmap);
		BitmapUtils.recycle(overloadBitmap);
		BitmapUtils.recycle(bitmapOn);
		BitmapUtils.recycle(bitmapOff);
	}
}
