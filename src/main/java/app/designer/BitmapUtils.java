/*
 * Static bitmap helpers: one converts density-independent pixels to screen pixels, the other
 * scales a bitmap to cover a target size and crops what overflows, keeping the centre.
 */
package app.designer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class BitmapUtils {
    public static int dpToPx(final float dp, final Context context) {
        // Android's baseline density is 160 dpi, so 100 dp on a 480 dpi screen gives 100 × 3 = 300
        // px; the cast truncates any fraction.
        return (int) (dp * (context.getResources().getDisplayMetrics().densityDpi / 160f));
    }

    public static Bitmap centerCropBitmap(Bitmap bitmap, int height, int width) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        float scaleX = width / (float) bitmapWidth;
        float scaleY = height / (float) bitmapHeight;
        // Taking the larger scale makes the scaled image cover both sides. For a 200×100 bitmap
        // into 100×100, scaleX is 0.5 and scaleY is 1, so scale is 1.
        float scale = Math.max(scaleX, scaleY);

        final Bitmap cropBitmap = Bitmap.createBitmap(width, height, bitmap.getConfig());

        final Canvas canvas = new Canvas(cropBitmap);
        final Matrix matrix = new Matrix();

        matrix.postScale(scale, scale);
        // Offsets centre the scaled image and go negative on the overflowing side. In the 200×100
        // example, x is (100 − 200) / 2 = −50, so 50 px is cut from each side.
        matrix.postTranslate((width - (scale * bitmapWidth)) / 2.0f, (height - (scale * bitmapHeight)) / 2.0f);
        canvas.drawBitmap(bitmap, matrix, null);

        return cropBitmap;
    }
}
