/*
 * Computes the layout of a row of indicator dots from an IndicatorParams: where each dot's center
 * lies, which dot a touch falls on, and how a pager's scroll position maps to a target dot and
 * fraction. Orientation picks the axis the dots run along, and the DROP animation reserves three
 * dot sizes across the row instead of one. Every public method except computeScrollPosition
 * returns 0 or -1 for null params. computeScrollPosition expects non-null params and writes the
 * current position back into them.
 */
package ui.indicator;

import android.util.Pair;

import app.shape.model.AnimationType;
import app.shape.model.IndicatorParams;
import app.shape.model.Orientation;

public class IndicatorUtils {
    public static int getPosition(IndicatorParams indicatorParams, int index) {
        if (indicatorParams == null) {
            return 0;
        }
        if (indicatorParams.getOrientation() == Orientation.HORIZONTAL) {
            return getStartX(indicatorParams, index);
        }
        return getStartY(indicatorParams, index);
    }

    /**
     * Walks the slots from the first and returns the first whose range holds the point along the
     * row. It returns -1 past the last slot, or when the across value falls outside 0 to the cross
     * size, which is the height for a horizontal row.
     */
    private static int findIndexInRange(IndicatorParams indicatorParams, float along, float across) {
        int count = indicatorParams.getCount();
        int dotSize = indicatorParams.getDotSize();
        int padding = indicatorParams.getPadding();
        int spacing = indicatorParams.getSpacing();
        int width = indicatorParams.getOrientation() == Orientation.HORIZONTAL ? indicatorParams.getHeight() : indicatorParams.getWidth();
        int index = 0;
        int slotStart = 0;
        while (index < count) {
            // Each slot is two dot sizes, one padding and one spacing, but only half a padding and
            // half a spacing for the first dot. With spacing 8, padding 4 and dotSize 5, the first
            // slot covers 0..16 and the second covers 16..38.
            int slotSize = (index > 0 ? spacing + padding : (spacing / 2) + (padding / 2)) + (dotSize * 2);
            // Both ends are inclusive, so a point on a shared edge, such as 16 in the example
            // above, goes to the lower index.
            boolean inSlot = along >= slotStart && along <= slotStart + slotSize;
            boolean inRow = across >= 0.0f && across <= width;
            if (inSlot && inRow) {
                return index;
            }
            slotStart += slotSize;
            index++;
        }
        return -1;
    }

    /**
     * Returns the center of dot index along the row. With spacing 8, padding 4 and dotSize 5, dot
     * 0 sits at 0 + 2 + 5 = 7, and the next slot starts at 7 + 5 + 8 + 2 = 22, putting dot 1 at
     * 29. An index outside 0 to count - 1 matches no slot and gets the end of the last slot, plus
     * two dot sizes under DROP.
     */
    private static int getItemOffset(IndicatorParams indicatorParams, int index) {
        int count = indicatorParams.getCount();
        int dotSize = indicatorParams.getDotSize();
        int padding = indicatorParams.getPadding();
        int spacing = indicatorParams.getSpacing();
        int slotStart = 0;
        for (int slot = 0; slot < count; slot++) {
            int center = slotStart + (padding / 2) + dotSize;
            if (index == slot) {
                return center;
            }
            slotStart = center + dotSize + spacing + (padding / 2);
        }
        if (indicatorParams.getAnimationType() == AnimationType.DROP) {
            return slotStart + (dotSize * 2);
        }
        return slotStart;
    }

    public static int findTouchedIndex(IndicatorParams indicatorParams, float x, float y) {
        if (indicatorParams == null) {
            return -1;
        }
        // Swap the axes so that x always runs along the row of dots.
        if (indicatorParams.getOrientation() != Orientation.HORIZONTAL) {
            float swap = y;
            y = x;
            x = swap;
        }
        return findIndexInRange(indicatorParams, x, y);
    }

    /**
     * Turns a pager index and offset into the dot to animate toward and a fraction clamped to
     * 0..1, counting from the end when reversed.
     */
    public static Pair<Integer, Float> computeScrollPosition(IndicatorParams indicatorParams, int index, float offset, boolean reversed) {
        int count = indicatorParams.getCount();
        int currentPosition = indicatorParams.getCurrentPosition();
        if (reversed) {
            // With count 5, index 1 becomes 3.
            index = (count - 1) - index;
        }
        // With count 0 this clamp leaves index at -1.
        if (index < 0) {
            index = 0;
        } else if (index > count - 1) {
            index = count - 1;
        }
        // When index is ahead of currentPosition, or more than one step behind it, currentPosition
        // jumps to index.
        if (index > currentPosition || (reversed ? index - 1 < currentPosition : index + 1 < currentPosition)) {
            // Written back into the params, so the next call compares against this index.
            indicatorParams.setCurrentPosition(index);
            currentPosition = index;
        }
        // Not reversed, with current 2: index 2, offset 0.3 gives (3, 0.3), and index 1, offset 0.3
        // gives (1, 0.7).
        boolean towardNext = currentPosition == index && offset != 0.0f;
        if (towardNext) {
            index = reversed ? index - 1 : index + 1;
        } else {
            offset = 1.0f - offset;
        }
        float clampedOffset = offset > 1.0f ? 1.0f : offset < 0.0f ? 0.0f : offset;
        return new Pair<>(index, clampedOffset);
    }

    /**
     * Fixed cross-axis coordinate shared by every dot: dotSize, or three dot sizes under DROP.
     */
    private static int getDotExtent(IndicatorParams indicatorParams) {
        int dotSize = indicatorParams.getDotSize();
        return indicatorParams.getAnimationType() == AnimationType.DROP ? dotSize * 3 : dotSize;
    }

    /**
     * A horizontal row takes the along-axis center of dot index, and a vertical one takes the
     * fixed cross coordinate. leftOffset is added either way.
     */
    public static int getStartX(IndicatorParams indicatorParams, int index) {
        if (indicatorParams == null) {
            return 0;
        }
        return (indicatorParams.getOrientation() == Orientation.HORIZONTAL ? getItemOffset(indicatorParams, index) : getDotExtent(indicatorParams)) + indicatorParams.getLeftOffset();
    }

    /**
     * Same as getStartX with the axes swapped, adding topOffset.
     */
    public static int getStartY(IndicatorParams indicatorParams, int index) {
        if (indicatorParams == null) {
            return 0;
        }
        return (indicatorParams.getOrientation() == Orientation.HORIZONTAL ? getDotExtent(indicatorParams) : getItemOffset(indicatorParams, index)) + indicatorParams.getTopOffset();
    }
}
