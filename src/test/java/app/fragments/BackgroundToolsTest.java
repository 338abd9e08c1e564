/*
 * Covers the background and foreground tools: grid pictures, the colour dialog, gradients, the
 * corner-radius bars, an image background taken through the crop flow, switching between the three
 * tool tabs, and a foreground over a custom-size canvas. The canvas is read back as the bitmap of
 * drawing_space's background drawable and sampled at fractional positions. A Robolectric shadow
 * replaces MediaStore.Images.Media.getBitmap so that a picked image is decoded from its URI
 * through the content resolver.
 */
package app.fragments;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import apps.fires.esportlogomaker.R;
import garmetor.logomaker.DrawActivity;

import static garmetor.logomaker.EditorDriver.click;
import static garmetor.logomaker.EditorDriver.idle;
import static garmetor.logomaker.EditorDriver.start;
import static garmetor.logomaker.EditorDriver.tool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BackgroundToolsTest.DeviceMedia.class)
public class BackgroundToolsTest {
    /**
     * BitmapFactory.decodeStream returns null for a stream it can't decode, so that is what this
     * shadow returns then.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class DeviceMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri uri) throws IOException {
            try (InputStream in = cr.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    private DrawActivity a = start(false);

    /**
     * Maps fractions from 0 to 1 onto pixel indices, so (0, 0) is the top-left pixel and (1, 1)
     * the bottom-right; on a 750-pixel side, 0.5 gives 0.5 × 749 = 374.5, cut to column 374.
     */
    private int px(float x, float y) {
        Bitmap b = ((BitmapDrawable) a.findViewById(R.id.drawing_space).getBackground()).getBitmap();
        return b.getPixel((int) (x * (b.getWidth() - 1)), (int) (y * (b.getHeight() - 1)));
    }

    /**
     * Taps the second grid item and returns pixel (150, 150) of the picture it is expected to
     * apply. Any grid other than background_grid is treated as the foreground grid.
     */
    private int tapGrid(int gridId) {
        click(((ViewGroup) ((RecyclerView) a.findViewById(gridId)).getChildAt(1)).getChildAt(0));
        return BitmapFactory.decodeResource(a.getResources(), gridId == R.id.background_grid
                ? R.drawable.background_2 : R.drawable.foreground_2).getPixel(150, 150);
    }

    private void bar(int id, int progress) {
        ((SeekBar) a.findViewById(id)).setProgress(progress);
        // Draining the looper after setProgress lets any posted redraw of the background land
        // before the next sample.
        idle();
    }

    /**
     * Opens the colour dialog, reaches the wheel as the first child of the first child of the
     * custom container, and touches it three quarters across at mid-height. It returns the colour
     * the test expects from that point: hue 0, half saturation, full value.
     */
    private int pickColour() {
        click(a, R.id.background_color_btn);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        View wheel = ((ViewGroup) ((ViewGroup) d.findViewById(R.id.custom)).getChildAt(0)).getChildAt(0);
        float x = wheel.getWidth() * .75f, y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        click(d.getButton(AlertDialog.BUTTON_POSITIVE));
        return Color.HSVToColor(new float[]{0, .5f, 1});
    }

