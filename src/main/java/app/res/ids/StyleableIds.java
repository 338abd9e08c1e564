/*
 * Holds fixed attribute-id arrays grouped by border, corner, padding, shadow, size and text, plus
 * small mode and state constants. Mode values run from 0 for none to 2, and state values from 0
 * for none to 1.
 */
package app.res.ids;

public final class StyleableIds {
    public static final int modeFirst = 1;
    public static final int modeNone = 0;
    public static final int modeSecond = 2;
    public static final int[] borderAttrs = new int[]{16843173, 16843551, 16844359, 2130968621, 2130969142};
    public static final int[] cornerAttrs = new int[]{2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053};
    public static final int[] paddingAttrs = new int[]{16842755, 16842960, 16842961};
    /**
     * Holds the same entries as paddingAttrs, minus its middle one.
     */
    public static final int[] paddingShortAttrs = new int[]{16842755, 16842961};
    public static final int[] shadowAttrs = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969045, 2130969054, 2130969055, 2130969056, 2130969676};
    public static final int[] sizeAttrs = new int[]{16843173, 16844052};
    public static final int stateFirst = 1;
    public static final int stateNone = 0;
    public static final int[] textAttrs = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
}
