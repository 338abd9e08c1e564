/*
 * Robolectric tests for three parts the editor relies on. The first covers GalleryAdapter's
 * asynchronous thumbnails, selection and recycled views. The second covers ImageSliderAdapter's
 * pages and tap toasts. The third covers the editor stretching a foreground bitmap to a custom
 * canvas size, with checks of dpToPx and ViewIdGenerator.
 */
package app.designer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import apps.fires.esportlogomaker.R;
import garmetor.logomaker.DrawActivity;
import garmetor.logomaker.EditorDriver;
import ui.indicator.ViewIdGenerator;

import static app.editor.ImagePagerAdapterTest.pngs;
import static app.editor.ImagePagerAdapterTest.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class CallerPartsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private GridView grid;

    private ImageView cell(int i) {
        return grid.getChildAt(i).findViewById(R.id.grid_item);
    }

    /**
     * Idles the main looper first so pending click and load work lands, then expects
     * getSelectedUris to equal the given files in that exact order, and each cell to have a
     * background exactly when its file is selected.
     */
    private void assertSelected(GalleryAdapter gallery, File[] files, int... selected) {
        EditorDriver.idle();
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i : selected) {
            uris.add(Uri.fromFile(files[i]));
        }
        assertEquals(uris, gallery.getSelectedUris());
        for (int i = 0; i < files.length; i++) {
            assertEquals(uris.contains(Uri.fromFile(files[i])), cell(i).getBackground() != null);
        }
    }

    @Test
    public void galleryShowsThumbnailsAndSelects() throws Exception {
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        File[] files = pngs(activity, colors);
        grid = new GridView(activity);
        GalleryAdapter gallery = new GalleryAdapter(activity, files);
        grid.setAdapter(gallery);
        show(activity, grid);
        // Thumbnails load off the main thread, so each cell is polled for up to 10 seconds, idling
        // the looper every 20 ms, before its pixel is checked.
        long end = System.currentTimeMillis() + 10000;
        for (int i = 0; i < 3; i++) {
            while (cell(i).getDrawable() == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                EditorDriver.idle();
            }
            assertEquals(colors[i], ((BitmapDrawable) cell(i).getDrawable()).getBitmap().getPixel(1, 1));
        }
        assertEquals(270, cell(0).getWidth());

        // Selection steps: adding position 1 with false selects nothing, adding 0 with true
        // selects it, a click toggles one cell, selectAll keeps index order, and clearSelection
        // empties the list.
        gallery.addSelection(false, 1);
        assertSelected(gallery, files);
        gallery.addSelection(true, 0);
        assertSelected(gallery, files, 0);
        cell(2).performClick();
        assertSelected(gallery, files, 0, 2);
        cell(0).performClick();
        assertSelected(gallery, files, 2);
        gallery.selectAll();
        assertSelected(gallery, files, 0, 1, 2);
        cell(1).performClick();
        assertSelected(gallery, files, 0, 2);
        gallery.clearSelection();
        assertSelected(gallery, files);

        // With position 1 evicted from the memory cache, rebinding cell 2's view to position 1 and
        // then at once to position 0 starts a slow load for 1 that ends after the rebind.
        String stale = Uri.fromFile(files[1]).toString();
        MemoryCache cache = ImageLoader.getInstance().getMemoryCache();
        MemoryCacheUtils.removeFromCache(stale, cache);
        View reused = grid.getChildAt(2);
        gallery.getView(1, reused, grid);
        gallery.getView(0, reused, grid);
        end = System.currentTimeMillis() + 10000;
        // Once position 1's bitmap is back in the cache that stale load has finished; the cell
        // must still show position 0's red, so a late result must not overwrite a newer binding.
        while (MemoryCacheUtils.findCachedBitmapsForImageUri(stale, cache).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        EditorDriver.idle();
        assertEquals(colors[0], ((BitmapDrawable) cell(2).getDrawable()).getBitmap().getPixel(1, 1));
    }

    @Test
    public void sliderShowsCaptionsAndToastsOnTap() {
        ViewPager pager = new ViewPager(activity);
        String[] captions = {"First", "Second"};
        pager.setAdapter(new ImageSliderAdapter(activity, captions, new int[] {R.drawable.background_1, R.drawable.background_2}));
        show(activity, pager);
        assertEquals(2, pager.getChildCount());
        for (int i = 0; i < 2; i++) {
            View page = pager.getChildAt(i);
            assertEquals(1080, page.getWidth());
            assertEquals(captions[i], ((TextView) page.findViewById(R.id.tv_auto_image_slider)).getText().toString());
            assertNotNull(((ImageView) page.findViewById(R.id.iv_auto_image_slider)).getDrawable());
            page.performClick();
            // The toast text carries the tapped page's position, 0 and then 1.
            assertEquals("This is item in position " + i, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void helpersCropForegroundToCustomCanvas() {
        DrawActivity editor = EditorDriver.start(false);
        assertEquals(1500, CanvasPresets.getCurrentPreset().getHeight());
        editor.createCanvas(100, 50, "Custom Editor Canvas");
        // A 3 by 1 bitmap is stretched over the 100 by 50 canvas, each source pixel covering about
        // 33 px, so x = 1, 50 and 98 fall in the red, green and blue thirds.
        editor.setForegroundImage(Bitmap.createBitmap(new int[] {Color.RED, Color.GREEN, Color.BLUE}, 3, 1, Bitmap.Config.ARGB_8888));
        Bitmap shown = ((BitmapDrawable) editor.findViewById(R.id.foreGround).getBackground()).getBitmap();
        assertEquals(100, shown.getWidth());
        assertEquals(50, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(1, 25));
        assertEquals(Color.GREEN, shown.getPixel(50, 25));
        assertEquals(Color.BLUE, shown.getPixel(98, 25));
        // In this test configuration 70 dp gives 210 px, a factor of 3.
        assertEquals(210, BitmapUtils.dpToPx(70, editor));
        assertNotEquals(ViewIdGenerator.generateId(), ViewIdGenerator.generateId());
    }
}
