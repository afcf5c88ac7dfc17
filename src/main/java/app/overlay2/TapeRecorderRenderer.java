/*
 * Builds and draws one tape recorder scene as an overlay. buildScene turns the recorder model and
 * tape state into a page of layout boxes, image items, boxes and labels, lays the page out twice,
 * derives a scale and offsets, and creates an offscreen buffer. draw makes sure the scene is
 * built, clears the buffer, and has every layer paint into it with a reel offset from the
 * ReelMotion. It then copies the buffer onto the target canvas, scaled and shifted when needed,
 * and adds the case badge on top. The built flag ties these together: dispose and reel speed
 * changes clear it, and the next draw builds the scene again.
 */
package app.overlay2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.d0_2;

import animation.AnimationPipeline;
import animation.DefaultAnimationPipeline;

import app.layout.LayoutBox;

import constants.Speeds;

import app.settings2.DisplaySettings;

import app.filter.ItemFilter;

import java.util.Arrays;
import java.util.List;

import app.model.Label;

import app.overlay.CaseBadge;
import app.overlay.OverlayRenderer;

import logging.ErrorLogger;

import motion.ReelMotion;
import motion.ReelMotionConfig;

import app.ocr.RecognizedPage;
import app.data.OverlaySource;

import app.ui.paint.PaintFactory;

import skin.Group;
import items.Item;

import enums.RecorderSpeed;
import display.ZoomLevel;

import recorder.LayoutOptions;
import recorder.NabAdapterInfo;
import recorder.RecorderInfo;

import rects.Rects;

import jalrevik.reel.tape.recorder.R;

import render.reel.ForegroundRenderer;
import render.reel.NullRenderer;
import render.reel.ReelRenderer;
import render.reel.ShadowRenderer;
import renderers.TopRenderer;


import states.PlayState;
import states.StateSet;
import states.StopState;

import tapes.TapeLayouts;

import model.Track;

import app.media.model.SeekDirection;
import app.media.model.TransportCommand;

import winding.ForwardWindState;
import winding.RewindState;

/**
 * Keeps the built scene, its offscreen buffer and its placement (scale, offsetX, offsetY) between
 * frames. draw reads this state on every frame, and only buildScene, dispose and
 * onReelSpeedChanged change it.
 */
public final class TapeRecorderRenderer implements OverlayItem, DisplaySettings.ReelSpeedListener, rendering.RenderingPipelineImpl {

    /**
     * True once buildScene has finished a full build. While it is true, buildScene returns at
     * once. It is set only as the last step of a build, so a build that throws is tried again on
     * the next draw.
     */
    public boolean built = false;
    /**
     * Renders the page and tape layout. It is replaced on each build and disposed before it is
     * replaced, or when this renderer is disposed.
     */
    public PageOverlay sceneRenderer;
    /**
     * Gives the per-frame reel offset. It stays null until the first build, which is why
     * resetCounter checks it.
     */
    public ReelMotion transformer;
    /**
     * Placement of the scaled buffer on the target canvas. Both values are zero at Normal zoom and
     * can be negative when zoomed in.
     */
    public int offsetX;
    public int offsetY;
    /**
     * Factor the buffer is enlarged by when drawn. buildScene keeps it at 1 or more, and exactly 1
     * allows the plain unscaled draw path.
     */
    public float scale;

    /**
     * Drawn in array order, so later layers paint over earlier ones.
     */
    public final OverlayRenderer[] layers;
    /**
     * Reused by draw on each frame and reset first, so no transform carries over from the last
     * frame.
     */
    public final Matrix matrix = new Matrix();
    public final Context context;
    /**
     * draw and buildScene cast this to DefaultAnimationPipeline to read its states and options, so
     * any other pipeline type fails in their try blocks and is only logged.
     */
    public final AnimationPipeline source;
    /**
     * Filters the finished buffer through applyPixelation before it reaches the canvas, and draws
     * the badge after it.
     */
    public final CaseBadge compositor;
    /**
     * Base size that buildScene multiplies by the zoom factor before it lays out the page and
     * sizes the buffer.
     */
    public int width;
    public int height;
    /**
     * Page layout from the most recent build. buildScene measures it twice and reads its document,
     * pageBounds and contentBounds.
     */
    public PageLayout scene;
    /**
     * buildScene does nothing while tapeModel or tapeState is null. tapeInfo is only handed on to
     * TapeLayouts.create.
     */
    public RecorderInfo tapeModel;
    public NabAdapterInfo tapeInfo;
    public LayoutOptions tapeState;
    /**
     * Chooses the zoom factor, the layout direction value and the offsets. Its ordinal 1 and 2 map
     * to 1.25 and 1.5.
     */
    public ZoomLevel speedMode = ZoomLevel.Normal;
    public Track config;
    /**
     * Offscreen ARGB bitmap at the scaled scene size. It stays null until a build finishes, and
     * draw returns early until then.
     */
    public Bitmap buffer;

