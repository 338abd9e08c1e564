/*
 * Provides the corner-radius tool: four seek bars for single corners and one for all edges send
 * radius changes to the EditorCallback. The shared tool buttons switch to the other background
 * tools, open a fill-color picker, or start a crop locked to the canvas ratio. Starting maxima and
 * positions come from the fragment arguments, so a Bundle must be set before the view is created.
 * A finished crop returns through onActivityResult and replaces the canvas bitmap.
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
import android.widget.SeekBar;

import app.base.BaseFragment;
import editor.EditorCallback;
import app.colorpicker.dialog.ColorPicker2;
import app.colorpicker.listener.ColorPickerListener;
import app.designer.BitmapUtils;
import app.designer.CanvasPresets;

import apps.fires.esportlogomaker.R;

import com.flask.colorpicker.ColorPickerView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;

public class CornerRadiusFragment
extends BaseFragment
implements View.OnClickListener,
SeekBar.OnSeekBarChangeListener {
    private View rootView;
    private EditorCallback listener;

    private void setupControls() {
        ViewGroup viewGroup = this.rootView.findViewById(R.id.bar_layout);
        // Missing keys default to 0. A maximum of 0 pins every bar at zero, since setProgress is
        // clamped to the maximum.
        int maxRadius = this.getArguments().getInt("MAX_BG_RADIUS", 0);
        int topLeft = this.getArguments().getInt("CRTL", 0);
        int topRight = this.getArguments().getInt("CRTR", 0);
        int bottomLeft = this.getArguments().getInt("CRBL", 0);
        int bottomRight = this.getArguments().getInt("CRBR", 0);
        int allEdges = this.getArguments().getInt("CRA", 0);
        int i = 0;
        // Each row holds its seek bar as the second child
        while (i < viewGroup.getChildCount()) {
            // Each row must be a ViewGroup whose child at index 1 is a SeekBar, or these casts
            // fail.
            SeekBar seekBar = (SeekBar)((ViewGroup)viewGroup.getChildAt(i)).getChildAt(1);
            seekBar.setOnSeekBarChangeListener(this);
            // The maximum is set before any progress is restored, so saved values above the
            // default maximum of 100 are not clamped.
            seekBar.setMax(maxRadius);
            ++i;
        }
        ((SeekBar)this.rootView.findViewById(R.id.top_right)).setProgress(topRight);
        ((SeekBar)this.rootView.findViewById(R.id.top_left)).setProgress(topLeft);
        ((SeekBar)this.rootView.findViewById(R.id.bottom_left)).setProgress(bottomLeft);
        ((SeekBar)this.rootView.findViewById(R.id.bottom_right)).setProgress(bottomRight);
        // The corner restores above already fired onProgressChanged for each value that differs
        // from 0, re-sending it to the editor and resetting all_edges. All-edges is restored last
        // and only when non-zero, so those resets cannot wipe it, and restoring it applies the
        // all-edges radius.
        if (allEdges != 0) {
            ((SeekBar)this.rootView.findViewById(R.id.all_edges)).setProgress(allEdges);
        }
        // Marks the curves button as the selected tool.
        this.rootView.findViewById(R.id.background_curvs_btn).setBackgroundResource(R.drawable.selected_button);
        this.rootView.findViewById(R.id.background_curvs_btn).setOnClickListener(this);
        this.rootView.findViewById(R.id.background_btn).setOnClickListener(this);
        this.rootView.findViewById(R.id.gradiants_background_btn).setOnClickListener(this);
        this.rootView.findViewById(R.id.background_color_btn).setOnClickListener(this);
        this.rootView.findViewById(R.id.background_image_btn).setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.background_corner_radius_fragment, viewGroup, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        int buttonsHeight = viewGroup.findViewById(R.id.container_buttons_holder).getHeight();
        layoutParams.height = viewGroup.getHeight() - (buttonsHeight + BitmapUtils.dpToPx(this.rootView.getResources().getDimension(R.dimen._1sdp), this.rootView.getContext()));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        this.rootView.setLayoutParams(layoutParams);
        this.setupControls();
        return this.rootView;
    }

    @Override
    public void setEditorCallback(EditorCallback editorCallback) {
        this.listener = editorCallback;
    }

    @Override
    public void onClick(View view) {
        // The crop button skips to the end of the method. The tool buttons each pick a fragment
        // and share one showTool call. The color button opens a picker and returns, and any other
        // id is ignored.
        int id = view.getId();
        if (id != R.id.background_image_btn) {
            EditorCallback editorCallback;
            BaseFragment baseFragment;
            if (id != R.id.gradiants_background_btn) {
                switch (id) {
                    default: {
                        return;
                    }
                    case R.id.background_curvs_btn: {
                        editorCallback = this.listener;
                        baseFragment = new CornerRadiusFragment();
                        break;
                    }
                    case R.id.background_color_btn: {
                        ColorPicker2.with(this.getContext()).setTitle(this.getResources().getString(R.string.c_color)).setWheelType(ColorPickerView.WHEEL_TYPE.FLOWER).setColorListener(new ColorPickerListener(){

                            @Override
                            public void onColorSelected(int color) {
                                CornerRadiusFragment.this.listener.fillCanvas(color);
                            }
                        }).build().show();
                        return;
                    }
                    case R.id.background_btn: {
                        editorCallback = this.listener;
                        baseFragment = new BackgroundFragment();
                        break;
                    }
                }
            } else {
                editorCallback = this.listener;
                baseFragment = new GradientBackgroundFragment();
            }
            editorCallback.showTool(baseFragment);
            return;
        }
        // Locks the crop to the current preset's width:height ratio; passing this fragment routes
        // the result to onActivityResult below.
        int width = CanvasPresets.getCurrentPreset().getWidth();
        int height = CanvasPresets.getCurrentPreset().getHeight();
        CropImage.activity().setAspectRatio(width, height).setFixAspectRatio(true).setGuidelines(CropImageView.Guidelines.ON).start(this.getContext(), this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each corner case sets one flag and runs the shared code after the switch. The all_edges
        // case sends its radius with only the last flag set and returns without touching the
        // corner bars. fromUser is not checked, so setProgress calls made from code reach the
        // editor too. Example: moving top_left to 30 resets all_edges, then sends
        // applyCornerRadius(30, true, false, false, false, false).
        EditorCallback editorCallback;
        boolean topLeft;
        boolean topRight;
        boolean bottomLeft;
        boolean bottomRight;
        switch (seekBar.getId()) {
            default: {
                return;
            }
            case R.id.top_right: {
                editorCallback = this.listener;
                topLeft = false;
                topRight = true;
                bottomLeft = false;
                bottomRight = false;
                break;
            }
            case R.id.top_left: {
                editorCallback = this.listener;
                topLeft = true;
                topRight = false;
                bottomLeft = false;
                bottomRight = false;
                break;
            }
            case R.id.bottom_right: {
                editorCallback = this.listener;
                topLeft = false;
                topRight = false;
                bottomLeft = false;
                bottomRight = true;
                break;
            }
            case R.id.bottom_left: {
                editorCallback = this.listener;
                topLeft = false;
                topRight = false;
                bottomLeft = true;
                bottomRight = false;
                break;
            }
            case R.id.all_edges: {
                this.listener.applyCornerRadius(progress, false, false, false, false, true);
                return;
            }
        }
        // A single corner change resets the all-edges slider. If all-edges was non-zero, the reset
        // re-enters this method and sends a zero all-edges radius before the corner update.
        ((SeekBar)this.rootView.findViewById(R.id.all_edges)).setProgress(0);
        editorCallback.applyCornerRadius(progress, topLeft, topRight, bottomLeft, bottomRight, false);
    }

    /**
     * Required by the listener interface. Radius updates happen in onProgressChanged, so touch
     * start and end need no work.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful crop is handled. The cropped image is read from its URI and replaces
        // the canvas bitmap; an IOException is only logged.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && Activity.RESULT_OK == resultCode) {
            CropImageView.CropResult result = CropImage.getActivityResult(intent);
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getActivity().getContentResolver(), result.getUri());
                this.listener.setCanvasBitmap(bitmap);
            }
            catch (IOException iOException) {
                iOException.printStackTrace();
            }
        }
    }
}
