/*
 * Text sticker whose main view is a TextView; size, colour, typeface and shadow go straight to
 * that view, and a texture is laid over the glyphs by swapping the paint's shader.
 */
package com.sarmad.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import sticker.StickerItem;

/**
 * A text sticker; its shadow is the TextView's shadow layer.
 */
public class TextStickerView extends StickerItem {

    public TextStickerView(Context context) {
        super(context, new TextView(context));
    }

    @Override
    public TextView getMainView() {
        return (TextView) super.getMainView();
    }

    public void setText(String text) {
        getMainView().setText(text);
    }

    public String getText() {
        return getMainView().getText().toString();
    }

    public void setTextColor(int color) {
        getMainView().setTextColor(color);
    }

    public void setTextSize(float px) {
        // COMPLEX_UNIT_PX makes px an exact pixel size, not scaled by screen density or the user's
        // font scale.
        getMainView().setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setTypeface(Typeface typeface) {
        getMainView().setTypeface(typeface);
    }

    public void setShadowRadius(int radius) {
        // The base class has no radius setter, so this one stores the radius and redraws the
        // shadow with the stored offsets and colour.
        shadowRadius = radius;
        applyShadow();
    }

    @Override
    protected void applyShadow() {
        // A radius of 0 removes the shadow layer, so an unset shadow draws nothing.
        getMainView().setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }

    /**
     * Fills the letters with the texture: blend mode 1 repeats it, any other mode mirrors it.
     */
    public void applyTexture(Bitmap texture, int blendMode) {
        Shader.TileMode tileMode = blendMode == 1 ? Shader.TileMode.REPEAT : Shader.TileMode.MIRROR;
        // A shader on the paint replaces the flat text colour, with the same tile mode on both
        // axes; invalidate is needed because changing the paint does not redraw the view by
        // itself.
        getMainView().getPaint().setShader(new BitmapShader(texture, tileMode, tileMode));
        getMainView().invalidate();
    }

    @Override
    public void clearOverlay() {
        getMainView().getPaint().setShader(null);
        getMainView().invalidate();
    }
}
