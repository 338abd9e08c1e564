/*
 * Provides the background tool: a four-column grid of preset background images, plus buttons to
 * switch to the gradient or corner-radius tools, pick a solid fill color, or crop a picked image
 * to the current canvas preset's aspect ratio. Every result reaches the editor through the
 * EditorCallback, which must be set before any of these events fire. A finished crop comes back
 * through onActivityResult and replaces the canvas bitmap.
 */
package app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import editor.EditorCallback;
import app.colorpicker.dialog.ColorPicker2;
import app.colorpicker.listener.ColorPickerListener;
import app.designer.AppConstants;
import app.designer.BitmapUtils;
import app.designer.CanvasPresets;
import app.designer.ImageGridAdapter;

import apps.fires.esportlogomaker.R;

import com.flask.colorpicker.ColorPickerView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;

public class BackgroundFragment
extends BaseFragment
implements View.OnClickListener {
    View rootView;
    EditorCallback listener;
    ImageGridAdapter backgroundAdapter;

    private void setupGrid() {
        // Highlights the background button so this tool shows as the active one.
        this.rootView.findViewById(R.id.background_btn).setBackgroundResource(R.drawable.selected_button);
        RecyclerView recyclerView = this.rootView.findViewById(R.id.background_grid);
        recyclerView.setLayoutManager(new GridLayoutManager(this.rootView.getContext(), 4));
        this.backgroundAdapter = new ImageGridAdapter(this.rootView.getContext(), AppConstants.backgroundImageIds);
        // Tapping a preset sends that image's bitmap to the canvas, with its grid position passed
        // along.
        this.backgroundAdapter.setOnImageSelectedListener((bitmap, position) -> this.onBackgroundSelected(bitmap, position));
        recyclerView.setAdapter(this.backgroundAdapter);
    }

    private void setupClicks() {
        this.rootView.findViewById(R.id.background_btn).setOnClickListener(this);
        this.rootView.findViewById(R.id.gradiants_background_btn).setOnClickListener(this);
        this.rootView.findViewById(R.id.background_curvs_btn).setOnClickListener(this);
        this.rootView.findViewById(R.id.background_color_btn).setOnClickListener(this);
        this.rootView.findViewById(R.id.background_image_btn).setOnClickListener(this);
    }

    private void onBackgroundSelected(Bitmap bitmap, int position) {
        this.listener.setCanvasBitmap(bitmap);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.background_fragment_layout, viewGroup, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Heights are read at inflation time, so the container and its button bar must already be
        // laid out. The root then fills the container minus the bar and a _1sdp gap, aligned to
        // the bottom.
        int buttonsHeight = viewGroup.findViewById(R.id.container_buttons_holder).getHeight();
        layoutParams.height = viewGroup.getHeight() - (buttonsHeight + BitmapUtils.dpToPx(this.rootView.getResources().getDimension(R.dimen._1sdp), this.rootView.getContext()));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        this.rootView.setLayoutParams(layoutParams);
        this.setupClicks();
        this.setupGrid();
        return this.rootView;
    }

    @Override
    public void setEditorCallback(EditorCallback editorCallback) {
        this.listener = editorCallback;
    }

    @Override
    public void onClick(View view) {
        EditorCallback editorCallback;
        BaseFragment baseFragment;
        // The tool-switch cases set the callback and fragment and share the showTool call after
        // the switch; the crop and color cases return early. background_btn has a listener but
        // lands in default, so tapping the current tool does nothing.
        switch (view.getId()) {
            default: {
                return;
            }
            case R.id.gradiants_background_btn: {
                editorCallback = this.listener;
                baseFragment = new GradientBackgroundFragment();
                break;
            }
            case R.id.background_image_btn: {
                int width = CanvasPresets.getCurrentPreset().getWidth();
                int height = CanvasPresets.getCurrentPreset().getHeight();
                // The crop is locked to the preset's width:height, so a 1024 by 512 preset allows
                // only 2:1 crops. Passing this fragment routes the result to its onActivityResult.
                CropImage.activity().setAspectRatio(width, height).setFixAspectRatio(true).setGuidelines(CropImageView.Guidelines.ON).start(this.getContext(), this);
                return;
            }
            case R.id.background_curvs_btn: {
                editorCallback = this.listener;
                baseFragment = new CornerRadiusFragment();
                break;
            }
            case R.id.background_color_btn: {
                // The chosen color goes to fillCanvas, which fills the whole canvas.
                ColorPicker2.with(this.getContext()).setTitle(this.getResources().getString(R.string.c_color)).setWheelType(ColorPickerView.WHEEL_TYPE.FLOWER).setColorListener(new ColorPickerListener(){

                    @Override
                    public void onColorSelected(int color) {
                        BackgroundFragment.this.listener.fillCanvas(color);
                    }
                }).build().show();
                return;
            }
        }
        editorCallback.showTool(baseFragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful crop is handled; cancellations and other request codes are ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && Activity.RESULT_OK == resultCode) {
            CropImageView.CropResult result = CropImage.getActivityResult(intent);
            try {
                // Reads the cropped image from its content URI. An IOException is only logged, and
                // the canvas keeps its current bitmap.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getActivity().getContentResolver(), result.getUri());
                this.listener.setCanvasBitmap(bitmap);
            }
            catch (IOException iOException) {
                iOException.printStackTrace();
            }
        }
    }

}
