/*
 * Tints surface-colored values toward the theme's elevation overlay color as a scroll distance
 * grows. The constructor reads the theme's overlay flag, overlay color and colorSurface, plus the
 * screen density. fadeColorIfEnabled applies the tint only when the overlay is enabled and the
 * color's RGB matches colorSurface.
 */
package com.velmetra.libs.color;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class ColorFader {

    public final boolean enabled;
    public final int tintColor;
    public final int targetAlpha;
    public final float density;

    public ColorFader(Context context) {
        enabled = MaterialAttributes.resolveBoolean(context, com.google.android.material.R.attr.elevationOverlayEnabled, false);
        tintColor = MaterialColors.getColor(context, com.google.android.material.R.attr.elevationOverlayColor, 0);
        // Despite the field name, this holds the resolved colorSurface color, which isTargetAlpha
        // compares against.
        targetAlpha = MaterialColors.getColor(context, com.google.android.material.R.attr.colorSurface, 0);
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Converts scroll distance in pixels to dp, then applies (4.5·ln(1+dp)+2)/100, capped at 1.
     * For example, density 2 and scrolled 2 give (4.5·0.693+2)/100 ≈ 0.051. Non-positive input
     * returns 0 rather than the formula's 0.02.
     */
    public float computeFadeFactor(float scrolled) {
        if (density <= 0 || scrolled <= 0) {
            return 0f;
        }
        return Math.min((4.5f * (float) Math.log1p(scrolled / density) + 2.0f) / 100.0f, 1f);
    }

    public int fadeColor(int color, float scrolled) {
        float fadeFactor = computeFadeFactor(scrolled);
        int originalAlpha = Color.alpha(color);
        // The tint is blended on an opaque copy of the color, and the original alpha is put back
        // afterwards, so translucency is kept.
        int baseColor = ColorUtils.setAlphaComponent(color, 255);
        int blendedColor = MaterialColors.layer(baseColor, tintColor, fadeFactor);
        return ColorUtils.setAlphaComponent(blendedColor, originalAlpha);
    }

    public int fadeColorIfEnabled(int color, float scrolled) {
        return enabled && isTargetAlpha(color) ? fadeColor(color, scrolled) : color;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public final boolean isTargetAlpha(int color) {
        // Forcing alpha to 255 compares only the RGB channels of color against colorSurface.
        return ColorUtils.setAlphaComponent(color, 255) == targetAlpha;
    }
}
