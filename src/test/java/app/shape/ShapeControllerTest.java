/*
 * Tests ShapeController, a dot indicator to which a host view hands measuring, drawing and touch
 * handling. The first test sets up four 5 px dots with red as the selected colour and blue as the
 * other colour. It then checks the measured size, the colours at sampled dot positions, selection
 * by tapping, and how IndicatorUtils.computeScrollPosition moves the selection. The second test
 * taps each dot at the start position given by IndicatorUtils, for a horizontal and a vertical
 * layout, and expects the listener to report that dot's index.
 */
package app.shape;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apps.fires.esportlogomaker.R;
import ui.indicator.IndicatorUtils;

import static app.editor.ImagePagerAdapterTest.show;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShapeControllerTest {

    /**
     * Renders the host into a bitmap and samples each dot at y 5, half the 10-pixel height,
     * stepping 22 px, which is the 88-pixel width shared among four dots.
     */
    private static void assertDots(View host, int... colors) {
        Bitmap shot = Bitmap.createBitmap(host.getWidth(), host.getHeight(), Bitmap.Config.ARGB_8888);
        host.draw(new Canvas(shot));
        for (int i = 0; i < colors.length; i++) {
            assertEquals(colors[i], shot.getPixel(7 + 22 * i, 5));
        }
    }

    private static void tap(View host, float x) {
        host.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        host.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
    }

    @Test
    public void dotsMeasureDrawAndReportTouchedDot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShapeController dots = new ShapeController();
        dots.init(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.si_count, "4")
                .addAttribute(R.attr.si_dotSize, "5px").addAttribute(R.attr.si_padding, "4px")
                .addAttribute(R.attr.si_spacing, "8px").addAttribute(R.attr.si_selectedColor, "#ff0000")
                .addAttribute(R.attr.si_unselectedColor, "#0000ff").build());
        // touched[0] holds the last index the listener reported and touched[1] counts callback
        // calls.
        int[] touched = {-1, 0};
        dots.setCallback(() -> touched[1]++);
        dots.setListener(index -> touched[0] = index);
        View host = new View(activity) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                Pair<Integer, Integer> size = dots.measure(widthSpec, heightSpec);
                setMeasuredDimension(size.first, size.second);
            }

            @Override
            protected void onDraw(Canvas canvas) {
                dots.draw(canvas);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                dots.onTouchEvent(event);
                // Returning true claims the gesture so the host also receives the UP that follows
                // each DOWN.
                return true;
            }
        };
        FrameLayout frame = new FrameLayout(activity);
        // -2 is WRAP_CONTENT, so the host's size comes entirely from dots.measure.
        frame.addView(host, -2, -2);
        show(activity, frame);
        assertEquals(88, host.getWidth());
        assertEquals(10, host.getHeight());
        assertDots(host, Color.RED, Color.BLUE, Color.BLUE, Color.BLUE);

        // x 85 falls in the fourth 22-pixel slot and x 29 in the second.
        tap(host, 85);
        tap(host, 29);
        assertArrayEquals(new int[] {1, 1}, touched);
        // The selection follows the last tap, so dot 1 is now drawn red.
        assertDots(host, Color.BLUE, Color.RED, Color.BLUE);

        Pair<Integer, Float> scroll = IndicatorUtils.computeScrollPosition(dots.getShape(), 1, 0.25f, false);
        assertEquals(Pair.create(2, 0.25f), scroll);
        scroll = IndicatorUtils.computeScrollPosition(dots.getShape(), 3, 0f, false);
        assertEquals(Pair.create(3, 1f), scroll);
        // The scroll calls also change which dot is drawn as selected: the last dot ends up red.
        assertDots(host, Color.BLUE, Color.BLUE, Color.BLUE, Color.RED);
    }

    @Test
    public void eachDrawnDotTappedAtItsCentreReportsItsIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[][] rows = {{"10", "horizontal"}, {"7", "vertical"}};
        for (String[] row : rows) {
            ShapeController dots = new ShapeController();
            dots.init(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.si_count, row[0])
                    .addAttribute(R.attr.si_orientation, row[1]).build());
            // A spec of 0 is UNSPECIFIED with size 0, which lays the dots out without any host
            // view.
            dots.measure(0, 0);
            int[] touched = {-1};
            dots.setListener(index -> touched[0] = index);
            for (int i = 0; i < dots.getShape().getCount(); i++) {
                float x = IndicatorUtils.getStartX(dots.getShape(), i), y = IndicatorUtils.getStartY(dots.getShape(), i);
                // Only ACTION_UP events are sent here, so a lone UP is enough for the listener to
                // report the touched dot.
                dots.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
                assertEquals(row[1] + " dot " + i, i, touched[0]);
            }
        }
    }
}
