/*
 * Holds a single compiled style resource id as a constant.
 */
package app.theme;

public final class ThemeStyles {

    // Resource id.
    public static final int DEFAULT_STYLE_RES = 2131887144;
}
