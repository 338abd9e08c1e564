/*
 * Robolectric tests that drive the editor's dialogs through DrawActivity. They cover creating a
 * canvas by size and by preset, and adding and editing text stickers. They also cover the start
 * flow, which loads templates with progress text and lays a chosen template onto the canvas as
 * icon, name and slogan layers. Helpers act on the most recently shown dialog, so each step reads
 * whatever dialog the previous click opened.
 */
package app.designer;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sarmad.stickerview.ImageStickerView;
import com.sarmad.stickerview.TextStickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.editor.text.FontPickerFragment;
import apps.fires.esportlogomaker.R;
import garmetor.logomaker.DrawActivity;
import garmetor.logomaker.EditorDriver;
import lettericon.LetterDrawable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void type(int id, String text) {
        ((TextView) dialog().findViewById(id)).setText(text);
    }

    /**
     * Stickers follow child 0 of this view, so the first added sticker is child 1.
     */
    private static ViewGroup canvas(DrawActivity activity) {
        return activity.findViewById(R.id.drawing_space);
    }

    private static void press(int id) {
        EditorDriver.click(dialog().findViewById(id));
    }

    @Test
    public void newCanvas() {
        DrawActivity activity = EditorDriver.start(false);
        EditorDriver.click(activity, R.id.addBackground);
        // With only a width filled in, the create button toasts and the dialog stays open; once
        // both are set it closes and the canvas becomes 400 by 300.
        type(R.id.custom_width, "400");
        press(R.id.custom_create);
        assertEquals("Enter a width and a height", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());
        type(R.id.custom_height, "300");
        press(R.id.custom_create);
        assertFalse(dialog().isShowing());
        assertEquals(400, canvas(activity).getWidth());
        assertEquals(300, canvas(activity).getHeight());

        EditorDriver.click(activity, R.id.addBackground);
        ListView presets = dialog().findViewById(R.id.preset_list);
        assertEquals("Logo", presets.getItemAtPosition(0));
        // Picking the first preset, Logo, resizes the canvas once the looper is idled, here to a
        // width of 750.
        presets.performItemClick(presets.getChildAt(0), 0, 0);
        EditorDriver.idle();
        assertEquals(750, canvas(activity).getWidth());
    }

    private static TextStickerView addText(DrawActivity activity) {
        EditorDriver.click(activity, R.id.addText);
        // An empty entry is refused with a toast and leaves the dialog open before the real text
        // is typed.
        press(R.id.text_ok);
        assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());
        type(R.id.text_input, "Team");
        press(R.id.text_ok);
        assertFalse(dialog().isShowing());
        return (TextStickerView) canvas(activity).getChildAt(1);
    }

    @Test
    public void addText() {
        DrawActivity activity = EditorDriver.start(false);
        assertEquals("Team", addText(activity).getText());
        assertTrue(EditorDriver.tool(activity) instanceof FontPickerFragment);
    }

    @Test
    public void editText() {
        DrawActivity activity = EditorDriver.start(false);
        TextStickerView sticker = addText(activity);
        EditorDriver.click(activity, R.id.layers_button);
        EditorDriver.click(activity, R.id.edit_text);
        // The edit dialog opens prefilled with the selected sticker's current text.
        assertEquals("Team", ((TextView) dialog().findViewById(R.id.text_input)).getText().toString());
        type(R.id.text_input, "Squad");
        press(R.id.text_ok);
        assertEquals("Squad", sticker.getText());
        ImageView row = (ImageView) ((ViewGroup) EditorDriver.layerRows(activity).getChildAt(0)).getChildAt(1);
        // The first layer row's thumbnail must draw the same 40 by 40 pixels as a letter drawable
        // built from "Sq" in dark grey.
        assertTrue(drawn(row.getDrawable()).sameAs(drawn(LetterDrawable.builder().build("Sq", Color.DKGRAY))));
    }

    private static Bitmap drawn(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 40, 40);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static Bitmap drawn(View view) {
        // Renders at the view's current size, so the view must already be laid out; a zero width
        // or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void templateStart() throws Exception {
        DrawActivity activity = EditorDriver.start(true);
        type(R.id.company_name_input, "Wolves");
        type(R.id.slogan_input, "Hunt");
        dialog().findViewById(R.id.show_templates).performClick();
        RecyclerView grid = dialog().findViewById(R.id.template_grid);
        TextView status = dialog().findViewById(R.id.loading_status);
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.template_loading).getVisibility());
        StringBuilder seen = new StringBuilder();
        // Templates load in the background, so this pumps the main looper one task at a time for
        // up to 2000 rounds or until the grid gets its adapter. It sleeps 5 ms whenever the looper
        // is idle. It records each distinct status text in the order it appeared.
        for (int i = 0; grid.getAdapter() == null && i < 2000; i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
                if (seen.indexOf(status.getText() + " ") < 0) {
                    seen.append(status.getText()).append(' ');
                }
            }
        }
        // Eight progress steps, each 12.5 above the one before.
        assertEquals("12.5 25.0 37.5 50.0 62.5 75.0 87.5 100.", seen.toString().trim());
        assertEquals(View.GONE, status.getVisibility());
        EditorDriver.idle();
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, grid.getWidth());
        // This fourth card is rebound below with position 0's data, so tapping it applies the
        // first template and cardName shows that template's name.
        View card = grid.getChildAt(3);
        ((TemplateAdapter) grid.getAdapter()).onBindViewHolder((TemplateAdapter.TemplateViewHolder) grid.getChildViewHolder(card), 0);
        TextView cardName = card.findViewById(R.id.company_name);
        EditorDriver.click(card);
        assertFalse(dialog().isShowing());
        ViewGroup canvas = canvas(activity);
        assertEquals(4, canvas.getChildCount());
        assertTrue(canvas.getChildAt(1) instanceof ImageStickerView);
        TextStickerView name = (TextStickerView) canvas.getChildAt(2);
        assertEquals("Wolves", name.getText());
        assertEquals("Hunt", ((TextStickerView) canvas.getChildAt(3)).getText());
        assertEquals(Color.rgb(192, 57, 43), name.getMainView().getCurrentTextColor());
        assertSame(cardName.getTypeface(), name.getMainView().getTypeface());
        int[] icon = drawnRows(canvas, 1), nameRows = drawnRows(canvas, 2), slogan = drawnRows(canvas, 3);
        // Layers must stack top to bottom without overlap: the icon ends above the name, the name
        // ends above the slogan, and the slogan ends above the canvas's last row.
        assertTrue(icon[1] < nameRows[0] && nameRows[0] <= nameRows[1]);
        assertTrue(nameRows[1] < slogan[0] && slogan[0] <= slogan[1] && slogan[1] < canvas.getHeight() - 1);
    }

    /**
     * The first and last rows of the canvas that change when the given layer is hidden.
     */
    private static int[] drawnRows(ViewGroup canvas, int layer) {
        Bitmap with = drawn(canvas);
        canvas.getChildAt(layer).setVisibility(View.INVISIBLE);
        Bitmap without = drawn(canvas);
        canvas.getChildAt(layer).setVisibility(View.VISIBLE);
        // Starting at -1 and -2 makes a layer that changes no pixel fail the callers' first <=
        // last checks, since -1 <= -2 is false.
        int[] rows = {-1, -2};
        for (int y = 0; y < with.getHeight(); y++) {
            for (int x = 0; x < with.getWidth(); x++) {
                // One differing pixel is enough to mark a row, so the scan leaves that row at the
                // first one found.
                if (with.getPixel(x, y) != without.getPixel(x, y)) {
                    rows[0] = rows[0] < 0 ? y : rows[0];
                    rows[1] = y;
                    break;
                }
            }
        }
        return rows;
    }
}
