/*
 * Static tables shared by the editor tools: shadow bundle keys, font asset paths, drawable id
 * arrays for backgrounds, patterns, templates, foregrounds and stickers, and gradient colour
 * pairs. Each gradient pair feeds one gradient swatch in the background tool.
 */
package app.designer;

import android.graphics.Color;

import apps.fires.esportlogomaker.R;

/**
 * Final with a private constructor, so the class only groups constants and is never instantiated.
 */
public final class AppConstants {

    // Bundle keys of the shadow tool's starting values.
    public static final String SHADOW_DX = "SHADOW_DX";
    public static final String SHADOW_DY = "SHADOW_DY";
    public static final String SHADOW_RADIUS = "SHADOW_RADIUS";
    public static final String SHADOW_COLOR = "SHADOW_COLOR";

    // Asset paths of the fonts offered by the font tool and the templates.
    public static final String[] FONT_PATHS = {"fonts/DejaVuSans.ttf", "fonts/DejaVuSerif.ttf",
            "fonts/DejaVuSansMono.ttf", "fonts/DejaVuSerif-Italic.ttf"};

    public static final int[] backgroundImageIds = {R.drawable.background_1, R.drawable.background_2,
            R.drawable.background_3, R.drawable.background_4};

    public static final int[] colorPatterns = {R.drawable.pattern_1, R.drawable.pattern_2, R.drawable.pattern_3};

    /**
     * The same three patterns as colorPatterns in reverse order, so index 0 here is pattern_3
     * while index 0 there is pattern_1.
     */
    public static final int[] transformPatterns = {R.drawable.pattern_3, R.drawable.pattern_2, R.drawable.pattern_1};

    public static final int[] templateLogos = {R.drawable.template_logo_1, R.drawable.template_logo_2,
            R.drawable.template_logo_3, R.drawable.template_logo_4};

    public static final int[] foregroundImageIds = {R.drawable.foreground_1, R.drawable.foreground_2,
            R.drawable.foreground_3};

    public static final int[] stickerImageIds = {R.drawable.sticker_1, R.drawable.sticker_2,
            R.drawable.sticker_3, R.drawable.sticker_4};

    // Start and end colours of the gradient backgrounds.
    public static final int[][] gradientColors = {
            {Color.rgb(255, 94, 98), Color.rgb(255, 195, 113)},
            {Color.rgb(54, 209, 220), Color.rgb(91, 134, 229)},
            {Color.rgb(17, 153, 142), Color.rgb(56, 239, 125)},
            {Color.rgb(142, 45, 226), Color.rgb(74, 0, 224)}};

    /**
     * Blocks instantiation.
     */
    private AppConstants() {
    }
}
