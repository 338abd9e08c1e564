/*
 * Lets the user pick a color from a wheel or a pattern from a horizontal list, and passes each
 * choice to the EditorCallback given through setEditorCallback. onCreateView inflates the layout
 * and wires the picker, buttons and list to this fragment. It then reads the image-sticker flag
 * from the arguments and reports the opened screen to the app manager. The back and next buttons
 * ask the callback for another tool, choosing the target by that flag, and the remove button
 * clears the selection's pattern.
 */
package app.editor2;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.fires.esportlogomaker.R;
import app.designer.ImageGridAdapter;
import app.designer.AppConstants;
import editor.EditorCallback;
import app.editor.text.FontPickerFragment;
import app.base.BaseFragment;
import app.colorpicker.listener.ColorPickerListener;

import com.flask.colorpicker.ColorPickerView;

import utilitesitems.App;

/**
 * Fragment for picking a color or a pattern.
 */

public class ColorPickerFragment extends BaseFragment implements ColorPickerListener, View.OnClickListener, ImageGridAdapter.OnImageSelectedListener {

    /**
     * Assigned in onCreateView; every setup helper looks views up through it, so they run only
     * after inflation.
     */
    View rootView;
    EditorCallback editorListener;
    /**
     * Stays false unless the arguments carry IS_IMG_STICKER set to true; it decides where back and
     * next lead.
     */
    boolean isImageSticker = false;


    /**
     * The picker's parent is sized to a fifth of the display height, so a 1920 px tall display
     * gives it 384 px.
     */
    private void setupColorPicker() {

        ColorPickerView colorPickerView = rootView.findViewById(R.id.color_picker_view);
        RelativeLayout colorPickerLayout = rootView.findViewById(R.id.color_picker_view_parent);
        colorPickerView.addOnColorSelectedListener(this);

        ViewGroup.LayoutParams layoutParams = colorPickerLayout.getLayoutParams();
        Point pointSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(pointSize);
        layoutParams.height = pointSize.y / 5;
        colorPickerLayout.setLayoutParams(layoutParams);
    }

    private void setupButtons() {
        rootView.findViewById(R.id.back_color_picker).setOnClickListener(this);
        rootView.findViewById(R.id.move_next).setOnClickListener(this);
        rootView.findViewById(R.id.remove_ptrn).setOnClickListener(this);
    }

    /**
     * With no arguments, getArguments returns null and the caught exception leaves the flag false;
     * a missing key also yields false from getBoolean.
     */
    private void readImageStickerFlag() {
        try {
            isImageSticker = getArguments().getBoolean("IS_IMG_STICKER");
        } catch (NullPointerException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.color_layout, container, false);
        setupColorPicker();
        setupButtons();
        setupRecycler();
        readImageStickerFlag();
        // Assumes the view's context is a ContextWrapper whose application context is the App
        // class, otherwise the casts throw ClassCastException.
        App app = (App) ((ContextWrapper) rootView.getContext()).getApplicationContext();
        app.getAppManager().notifyScreenOpened();
        return rootView;
    }

    @Override
    public void setEditorCallback(EditorCallback editorCallback) {
        this.editorListener = editorCallback;
    }

    @Override
    public void onColorSelected(int color) {
        // editorListener is assigned only in setEditorCallback, so a callback that arrives before that
        // call throws NullPointerException.
        editorListener.setSelectionColor(color);
    }

    @Override
    public void onImageSelected(Bitmap bitmap, int width) {
        // The width argument is ignored and the image is applied with a fixed 1.
        editorListener.applyImageToSelection(bitmap, 1);
    }

    public void setupRecycler() {
        // Horizontal pattern list
        ImageGridAdapter adapter = new ImageGridAdapter(rootView.getContext(), AppConstants.colorPatterns);
        RecyclerView recyclerView = rootView.findViewById(R.id.ptBar);
        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext(),
                LinearLayoutManager.HORIZONTAL,
                false);
        // Lays the pattern list out from its end rather than its start.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnImageSelectedListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // An image sticker goes back to TransformationFragment, anything else to
            // FontPickerFragment.
            case R.id.back_color_picker: {
                if (isImageSticker) {
                    editorListener.showTool(new TransformationFragment());
                } else {
                    editorListener.showTool(new FontPickerFragment());
                }
                break;
            }
            // For an image sticker, next hands this fragment to replaceTool; otherwise it opens a
            // new TransformationFragment.
            case R.id.move_next: {
                if (isImageSticker) {
                    editorListener.replaceTool(this);
                    Log.e("TAG", "fragmentClosed");
                } else {
                    TransformationFragment transformationFragment = new TransformationFragment();
                    editorListener.showTool(transformationFragment);
                    Log.e("Tag", "fragment");
                }
                break;
            }
            // Having no break is harmless here because this is the last case.
            case R.id.remove_ptrn: {
                // Both fragments' remove buttons call applyImageToSelection with null and 0.
                editorListener.applyImageToSelection(null, 0);
            }
        }
    }
}
