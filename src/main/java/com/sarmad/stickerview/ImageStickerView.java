package com.sarmad.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import sticker.StickerItem;

/**
 * An image sticker. imageBitmap keeps the original image; colour filters and overlays are applied
 * to what the main view shows.
 */
public class ImageStickerView extends StickerItem {
    private Bitmap imageBitmap;

    public ImageStickerView(Context context) {
        super(context, new ImageView(context));
        getMainView().setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public ImageView getMainView() {
        return (ImageView) super.getMainView();
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageBitmap = bitmap;
        getMainView().setImageDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setColorFilter(int color) {
        getMainView().setColorFilter(color);
    }

    /**
     * Draws overlay over the image inside its opaque pixels. Blend mode 1 paints the overlay over
     * the image, any other mode multiplies the two. clearColorFilter drops the colour filter so the
     * overlay shows in its own colours.
     */
    public void applyOverlay(Bitmap overlay, int blendMode, boolean clearColorFilter) {
        Bitmap result = imageBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(blendMode == 1 ? PorterDuff.Mode.SRC_ATOP : PorterDuff.Mode.MULTIPLY));
        new Canvas(result).drawBitmap(overlay, 0, 0, paint);
        if (clearColorFilter) {
            getMainView().clearColorFilter();
        }
        getMainView().setImageDrawable(new BitmapDrawable(getResources(), result));
    }

    @Override
    public void clearOverlay() {
        getMainView().setImageDrawable(new BitmapDrawable(getResources(), imageBitmap));
    }
}
