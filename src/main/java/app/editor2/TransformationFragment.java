/*
 * Edits the selected sticker's X, Y and Z rotation, size and transparency through five seek bars,
 * and nudges the sticker while an arrow button is held. It also centers the sticker and applies,
 * crops in or removes a pattern image, sending each change to the EditorCallback. onCreateView
 * calls setupControls, which attaches the listeners, reads the sticker type and stored values from
 * the arguments, and builds the pattern list. Holding an arrow sets the shared isTouching flag and
 * starts a RepeatMoveTask that repeats the move on the UI thread until release clears the flag.
 * updateSeekBars lets the editor push current values back into the bars.
 */
package app.editor2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.fires.esportlogomaker.R;
import app.designer.ImageGridAdapter;
import app.designer.AppConstants;
import editor.EditorCallback;
import app.editor.text.TextShadowFragment;
import app.base.BaseFragment;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.IOException;

public class TransformationFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, ImageGridAdapter.OnImageSelectedListener {
    private View rootView;
    private EditorCallback editorListener;
    private SeekBar xSeek, ySeek, zSeek;
    private SeekBar sizeSeek;
    private SeekBar transparencySeek;
    /**
     * Volatile because onTouch writes it on the UI thread while RepeatMoveTask reads it on a
     * background thread.
     */
    private volatile boolean isTouching = false;
    /**
     * Read from the I_T_S argument; it picks the back and next targets and raises the size bar's
     * maximum.
     */
    private boolean isTextSticker;

    /**
     * Listeners are attached before the stored values are applied, so a restored value that
     * changes a bar's progress also reaches editorListener through onProgressChanged. setEditorCallback
     * must therefore be called before the view is created.
     */
    private void setupControls() {
        xSeek = rootView.findViewById(R.id.seek_bar_x);
        ySeek = rootView.findViewById(R.id.seek_bar_y);
        zSeek = rootView.findViewById(R.id.seek_bar_z);
        transparencySeek = rootView.findViewById(R.id.transparancy_bar);
        sizeSeek = rootView.findViewById(R.id.seek_bar_size);
        xSeek.setOnSeekBarChangeListener(this);
        zSeek.setOnSeekBarChangeListener(this);
        ySeek.setOnSeekBarChangeListener(this);
        transparencySeek.setOnSeekBarChangeListener(this);
        sizeSeek.setOnSeekBarChangeListener(this);
        rootView.findViewById(R.id.center_horizontal).setOnClickListener(this);
        rootView.findViewById(R.id.add_ptrn).setOnClickListener(this);
        rootView.findViewById(R.id.center_vertical).setOnClickListener(this);
        rootView.findViewById(R.id.left_move).setOnTouchListener(this);
        rootView.findViewById(R.id.right_move).setOnTouchListener(this);
        rootView.findViewById(R.id.up_move).setOnTouchListener(this);
        rootView.findViewById(R.id.down_move).setOnTouchListener(this);
        rootView.findViewById(R.id.remove_ptrn).setOnClickListener(this);

        // Unlike ColorPickerFragment, this reads the arguments without a null check, so the
        // fragment needs an arguments bundle before its view is created.
        isTextSticker = getArguments().getBoolean("I_T_S");
        if (isTextSticker) {
            // Text stickers allow sizes up to 300; other stickers keep the maximum set in the
            // layout.
            sizeSeek.setMax(300);
        }
        // Missing keys read as 0, so an absent value moves that bar to 0 and sends 0 to the
        // editor.
        xSeek.setProgress(getArguments().getInt("X ROTATION"));
        ySeek.setProgress(getArguments().getInt("Y ROTATION"));
        zSeek.setProgress(getArguments().getInt("Z ROTATION"));
        sizeSeek.setProgress(getArguments().getInt("SIZE VALUE"));
        transparencySeek.setProgress(getArguments().getInt("ALPHA_VALUE"));


        rootView.findViewById(R.id.move_next).setOnClickListener(this);
        rootView.findViewById(R.id.back_transformation_layout).setOnClickListener(this);
        setupRecycler();
    }

    /**
     * Maps the direction codes that onTouch passes to RepeatMoveTask onto callback moves; an
     * unknown code does nothing.
     */
    private void handleMove(String direction) {
        switch (direction) {
            case "LT":
                editorListener.moveSelectionLeft();
                break;
            case "RT":
                editorListener.moveSelectionRight();
                break;
            case "UP":
                editorListener.moveSelectionUp();
                break;
            case "DN":
                editorListener.moveSelectionDown();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.transformation_layout, container, false);
        setupControls();
        // A clickable root consumes touches on empty parts of the panel instead of letting them
        // reach views underneath.
        rootView.setClickable(true);
        return rootView;
    }

    @Override
    public void updateSeekBars(int xRot, int yRot, int zRot, float scale, int tra) {

        // Returns early while the fragment is detached from a context.
        if (getContext() == null) return;

        // Each setProgress that changes a bar also calls onProgressChanged, which forwards the
        // value back to editorListener.
        xSeek.setProgress(xRot);
        ySeek.setProgress(yRot);
        zSeek.setProgress(zRot);
        // The scale is truncated, so 45.8 becomes progress 45.
        sizeSeek.setProgress((int) scale);
        transparencySeek.setProgress(tra);
    }