    @Test
    public void backgroundTools() throws Exception {
        click(a, R.id.background);
        assertTrue(tool(a) instanceof BackgroundFragment);
        assertEquals(tapGrid(R.id.background_grid), px(.5f, .5f));
        assertEquals(pickColour(), px(.5f, .5f));

        click(a, R.id.gradiants_background_btn);
        click(((ViewGroup) a.findViewById(R.id.gradient_list)).getChildAt(0));
        // Only the red channel is compared, within 8 levels, checking that the first gradient
        // starts at the top-left corner and ends at the bottom-right.
        assertEquals(Color.red(0xFFFF5E62), Color.red(px(0, 0)), 8);
        assertEquals(Color.red(0xFFFFC371), Color.red(px(1, 1)), 8);

        click(a, R.id.background_curvs_btn);
        bar(R.id.top_left, 100);
        assertEquals(0, Color.alpha(px(0, 0)));
        // Rounding the top-left corner leaves the top-right corner fully opaque.
        assertEquals(255, Color.alpha(px(1, 0)));
        bar(R.id.all_edges, 100);
        // The all_edges bar makes every corner transparent.
        assertEquals(0, Color.alpha(px(1, 0)) + Color.alpha(px(0, 1)) + Color.alpha(px(1, 1)));
        assertEquals(pickColour(), px(.5f, .5f));
        // A new colour chosen after rounding keeps the corners transparent, so the corner state
        // survives a colour change.
        assertEquals(0, Color.alpha(px(1, 1)));

        click(a, R.id.background_btn);
        click(a, R.id.background_image_btn);
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, request).setup().get();
        Bitmap photo = Bitmap.createBitmap(900, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        int[] blue = new int[90000];
        Arrays.fill(blue, Color.BLUE);
        // The 900 × 300 photo is red with a blue middle third: a 300 × 300 block starting at
        // column 300.
        photo.setPixels(blue, 0, 300, 300, 0, 300, 300);
        File file = new File(a.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Result code -1 is Activity.RESULT_OK.
        shadowOf(crop).receiveResult(shadowOf(crop).getNextStartedActivity(), -1, new Intent().setData(Uri.fromFile(file)));
        shadowOf(a).receiveResult(request, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idle();
        assertEquals(Color.BLUE, px(0, .5f));
        // Both edges at mid-height are expected to be blue, so only the photo's blue middle third
        // may fill the canvas.
        assertEquals(Color.BLUE, px(1, .5f));
    }

    @Test
    public void toolButtonsAndCornerBars() {
        click(a, R.id.background);
        int[] ids = {R.id.background_btn, R.id.gradiants_background_btn, R.id.background_curvs_btn};
        Class<?>[] tools = {BackgroundFragment.class, GradientBackgroundFragment.class, CornerRadiusFragment.class};
        // i / 3 and i % 3 together cover all nine ordered pairs of the three buttons; for example,
        // i = 5 opens gradients and then curves.
        for (int i = 0; i < 9; i++) {
            click(a, ids[i / 3]);
            assertEquals(tools[i / 3], tool(a).getClass());
            click(a, ids[i % 3]);
            assertEquals(tools[i % 3], tool(a).getClass());
        }
        bar(R.id.top_right, 40);
        bar(R.id.all_edges, 20);
        bar(R.id.top_right, 30);
        click(a, R.id.background_curvs_btn);
        assertEquals(30, ((SeekBar) a.findViewById(R.id.top_right)).getProgress());
        // Moving a single corner after all_edges resets the all_edges bar to 0, while the corner
        // keeps its own value.
        assertEquals(0, ((SeekBar) a.findViewById(R.id.all_edges)).getProgress());
        assertEquals(375, ((SeekBar) a.findViewById(R.id.all_edges)).getMax());
        bar(R.id.all_edges, 50);
        click(a, R.id.background_curvs_btn);
        // An all_edges value set last survives reopening the curves tool.
        assertEquals(50, ((SeekBar) a.findViewById(R.id.all_edges)).getProgress());
    }

    @Test
    public void foreground() {
        click(a, R.id.addBackground);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.custom_width)).setText("800");
        ((EditText) d.findViewById(R.id.custom_height)).setText("400");
        click(d.findViewById(R.id.custom_create));
        click(a, R.id.forground);
        ImageView fg = a.findViewById(R.id.foreGround);
        int colour = tapGrid(R.id.foreground_grid);
        Bitmap b = ((BitmapDrawable) fg.getBackground()).getBitmap();
        // The foreground picture is stretched to the 800 × 400 custom canvas, so its centre is
        // (400, 200).
        assertEquals(colour, b.getPixel(400, 200));
        assertEquals(800, b.getWidth());
        // A new foreground starts at alpha 0.3; the alpha bar then maps progress 80 to 0.8.
        assertEquals(.3f, fg.getAlpha(), 0);
        bar(R.id.foreground_alpha, 80);
        assertEquals(.8f, fg.getAlpha(), 0);
        click(a, R.id.remove_foreground);
        assertNull(fg.getBackground());
        click(a, R.id.forGround);
        click(a, R.id.background);
        click(a, R.id.background_image_btn);
        // After a custom canvas, the crop request for a background image asks for an aspect height
        // equal to the custom height.
        assertEquals(400, shadowOf(a).getNextStartedActivityForResult().intent.getIntExtra("CROP_IMAGE_EXTRA_ASPECT_Y", 0));
    }
}
