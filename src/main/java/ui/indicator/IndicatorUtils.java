package ui.indicator;

import android.util.Pair;

import q5.e_2;
import t5.a_2;
import t5.b_2;

public class IndicatorUtils {
    public static int getPosition(a_2 indicatorParams, int i) {
        if (indicatorParams == null) {
            return 0;
        }
        // Horizontal rows place the dot along x, anything else along y; a null params gives 0.
        if (indicatorParams.f() == b_2.HORIZONTAL) {
            return getStartX(indicatorParams, i);
        }
        return getStartY(indicatorParams, i);
    }

    private static int findIndexInRange(a_2 indicatorParams, float f, float f2) {
        int count = indicatorParams.c();
        int dotSize = indicatorParams.l();
        int padding = indicatorParams.r();
        int spacing = indicatorParams.g();
        int width = indicatorParams.f() == b_2.HORIZONTAL ? indicatorParams.d() : indicatorParams.u();
        int i = 0;
        int i2 = 0;
        while (i < count) {
            // Each slot is two dot sizes, half the padding and one spacing, but only half a
            // spacing for the first dot. With spacing 8, padding 4 and dotSize 5, the first slot
            // covers 0..16 and the second covers 16..36.
            int i3 = (i > 0 ? spacing : spacing / 2) + (padding / 2) + (dotSize * 2);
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

    private static int getItemOffset(a_2 indicatorParams, int i) {
        int count = indicatorParams.c();
        int dotSize = indicatorParams.l();
        int padding = indicatorParams.r();
        int spacing = indicatorParams.g();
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
        if (indicatorParams.b() == e_2.DROP) {
            return i2 + (dotSize * 2);
        }
        return i2;
    }

    public static int findTouchedIndex(a_2 indicatorParams, float f, float f2) {
        // A null params counts as no dot touched.
        if (indicatorParams == null) {
            return -1;
        }
        // Swap the axes so that f always runs along the row of dots.
        if (indicatorParams.f() != b_2.HORIZONTAL) {
            float f3 = f2;
            f2 = f;
            f = f3;
        }
        return findIndexInRange(indicatorParams, f, f2);
    }

    public static Pair<Integer, Float> computeScrollPosition(a_2 indicatorParams, int i, float f, boolean z) {
        int count = indicatorParams.c();
        int currentPosition = indicatorParams.p();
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
            indicatorParams.Q(i);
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

    private static int getDotExtent(a_2 indicatorParams) {
        int dotSize = indicatorParams.l();
        // DROP makes the space across the row three dot sizes wide.
        return indicatorParams.b() == e_2.DROP ? dotSize * 3 : dotSize;
    }

    public static int getStartX(a_2 indicatorParams, int i) {
        if (indicatorParams == null) {
            return 0;
        }
        // In a vertical row every dot gets the same x.
        return (indicatorParams.f() == b_2.HORIZONTAL ? getItemOffset(indicatorParams, i) : getDotExtent(indicatorParams)) + indicatorParams.i();
    }

    public static int getStartY(a_2 indicatorParams, int i) {
        if (indicatorParams == null) {
            return 0;
        }
        return (indicatorParams.f() == b_2.HORIZONTAL ? getDotExtent(indicatorParams) : getItemOffset(indicatorParams, i)) + indicatorParams.k();
    }
}
