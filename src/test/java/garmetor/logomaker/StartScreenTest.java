/*
 * Renders the started screen offscreen: the activity's decor view is drawn into a bitmap of its
 * size, the latest dialog is drawn centred on top if it is still showing, and the bitmap is saved
 * as PNG; the test passes when the file is not empty.
 */
package garmetor.logomaker;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;

/**
 * The README's start: launches DrawActivity as the launcher does, at a phone's size (see
 * robolectric.properties), and writes a PNG of the screen to target/start-screen.png.
 * -DIS_T_S=true starts it with the template dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void start() throws Exception {
        // Boolean.getBoolean reads a JVM system property, so without -DIS_T_S the flag is false.
        DrawActivity activity = EditorDriver.start(Boolean.getBoolean("IS_T_S"));

        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            // Centres by the size difference: on a 1080-wide screen a 900-wide dialog is shifted
            // 90 to the right.
            canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        File file = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file);
        assertTrue(file.length() > 0);
    }
}
