/*
 * Checks that a ViewPager fed by ImagePagerAdapter shows each page as an ImageView holding the
 * bitmap decoded from the matching file. The public static helpers write one solid-colour PNG per
 * colour into the activity's cache directory, and attach a view and drain the main looper.
 * ShapeControllerTest also imports show.
 */
package app.editor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImagePagerAdapterTest {

    public static File[] pngs(Activity activity, int... colors) throws Exception {
        File[] files = new File[colors.length];
        for (int i = 0; i < colors.length; i++) {
            // Each bitmap is one pixel wider than the last (img0 is 8, img2 is 10), so a page can
            // be matched to its file by width as well as by colour.
            Bitmap bitmap = Bitmap.createBitmap(8 + i, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            files[i] = new File(activity.getCacheDir(), "img" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return files;
    }

    public static void show(Activity activity, View view) {
        activity.setContentView(view);
        // Draining the main looper runs the queued layout work, so the view has a size and its
        // children before any assertion reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesShowTheirFiles() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new ImagePagerAdapter(activity, pngs(activity, Color.RED, Color.BLUE, Color.GREEN)));
        show(activity, pager);
        // Passing false jumps straight to the last page with no scroll animation to wait for.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Only pages 1 and 2 are expected to stay attached, because ViewPager's default offscreen
        // limit of one keeps just the neighbour of the current page.
        assertEquals(2, pager.getChildCount());
        for (int i = 0; i < 2; i++) {
            Bitmap page = ((BitmapDrawable) ((ImageView) pager.getChildAt(i)).getDrawable()).getBitmap();
            // Child i is expected to hold file i + 1: child 0 shows img1 (9 px, blue) and child 1
            // shows img2 (10 px, green).
            assertEquals(9 + i, page.getWidth());
            assertEquals(i == 0 ? Color.BLUE : Color.GREEN, page.getPixel(0, 0));
        }
    }
}
