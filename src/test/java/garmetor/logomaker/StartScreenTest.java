package garmetor.logomaker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: launches DrawActivity as the launcher does, at a phone's size (see
 * robolectric.properties), and writes a PNG of the screen to target/start-screen.png.
 * -DIS_T_S=true starts it with the template dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("apps.fires.esportlogomaker", DrawActivity.class.getName())
                .putExtra("IS_T_S", Boolean.getBoolean("IS_T_S"));
        DrawActivity activity = Robolectric.buildActivity(DrawActivity.class, launch).setup().get();
        shadowOf(activity.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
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