    /**
     * Builds the fixed layer stack and badge only. The scene waits for the first draw with a model
     * and state set. The constructor also registers this object for reel speed changes.
     */
    public TapeRecorderRenderer(Context context, AnimationPipeline animationPipeline) {
        this.context = context;
        this.source = animationPipeline;
        // The order runs null, shadow, reels, foreground, top, so shadows end up under the reels
        // and the top layer over everything.
        this.layers = new OverlayRenderer[]
            {
                    new NullRenderer(),
                    new ShadowRenderer(context),
                    new ReelRenderer(context),
                    new ForegroundRenderer(context),
                    new TopRenderer(context)
            };

        this.compositor = new CaseBadge(context);
        // Registering here means onReelSpeedChanged can clear built from the start. dispose
        // removes the registration and resume adds it back.
        DisplaySettings.reelSpeedListeners.add(this);
    }

    /**
     * Renders all layers into the buffer and draws the buffer onto the canvas.
     *
     * @param canvas   The {@link Canvas} to draw on.
     */
    public final void draw(Canvas canvas,
                     TransportCommand command,
                     SeekDirection direction,
                     long position,
                     long duration,
                     float pitch,
                     boolean extrapolate)
    {
        // Declared outside the try so the last step can detach it from the buffer after
        // compositing.
        final Canvas cnvs;
        try {
            // Does nothing when already built or when the model or state is missing. Any exception
            // it throws is logged and skips the frame.
            buildScene(context);
            // Still null when buildScene has not finished, so nothing is drawn until the first
            // full build.
            if (buffer == null) return;
            cnvs = new Canvas(buffer);
            // CLEAR mode replaces every pixel with transparent, so the layers never paint over the
            // last frame's content.
            cnvs.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return;
        }

        try {
            ReelMotion transformer = this.transformer;
            // The active transport states decide how fast the reels seem to move.
            StateSet mode = ((DefaultAnimationPipeline) source).states;
            // Fast forward or rewind uses Speeds.windFactor. Play, stop and any other state all
            // give 1, so the reels turn at normal rate.
            float alpha = mode.contains(ForwardWindState.class) || mode.contains(RewindState.class)
                    ? Speeds.windFactor
                    : mode.contains(PlayState.class)
                    ? 1f
                    : mode.contains(StopState.class)
                    ? 1f
                    : 1f;
            // ReelMotion combines transport command, seek direction, position, duration, pitch and
            // the speed factor into one offset shared by all layers this frame.
            PointF offset = transformer.offset(command, direction, position, duration, pitch, alpha);
            // A failure in any layer ends the frame here, before anything reaches the target
            // canvas.
            for (OverlayRenderer layer : layers) layer.drawOverlay(cnvs, command,
                                                                   offset);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return;
        }

        CaseBadge compositor = this.compositor;
        // Breaking out of this labelled block after the plain draw skips the matrix path. Both
        // paths then go on to the badge step.
        drawn:
        {
            // The plain path needs both a scale of exactly 1 and Normal zoom. A scale of 1 at
            // another zoom level still takes the matrix path so that offsetX and offsetY are
            // applied.
            if (this.scale == 1.0) {
                try {
                    if (DisplaySettings.getZoomLevel() == ZoomLevel.Normal) {
                        // Draws at the origin with no Paint and no transform, because buffer
                        // pixels match canvas pixels one to one.
                        canvas.drawBitmap(compositor.applyPixelation(buffer), 0f, 0f, null);
                        break drawn;
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    return;
                }
            }
            try {
                Matrix matrix = this.matrix;
                // Scaling is applied before translating, so a buffer point (x, y) lands at
                // (x*scale + offsetX, y*scale + offsetY). With scale 2 and offsetX -230, the point
                // (100, 0) ends up at (-30, 0).
                matrix.reset();
                matrix.postScale(scale, scale);
                matrix.postTranslate(offsetX, offsetY);
                // Uses the shared Paint from PaintFactory for the scaled copy, unlike the unscaled
                // path, which passes null.
                canvas.drawBitmap(compositor.applyPixelation(buffer),
                                  matrix,
                                  PaintFactory.getPaint());

            } catch (Exception e) {
                ErrorLogger.log(e);
                return;
            }
        }
        try {
            // The badge goes straight onto the target canvas after the scene, so neither scaling
            // nor pixelation touches it.
            compositor.drawBadge(context, canvas);
            // Detaches the frame's buffer canvas from the bitmap. A failure in an earlier step
            // returns before reaching this line.
            cnvs.setBitmap(null);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    //Rendering scenes.
    public final void buildScene(Context context) {

        // Builds nothing until both the model and the tape state are present, and builds only once
        // until built is cleared.
        if (built || (tapeModel == null || tapeState == null)) {
            return;
        }

        // Releases what each layer held from an earlier build, before the layers are bound to the
        // new scene further down.
        for (OverlayRenderer layer : layers) {
            layer.onAttach();
            layer.dispose();
        }

        //Model.
        RecorderInfo model = this.tapeModel;
        // The page is filled in place below through its lineList and wordList, and its boxes and
        // labels fields are replaced per recorder.
        RecognizedPage recognizedPage = new RecognizedPage(model);

        //Init recognized tape scene.
        { //Start build scene.
            // The page name is a string resource id, and it selects which recorder's geometry the
            // switch below adds. With no matching case the lists keep whatever RecognizedPage
            // filled in, and boxes and labels are left untouched.
            int id = recognizedPage.name;
            List<LayoutBox> sizeList = recognizedPage.lineList;
            List<Item> assetList = recognizedPage.wordList;

            Group rwdTriggered = Group.ButtonRwdTriggered;
            Group rwdSemiPressed = Group.ButtonRwdSemiPressed;
            Group fwdTriggered = Group.ButtonFwdTriggered;
            Group fwdSemiPressed = Group.ButtonFwdSemiPressed;
            Group playTriggered = Group.ButtonPlayTriggered;
            Group playSemiPressed = Group.ButtonPlaySemiPressed;
            Group stopPressed = Group.ButtonStopPressed;
            Group stopSemiPressed = Group.ButtonStopSemiPressed;
            Group powerOff = Group.PowerOff;
            Group foreground = Group.Foreground;
            Group background = Group.Background;
            Group shadow = Group.Shadow;

            // Each case follows the same pattern. It adds an overall two-value size, then three
            // sized boxes, then the image items as group, x, y, width, height and drawable, then
            // sets boxes and labels. Pressed and semi-pressed variants of a button share one
            // rectangle.
            switch (id) { //scenes
                case R.string.parts_recorder_EL3549:
                    sizeList.add(new LayoutBox(4750, 4750));

                    sizeList.add(new LayoutBox(3, 1140, 1224, 2667, 2667));
                    sizeList.add(new LayoutBox(4, 3060, 1224, 2667, 2667));
                    sizeList.add(new LayoutBox(5, 2100, 3040, 225, 225));

                    // Init scene body.
                    assetList.add(new Item(shadow, 0, 0, 4600, 4600, R.drawable.rec_philips_el3549_shadow));
                    // The layout code further down scans for the first Background item and sizes
                    // the scene from it. Each case therefore adds one, and a case without it falls
                    // back to a scale of 1.
                    assetList.add(new Item(background, 0, 0, 4200, 4230, R.drawable.rec_philips_el3549_background));
                    assetList.add(new Item(foreground, 1100, 1540, 2000, 799, R.drawable.rec_philips_el3549_head));

                    //Add power off.
                    assetList.add(new Item(powerOff, 1947, 424, 305, 420, R.drawable.rec_philips_el3549_power_off));

                    //Speed tumblers.
                    assetList.add(new Item(Group.SpeedTumbler_1_875_ins, 3276, 2310, 719, 538, R.drawable.rec_philips_el3549_speed_1_875));
                    assetList.add(new Item(Group.SpeedTumbler_3_75_ins, 3276, 2310, 719, 538, R.drawable.rec_philips_el3549_speed_3_75));
                    assetList.add(new Item(Group.SpeedTumbler_7_5_ins, 3276, 2310, 719, 538, R.drawable.rec_philips_el3549_speed_7_5));

                    //Play, stop, fwd, rwd buttons.
                    assetList.add(new Item(playSemiPressed, 1661,3090,304,208,R.drawable.rec_philips_el3549_button_play_semipressed));
                    assetList.add(new Item(playTriggered, 1661,3090,304,208,R.drawable.rec_philips_el3549_button_play_on));
                    assetList.add(new Item(rwdSemiPressed, 2300,3090,240,208,R.drawable.rec_philips_el3549_button_stop_semipressed));
                    assetList.add(new Item(rwdTriggered, 2300,3090,240,208,R.drawable.rec_philips_el3549_button_stop_on));
                    assetList.add(new Item(stopSemiPressed, 2544,3090,240,208,R.drawable.rec_philips_el3549_button_stop_semipressed));
                    assetList.add(new Item(stopPressed, 2544,3090,240,208,R.drawable.rec_philips_el3549_button_stop_on));
                    assetList.add(new Item(fwdSemiPressed, 2781, 3090,341,208, R.drawable.rec_philips_el3549_button_fwd_semipressed));
                    assetList.add(new Item(fwdTriggered, 2781, 3090,341,208, R.drawable.rec_philips_el3549_button_fwd_on));

                    // These rectangles are handed over through the page as given. A zero right and
                    // bottom, as in the last entry, are passed on unchanged.
                    recognizedPage.boxes = Arrays.asList(
                            new RectF(0, 0, 1205, 2345),
                            new RectF(3040, 2345, 0, 0)
                    );

                    // Text labels.
                    recognizedPage.labels = List.of(
                            new Label(1,
                                          Rects.fromSize(1972, 3183, 258, 48),
                                          new Point(129,60),
                                          100, 100,
                                          Color.parseColor("#9D1B17"))
                    );
                    break;
                case R.string.parts_recorder_RS1500:
                    sizeList.add(new LayoutBox(6100, 5200));

                    sizeList.add(new LayoutBox(3, 720, 705, 2667, 2667));
                    sizeList.add(new LayoutBox(4, 3841, 705, 2667, 2667));
                    sizeList.add(new LayoutBox(5, 1010, 2532, 255, 255));

                    // Init scene body.
                    assetList.add(new Item(shadow, 0, 0, 4966, 4823, R.drawable.rec_technics_rs_1500_shadow));
                    assetList.add(new Item(background, 0, 0, 4560, 4459, R.drawable.rec_technics_rs_1500_background));

                    //Foreground.
                    assetList.add(new Item(foreground, 2008, 1097, 548, 250, R.drawable.rec_technics_rs_1500_foreground));

                    //Add power off.
                    assetList.add(new Item(powerOff, 313, 2316, 2085, 677, R.drawable.rec_technics_rs_1500_power_off));

                    //Buttons.
                    assetList.add(new Item(rwdSemiPressed, 3334, 3041, 191, 295, R.drawable.rec_technics_rs_1500_button_rwd_semipressed));
                    assetList.add(new Item(rwdTriggered, 3334, 3041, 191, 295, R.drawable.rec_technics_rs_1500_button_rwd_pressed));
                    assetList.add(new Item(fwdSemiPressed, 4079, 3041, 191, 295, R.drawable.rec_technics_rs_1500_button_rwd_semipressed));
                    assetList.add(new Item(fwdTriggered, 4079, 3041, 191, 295, R.drawable.rec_technics_rs_1500_button_rwd_pressed));
                    assetList.add(new Item(stopSemiPressed, 3523, 3041, 310, 295, R.drawable.rec_technics_rs_1500_button_stop_semipressed));
                    assetList.add(new Item(stopPressed, 3523, 3041, 310, 295, R.drawable.rec_technics_rs_1500_button_stop_pressed));
                    assetList.add(new Item(playSemiPressed, 3833, 3041, 250, 295, R.drawable.rec_technics_rs_1500_button_play_semipressed));
                    assetList.add(new Item(Group.ButtonPlayPressed, 3833, 3041, 250, 295, R.drawable.rec_technics_rs_1500_button_play_pressed));
                    assetList.add(new Item(playTriggered, 3831,3040,250, 295, R.drawable.rec_technics_rs_1500_button_play_on));

                    recognizedPage.boxes = Arrays.asList(
                            new RectF(0, 0, 2080, 1152),
                            new RectF(2224, 1233, 2197, 1840),
                            new RectF(2197, 1840, 2114, 2104),
                            new RectF(2442, 2104, 2364, 1840),
                            new RectF(2364, 1840, 2342, 1233),
                            new RectF(2489, 1152, 0, 0)
                    );

                    // Text labels.
                    recognizedPage.labels = Arrays.asList(
                            new Label(1,
                                          Rects.fromSize(343, 2354, 600, 360),
                                          new Point(300, 415),
                                          330, 90,
                                          Color.parseColor("#000000")),
                            new Label(1,
                                          Rects.fromSize(1079, 2354, 600, 360),
                                          new Point(300, 415),
                                          330, 90,
                                          Color.parseColor("#000000"))
                    );

                    break;
                case R.string.parts_recorder_TK40:
                    sizeList.add(new LayoutBox(4500, 4500));

                    sizeList.add(new LayoutBox(3, 940, 1090, 2667, 2667));
                    sizeList.add(new LayoutBox(4, 2859, 1090, 2667, 2667));
                    sizeList.add(new LayoutBox(5, 4388, 1890, 225, 225));

                    // Init scene body.
                    assetList.add(new Item(shadow, 0, 0, 4200, 4500, R.drawable.rec_grundig_tk40_shadow));
                    assetList.add(new Item(background, 0, 0, 3800, 4100, R.drawable.rec_grundig_tk40_background));

                    assetList.add(new Item(foreground, 1078, 1752, 1643, 662, R.drawable.rec_grundig_tk40_head_cover));

                    //Add power off.
                    assetList.add(new Item(powerOff, 2514, 2924, 383, 305, R.drawable.rec_grundig_tk40_power_off));

                    //Buttons.
                    assetList.add(new Item(rwdSemiPressed, 580,3246,653,288, R.drawable.rec_grundig_tk40_button_rwd_semipressed));
                    assetList.add(new Item(rwdTriggered, 580,3246,653,288, R.drawable.rec_grundig_tk40_button_rwd_pressed));
                    assetList.add(new Item(fwdSemiPressed, 580,3246, 653,288,R.drawable.rec_grundig_tk40_button_fwd_semipressed));
                    assetList.add(new Item(fwdTriggered, 580,3246,653,288, R.drawable.rec_grundig_tk40_button_fwd_pressed));
                    assetList.add(new Item(stopSemiPressed, 899,2923,197,304, R.drawable.rec_grundig_tk40_button_play_semipressed));
                    assetList.add(new Item(stopPressed, 899,2923,197,304, R.drawable.rec_grundig_tk40_button_play_pressed));
                    assetList.add(new Item(playSemiPressed, 1090,2923,197,304, R.drawable.rec_grundig_tk40_button_play_semipressed));
                    assetList.add(new Item(playTriggered, 1090,2923,197,304, R.drawable.rec_grundig_tk40_button_play_pressed));

                    recognizedPage.boxes = Arrays.asList(
                            new RectF(0, 0, 865, 2111),
                            new RectF(895, 2155, 1140, 2345),
                            new RectF(2600, 2340, 0, 0)
                    );

                    // Text labels.
                    recognizedPage.labels = Arrays.asList(
                            new Label(3,
                                          Rects.fromSize(1752, 3174, 143, 26),
                                          new Point(0, 0),
                                          0, 0,
                                          Color.parseColor("#000000")),

                            new Label(3,
                                          Rects.fromSize(1902, 3174, 143, 26),
                                          new Point(0, 0),
                                          0, 0,
                                          Color.parseColor("#000000"))
                    );
                    break;

                case R.string.parts_recorder_960:
                    sizeList.add(new LayoutBox(5200, 4200));

                    sizeList.add(new LayoutBox(3, 1066, 1155, 2667, 2667));
                    sizeList.add(new LayoutBox(4, 2982, 1155, 2667, 2667));
                    sizeList.add(new LayoutBox(5, 4388, 1890, 225, 225));

                    // Init scene body.
                    assetList.add(new Item(shadow, 0, 0, 5180, 3850, R.drawable.rec_ampex_960_shadow));
                    assetList.add(new Item(background, 0, 0, 4760, 3500, R.drawable.rec_ampex_960_background));

                    assetList.add(new Item(foreground, 1083, 2021, 1885, 875, R.drawable.rec_ampex_960_head_cover));

                    //Add power off.
                    assetList.add(new Item(powerOff, 4299, 741, 169, 169, R.drawable.rec_ampex_960_power_off));

                    //Buttons.
                    assetList.add(new Item(rwdSemiPressed, 1664,2058,716, 402, R.drawable.rec_ampex_960_button_rwd_semipressed));
                    assetList.add(new Item(rwdTriggered, 1664,2058,716, 402, R.drawable.rec_ampex_960_button_rwd_on));
                    assetList.add(new Item(fwdSemiPressed, 1664,2058,716, 402,R.drawable.rec_ampex_960_button_rwd_semipressed));
                    assetList.add(new Item(fwdTriggered, 1664,2058,716, 402,R.drawable.rec_ampex_960_button_rwd_on));
                    assetList.add(new Item(playSemiPressed, 1664,2058,716, 402,R.drawable.rec_ampex_960_button_play_semipressed));
                    assetList.add(new Item(playTriggered, 1664,2058,716, 402,R.drawable.rec_ampex_960_button_play_on));

                    recognizedPage.boxes = Arrays.asList(
                            new RectF(0, 0, 1248, 2675),
                            new RectF(2790, 2675, 0, 0)
                    );

                    // Text labels.
                    recognizedPage.labels = Arrays.asList(
                            new Label(2,
                                          Rects.fromSize(4187, 1630, 165, 350),
                                          new Point(0, 0),
                                          300, 0,
                                          Color.parseColor("#000000")),

                            new Label(2,
                                          Rects.fromSize(4422, 1630, 165, 350),
                                          new Point(0, 0),
                                          300, 0,
                                          Color.parseColor("#000000"))
                    );
                    break;

                case R.string.parts_recorder_GX635D:
                    sizeList.add(new LayoutBox(5800, 5600));

                    sizeList.add(new LayoutBox(3, 815, 687, 2667, 2667));
                    sizeList.add(new LayoutBox(4, 3585, 687, 2667, 2667));
                    sizeList.add(new LayoutBox(5, 1216, 3830, 250, 250));

                    // Init scene body.
                    assetList.add(new Item(shadow, 0, 0, 4800, 5215, R.drawable.rec_akai_gx635d_shadow));
                    assetList.add(new Item(background, 0, 0, 4400, 4831, R.drawable.rec_akai_gx635d_background));

                    //Add power off.
                    assetList.add(new Item(powerOff, 393, 3249, 2075, 1075, R.drawable.rec_akai_gx635d_power_off));
                    // This recorder has two PowerOff items. The layout code below looks only for
                    // the first Background item, so both are kept.
                    assetList.add(new Item(powerOff, 3828, 3008, 178, 142, R.drawable.rec_akai_gx635d_power_off_2));

                    //Buttons.
                    assetList.add(new Item(rwdSemiPressed, 3185, 3392, 210, 200, R.drawable.rec_akai_gx635d_button_semipressed));
                    assetList.add(new Item(rwdTriggered, 3185, 3392, 210, 200, R.drawable.rec_akai_gx635d_button_on));
                    assetList.add(new Item(fwdSemiPressed, 3815, 3392, 210, 200, R.drawable.rec_akai_gx635d_button_semipressed));
                    assetList.add(new Item(fwdTriggered, 3815, 3392, 210, 200, R.drawable.rec_akai_gx635d_button_on));
                    assetList.add(new Item(stopSemiPressed, 3390, 3392, 420, 200, R.drawable.rec_akai_gx635d_button_semipressed));
                    assetList.add(new Item(stopPressed, 3390, 3392, 420, 200, R.drawable.rec_akai_gx635d_button_on));
                    assetList.add(new Item(playSemiPressed, 3815, 3160, 210, 200, R.drawable.rec_akai_gx635d_button_semipressed));
                    assetList.add(new Item(playTriggered, 3815, 3160, 210, 200, R.drawable.rec_akai_gx635d_button_on));

                    recognizedPage.boxes = Arrays.asList(
                            new RectF(0, 0, 552, 2168),
                            new RectF(561, 2200, 540, 2292),
                            new RectF(3860, 2292, 3825, 2200),
                            new RectF(3834, 2168, 0, 0)
                    );

                    // Text labels.
                    recognizedPage.labels = Arrays.asList(
                            new Label(1,
                                          Rects.fromSize(528, 3663, 640, 285),
                                          new Point(320, 375),
                                          310, 105,
                                          Color.parseColor("#000000")),
                            new Label(1,
                                          Rects.fromSize(1268, 3663, 640, 285),
                                          new Point(320, 375),
                                          310, 105,
                                          Color.parseColor("#000000"))
                    );
                    break;
                case R.string.parts_recorder_TC645:
                    sizeList.add(new LayoutBox(4500, 4400));

                    sizeList.add(new LayoutBox(3, 950, 1000, 2667, 2667));
                    sizeList.add(new LayoutBox(4, 2830, 1000, 2667, 2667));
                    sizeList.add(new LayoutBox(5, 1524, 2920, 200, 200));

                    // Init scene body.
                    assetList.add(new Item(shadow, 0, 0, 4170, 4050, R.drawable.rec_sony_tc_645_shadow));
                    assetList.add(new Item(background, 0, 0, 3790, 3700, R.drawable.rec_sony_tc_645_background));

                    assetList.add(new Item(foreground, 1087, 1977, 1714, 625, R.drawable.rec_sony_tc_645_head_cover));

                    //Add power off.
                    assetList.add(new Item(powerOff, 950, 2766, 2667, 785, R.drawable.rec_sony_tc_645_power_off));

                    //Buttons.
                    assetList.add(new Item(rwdSemiPressed, 2685, 2860, 189, 241, R.drawable.rec_sony_tc_645_button_semipressed));
                    assetList.add(new Item(rwdTriggered, 2685, 2860, 189, 241, R.drawable.rec_sony_tc_645_button_on));
                    assetList.add(new Item(fwdSemiPressed, 3288, 2860, 189, 241, R.drawable.rec_sony_tc_645_button_semipressed));
                    assetList.add(new Item(fwdTriggered, 3288, 2860, 189, 241,R.drawable.rec_sony_tc_645_button_on));
                    assetList.add(new Item(stopSemiPressed, 2886, 2860, 189, 241, R.drawable.rec_sony_tc_645_button_semipressed));
                    assetList.add(new Item(stopPressed, 2886, 2860, 189, 241, R.drawable.rec_sony_tc_645_button_on));
                    assetList.add(new Item(playSemiPressed, 3087, 2860, 189, 241, R.drawable.rec_sony_tc_645_button_semipressed));
                    assetList.add(new Item(playTriggered, 3087, 2860, 189, 241, R.drawable.rec_sony_tc_645_button_on));

                    recognizedPage.boxes = Arrays.asList(
                            new RectF(0, 0, 1160, 2460),
                            new RectF(2440, 2460, 2742, 2040),
                            new RectF(2778, 2027, 3004, 1987),
                            new RectF(3022, 1969, 0, 0)
                    );

                    // Text labels.
                    recognizedPage.labels = Arrays.asList(
                            new Label(1,
                                          Rects.fromSize(965, 2786, 510, 285),
                                          new Point(255, 355),
                                          290, 73,
                                          Color.WHITE),
                            new Label(1,
                                          Rects.fromSize(1579, 2786, 510, 285),
                                          new Point(255, 355),
                                          290, 73,
                                          Color.WHITE)
                    );
                    break;
            }

            // Built once per scene from the tape state and tape info, and handed to the new
            // PageOverlay below.
            OverlaySource tapeLayout = TapeLayouts.create(tapeState, tapeInfo);

            float w = 1f, h = 1f;
            //Scale factor for the zoom level.
            switch (speedMode.ordinal()) {
                case 1: {
                    w = h = 1.25f;
                } break;

                case 2: {
                    w = h = 1.5f;
                } break;
            }
            // The cast truncates toward zero. For example, width 1000 at ordinal 1 gives widthx
            // 1250, and at ordinal 2 it gives 1500.
            final int widthx = (int) (w * this.width);
            final int heightx = (int) (h * this.height);
            final boolean returnForward = speedMode == ZoomLevel.Normal;
            // The same value goes to both layout calls, so both measurements use one direction.
            final int direction = returnForward ? 2 : 3;
            // Stored in the field before layout so that draw and the layers see the same
            // PageLayout instance.
            scene = new PageLayout(context, recognizedPage);
            final PageLayout scene = this.scene;
            //Measure at full size.
            scene.layout(widthx, heightx, direction, tapeState);

            //Get background size.
            final float borderX, borderY;
            {
                // Uses the first Background item of the laid-out document to compare the measured
                // page with the real image size. A missing document or item leaves both border
                // factors at 1.
                Item item = scene.document != null
                        ? (Item) scene.document.getPoints()
                                    .stream()
                                    .filter(new ItemFilter(background, 0))
                                    .findFirst()
                                    .orElse(null)
                        : null;

                if (item != null) {
                    final int assetId = item.drawableId;
                    if (assetId != 0) {
                        Resources r = scene.context.getResources();
                        Rect bounds = new Rect(0, 0, 0, 0);
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        // Only the image header is decoded, so the bitmap's size is read without
                        // allocating its pixels.
                        opt.inJustDecodeBounds = true;
                        BitmapFactory.decodeResource(r, assetId, opt);
                        int srcWidth = opt.outWidth;
                        int srcHeight = opt.outHeight;
                        // An image that fails to decode reports an outWidth of -1. The bounds then
                        // stay empty, and the empty check below picks a factor of 1.
                        if (srcWidth != -1) {
                            bounds.set(0, 0, srcWidth, srcHeight);
                        }
                        // A zero or negative width or height would make the divisions below
                        // meaningless, so such bounds fall back to 1.
                        if (!(bounds.width() <= 0 || bounds.height() <= 0)) {
                            bounds.set(0,
                                       0,
                                       (int) d0_2.h((int) bounds.width()),
                                       (int) d0_2.h((int) bounds.height()));

                            // Each factor is the measured page size divided by the adjusted image
                            // size. A page of 2000 by 1500 over an image of 1000 by 1000 gives 2
                            // and 1.5.
                            borderX = (float) scene.pageBounds.width / bounds.width();
                            borderY = (float) scene.pageBounds.height / bounds.height();
                        } else borderX = borderY = 1f;
                    } else borderX = borderY = 1f;
                } else borderX = borderY = 1f;
            }

            //Set scale factor.
            float scale = Math.max(borderX, borderY);
            // Takes the larger of the two factors but never less than 1. The example above gives a
            // scale of 2, and factors of 0.8 and 0.6 give 1.
            scale = Math.max(scale, 1);
            this.scale = scale;
            if (this.scale == 0) this.scale = 1;

            //Offset scene body.
            {
                //Fit shell to screen.
                final float padding = (float) (this.width - widthx);
                // When zoomed in, padding is negative, and only part of it becomes the left shift.
                // At ordinal 1 with width 1000, padding is -250 and offsetX is (int)(-250 * 0.92)
                // = -230. At ordinal 2 it is (int)(-500 * 0.83) = -415. At Normal, padding and
                // offsetX are both 0.
                switch (this.speedMode.ordinal()) {
                    case 1:
                        w = 0.92f;
                    break;
                    case 2:
                        w = 0.83f;
                    break;
                    default:
                        w = 1;
                    break;
                }
                offsetX = (int) (padding * w);
                // At Normal the scene sits at the top. When zoomed, it shifts up by the full extra
                // height, for example 1000 - 1250 = -250.
                offsetY = speedMode == ZoomLevel.Normal ? 0 : this.height - heightx;
            }

            //Measure at scaled size.
            scene.layout((int) (widthx / scale), (int) (heightx / scale), direction, tapeState);

            //Set scene info renderer.
            if (this.sceneRenderer != null) this.sceneRenderer.dispose();
            // Created after the second layout, which measures at widthx / scale by heightx /
            // scale, the same size as the buffer. The layout thus matches the buffer that the draw
            // matrix enlarges again. The old overlay is disposed first so it does not linger.
            this.sceneRenderer = new PageOverlay(context, scene, recognizedPage, tapeLayout);

            //Set transformer.
            RecorderSpeed reelSpeed = b0_2.a(tapeState, DisplaySettings.getReelSpeed());
            // The reel speed is read from DisplaySettings at build time. A later change reaches
            // the reels only because onReelSpeedChanged clears built, which makes the next draw
            // build a new ReelMotion.
            this.transformer = new ReelMotion(new ReelMotionConfig(tapeState.speed,
                                                                   reelSpeed));
            // Every layer gets the same model, state, scene, overlay, motion, page and pipeline
            // options, so they all draw one consistent scene.
            for (OverlayRenderer layer : layers) {
                layer.bindItems(this.tapeModel,
                                tapeState,
                                scene,
                                sceneRenderer,
                                this.transformer,
                                recognizedPage,
                                ((DefaultAnimationPipeline) source).options);
                // Runs the attach, detach and reset callbacks in this order on each newly bound
                // layer.
                layer.onAttach();
                layer.onDetach();
                layer.onReset();
            }

            //Reduce offset.
            if (this.speedMode != ZoomLevel.Normal) {
                // Only zoomed scenes move offsetY further, using the content bounds from the
                // second layout.
                LayoutBox pad = scene.contentBounds;
                float crop = pad.height;
                // Projects the content's height-to-width ratio onto widthx. With content 2000 wide
                // and 800 high at widthx 1250, this gives 800 / 2000 * 1250 = 500.
                float bitmapFinalWidth = crop / pad.width * widthx;
                // The cast applies before the division, so the gap is truncated and then halved as
                // an integer. In the example, (int)(800 - 500) / 2 moves offsetY up by 150. When
                // the projected value is not smaller, offsetY stays as it is.
                if (bitmapFinalWidth < crop) offsetY -= (int) (crop - bitmapFinalWidth) / 2;
            }

            //Create the scaled buffer.
            buffer = Bitmap.createBitmap((int) (widthx / scale), (int) (heightx / scale),
                                            Bitmap.Config.ARGB_8888);

            // Set only after the scaled ARGB_8888 buffer exists, so draw never sees built true
            // with an outdated or missing buffer.
            built = true;
        }

        // Reached only after a complete build, since the guard returns earlier otherwise. The new
        // motion therefore starts counting from zero.
        this.transformer.counter = 0;
        // The no-argument Handler binds to the calling thread's Looper, so buildScene must run on
        // a thread that has one. The garbage collection request is posted 600 ms later.
        new Handler().postDelayed(System::gc, 600L);
    }

    /**
     * Resets the transformer's counter.
     */
    public final void resetCounter() {
        // The motion exists only after the first build, so a call made earlier does nothing.
        final ReelMotion transformer = this.transformer;
        if (transformer != null) transformer.counter = 0;
    }

    /**
     * Releases the layers and the scene renderer.
     */
    @Override
    public final void dispose() {
        // Errors from any step are logged, and the steps after the failing one are skipped.
        try {
            // After this, reel speed changes no longer clear built until resume registers this
            // object again.
            DisplaySettings.reelSpeedListeners.remove(this);
            // The same release sequence buildScene runs before binding, so the layers let go of
            // the current scene.
            for (OverlayRenderer layer : layers) {
                layer.onAttach();
                layer.dispose();
            }

            //Mark the scene for rebuilding.
            built = false;

            // Nulled after disposal so that a later build or dispose does not dispose it a second
            // time.
            if(sceneRenderer != null) {
                sceneRenderer.dispose();
                sceneRenderer = null;
            }
        } catch (Exception e) { ErrorLogger.log(e); }
    }

    /**
     * Forces the scene to be rebuilt on the next draw.
     */
    @Override
    public final void onReelSpeedChanged() {
        // Only marks the scene as out of date. The rebuild, with a ReelMotion made from the new
        // reel speed, happens on the next draw.
        this.built = false;
    }

    /**
     * Takes part in drawing again after dispose: listens to reel speed changes once more. The
     * scene itself is rebuilt on the next draw.
     */
    @Override
    public final void resume() {
        // Removing first and then adding keeps a single registration even when resume is called
        // while still registered.
        DisplaySettings.reelSpeedListeners.remove(this);
        DisplaySettings.reelSpeedListeners.add(this);
    }
}
