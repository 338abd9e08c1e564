/*
 * Fragment that shows the sticker images in a four-column grid and passes a tapped image's bitmap
 * to the editor as a new image sticker. The grid is anchored to the bottom of the container. Its
 * height is the container's height minus the button holder's height and a small gap.
 */
package image;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.designer.AppConstants;
import app.designer.BitmapUtils;
import app.designer.ImageGridAdapter;

import apps.fires.esportlogomaker.R;

import editor.EditorCallback;

/**
 * The image tool: a grid of sticker images; a tapped image goes on the canvas.
 */
public class ImageTool extends BaseFragment {
    /**
     * Set through setEditorCallback; it must be set before an image is tapped, since the selection
     * lambda reads it only at tap time.
     */
    private EditorCallback listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView grid = (RecyclerView) inflater.inflate(R.layout.image_tool_layout, container, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Reads laid-out heights, so it depends on the container and its button holder having been
        // measured; before layout getHeight returns 0.
        int buttonsHeight = container.findViewById(R.id.container_buttons_holder).getHeight();
        params.height = container.getHeight() - (buttonsHeight + BitmapUtils.dpToPx(getResources().getDimension(R.dimen._1sdp), grid.getContext()));
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        grid.setLayoutParams(params);
        grid.setLayoutManager(new GridLayoutManager(grid.getContext(), 4));
        ImageGridAdapter adapter = new ImageGridAdapter(grid.getContext(), AppConstants.stickerImageIds);
        // The index argument is ignored; only the bitmap is passed on.
        adapter.setOnImageSelectedListener((bitmap, index) -> listener.addImageSticker(bitmap));
        grid.setAdapter(adapter);
        return grid;
    }

    @Override
    public void setEditorCallback(EditorCallback editorCallback) {
        this.listener = editorCallback;
    }
}
