/*
 * Exercises the colour and transformation tools for a text sticker and an image sticker, and the
 * tool order that the next and back buttons walk. Helpers add a sticker and step through tools,
 * tap the colour wheel or the first pattern, set seek bars directly, and hold a move arrow until
 * the sticker travels. The transformation test also runs the crop flow: it builds the crop
 * activity from the editor's request and hands a PNG result back through two activity-result hops.
 */
package app.editor2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sarmad.stickerview.ImageStickerView;
import com.sarmad.stickerview.TextStickerView;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.designer.SaveFragment;
import app.editor.text.FontPickerFragment;
import app.editor.text.TextShadowFragment;
import apps.fires.esportlogomaker.R;
import garmetor.logomaker.DrawActivity;

import static garmetor.logomaker.EditorDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectionToolsTest {
    DrawActivity activity = start(false);
    /**
     * Filled with red only in colourTool; both tests use it as an image sticker, and the
     * transformation test also writes it out as the pattern file.
     */
    Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);

    <T> T sticker(int index) {
        return (T) ((ViewGroup) activity.findViewById(R.id.drawing_space)).getChildAt(index);
    }

    /**
     * The number of next clicks picks the tool: 0 stays on the font tool, 1 opens colour and 2
     * opens transformation.
     */
    TextView addText(int nexts) {
        activity.addTextSticker("Logo");
        idle();
        for (int i = 0; i < nexts; i++) {
            click(activity, R.id.move_next);
        }
        return ((TextStickerView) sticker(1)).getMainView();
    }

    void wheel() {
        View wheel = activity.findViewById(R.id.color_picker_view);
        // Presses and releases 150 px right of the wheel's centre, which is the point the colour
        // assertions expect.
        touch(wheel, wheel.getWidth() / 2f + 150, wheel.getHeight() / 2f, 0, 1);
    }

    void pattern() {
        RecyclerView patterns = activity.findViewById(R.id.ptBar);
        click(patterns.getChildAt(0).findViewById(R.id.grid_item));
    }

    /**
     * Presses an arrow and keeps it down until the sticker's x + y sum has dropped by at least 5,
     * then releases with the given action. The wait of 200 ms and the second reading 50 ms later
     * check that the release, whether up or cancel, stops any further movement.
     */
    void hold(int arrow, View sticker, int release) throws Exception {
        View button = activity.findViewById(arrow);
        float start = sticker.getX() + sticker.getY();
        touch(button, 5, 5, 0);
        // The loop ends once the sticker has moved far enough, or after about 500 rounds of 10 ms.
        for (int i = 0; i < 500 && start - sticker.getX() - sticker.getY() < 5; i++) {
            Thread.sleep(10);
            idle();
        }
        touch(button, 5, 5, release);
        Thread.sleep(200);
        idle();
        float end = sticker.getX() + sticker.getY();
        Thread.sleep(50);
        idle();
        assertEquals(end, sticker.getX() + sticker.getY(), 0);
        assertTrue(start - end >= 5);
    }

    /**
     * Sets progress directly instead of touching the bar; SeekBar still notifies its change
     * listener, with fromUser false.
     */
    void bar(int id, int progress) {
        ((SeekBar) activity.findViewById(id)).setProgress(progress);
    }

    @Test
    public void colourTool() {
        TextView text = addText(1);
        wheel();
        pattern();
        assertEquals(0xffff2b2b, text.getCurrentTextColor());
        assertNotNull(text.getPaint().getShader());
        click(activity, R.id.remove_ptrn);
        // Removing the pattern clears the shader that the pattern set on the text paint.
        assertNull(text.getPaint().getShader());
        click(activity, R.id.back_color_picker);
        // For a text sticker, back from the colour tool returns to the font tool.
        assertTrue(tool(activity) instanceof FontPickerFragment);

        red.eraseColor(Color.RED);
        activity.addImageSticker(red);
        idle();
        click(activity, R.id.move_next);
        ImageStickerView image = sticker(2);
        wheel();
        // For an image, the colour wheel tints through a colour filter and does not change the
        // bitmap.
        assertNotNull(image.getMainView().getColorFilter());
        pattern();
        Bitmap shown = ((BitmapDrawable) image.getMainView().getDrawable()).getBitmap();
        // The pattern swaps in a new bitmap, so the centre pixel is no longer the sticker's plain
        // red.
        assertNotEquals(Color.RED, shown.getPixel(4, 4));
        click(activity, R.id.remove_ptrn);
        // Removing the pattern brings back the original bitmap.
        assertEquals(red, ((BitmapDrawable) image.getMainView().getDrawable()).getBitmap());
        click(activity, R.id.back_color_picker);
        // For an image sticker, back from the colour tool leads to the transformation tool, not
        // the font tool.
        assertTrue(tool(activity) instanceof TransformationFragment);
        click(activity, R.id.move_next);
        click(activity, R.id.move_next);
        assertTrue(tool(activity) instanceof SaveFragment);
    }

    @Test
    public void transformationTool() throws Exception {
        TextView text = addText(2);
        TextStickerView sticker = sticker(1);
        bar(R.id.seek_bar_x, 30);
        bar(R.id.seek_bar_y, 40);
        bar(R.id.seek_bar_z, 50);
        bar(R.id.seek_bar_size, 120);
        bar(R.id.transparancy_bar, 40);
        // The bars map straight onto the values: degrees for the three rotations, text size 120,
        // and transparency progress 40 read as alpha 0.4.
        assertArrayEquals(new float[]{30, 40, 50, 120, 0.4f}, new float[]{text.getRotationX(),
                text.getRotationY(), text.getRotation(), text.getTextSize(), sticker.getAlpha()}, 0);
        hold(R.id.left_move, sticker, MotionEvent.ACTION_UP);
        hold(R.id.up_move, sticker, MotionEvent.ACTION_CANCEL);
        click(activity, R.id.center_horizontal);
        click(activity, R.id.center_vertical);
        // Centring on both axes brings the translation back to zero, undoing the two arrow moves.
        assertEquals(0, sticker.getTranslationX() + sticker.getTranslationY(), 0);

        // The pattern button starts the crop screen for a result; the crop screen then starts its
        // own picker, whose result is faked with the PNG file.
        click(activity, R.id.add_ptrn);
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        ShadowActivity cropScreen = shadowOf(Robolectric.buildActivity(CropImageActivity.class, crop).setup().get());
        File file = new File(activity.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        cropScreen.receiveResult(cropScreen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        // The crop screen's result is forwarded to the editor under the editor's original request.
        shadowOf(activity).receiveResult(crop, cropScreen.getResultCode(), cropScreen.getResultIntent());
        assertNotNull(text.getPaint().getShader());

        click(activity, R.id.back_transformation_layout);
        assertTrue(tool(activity) instanceof ColorPickerFragment);
        click(activity, R.id.move_next);
        click(activity, R.id.move_next);
        assertTrue(tool(activity) instanceof TextShadowFragment);

        // Adding an image sticker here makes the size bar act on it, where progress 300 becomes a
        // layout width of 300 px.
        activity.addImageSticker(red);
        idle();
        bar(R.id.seek_bar_size, 300);
        assertEquals(300, ((View) sticker(2)).getLayoutParams().width);
        click(activity, R.id.back_transformation_layout);
        // Back from an image sticker's transformation tool closes the tool instead of opening the
        // colour tool.
        assertNull(tool(activity));
    }
}
