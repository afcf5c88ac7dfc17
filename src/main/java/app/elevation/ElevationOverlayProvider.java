/*
 * Works out the surface color for a given elevation, using values the constructor reads once from
 * the theme. Only colors that equal the surface value d when made opaque are changed. For those,
 * a(color, elevation) derives an overlay fraction from the elevation and density. It passes that
 * fraction, the opaque color and b to u_2.o. It may then composite a faint accent on top.
 */
package app.elevation;

import android.content.Context;
import android.graphics.Color;

import com.google.android.gms.internal.ads.u_2;

import graphics.ColorHelper;

import jalrevik.reel.tape.recorder.R;

import theme.ThemeAttrs;

public final class ElevationOverlayProvider
{
	public final int b;
	public final int d;
	public final float e;
	public final boolean a;
	public final int c;
	/**
	 * Math.round gives 5, the alpha out of 255 used for the accent layer.
	 */
	public static final int f = (int) Math.round(5.1000000000000005);

	public ElevationOverlayProvider(Context context)
	{
		boolean enabled = ThemeAttrs.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
		int overlayColor = u_2.g(context, R.attr.elevationOverlayColor, 0);
		int accentColor = u_2.g(context, R.attr.elevationOverlayAccentColor, 0);
		int surfaceColor = u_2.g(context, R.attr.colorSurface, 0);
		float density = context.getResources().getDisplayMetrics().density;
		this.a = enabled;
		this.b = overlayColor;
		this.c = accentColor;
		this.d = surfaceColor;
		this.e = density;
	}

	public final int a(int color, float elevation)
	{
		// When the overlay is turned off, or the color isn't the surface color, the input comes
		// back unchanged.
		if (a && ColorHelper.setAlpha(color, 255) == d)
		{
			// Example: density 2 and elevation 2 give ln(2)*4.5+2 = 5.12, so the fraction is
			// 0.0512. A density or elevation of zero or less gives 0.
			float overlayAlphaFraction = (e <= 0 || elevation <= 0) ? 0 : (((float) Math.log1p(elevation / e) * 4.5f + 2.0f) / 100.0f);
			float elevatedOverlayAlphaFraction = Math.min(overlayAlphaFraction, 1);
			int alpha = Color.alpha(color);
			int opaqueColor = ColorHelper.setAlpha(color, 255);
			int elevatedColor = u_2.o(elevatedOverlayAlphaFraction, opaqueColor, b);

			if (overlayAlphaFraction > 0 && c != 0)
			{
				elevatedColor = ColorHelper.composite(ColorHelper.setAlpha(c, f), elevatedColor);
			}
			// The caller's original alpha is put back on the result.
			return ColorHelper.setAlpha(elevatedColor, alpha);
		}
		return color;
	}
}
