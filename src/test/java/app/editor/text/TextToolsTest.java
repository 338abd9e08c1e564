/*
 * Drives the text-sticker tools of DrawActivity through the EditorDriver helpers. Each test adds a
 * "Logo" sticker, works the font tool or the shadow tool, and reads the result back from the
 * sticker's TextView. It also checks which tool fragment the next and back buttons lead to, in the
 * order font, colour, transformation, shadow, save.
 */
package app.editor.text;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sarmad.stickerview.TextStickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.designer.SaveFragment;
import app.designer.TextInputDialog;
import app.editor2.ColorPickerFragment;
import app.editor2.TransformationFragment;
import apps.fires.esportlogomaker.R;
import garmetor.logomaker.DrawActivity;
import garmetor.logomaker.EditorDriver;

import static garmetor.logomaker.EditorDriver.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TextToolsTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own freshly started
     * activity.
     */
    DrawActivity activity = start(false);
    TextView text;

    void addText() {
        activity.addTextSticker("Logo");
        idle();
        // The new sticker is expected at index 1, after the one child the canvas already holds.
        text = ((TextStickerView) ((ViewGroup) activity.findViewById(R.id.drawing_space)).getChildAt(1)).getMainView();
    }

    /**
     * Typefaces are compared by the width of "Logo" at text size 100, which gives a number that
     * differs between fonts of different widths.
     */
    static float width(Typeface typeface) {
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        paint.setTextSize(100);
        return paint.measureText("Logo");
    }

    /**
     * Presses the bar at its left edge, then moves to the given share of its width and releases
     * there. The trailing numbers match MotionEvent action codes: 0 down, 2 move, 1 up.
     */
    void drag(int bar, float share) {
        SeekBar seekBar = activity.findViewById(bar);
        touch(seekBar, 0, 9, 0);
        touch(seekBar, seekBar.getWidth() * share, 9, 2, 1);
    }

    @Test
    public void fontTool() {
        addText();
        ListView list = activity.findViewById(R.id.font_list);
        list.performItemClick(list.getChildAt(2), 2, 2);
        Typeface row = ((TextView) list.getChildAt(2).findViewById(R.id.font_sample)).getTypeface();
        assertEquals(width(row), width(text.getTypeface()), 0);
        // A tolerance of one pixel still requires the chosen font to be measurably wider or
        // narrower than the default.
        assertNotEquals(width(Typeface.DEFAULT), width(row), 1);
        click(activity, R.id.bold_text);
        assertEquals(Typeface.BOLD, text.getTypeface().getStyle());
        click(activity, R.id.italic_text);
        // Italic is added on top of bold instead of replacing it, so the style toggles accumulate.
        assertEquals(Typeface.BOLD_ITALIC, text.getTypeface().getStyle());
        click(activity, R.id.add_text);
        assertTrue(ShadowDialog.getLatestDialog() instanceof TextInputDialog);
        click(activity, R.id.move_next);
        assertTrue(tool(activity) instanceof ColorPickerFragment);
        click(activity, R.id.back_color_picker);
        click(activity, R.id.close_font_layout);
        assertNull(tool(activity));
    }

    @Test
    public void shadowTool() {
        addText();
        // Three steps from the font tool pass through colour and transformation to reach the
        // shadow tool.
        for (int i = 0; i < 3; i++) {
            click(activity, R.id.move_next);
        }
        assertTrue(tool(activity) instanceof TextShadowFragment);
        drag(R.id.seek_bar_x_drop, 0.9f);
        drag(R.id.seek_bar_y_drop, 0.2f);
        drag(R.id.seek_bar_density_drop, 0.5f);
        // These values depend on each bar's range and on how TextShadowFragment maps progress to
        // shadow offset and radius, so changing either changes these numbers.
        assertEquals(90, text.getShadowDx(), 0);
        assertEquals(-68, text.getShadowDy(), 0);
        assertEquals(13, text.getShadowRadius(), 0);
        View wheel = activity.findViewById(R.id.shadow_color_picker);
        float centre = wheel.getWidth() / 2f;
        // Presses, moves and releases at 1.9 times the half-width on the centre line, near the
        // right rim of the wheel, where the test expects opaque red.
        touch(wheel, centre * 1.9f, centre, 0, 2, 1);
        assertEquals(0xffff0000, text.getShadowColor());
        click(activity, R.id.back_shadow_layout);
        assertTrue(tool(activity) instanceof TransformationFragment);
        click(activity, R.id.move_next);
        click(activity, R.id.move_next);
        assertTrue(tool(activity) instanceof SaveFragment);
    }
}
