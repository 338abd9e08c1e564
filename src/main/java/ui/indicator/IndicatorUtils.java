package ui.indicator;

import android.util.Pair;

import app.shape.model.AnimationType;
import app.shape.model.IndicatorParams;
import app.shape.model.Orientation;

public class IndicatorUtils {
    public static int getPosition(IndicatorParams indicatorParams, int i) {
        if (indicatorParams == null) {
            return 0;
        }
        // Horizontal rows place the dot along x, anything else along y; a null params gives 0.
        if (indicatorParams.getOrientation() == Orientation.HORIZONTAL) {
            return getStartX(indicatorParams, i);
        }
        return getStartY(indicatorParams, i);
    }

    private static int findIndexInRange(IndicatorParams indicatorParams, float f, float f2) {
        int count = indicatorParams.getCount();
        int dotSize = indicatorParams.getDotSize();
        int padding = indicatorParams.getPadding();
        int spacing = indicatorParams.getSpacing();
        int width = indicatorParams.getOrientation() == Orientation.HORIZONTAL ? indicatorParams.getHeight() : indicatorParams.getWidth();
        int i = 0;
        int i2 = 0;
        while (i < count) {
            // Each slot is two dot sizes, one padding and one spacing, but only half a padding and
            // half a spacing for the first dot. With spacing 8, padding 4 and dotSize 5, the first
            // slot covers 0..16 and the second covers 16..38.
            int i3 = (i > 0 ? spacing + padding : (spacing / 2) + (padding / 2)) + (dotSize * 2);
            // The bounds are inclusive, so a point on a shared edge goes to the earlier dot.
            boolean z = f >= ((float) i2) && f <= ((float) (i2 + i3));
            // The point must also lie between 0 and width across the row, or no dot matches.
            boolean z2 = f2 >= 0.0f && f2 <= ((float) width);
            if (z && z2) {
                return i;
            }
            i2 += i3;
            i++;
        }
        // No slot matched, or count is 0 or less.
        return -1;
    }

    private static int getItemOffset(IndicatorParams indicatorParams, int i) {
        int count = indicatorParams.getCount();
        int dotSize = indicatorParams.getDotSize();
        int padding = indicatorParams.getPadding();
        int spacing = indicatorParams.getSpacing();
        int i2 = 0;
        for (int i3 = 0; i3 < count; i3++) {
            // With padding 4, dotSize 5 and spacing 8, dot 0 sits at 7 and dot 1 at 29, so dots
            // are 22 apart.
            int i4 = (padding / 2) + dotSize;
            int i5 = i2 + i4;
            if (i == i3) {
                return i5;
            }
            i2 = i5 + dotSize + spacing + (padding / 2);
        }
        // An index outside 0..count-1 gets the position just past the last slot. DROP adds two
        // more dot sizes.
        if (indicatorParams.getAnimationType() == AnimationType.DROP) {
            return i2 + (dotSize * 2);
        }
        return i2;
    }

    public static int findTouchedIndex(IndicatorParams indicatorParams, float f, float f2) {
        // A null params counts as no dot touched.
        if (indicatorParams == null) {
            return -1;
        }
        // Swap the axes so that f always runs along the row of dots.
        if (indicatorParams.getOrientation() != Orientation.HORIZONTAL) {
            float f3 = f2;
            f2 = f;
            f = f3;
        }
        return findIndexInRange(indicatorParams, f, f2);
    }

    public static Pair<Integer, Float> computeScrollPosition(IndicatorParams indicatorParams, int i, float f, boolean z) {
        int count = indicatorParams.getCount();
        int currentPosition = indicatorParams.getCurrentPosition();
        // Reversed layouts mirror the index, so with count 5, index 1 becomes 3.
        if (z) {
            i = (count - 1) - i;
        }
        // With count 0 this clamp leaves i at -1.
        if (i < 0) {
            i = 0;
        } else if (i > count - 1) {
            i = count - 1;
        }
        // When i is ahead of currentPosition, or more than one step behind it, currentPosition
        // jumps to i.
        if (i > currentPosition || (z ? i - 1 < currentPosition : i + 1 < currentPosition)) {
            indicatorParams.setCurrentPosition(i);
            currentPosition = i;
        }
        // Not reversed, with current 2: i=2, f=0.3 gives (3, 0.3), and i=1, f=0.3 gives (1, 0.7).
        boolean z2 = currentPosition == i && f != 0.0f;
        if (z2) {
            i = z ? i - 1 : i + 1;
        } else {
            f = 1.0f - f;
        }
        // The offset returned always lies in 0..1.
        float f2 = f > 1.0f ? 1.0f : f < 0.0f ? 0.0f : f;
        return new Pair<>(Integer.valueOf(i), Float.valueOf(f2));
    }

    private static int getDotExtent(IndicatorParams indicatorParams) {
        int dotSize = indicatorParams.getDotSize();
        // DROP makes the space across the row three dot sizes wide.
        return indicatorParams.getAnimationType() == AnimationType.DROP ? dotSize * 3 : dotSize;
    }

    public static int getStartX(IndicatorParams indicatorParams, int i) {
        if (indicatorParams == null) {
            return 0;
        }
        // In a vertical row every dot gets the same x.
        return (indicatorParams.getOrientation() == Orientation.HORIZONTAL ? getItemOffset(indicatorParams, i) : getDotExtent(indicatorParams)) + indicatorParams.getLeftOffset();
    }

    public static int getStartY(IndicatorParams indicatorParams, int i) {
        if (indicatorParams == null) {
            return 0;
        }
        return (indicatorParams.getOrientation() == Orientation.HORIZONTAL ? getDotExtent(indicatorParams) : getItemOffset(indicatorParams, i)) + indicatorParams.getTopOffset();
    }
}
