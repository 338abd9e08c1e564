/*
 * Foreground picker with a four-column image grid, an opacity bar and a remove button. Every
 * handler calls the editor callback stored by setEditorCallback, so the callback must be set
 * before the view is used.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.designer.AppConstants;
import app.designer.ImageGridAdapter;

import apps.fires.esportlogomaker.R;

import editor.EditorCallback;

/**
 * Foreground tool: lays a chosen image over the canvas, sets how opaque it is, or removes it.
 */
public class ForegroundFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener {
    private EditorCallback listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.foreground_fragment_layout, container, false);
        RecyclerView grid = rootView.findViewById(R.id.foreground_grid);
        grid.setLayoutManager(new GridLayoutManager(rootView.getContext(), 4));
        ImageGridAdapter adapter = new ImageGridAdapter(rootView.getContext(), AppConstants.foregroundImageIds);
        SeekBar alphaBar = rootView.findViewById(R.id.foreground_alpha);
        alphaBar.setOnSeekBarChangeListener(this);
        // Picking an image resets the bar to 30, which through onProgressChanged sets alpha 0.3.
        // SeekBar only calls that listener when the progress actually changes, so a bar already at
        // 30 sends no new alpha.
        adapter.setOnImageSelectedListener((bitmap, index) -> {
            listener.setForegroundImage(bitmap);
            alphaBar.setProgress(30);
        });
        grid.setAdapter(adapter);
        rootView.findViewById(R.id.remove_foreground).setOnClickListener(v -> listener.setForegroundImage(null));
        return rootView;
    }

    @Override
    public void setEditorCallback(EditorCallback editorCallback) {
        this.listener = editorCallback;
    }

    /**
     * Maps progress to alpha by dividing by 100, e.g. 75 becomes 0.75. fromUser is ignored, so
     * drags and setProgress both update the alpha.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        listener.setForegroundAlpha(progress / 100f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
