/*
 * Opens the image tool with the addImage button, expects a grid of four entries and picks the
 * second, then checks that its picture becomes an image sticker at canvas child 1 and that the
 * transformation tool opens.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sarmad.stickerview.ImageStickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.editor2.TransformationFragment;
import apps.fires.esportlogomaker.R;
import garmetor.logomaker.DrawActivity;
import garmetor.logomaker.EditorDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImageToolTest {

    @Test
    public void addImage() {
        DrawActivity activity = EditorDriver.start(false);
        EditorDriver.click(activity, R.id.addImage);
        RecyclerView grid = (RecyclerView) EditorDriver.tool(activity).getView();
        // getChildCount counts only the rows the RecyclerView has laid out, so all four must fit
        // on screen.
        assertEquals(4, grid.getChildCount());
        EditorDriver.click(grid.getChildAt(1).findViewById(R.id.grid_item));
        ViewGroup canvas = activity.findViewById(R.id.drawing_space);
        Bitmap image = ((ImageStickerView) canvas.getChildAt(1)).getImageBitmap();
        // Sampling at 60, 60 requires the sticker's bitmap to be at least 61 pixels wide and high.
        assertEquals(Color.rgb(52, 73, 94), image.getPixel(60, 60));
        assertTrue(EditorDriver.tool(activity) instanceof TransformationFragment);
    }
}
