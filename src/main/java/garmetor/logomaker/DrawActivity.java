/*
 * Runs a logo editor in which a drawing-space RelativeLayout shows a background bitmap, a
 * foreground ImageView and a stack of image and text sticker views. Dialogs, tool fragments,
 * stickers, the canvas touch listener and both menus all report back to this activity, and it
 * applies each change to the selected sticker, the background or the foreground. layerItems and
 * layerViews are parallel lists with the newest layer at index 0; they back the draggable layer
 * list, and reordering rebuilds the drawing space's children from layerViews. Background edits
 * start from the unrounded canvasBitmap, and the stored corner state is applied to a fresh copy
 * every time it is redrawn. onCreate wires the views, then creates a 1500x1500 "Logo" canvas;
 * saving renders the drawing space through ImageSaveTask.
 */
package garmetor.logomaker;

import base.BaseActivity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import apps.fires.esportlogomaker.R;

import app.designer.AppConstants;
import app.designer.BackgroundDialog;
import app.designer.BitmapUtils;
import app.designer.CanvasPresets;
import app.designer.CanvasSize;
import app.designer.LayerListAdapter;
import app.designer.SaveFragment;
import app.designer.TextInputDialog;
import app.designer.TutorialDialog;

import app.editor.ImageSaveTask;
import app.editor.text.FontPickerFragment;
import app.editor.text.TextShadowFragment;
import app.editor2.ColorPickerFragment;
import app.editor2.TransformationFragment;
import app.fragments.BackgroundChooserFragment;
import app.fragments.CornerRadiusFragment;

import com.sarmad.stickerview.ImageStickerView;
import com.sarmad.stickerview.TextStickerView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.woxthebox.draglistview.DragListView;

import sticker.StickerItem;
import sticker.StickerListener;

