/*
 * Holds three fixed integer view ids as public constants.
 */
package app.res.ids;

public final class ViewIds {
    public static final int mainId = 2131362070;
    public static final int secondaryId = 2131362380;
    public static final int tertiaryId = 2131362486;
}