    @Override
    public void setEditorCallback(EditorCallback editorCallback) {
        this.editorListener = editorCallback;
    }

    @Override
    public void onImageSelected(Bitmap bitmap, int width) {
        // The width argument is ignored and the image is applied with a fixed 1.
        editorListener.applyImageToSelection(bitmap, 1);
    }

    public void setupRecycler() {
        // Horizontal pattern list
        ImageGridAdapter adapter = new ImageGridAdapter(rootView.getContext(), AppConstants.transformPatterns);
        RecyclerView recyclerView = rootView.findViewById(R.id.ptBar);
        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext(),
                LinearLayoutManager.HORIZONTAL,
                false);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnImageSelectedListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // For a text sticker back opens ColorPickerFragment; otherwise this fragment is handed
            // to replaceTool.
            case R.id.back_transformation_layout:
                if (isTextSticker) {
                    editorListener.showTool(new ColorPickerFragment());
                } else {
                    editorListener.replaceTool(this);
                }
                break;
            // A text sticker continues to TextShadowFragment, any other sticker to
            // ColorPickerFragment.
            case R.id.move_next:
                if (isTextSticker) {
                    editorListener.showTool(new TextShadowFragment());
                } else {
                    editorListener.showTool(new ColorPickerFragment());
                }
                break;
            case R.id.center_horizontal:
                editorListener.centerSelectionHorizontally();
                break;
            case R.id.center_vertical:
                editorListener.centerSelectionVertically();
                break;
            case R.id.add_ptrn:
                // Starts the crop screen with this fragment as the result target; the cropped
                // image comes back through onActivityResult.
                CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(getContext(), this);
                break;
            case R.id.remove_ptrn:
                editorListener.applyImageToSelection(null, 0);
                break;
            case R.id.left_move:
                editorListener.moveSelectionLeft();
                break;
            case R.id.right_move:
                editorListener.moveSelectionRight();
                break;
            case R.id.up_move:
                editorListener.moveSelectionUp();
                break;
            case R.id.down_move:
                editorListener.moveSelectionDown();
                break;
        }
    }

    /**
     * Repeats one move while an arrow stays pressed: the loop runs off the UI thread and each
     * publishProgress turns into a handleMove call on the UI thread.
     */
    private class RepeatMoveTask extends AsyncTask<String, String, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            // The loop ends only after ACTION_UP or ACTION_CANCEL clears isTouching. Exceptions,
            // including interruption of the sleep, are swallowed and the loop continues.
            while (isTouching) {
                try {
                    // A 10 ms pause gives roughly 100 moves per second while the button is held.
                    Thread.sleep(10);
                    publishProgress(strings);
                } catch (Exception e) {
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Only the first value is used, which is the direction passed to execute.
            final String direction = values[0];
            handleMove(direction);
        }
    }

    /**
     * Fires for user drags and for programmatic setProgress calls alike; the bar's id picks which
     * selection property is changed.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        switch (seekBar.getId()) {
            case R.id.seek_bar_x:
                editorListener.setSelectionXRotation(progress);
                break;
            case R.id.seek_bar_y:
                editorListener.setSelectionYRotation(progress);
                break;
            case R.id.seek_bar_z:
                editorListener.setSelectionZRotation(progress);
                break;
            case R.id.seek_bar_size:
                editorListener.setSelectionSize(progress);
                break;
            case R.id.transparancy_bar:
                // Progress is scaled to a fraction, so 75 becomes an alpha of 0.75.
                final float transparency = (float) progress / 100;
                editorListener.setSelectionAlpha(transparency);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true on ACTION_DOWN keeps this listener receiving the rest of the gesture,
        // including the ACTION_UP or ACTION_CANCEL that stops the repeat task. Each press starts a
        // new task.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isTouching = true;
            // The empty default is replaced by the matching case; a view with no matching id
            // starts no task.
            String direction = "";
            switch (v.getId()) {
                case R.id.left_move:
                    direction = "LT";
                    new RepeatMoveTask().execute(direction);
                    break;
                case R.id.right_move:
                    direction = "RT";
                    new RepeatMoveTask().execute(direction);
                    break;
                case R.id.up_move:
                    direction = "UP";
                    new RepeatMoveTask().execute(direction);
                    break;
                case R.id.down_move:
                    direction = "DN";
                    new RepeatMoveTask().execute(direction);
                    break;
            }

            return true;
        }
        // Clearing the flag lets the running task's loop end after its current sleep.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            isTouching = false;
        }
        // Other actions, including moves during the press, are reported as not handled.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes and non-OK results, such as a cancelled crop, are
        // ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // handle result of CropImageActivity
            if (Activity.RESULT_OK == resultCode) {
                CropImageView.CropResult result = CropImage.getActivityResult(data);
                try {
                    // Reads the bitmap at the Uri returned by result.getUri(). If this throws
                    // IOException, the trace is printed and the current pattern stays unchanged.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), result.getUri());
                    // The cropped image is applied with the same fixed 1 used for list picks.
                    editorListener.applyImageToSelection(bitmap, 1);


                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

}