import image.ImageTool;
import editor.EditorCallback;
import app.base.BaseFragment;
import touch.CanvasTouchListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class DrawActivity extends BaseActivity implements EditorCallback, CanvasTouchListener.CanvasTouchCallback, View.OnClickListener, StickerListener, MenuItem.OnMenuItemClickListener, PopupMenu.OnMenuItemClickListener {


    /**
     * Entries are id/label pairs for the layer list, with the newest layer at index 0; entry i
     * describes the view at index i of layerViews, so both lists are always inserted into and
     * removed from together.
     */
    private ArrayList<Pair<Long, String>> layerItems;
    /**
     * Sticker views in the same order as layerItems; reorderLayers adds index 0 last, so it is
     * drawn on top of the others.
     */
    private ArrayList<View> layerViews;
    private PopupMenu overflowMenu;
    private LayerListAdapter layersAdapter;
    /**
     * selectedItem is the sticker whose controls are showing, and the one that every
     * setSelection*, move* and shadow callback acts on; it is null when nothing is selected.
     * previousItem is the sticker selected just before it; selectSticker uses it to decide whether
     * the tool must change.
     */
    private StickerItem selectedItem = null, previousItem;
    /**
     * Export size passed to ImageSaveTask; it can differ from the on-screen size when createCanvas
     * halves a large canvas.
     */
    private CanvasSize canvasSize;
    /**
     * Unrounded background at display size. Rounding, filling and the corner tool's maximum radius
     * all start from it, so it must be non-null before those run.
     */
    private Bitmap canvasBitmap = null;
    /**
     * Last radius passed to applyRoundedCorners; it is reused whenever the background or
     * foreground is redrawn.
     */
    private int cornerRadius = 0;
    /**
     * Center-cropped, unrounded foreground, kept so that a later corner change can round it again;
     * null means there is no foreground.
     */
    private Bitmap foregroundBitmap = null;
    /**
     * Last radius applied with all corners rounded; it is only reported back to
     * CornerRadiusFragment.
     */
    private int uniformRadius = 0;
    private Dialog dialog;
    private BaseFragment currentTool;
    private Typeface currentTypeface = null;
    /**
     * Eight values, an x/y pair per corner. buildCornerPath only overwrites the flagged corners,
     * so the other corners keep their earlier radius until resetCanvasState replaces the array.
     */
    private float[] cornerRadii = new float[8];
    /**
     * Corner choices from the last applyCornerRadius call; setForegroundImage, setCanvasBitmap and
     * fillCanvas reuse them so that a redraw keeps the same shape.
     */
    boolean cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight, cornersUniform;
    /**
     * Set by "Save and Exit" so that onSaveFinished closes the activity once the save completes.
     */
    private boolean finishAfterSave = false;
    /**
     * Current list position of the layer being dragged; it is updated after each swap so that the
     * next drag step swaps from the right place.
     */
    private int selectedLayerIndex = 0;
    /**
     * Set when a save finishes and cleared when a tool closes; onBackPressed uses it to choose
     * which exit dialog to show.
     */
    private boolean isSaved = false;
    private int lastLayerIndex = -1;
    /**
     * True while the canvas touch listener is detached through the overflow menu.
     */
    private boolean canvasLocked = false;

    /**
     * Copies the selected sticker's current values into the open tool so its controls match after
     * the selection changes. The transformation tool gets rotations, alpha and size; the shadow
     * tool gets offsets, radius and color, and only for text. Any other tool is left alone.
     */
    private void syncToolWithSelection() {

        // This dereferences selectedItem, so the method must only run after selectSticker has set
        // it.
        Log.e("IMAGE ALPHA", "" + selectedItem.getAlpha());
        if (currentTool instanceof TransformationFragment) {
            // Alpha is 0..1 on the view and a percentage in the tool, so 0.45 becomes 45 after the
            // int cast below.
            float alpha = selectedItem.getAlpha() * 100;
            Log.e("IMAGE ALPHA", "" + alpha);
            int xRotate, yRotate, zRotate;
            float size;
            if (selectedItem instanceof ImageStickerView) {
                xRotate = ((ImageStickerView) selectedItem).getXRotate();
                yRotate = ((ImageStickerView) selectedItem).getYRotate();
                zRotate = ((ImageStickerView) selectedItem).getZrotate();
                // For image stickers the size is the view's current pixel width.
                size = ((ImageStickerView) selectedItem).getWidth();

                ((TransformationFragment) currentTool).updateSeekBars(xRotate, yRotate, zRotate, size, (int) alpha);
            } else if (selectedItem instanceof TextStickerView) {
                xRotate = ((TextStickerView) selectedItem).getXRotate();
                yRotate = ((TextStickerView) selectedItem).getYRotate();
                zRotate = ((TextStickerView) selectedItem).getZrotate();
                // For text stickers the size is the TextView's text size in pixels, which is the
                // unit setSelectionSize uses to set it.
                size = ((TextStickerView) selectedItem).getMainView().getTextSize();

                ((TransformationFragment) currentTool).updateSeekBars(xRotate, yRotate, zRotate, size, (int) alpha);
            }
        } else if (currentTool instanceof TextShadowFragment && selectedItem instanceof TextStickerView) {
            int dx, dy, radius, color;
            dx = ((TextStickerView) selectedItem).getShadowDx();
            dy = ((TextStickerView) selectedItem).getShadowDy();
            radius = ((TextStickerView) selectedItem).getShadowRadius();
            color = ((TextStickerView) selectedItem).getShadowColor();
            ((TextShadowFragment) currentTool).setShadowValues(dx, dy, radius, color);
        }
    }

    /**
     * Hides the controls and forgets both the selected and the previous sticker; when nothing is
     * selected it does nothing, and previousItem is left as it is.
     */
    private void clearSelection() {
        if (selectedItem != null) {
            selectedItem.setControlsVisibility(false);
            selectedItem = null;
            previousItem = null;
        }
    }

    // Radii are stored as x/y pairs in the order top-left, top-right, bottom-right, bottom-left.
    private Path buildCornerPath(float radius, boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft, int width, int height) {
        // The radius goes into the shared cornerRadii array and only overwrites flagged corners.
        // For example, a radius of 40 with only topLeft set writes 40 to indices 0 and 1 and keeps
        // whatever the other six held.
        Path roundPath = new Path();
        if (topLeft) {
            cornerRadii[0] = radius;
            cornerRadii[1] = radius;
        }
        if (topRight) {
            cornerRadii[2] = radius;
            cornerRadii[3] = radius;
        }
        if (bottomRight) {
            cornerRadii[4] = radius;
            cornerRadii[5] = radius;
        }
        if (bottomLeft) {
            cornerRadii[6] = radius;
            cornerRadii[7] = radius;
        }
        // The path covers the whole bitmap, so a corner with radius 0 stays square.
        roundPath.addRoundRect(new RectF(0, 0, width, height), cornerRadii, Path.Direction.CW);
        return roundPath;
    }

    /**
     * The lists must exist before setupLayerList hands them to the adapter.
     */
    private void initLayerLists() {
        layerItems = new ArrayList<>();
        layerViews = new ArrayList<>();
    }

    /**
     * Drag and drop in the list reorders the sticker views on the canvas while the drag is still
     * in progress, rather than only when it ends.
     */
    private void setupLayerList() {
        layersAdapter = new LayerListAdapter(layerItems, layerViews);
        layersAdapter.setLayerListener(this);
        DragListView listView = findViewById(R.id.layers_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(layersAdapter, false);
        listView.setCanDragHorizontally(false);
        listView.setDragListListener(new DragListView.DragListListener() {
            @Override
            public void onItemDragging(int position, float x, float y) {
                // This fires repeatedly during a drag. Each time the hovered position differs from
                // the tracked one, those two layers are swapped. Dragging from 0 to 2 therefore
                // runs swap(0,1) and then swap(1,2), which moves the layer one step at a time.
                if (position != selectedLayerIndex) {
                    ViewGroup spaceLayout = findViewById(R.id.drawing_space);
                    reorderLayers(spaceLayout, selectedLayerIndex, position);
                    selectedLayerIndex = position;
                }
            }

            @Override
            public void onItemDragStarted(int itemPosition) {
                // A locked layer is not selected when a drag starts, but its index is still
                // recorded so it can be reordered.
                if (!((StickerItem) layerViews.get(itemPosition)).isLocked()) {
                    selectSticker((StickerItem) layerViews.get(itemPosition));
                }
                selectedLayerIndex = itemPosition;
            }

            // All reordering has already happened in onItemDragging, so nothing remains to do
            // here.
            @Override
            public void onItemDragEnded(int itemPosition, int toPosition) {
            }
        });
    }

    /**
     * Each button routes to onClick, which tells them apart by view id.
     */
    private void bindClickListeners() {
        findViewById(R.id.addText).setOnClickListener(this);
        findViewById(R.id.addBackground).setOnClickListener(this);
        findViewById(R.id.addImage).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.forGround).setOnClickListener(this);
        findViewById(R.id.layers_button).setOnClickListener(this);
        findViewById(R.id.menu_btn).setOnClickListener(this);
    }

    /**
     * Anchors the menu to the menu button; item clicks go to onMenuItemClick.
     */
    private void setupOverflowMenu() {
        overflowMenu = new PopupMenu(this, findViewById(R.id.menu_btn));
        overflowMenu.getMenuInflater().inflate(R.menu.draw_activity_menu, overflowMenu.getMenu());
        overflowMenu.setOnMenuItemClickListener(this);
    }

    /**
     * Gives the canvas wrapper 60% of the screen height using integer division; for example, a
     * 1920 px tall screen gives 960 + 192 = 1152.
     */
    private void setupCanvasLayout() {
        Point size = new Point();
        this.getWindowManager().getDefaultDisplay().getSize(size);
        ViewGroup.LayoutParams frameParams = findViewById(R.id.framewrapper).getLayoutParams();
        frameParams.height = size.y / 2 + size.y / 10;
        frameParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        findViewById(R.id.framewrapper).setLayoutParams(frameParams);
        findViewById(R.id.framewrapper).invalidate();
    }

    /**
     * The tutorial only shows when the starting intent sets IS_T_S; createCanvas checks the same
     * extra and then skips the initial background chooser.
     */
    private void showTutorialIfNeeded() {
        if (getIntent().getBooleanExtra("IS_T_S", false)) {
            TutorialDialog dialog = new TutorialDialog(this);
            dialog.setCallback(this);
            dialog.show();
        }
    }

    /**
     * Type 1 opens the font picker, for text stickers, and type 2 opens the transformation tool,
     * for image stickers. Any other value returns without changing the tool.
     */
    private void openToolForType(int stickerType) {
        BaseFragment toolFragment = null;
        switch (stickerType) {
            case 1:
                toolFragment = new FontPickerFragment();
                break;
            case 2:
                toolFragment = new TransformationFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_IMG_STICKER", true);
                toolFragment.setArguments(bundle);
                break;
            default:
                return;
        }
        // showTool builds its own argument bundle for a TransformationFragment and sets it on the
        // tool.
        showTool(toolFragment);
    }

    /**
     * Clears foreground and corner state so that nothing from an earlier canvas is applied to the
     * next one. canvasBitmap is left null until a caller creates a new one; cornersUniform is not
     * reset.
     */
    private void resetCanvasState() {
        findViewById(R.id.foreGround).setBackground(null);
        canvasBitmap = null;
        foregroundBitmap = null;
        cornerRadii = new float[8];
        cornerRadius = 0;
        uniformRadius = 0;
        cornerTopLeft = cornerTopRight = cornerBottomLeft = cornerBottomRight = false;
    }

    /**
     * Rebuilds the drawing space from scratch. The foreground view goes back first, so it sits
     * under every sticker. After the swap, layerViews is added from the last index to index 0, so
     * index 0 ends up drawn on top.
     */
    private void reorderLayers(ViewGroup spaceLayout, int fromPosition, int toPosition) {
        View foreGround = findViewById(R.id.foreGround);
        spaceLayout.removeAllViews();
        spaceLayout.addView(foreGround);
        Collections.swap(layerViews, fromPosition, toPosition);
        for (int i = layerViews.size() - 1; i >= 0; i--) {
            spaceLayout.addView(layerViews.get(i));
        }
    }

    /**
     * Nothing changes when there is no foreground bitmap; otherwise the alpha is set on the
     * foreground ImageView as a whole.
     */
    @Override
    public void setForegroundAlpha(float alpha) {
        if (foregroundBitmap != null) {
            ((ImageView) findViewById(R.id.foreGround)).setAlpha(alpha);
        }
    }

    @Override
    public void setShadowRadius(int radius) {
        if (selectedItem instanceof TextStickerView) {
            ((TextStickerView) selectedItem).setShadowRadius(radius);
        }
    }

    /**
     * A null overlay removes any existing overlay from the selection. Otherwise a text sticker
     * gets the bitmap as a texture. Any other sticker is treated as an image sticker: the overlay
     * is scaled to that sticker's bitmap size, and its color filter is cleared first so the two do
     * not combine. A selection must exist.
     */
    @Override
    public void applyImageToSelection(Bitmap overlay, int blendMode) {

        if (overlay == null) {
            selectedItem.clearOverlay();
            return;
        }
        if (selectedItem instanceof TextStickerView) {
            ((TextStickerView) selectedItem).applyTexture(overlay, blendMode);
            selectedItem.invalidate();
        } else {
            ImageStickerView isv = ((ImageStickerView) selectedItem);
            // The scale matches the bitmap's pixel size, not the view size, and uses no filtering.
            Bitmap scaled = Bitmap.createScaledBitmap(overlay, isv.getImageBitmap().getWidth(), isv.getImageBitmap().getHeight(), false);
            isv.setColorFilter(Color.TRANSPARENT);
            // Blend mode 1 passes true as the third argument; every other mode passes false.
            if (blendMode == 1) {
                isv.applyOverlay(scaled, blendMode, true);
            } else {
                isv.applyOverlay(scaled, blendMode, false);

            }
        }
    }

    /**
     * The cropper reports back through onActivityResult with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    @Override
    public void cropImage(final File imgFile) {
        CropImage.activity(Uri.fromFile(imgFile)).setGuidelines(CropImageView.Guidelines.ON).start(this);
    }

    /**
     * The horizontal translation is reset so that the CENTER_HORIZONTAL rule alone sets the x
     * position; requestLayout makes the new rule take effect.
     */
    @Override
    public void centerSelectionHorizontally() {
        if (selectedItem != null) {
            selectedItem.setTranslationX(0);
            ((RelativeLayout.LayoutParams) selectedItem.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
            selectedItem.requestLayout();
        } else {
            Toast.makeText(getApplicationContext(), "Nothing is Selected", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Renders the drawing space at the export size in canvasSize.
     */
    @Override
    public void saveImage(final boolean asPng, final boolean share) {

        ViewGroup mainCanvas = findViewById(R.id.drawing_space);
        // Scaling is requested only for non-square exports; for example, 1500x1500 gives false and
        // 1080x1920 gives true.
        boolean isScaleNeeded = canvasSize.getHeight() != canvasSize.getWidth();
        ImageSaveTask saveTask = new ImageSaveTask(mainCanvas, canvasSize.getWidth(), canvasSize.getHeight(), isScaleNeeded);
        saveTask.setListener(this);
        onEditorEvent();
        String format = asPng ? "png" : "jpg";
        saveTask.setFormat(format);
        // Cropping is only turned on when sharing, and share is true at that point.
        if (share) {
            saveTask.setCropping(share);
        }
        saveTask.execute();
    }

    /**
     * No null check, so a sticker must be selected.
     */
    @Override
    public void setSelectionAlpha(float alpha) {
        selectedItem.setAlpha(alpha);
    }

    /**
     * Reverses onStickerDeselected: the layer is unlocked and its listener is attached again
     * before it is selected, so its handles respond.
     */
    @Override
    public void selectLayerForEdit(int position) {
        final StickerItem item = (StickerItem) layerViews.get(position);
        item.unlock();
        if (item instanceof ImageStickerView) {
            ((ImageStickerView) item).setStickerOperationListener(this);
        } else if (item instanceof TextStickerView) {
            ((TextStickerView) item).setStickerOperationListener(this);
        }
        selectSticker(item);
    }

    /**
     * The adapter is refreshed so that the layer list can show the new text.
     */
    @Override
    public void setSelectionText(String text) {
        if (selectedItem instanceof TextStickerView) {
            ((TextStickerView) selectedItem).getMainView().setText(text);
            layersAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The shadow and color tools are replaced by the save tool. Any other tool is removed, which
     * leaves the container empty. In both cases the selection is cleared without opening another
     * tool.
     */
    @Override
    public void replaceTool(BaseFragment toolFragment) {
        if (toolFragment instanceof TextShadowFragment || toolFragment instanceof ColorPickerFragment) {
            SaveFragment saveFragment = new SaveFragment();
            currentTool = saveFragment;
            saveFragment.setEditorCallback(this);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, saveFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().remove(toolFragment).commit();
            currentTool = null;
        }
        if (selectedItem != null) {
            selectedItem.setControlsVisibility(false);
        }
        selectedItem = null;
        previousItem = null;
    }

    /**
     * Selecting the sticker that is already selected does nothing. Moving from an image sticker to
     * a text sticker, or the other way round, opens that kind's default tool; moving between two
     * stickers of the same kind keeps the current tool and only refreshes its values.
     */
    @Override
    public void selectSticker(StickerItem item) {
        if (item == selectedItem) {
            return;
        }
        if (selectedItem != null) {
            previousItem = selectedItem;
            selectedItem.setControlsVisibility(false);
            // selectedItem is set before openToolForType because showTool reads it to fill the
            // transformation tool's arguments.
            selectedItem = item;
            if (previousItem instanceof ImageStickerView && item instanceof TextStickerView) {
                openToolForType(1);
            } else if (previousItem instanceof TextStickerView && item instanceof ImageStickerView) {
                openToolForType(2);
            }
            selectedItem = item;
            selectedItem.setControlsVisibility(true);
            // The tool is refreshed after the switch, so that tools which were not replaced show
            // the new sticker's values.
            syncToolWithSelection();

        } else {
            // On a first selection the tool is opened after the assignment, for the same reason as
            // above.
            selectedItem = item;
            selectedItem.setControlsVisibility(true);
            if (item instanceof ImageStickerView) {
                openToolForType(2);
            } else if (item instanceof TextStickerView) {
                openToolForType(1);
            }
        }
    }

    /**
     * Builds the arguments that the chosen tool needs from the current state, gives it this
     * activity as its callback, puts it in the container and records it as currentTool. The
     * transformation tool needs a selected sticker, and the corner tool needs canvasBitmap.
     */
    @Override
    public void showTool(BaseFragment tool) {
        Bundle bundle;
        if (tool instanceof TextShadowFragment && selectedItem instanceof TextStickerView) {
            bundle = new Bundle();
            // The shadow values are read through the StickerItem methods, so no cast is needed.
            bundle.putInt(AppConstants.SHADOW_DX, selectedItem.getShadowDx());
            bundle.putInt(AppConstants.SHADOW_DY, selectedItem.getShadowDy());
            bundle.putInt(AppConstants.SHADOW_RADIUS, selectedItem.getShadowRadius());
            bundle.putInt(AppConstants.SHADOW_COLOR, selectedItem.getShadowColor());
            tool.setArguments(bundle);
        } else if (tool instanceof TransformationFragment) {
            bundle = new Bundle();
            bundle.putInt("X ROTATION", selectedItem.getXRotate());
            bundle.putInt("Y ROTATION", selectedItem.getYRotate());
            bundle.putInt("Z ROTATION", selectedItem.getZrotate());
            // Converts the 0..1 view alpha into a percentage, for example 0.8 to 80.
            bundle.putInt("ALPHA_VALUE", ((int) (selectedItem.getAlpha() * 100)));
            if (selectedItem instanceof TextStickerView) {
                bundle.putBoolean("I_T_S", true);
                float size = ((TextStickerView) selectedItem).getMainView().getTextSize();
                bundle.putInt("SIZE VALUE", (int) size);
            } else {
                // While the image's main view has zero width, which means it has not been laid out
                // yet, half the screen width is reported instead, for example 540 on a 1080 px
                // screen; otherwise the sticker's own width is reported.
                bundle.putInt("SIZE VALUE", (selectedItem.getMainView().getWidth() == 0) ? getResources().getDisplayMetrics().widthPixels / 2 : selectedItem.getWidth());
                bundle.putBoolean("I_T_S", false);
            }
            tool.setArguments(bundle);
        } else if (tool instanceof ColorPickerFragment && (selectedItem instanceof ImageStickerView)) {
            bundle = new Bundle();
            bundle.putBoolean("IS_IMG_STICKER", true);
            tool.setArguments(bundle);
        } else if (tool instanceof CornerRadiusFragment) {
            bundle = new Bundle();
            // The largest allowed radius is half the canvas width, for example 750 for a 1500-wide
            // canvas. Each corner's value is read from the x entry of its pair: indices 0, 2, 4
            // and 6 are top-left, top-right, bottom-right and bottom-left.
            bundle.putInt("MAX_BG_RADIUS", canvasBitmap.getWidth() / 2);
            bundle.putInt("CRTL", (int) (cornerRadii[0]));
            bundle.putInt("CRTR", (int) (cornerRadii[2]));
            bundle.putInt("CRBR", (int) (cornerRadii[4]));
            bundle.putInt("CRBL", (int) (cornerRadii[6]));
            bundle.putInt("CRA", uniformRadius);
            tool.setArguments(bundle);
        }
        tool.setEditorCallback(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, tool).commit();
        currentTool = tool;
    }

    /**
     * Creates black text centered in the drawing space, inserts it at index 0 of both layer lists
     * as the newest layer, and selects it, which opens the font picker when nothing of another
     * kind was selected.
     */
    @Override
    public void addTextSticker(final String text) {
        final TextStickerView textSticker;
        RelativeLayout.LayoutParams params;
        textSticker = new TextStickerView(this);
        textSticker.setStickerOperationListener(this);
        textSticker.setText(text);
        textSticker.setTextColor(Color.BLACK);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ViewGroup mainCanvas = findViewById(R.id.drawing_space);
        mainCanvas.addView(textSticker, params);
        textSticker.setTranslationY(0);
        textSticker.setTranslationX(0);
        textSticker.requestLayout();
        // The generated id is only used as the layer list item id; it is not set on the view.
        long id = View.generateViewId();
        layerItems.add(0, new Pair<>(id, "Item 1"));
        layersAdapter.notifyDataSetChanged();
        layerViews.add(0, textSticker);
        selectSticker(textSticker);

    }

    /**
     * A value of -101 means that axis is left unchanged, so a tool can change one offset at a
     * time; for example, (5, -101) changes only dx.
     */
    @Override
    public void setShadowOffset(int dx, int dy) {
        if (selectedItem instanceof TextStickerView) {
            if (dy != -101) {
                selectedItem.setShadowDy(dy);
            }
            if (dx != -101) {
                selectedItem.setShadowDx(dx);
            }

        }

    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size in which only the pixels inside the rounded
     * path remain, with transparent corners; a null source returns null. As a side effect, it
     * records the radius in cornerRadius and, when uniform, in uniformRadius, and it changes
     * cornerRadii through buildCornerPath.
     */
    public Bitmap applyRoundedCorners(Bitmap sourceBitmap, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight, boolean uniform, int cornerRadius) {
        if (sourceBitmap == null) return null;

        Bitmap output = Bitmap.createBitmap(
                sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        final Rect rectSrc = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());

        paint.setAntiAlias(true);
        // Starts from fully transparent pixels, so anything outside the path stays transparent in
        // the result.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.WHITE);
        Path roundPath;
        // The radius is stored in the field so that later redraws can reuse it.
        this.cornerRadius = cornerRadius;

        // Uniform rounding sets all four corners, whatever the individual flags say.
        if (uniform) {
            uniformRadius = cornerRadius;
            roundPath = buildCornerPath(cornerRadius, true, true, true, true, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        } else {
            roundPath = buildCornerPath(cornerRadius, topLeft, topRight, bottomRight, bottomLeft, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        }


        // The white fill only provides the mask's alpha; its color never shows, because SRC_IN
        // keeps the source colors.
        canvas.drawPath(roundPath, paint);


        // Keep only the source pixels that fall inside the rounded shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // Source and destination use the same rectangle, so this is a 1:1 copy.
        canvas.drawBitmap(sourceBitmap, rectSrc, rectSrc, paint);


        return output;

    }

    /**
     * The typeface is recorded because setTextStyle resets the text to it when a style is turned
     * off.
     */
    @Override
    public void setSelectionTypeface(Typeface typeface) {
        if (selectedItem instanceof TextStickerView) {
            TextView textView = ((TextStickerView) selectedItem).getMainView();
            textView.setTypeface(typeface);
            currentTypeface = typeface;
        }
    }

    /**
     * Moves the selection down by one pixel per call.
     */
    @Override
    public void moveSelectionDown() {
        if (selectedItem != null) {
            selectedItem.setY(selectedItem.getY() + 1);
        } else {
            Toast.makeText(getApplicationContext(), "Nothing is Selected", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Marks the work as saved and, when "Save and Exit" asked for it, closes the activity.
     */
    @Override
    public void onSaveFinished() {
        onEditorEvent();
        isSaved = true;
        if (finishAfterSave) {
            finish();
        }
        findViewById(R.id.drawing_space).setDrawingCacheEnabled(false);
    }

    @Override
    public void setShadowColor(int color) {
        if (selectedItem instanceof TextStickerView) {
            selectedItem.setShadowColor(color);
        }
    }

    /**
     * No null check, so a sticker must be selected.
     */
    @Override
    public void setSelectionZRotation(int angle) {
        selectedItem.setZRotate(angle);
    }

    /**
     * Moves the selection right by one pixel per call.
     */
    @Override
    public void moveSelectionRight() {
        if (selectedItem != null) {
            selectedItem.setX(selectedItem.getX() + 1);
        } else {
            Toast.makeText(getApplicationContext(), "Nothing is Selected", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Text stickers change their text color, while image stickers get a color filter; anything
     * else, including no selection, is ignored.
     */
    @Override
    public void setSelectionColor(int color) {
        if (selectedItem instanceof TextStickerView) {
            ((TextStickerView) selectedItem).setTextColor(color);

        } else if (selectedItem instanceof ImageStickerView) {
            ((ImageStickerView) selectedItem).setColorFilter(color);
        }
    }

    /**
     * Changes to a sticker need no handling here.
     */
    @Override
    public void onStickerChanged(StickerItem item, int itemPosition) {

    }

    /**
     * The flags are stored first so that later redraws of the background and foreground keep the
     * same corners.
     */
    @Override
    public void applyCornerRadius(float radius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight, boolean uniform) {
        cornerTopLeft = topLeft;
        cornerTopRight = topRight;
        cornerBottomLeft = bottomLeft;
        cornerBottomRight = bottomRight;
        cornersUniform = uniform;

        // canvasBitmap itself stays unrounded, because applyRoundedCorners returns a new bitmap;
        // the radius is truncated, so 12.7 becomes 12.
        Bitmap bg = applyRoundedCorners(canvasBitmap, topLeft, topRight, bottomLeft, bottomRight, uniform, (int) radius);
        findViewById(R.id.drawing_space).setBackground(new BitmapDrawable(getResources(), bg));

        // The foreground is rounded again from its stored unrounded copy, and only if one exists.
        if (foregroundBitmap != null) {
            Bitmap fg = applyRoundedCorners(foregroundBitmap, topLeft, topRight, bottomLeft, bottomRight, uniform, (int) radius);
            findViewById(R.id.foreGround).setBackground(new BitmapDrawable(getResources(), fg));

        }
    }

    @Override
    public void createCanvas(final int width, final int height, String size) {
        // Old foreground and corner state are cleared before the new canvas is built, so they do
        // not carry over.
        resetCanvasState();
        // canvasSize is the export size used by saveImage. Only the custom option uses the given
        // dimensions; every other name must be a key in CanvasPresets.presets. The custom size is
        // kept there too, so that the background tools find the current preset's aspect ratio.
        canvasSize = size.equals("Custom Editor Canvas") ? new CanvasSize(width, height) : CanvasPresets.presets.get(size);
        CanvasPresets.presets.put(size, canvasSize);
        CanvasPresets.setCurrentKey(size);
        // A blank bitmap at the full requested size; it becomes canvasBitmap directly when it fits
        // on the screen.
        Bitmap canvas = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        ViewGroup.LayoutParams params = findViewById(R.id.drawing_space).getLayoutParams();
        float displayWidth = getResources().getDisplayMetrics().widthPixels;
        // Canvases larger than the screen are shown at half size.
        if (height > getResources().getDisplayMetrics().heightPixels || width > displayWidth) {

            // For example, a 3000x3000 canvas on a 1080x1920 screen is shown at 1500x1500, while
            // canvasSize keeps the export size.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(canvas, width / 2, height / 2, true);
            findViewById(R.id.drawing_space).setBackground(new BitmapDrawable(getResources(), scaledBitmap));
            canvasBitmap = scaledBitmap;
            params.width = scaledBitmap.getWidth();
            params.height = scaledBitmap.getHeight();
        } else {
            params.width = width;
            params.height = height;
            canvasBitmap = canvas;
        }
        ((RelativeLayout.LayoutParams) findViewById(R.id.drawing_space).getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
        // Touch handling starts here; the lock menu item can detach it again.
        findViewById(R.id.drawing_space).setOnTouchListener(new CanvasTouchListener(this));
        // In both branches the canvas starts out white; fillCanvas paints canvasBitmap and sets it
        // as the background.
        fillCanvas(Color.WHITE);
        if (!getIntent().getBooleanExtra("IS_T_S", false)) {
            BackgroundChooserFragment fragment = new BackgroundChooserFragment();
            showTool(fragment);
        }
    }

    @Override
    public void setTextStyle(int style) {
        if (selectedItem instanceof TextStickerView) {
            // Any exception here is swallowed, so the text keeps its previous style. Text without
            // a typeface counts as the default one.
            try {
                // Text without a typeface is treated as Typeface.DEFAULT here, so getStyle can be
                // called on it.
                TextView textView = ((TextStickerView) selectedItem).getMainView();
                Typeface oldTypeface = textView.getTypeface() == null ? Typeface.DEFAULT : textView.getTypeface();
                // Applying the style the text already has resets it to normal, and bold-italic text
                // loses only the requested style. The reset uses currentTypeface, the last font
                // chosen or the one passed to addLogoLayers.
                if ((style == Typeface.BOLD && oldTypeface.getStyle() == Typeface.BOLD)
                        || (style == Typeface.ITALIC && oldTypeface.getStyle() == Typeface.ITALIC)) {
                    textView.setTypeface(currentTypeface, Typeface.NORMAL);
                } else if ((style == Typeface.BOLD && oldTypeface.getStyle() == Typeface.ITALIC)
                        || (style == Typeface.ITALIC && oldTypeface.getStyle() == Typeface.BOLD)) {
                    // Adding the other style to bold or italic text combines them; for example,
                    // italic text with a BOLD request becomes bold-italic.
                    textView.setTypeface(oldTypeface, Typeface.BOLD_ITALIC);
                } else if (oldTypeface.getStyle() == Typeface.BOLD_ITALIC && style == Typeface.BOLD) {
                    // From bold-italic, a BOLD request keeps only italic and an ITALIC request
                    // keeps only bold.
                    textView.setTypeface(oldTypeface, Typeface.ITALIC);

                } else if (oldTypeface.getStyle() == Typeface.BOLD_ITALIC && style == Typeface.ITALIC) {
                    textView.setTypeface(oldTypeface, Typeface.BOLD);
                } else {
                    // Any other case, such as a NORMAL request or plain text, applies the
                    // requested style to the current typeface.
                    textView.setTypeface(oldTypeface, style);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Clears the selection and closes the current tool, then removes the sticker's entry from both
     * layer lists. The sticker is found by reference identity in layerViews, and the same index is
     * removed from layerItems.
     */
    @Override
    public void removeSticker(StickerItem sticker) {
        previousItem = null;
        selectedItem = null;
        if (currentTool != null) {
            getSupportFragmentManager().beginTransaction().remove(currentTool).commit();
            currentTool = null;
        }
        int indexToRemove = 0;
        for (int i = 0; i < layerViews.size(); i++) {
            if (sticker == layerViews.get(i)) {
                indexToRemove = i;
                break;
            }
        }
        layerItems.remove(indexToRemove);
        layerViews.remove(indexToRemove);
        layersAdapter.notifyDataSetChanged();
    }

    /**
     * The vertical translation is reset so that the CENTER_VERTICAL rule alone sets the y
     * position.
     */
    @Override
    public void centerSelectionVertically() {
        if (selectedItem != null) {
            selectedItem.setTranslationY(0);
            ((RelativeLayout.LayoutParams) selectedItem.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
            selectedItem.requestLayout();
        } else {
            Toast.makeText(getApplicationContext(), "Nothing is Selected", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null overlay removes the foreground. Otherwise the overlay is cropped to canvasBitmap's
     * size, so canvasBitmap must be non-null, and it is shown rounded with the current corner
     * state at 30% opacity.
     */
    @Override
    public void setForegroundImage(Bitmap overlay) {
        if (overlay == null) {
            findViewById(R.id.foreGround).setBackground(null);
            foregroundBitmap = null;
        } else {
            overlay = BitmapUtils.centerCropBitmap(overlay, canvasBitmap.getHeight(), canvasBitmap.getWidth());
            // An unrounded copy is kept so that applyCornerRadius can round the foreground again
            // from its original pixels.
            foregroundBitmap = Bitmap.createBitmap(overlay);
            overlay = applyRoundedCorners(overlay, cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight, cornersUniform, cornerRadius);
            ((ImageView) findViewById(R.id.foreGround)).setBackground(new BitmapDrawable(getResources(), overlay));
            // This runs after foregroundBitmap has been set; before that, setForegroundAlpha would
            // skip the change.
            setForegroundAlpha(0.3f);

        }

    }

    /**
     * Moves the selection left by one pixel per call.
     */
    @Override
    public void moveSelectionLeft() {
        if (selectedItem != null) {
            selectedItem.setX(selectedItem.getX() - 1);
        } else {
            Toast.makeText(getApplicationContext(), "Nothing is Selected", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Closing a tool returns to the background chooser, drops the selection and marks the work
     * unsaved.
     */
    @Override
    public void onToolClosed() {

        showTool(new BackgroundChooserFragment());
        clearSelection();
        isSaved = false;

    }

    /**
     * Text stickers take the size as a pixel text size. Image stickers become a square of that
     * size, so 300 gives a 300x300 layout.
     */
    @Override
    public void setSelectionSize(int size) {
        if (selectedItem instanceof TextStickerView) {
            TextView textView = ((TextStickerView) selectedItem).getMainView();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        } else if (selectedItem instanceof ImageStickerView) {
            ViewGroup.LayoutParams p = selectedItem.getLayoutParams();
            p.width = size;
            p.height = size;
            selectedItem.setLayoutParams(p);
        }
    }

    @Override
    public void setCanvasBitmap(Bitmap bitmap) {
        // A mutable copy of the unrounded bitmap is kept in canvasBitmap, so that fillCanvas can
        // paint into it. Only a copy is rounded for display.
        canvasBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // The displayed background is a rounded copy that uses the stored corner state, so a new
        // background keeps the current corners.
        Bitmap finalBitmap = applyRoundedCorners(Bitmap.createBitmap(bitmap), cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight, cornersUniform, cornerRadius);
        findViewById(R.id.drawing_space).setBackground(new BitmapDrawable(getResources(), finalBitmap));

    }

    @Override
    public void showAddTextDialog() {
        TextInputDialog dialog = new TextInputDialog(this);
        dialog.setCallback(this);
        dialog.show();
    }

    @Override
    public void setSelectionYRotation(int angle) {

        selectedItem.setYRotate(angle);
    }

    /**
     * The cast requires the selection to be a text sticker.
     */
    @Override
    public void showEditTextDialog() {
        TextInputDialog dialog = new TextInputDialog(this, ((TextStickerView) selectedItem).getText());
        dialog.setCallback(this);
        dialog.show();
    }

    /**
     * After a successful crop, the result is loaded and handed to ImageSaveTask, with this
     * activity as the listener. A cancelled crop is ignored, and a load failure is only printed.
     * Any other request code goes to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (RESULT_OK == resultCode) {
                Uri resultUri = result.getUri();
                try {
                    Bitmap bitmapImage = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                    ImageSaveTask task = new ImageSaveTask(bitmapImage, this);
                    task.setListener(this);
                    task.execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Offers a plain exit once the work is saved; otherwise it offers save and exit, cancel, or
     * exit without saving.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(DrawActivity.this);
        dialogBuilder.setTitle("Exit");

        if (isSaved) {
            dialogBuilder.setMessage("Exit Editor?");
            dialogBuilder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    DrawActivity.this.finish();
                }
            });
            dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
        } else {
            dialogBuilder.setMessage("Unsaved Work Will  Lost");
            dialogBuilder.setPositiveButton("Save and Exit", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Saves as PNG without sharing. The flag is set right after the save starts,
                    // and onSaveFinished checks it to close the activity.
                    saveImage(true, false);
                    finishAfterSave = true;
                }
            });
            dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            dialogBuilder.setNeutralButton("Exit Without Saving", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    DrawActivity.this.onEditorEvent();
                    // Calls the base class's onBackPressed directly, which skips this override's
                    // dialog and leaves the screen.
                    DrawActivity.super.onBackPressed();
                }
            });
        }

        dialogBuilder.show();
    }

    /**
     * Buttons that open dialogs, toggle the layer list or show the menu return early; the others
     * choose a tool fragment, which showTool then displays.
     */
    @Override
    public void onClick(View view) {
        BaseFragment toolFragment = null;
        switch (view.getId()) {
            case R.id.addText:
                TextInputDialog textDialog = new TextInputDialog(this);
                textDialog.setCallback(this);
                textDialog.show();
                return;
            case R.id.forGround:
                toolFragment = new BackgroundChooserFragment();
                break;
            case R.id.addBackground:
                BackgroundDialog dialog2 = new BackgroundDialog(this);
                dialog2.setCallback(this);
                dialog2.show();
                // The background dialog is kept in the dialog field.
                dialog = dialog2;
                return;
            case R.id.save:
                toolFragment = new SaveFragment();
                break;
            case R.id.addImage:
                toolFragment = new ImageTool();
                break;
            case R.id.layers_button:
                View layerList = findViewById(R.id.layers_list);
                // Switches the layer list between VISIBLE and GONE.
                int newVisibility = layerList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                layerList.setVisibility(newVisibility);
                return;
            case R.id.menu_btn:
                overflowMenu.show();
                return;
            default:
                return;
        }
        showTool(toolFragment);
    }

    /**
     * The order matters: the layout must be inflated before any findViewById, the layer lists must
     * exist before the adapter is built, and createCanvas runs last because it uses the laid-out
     * views and may open a tool.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.attachActivity(this);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.draw_layout);
        setupCanvasLayout();
        bindClickListeners();
        initLayerLists();
        setupLayerList();
        showTutorialIfNeeded();
        setupOverflowMenu();
        // "Logo" is not the custom option, so the canvasSize for export comes from the Logo
        // preset.
        createCanvas(1500, 1500, "Logo");
    }

    /**
     * Every handled item returns false; only the toggle items change their own title.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        String newTitle = null;
        switch (item.getItemId()) {
            case R.id.clearall_menu_btn:
                // "Clear all" keeps the foreground view, removes every sticker from the drawing
                // space, resets the corner and foreground state, and sets a new 1024x1024 white
                // background. canvasBitmap becomes a copy of that background; canvasSize is not
                // changed.
                findViewById(R.id.foreGround).setBackground(null);
                View foreGround = findViewById(R.id.foreGround);
                findViewById(R.id.drawing_space).setBackgroundColor(Color.WHITE);
                ((ViewGroup) findViewById(R.id.drawing_space)).removeAllViews();
                ((ViewGroup) findViewById(R.id.drawing_space)).addView(foreGround);
                resetCanvasState();
                Bitmap bitmap = Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                findViewById(R.id.drawing_space).setBackground(new BitmapDrawable(getResources(), bitmap));
                canvasBitmap = Bitmap.createBitmap(bitmap);
                layerViews.clear();
                layerItems.clear();
                layersAdapter.notifyDataSetChanged();
                showTool(new BackgroundChooserFragment());
                clearSelection();
                break;
            case R.id.how_to:
                Toast.makeText(getApplicationContext(), "Coming Soon", Toast.LENGTH_LONG).show();
                break;
            case R.id.p_policy:
                try {
                    // The intent carries no data; when no app handles it, the same "Coming Soon"
                    // toast is shown.
                    startActivity(new Intent(Intent.ACTION_VIEW));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Coming Soon", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.active_deactive_snap:
                View gridLayout = findViewById(R.id.grid_back);

                // The snap grid toggles between VISIBLE and GONE; if it is INVISIBLE, the method
                // returns without changing anything.
                if (gridLayout.getVisibility() == View.VISIBLE) {
                    gridLayout.setVisibility(View.GONE);
                    newTitle = "Activate Snap";
                } else if (gridLayout.getVisibility() == View.GONE) {
                    gridLayout.setVisibility(View.VISIBLE);
                    newTitle = "Deactivate Snap";
                } else {
                    return false;
                }
                break;
            // Locking detaches the canvas touch listener, and unlocking attaches a new one.
            case R.id.lock_canvas:
                if (!canvasLocked) {
                    findViewById(R.id.drawing_space).setOnTouchListener(null);
                    canvasLocked = true;
                    newTitle = "Unlock Canvas";
                } else {
                    findViewById(R.id.drawing_space).setOnTouchListener(new CanvasTouchListener(this));
                    canvasLocked = false;
                    newTitle = "Lock Canvas";
                }
                break;
        }
        if (newTitle != null) {
            item.setTitle(newTitle);
        }
        return false;

    }

    /**
     * Adds the image to the drawing space with default layout parameters, records it as the newest
     * layer at index 0 of both lists, and selects it.
     */
    @Override
    public void addImageSticker(Bitmap bitmap) {


        ImageStickerView newSticker = new ImageStickerView(this);
        newSticker.setStickerOperationListener(this);
        newSticker.setImageBitmap(bitmap);
        ((ViewGroup) findViewById(R.id.drawing_space)).addView(newSticker);
        newSticker.requestLayout();
        int id = View.generateViewId();
        // The label is the new child's index in the drawing space. With the foreground and two
        // stickers already present, the new sticker is at index 3, so its label is "3".
        int index = ((ViewGroup) findViewById(R.id.drawing_space)).getChildCount();
        index -= 1;
        layerItems.add(0, new Pair<>((long) id, String.valueOf(index)));
        layersAdapter.notifyDataSetChanged();
        layerViews.add(0, newSticker);
        selectSticker(newSticker);

    }

    @Override
    public void moveSelectionUp() {
        if (selectedItem != null) {
            selectedItem.setY(selectedItem.getY() - 1);
        } else {
            Toast.makeText(getApplicationContext(), "Nothing is Selected", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Builds a starting logo: an icon sized to the Logo preset, then the company name below it and
     * the slogan below the name, all centered horizontally. Empty texts are replaced by
     * placeholders, and the typeface is recorded for later style resets. The three are inserted at
     * index 0 in turn, so the slogan ends up first in the lists; only the icon is selected.
     */
    @Override
    public void addLogoLayers(Bitmap icon, String companyName, String slogan, Typeface typeface, int companyColor, int sloganColor) {
        RelativeLayout mainLayout = findViewById(R.id.drawing_space);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        currentTypeface = typeface;
        ImageStickerView iconSticker = new ImageStickerView(this);
        iconSticker.setImageBitmap(icon);
        iconSticker.setStickerOperationListener(this);
        iconSticker.setControlsVisibility(false);
        // The icon and the name get view ids because the BELOW rules of the next sticker refer to
        // them.
        iconSticker.setId(View.generateViewId());
        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iconParams.width = CanvasPresets.presets.get("Logo").getWidth();
        iconParams.height = CanvasPresets.presets.get("Logo").getHeight();
        mainLayout.addView(iconSticker, iconParams);
        layerItems.add(0, new Pair<>((long) View.generateViewId(), "item"));
        layerViews.add(0, iconSticker);
        // Selecting the icon opens the image tool, as for any newly added image sticker, unless an
        // image sticker was already selected.
        selectSticker(iconSticker);
        layersAdapter.notifyDataSetChanged();

        if (companyName.length() == 0) {
            companyName = "Temp Text";
        }
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextStickerView nameSticker = new TextStickerView(this);
        nameSticker.setControlsVisibility(false);
        // Text sizes scale with screen width; a 1080 px screen gives 1080/12 = 90 for the name and
        // 1080/17 = 63 for the slogan.
        nameSticker.setTextSize(getResources().getDisplayMetrics().widthPixels / 12);
        nameSticker.setId(View.generateViewId());
        nameSticker.setTypeface(typeface);
        nameSticker.setTextColor(companyColor);
        nameSticker.setText(companyName);
        nameSticker.setStickerOperationListener(this);
        nameParams.addRule(RelativeLayout.BELOW, iconSticker.getId());
        nameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mainLayout.addView(nameSticker, nameParams);
        // Raises the name by a twentieth of the screen height, for example -96 on a 1920 px tall
        // screen; the slogan below is raised by a tenth.
        nameSticker.setY(-(getResources().getDisplayMetrics().heightPixels / 20));
        layerItems.add(0, new Pair<>((long) View.generateViewId(), "item"));
        layerViews.add(0, nameSticker);
        layersAdapter.notifyDataSetChanged();

        if (slogan.length() == 0) {
            slogan = "SLOGAN";
        }
        RelativeLayout.LayoutParams sloganParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextStickerView sloganSticker = new TextStickerView(this);
        sloganSticker.setControlsVisibility(false);
        sloganSticker.setText(slogan);
        sloganSticker.setTextSize(getResources().getDisplayMetrics().widthPixels / 17);
        sloganSticker.setStickerOperationListener(this);
        sloganSticker.setTypeface(typeface);
        sloganSticker.setTextColor(sloganColor);
        sloganParams.addRule(RelativeLayout.BELOW, nameSticker.getId());
        sloganParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mainLayout.addView(sloganSticker, sloganParams);
        layerItems.add(0, new Pair<>((long) View.generateViewId(), "item"));
        layerViews.add(0, sloganSticker);
        sloganSticker.setY(-(getResources().getDisplayMetrics().heightPixels / 10));
        layersAdapter.notifyDataSetChanged();

    }

    /**
     * No null check, so a sticker must be selected.
     */
    @Override
    public void setSelectionXRotation(int angle) {
        selectedItem.setXRotate(angle);
    }

    @Override
    public void closeEditor() {
        finish();
    }

    /**
     * Locks the sticker at this layer index and detaches its listener so it ignores touches until
     * selectLayerForEdit unlocks it, then returns to the background chooser and clears the
     * selection.
     */
    @Override
    public void onStickerDeselected(int index) {

        StickerItem sticker = (StickerItem) layerViews.get(index);
        sticker.lock();
        if (sticker instanceof ImageStickerView) {
            ((ImageStickerView) sticker).setStickerOperationListener(null);
        } else if (sticker instanceof TextStickerView) {
            ((TextStickerView) sticker).setStickerOperationListener(null);
        }
        BackgroundChooserFragment backgroundChooserFragment = new BackgroundChooserFragment();
        showTool(backgroundChooserFragment);
        clearSelection();

    }

    @Override
    public void fillCanvas(int color) {
        // Paints the color over the whole of canvasBitmap, replacing any image background.
        // canvasBitmap must be non-null and mutable for this to work.
        Canvas canvas = new Canvas(canvasBitmap);
        canvas.drawColor(color);
        // Only a rounded copy is displayed, so canvasBitmap stays unrounded for the next redraw.
        Bitmap circularBitmap = applyRoundedCorners(Bitmap.createBitmap(canvasBitmap), cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight, cornersUniform, cornerRadius);
        findViewById(R.id.drawing_space).setBackground(new BitmapDrawable(getResources(), circularBitmap));
    }
}
