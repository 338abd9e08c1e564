/*
 * Robolectric test of the save tool: it saves as PNG and as JPEG and checks the exit dialog on
 * back press. It then crops the canvas through CropImageActivity and saves the result. Last, it
 * checks the files written and the rate button's store link.
 */
package app.designer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;

import apps.fires.esportlogomaker.R;
import garmetor.logomaker.DrawActivity;
import garmetor.logomaker.EditorDriver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveFragmentTest {
    private DrawActivity activity;

    private void save(Runnable action) throws InterruptedException {
        // Counting toasts rather than reading the latest text is needed because every save shows
        // the same success message; polling runs for up to 1000 rounds of 10 ms.
        int toasts = ShadowToast.shownToastCount();
        action.run();
        for (int i = 0; i < 1000 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(10);
            EditorDriver.idle();
        }
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
    }

    private static void assertWhite(InputStream image) {
        Bitmap bitmap = BitmapFactory.decodeStream(image);
        // Each saved or cropped image is expected to keep the editor's starting canvas, 750 px
        // wide and white.
        assertEquals(750, bitmap.getWidth());
        assertEquals(Color.WHITE, bitmap.getPixel(10, 10));
    }

    private void tap(int id) {
        EditorDriver.click(EditorDriver.tool(activity).getView().findViewById(id));
    }

    @Test
    public void saveTool() throws Exception {
        activity = EditorDriver.start(false);
        ShadowActivity screen = shadowOf(activity);
        EditorDriver.click(activity, R.id.save);
        save(() -> tap(R.id.savepng));
        save(() -> tap(R.id.savejpeg));
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Exit Editor?", ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        // Dismissing the exit dialog leaves the editor and the save tool open for the next tap.
        exit.dismiss();

        tap(R.id.saveCrop);
        for (int i = 0; i < 1000 && screen.peekNextStartedActivityForResult() == null; i++) {
            Thread.sleep(10);
            EditorDriver.idle();
        }
        Intent cropRequest = screen.getNextStartedActivityForResult().intent;
        // The crop request is replayed in a separately built CropImageActivity, whose result goes
        // back to the editor with receiveResult; that save must also toast success.
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest).setup().get();
        Intent cropped = shadowOf(crop).getResultIntent();
        assertWhite(activity.getContentResolver().openInputStream(cropped.getData()));
        save(() -> screen.receiveResult(cropRequest, shadowOf(crop).getResultCode(), cropped));

        File[] saved = new File(Environment.getExternalStorageDirectory(), "LogoPro_SaveData").listFiles();
        // Sorting by path gives the checks a fixed order; the remaining file is checked only
        // through the count of 3.
        Arrays.sort(saved);
        assertEquals(3, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        assertTrue(saved[1].getName().endsWith(".jpeg"));
        assertWhite(new FileInputStream(saved[0]));
        assertWhite(new FileInputStream(saved[1]));

        tap(R.id.rate);
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getString(R.string.my_package),
                screen.getNextStartedActivity().getDataString());
    }
}
