/*
 * Lists the operations that tools, dialogs and adapters request from the editor screen. They fall
 * into groups: switching the tool panel, creating, filling and rounding the canvas, and setting
 * its foreground. Others add text, image and logo stickers or open the text dialogs. Most edit the
 * selected sticker's text, style, colour, overlay, rotation, size, alpha, position and shadow. The
 * rest choose a layer for editing, report a deselected sticker, and save, crop or finish saving
 * the result.
 */
package editor;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import java.io.File;

import app.base.BaseFragment;

/**
 * What the tools, dialogs and adapters ask of the editor screen.
 */
public interface EditorCallback {

    void showTool(BaseFragment tool);

    void replaceTool(BaseFragment toolFragment);

    void closeEditor();

    void createCanvas(int width, int height, String size);

    void setCanvasBitmap(Bitmap bitmap);

    void fillCanvas(int color);

    void applyCornerRadius(float radius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight, boolean uniform);

    void setForegroundImage(Bitmap overlay);

    void setForegroundAlpha(float alpha);

    void addTextSticker(String text);

    void addImageSticker(Bitmap bitmap);

    void addLogoLayers(Bitmap icon, String companyName, String slogan, Typeface typeface, int companyColor, int sloganColor);

    void showAddTextDialog();

    void showEditTextDialog();

    void setSelectionText(String text);

    void setSelectionTypeface(Typeface typeface);

    void setTextStyle(int style);

    void setSelectionColor(int color);

    void applyImageToSelection(Bitmap overlay, int blendMode);

    void setSelectionXRotation(int angle);

    void setSelectionYRotation(int angle);

    void setSelectionZRotation(int angle);

    void setSelectionSize(int size);

    void setSelectionAlpha(float alpha);

    void moveSelectionLeft();

    void moveSelectionRight();

    void moveSelectionUp();

    void moveSelectionDown();

    void centerSelectionHorizontally();

    void centerSelectionVertically();

    void setShadowOffset(int dx, int dy);

    void setShadowRadius(int radius);

    void setShadowColor(int color);

    void selectLayerForEdit(int position);

    void onStickerDeselected(int index);

    void saveImage(boolean asPng, boolean share);

    void cropImage(File imgFile);

    void onSaveFinished();
}
