/*
 * Checks sticker editing through the UI: startWithTwoStickers adds a text sticker and then an
 * image sticker, which become canvas children 1 and 2. One test taps, drags and deletes stickers
 * and checks which tool fragment the panel shows; the other drags layer rows to swap the stickers'
 * canvas order and uses the rows' check boxes to hide and show them.
 */
package garmetor.logomaker;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.editor.text.FontPickerFragment;
import app.editor2.TransformationFragment;
import app.fragments.BackgroundChooserFragment;
import apps.fires.esportlogomaker.R;
import com.sarmad.stickerview.ImageStickerView;
import com.sarmad.stickerview.TextStickerView;
import lettericon.LetterDrawable;

import static garmetor.logomaker.EditorDriver.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StickerLayersTest {
    /**
     * The same bitmap instance must appear in the image sticker's layer row.
     */
    private final Bitmap image = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
    private DrawActivity activity;
    private ViewGroup canvas;
    private TextStickerView text;
    private ImageStickerView picture;

    private void startWithTwoStickers() {
        activity = start(false);
        canvas = activity.findViewById(R.id.drawing_space);
        activity.addTextSticker("Zed");
        idle();
        activity.addImageSticker(image);
        idle();
        text = (TextStickerView) canvas.getChildAt(1);
        picture = (ImageStickerView) canvas.getChildAt(2);
    }

    /**
     * A sticker counts as selected when its last child, the delete control, is visible.
     */
    private static boolean selected(ViewGroup sticker) {
        return deleteControl(sticker).getVisibility() == View.VISIBLE;
    }

    private static View deleteControl(ViewGroup sticker) {
        return sticker.getChildAt(sticker.getChildCount() - 1);
    }

    private static void tapCentre(View view) {
        tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    @Test
    public void stickersSelectMoveAndDelete() {
        startWithTwoStickers();
        assertTrue(tool(activity) instanceof TransformationFragment);
        tapCentre(text);
        assertTrue(tool(activity) instanceof FontPickerFragment);
        assertTrue(selected(text) && !selected(picture));
        View letters = text.getMainView();
        float textX = text.getX();
        // Grabs the text 3 px inside its right edge at mid height and drags 40 to the right; the
        // sticker must end 40 further right, within half a pixel.
        drag(text, letters.getRight() - 3, letters.getTop() + letters.getHeight() / 2f, 40, 0);
        assertEquals(textX + 40, text.getX(), 0.5f);
        // A tap near the canvas's bottom-right corner hits no sticker, which deselects the text
        // and brings back the background tool.
        tap(canvas, canvas.getWidth() - 5, canvas.getHeight() - 5);
        assertTrue(tool(activity) instanceof BackgroundChooserFragment);
        assertFalse(selected(text));

        float x = picture.getX(), y = picture.getY();
        // Dragging a sticker that is not selected moves it by the full 100 and 60 but does not
        // select it.
        drag(picture, 10, 10, 100, 60);
        assertEquals(x + 100, picture.getX(), 0.5f);
        assertEquals(y + 60, picture.getY(), 0.5f);
        assertFalse(selected(picture));

        tapCentre(text);
        // Selecting the text and then the picture leaves only the picture selected, so its delete
        // control is visible and can be tapped.
        tapCentre(picture);
        assertTrue(tool(activity) instanceof TransformationFragment);
        View delete = deleteControl(picture);
        tap(picture, delete.getLeft() + delete.getWidth() / 2f, delete.getTop() + delete.getHeight() / 2f);
        assertEquals(-1, canvas.indexOfChild(picture));
        assertEquals(1, layerRows(activity).getAdapter().getItemCount());
    }

    private ViewGroup row(int i) {
        return (ViewGroup) layerRows(activity).getChildAt(i);
    }

    private CheckBox box(int i) {
        // Child 2 of a row is its visibility check box, and child 1 is the layer's preview image.
        return (CheckBox) row(i).getChildAt(2);
    }

    @Test
    public void layerListReordersAndHides() {
        startWithTwoStickers();
        click(activity, R.id.layers_button);
        // Row 0 is the top layer, which is the image sticker added last; row 1 is the text,
        // previewed as a LetterDrawable.
        assertSame(image, ((BitmapDrawable) ((ImageView) row(0).getChildAt(1)).getDrawable()).getBitmap());
        assertTrue(((ImageView) row(1).getChildAt(1)).getDrawable() instanceof LetterDrawable);

        View list = activity.findViewById(R.id.layers_list);
        View handle = row(0).getChildAt(1);
        // The press starts 10 px into row 0's preview image; x takes the row to sit at the list's
        // left edge, while y adds the row's top because the list receives the events.
        float x = handle.getLeft() + 10, y = row(0).getTop() + handle.getTop() + 10;
        float below = row(1).getTop() + row(1).getHeight() / 2f;
        drag(list, x, y, 0, below - y);
        assertSame(text, canvas.getChildAt(2));
        assertSame(picture, canvas.getChildAt(1));
        assertTrue(((ImageView) row(0).getChildAt(1)).getDrawable() instanceof LetterDrawable);

        // Unchecking the text's row hides the sticker and deselects it; a checked box means the
        // layer is visible.
        click(box(0));
        assertEquals(View.INVISIBLE, text.getVisibility());
        assertTrue(tool(activity) instanceof BackgroundChooserFragment);
        activity.addTextSticker("New");
        idle();
        // The new sticker takes row 0, which pushes the hidden text down to row 1.
        assertTrue(box(0).isChecked() && !box(1).isChecked() && box(2).isChecked());
        click(box(1));
        assertEquals(View.VISIBLE, text.getVisibility());
        assertTrue(selected(text));
    }
}
