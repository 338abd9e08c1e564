/*
 * Edits a text shadow with three seek bars (radius, x offset and y offset) and a color picker, and
 * pushes each change to the EditorCallback. Initial values come from the fragment's arguments, and
 * setShadowValues can later move the controls to match other values. Seek-bar changes are
 * forwarded only once userTouching is true, which onStartTrackingTouch sets. Progress set from
 * code before the first drag therefore does not echo back to the callback, while color changes are
 * forwarded with no such gate.
 */
package app.editor.text;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.larswerkman.holocolorpicker.ColorPicker;

import app.designer.AppConstants;
import app.editor2.TransformationFragment;
import editor.EditorCallback;
import app.base.BaseFragment;
import apps.fires.esportlogomaker.R;

public class TextShadowFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener, ColorPicker.OnColorChangedListener {
    EditorCallback listener;
    View rootView;
    /**
     * Reset only in bindViews and set on the first drag. onStopTrackingTouch leaves it true.
     */
    boolean userTouching = false;

    private void bindViews(){
        this.userTouching = false;
        // getArguments() must not be null here, so the fragment has to be created with an argument
        // bundle. Missing keys fall back to offsets of 100, a radius of 0 and blue.
        int xPos = getArguments().getInt(AppConstants.SHADOW_DX, 100);
        int yPos = getArguments().getInt(AppConstants.SHADOW_DY, 100);
        int density = getArguments().getInt(AppConstants.SHADOW_RADIUS, 0);
        int color = getArguments().getInt(AppConstants.SHADOW_COLOR, Color.BLUE);
        ((SeekBar) this.rootView.findViewById(R.id.seek_bar_density_drop)).setOnSeekBarChangeListener(this);
        ((SeekBar) this.rootView.findViewById(R.id.seek_bar_x_drop)).setOnSeekBarChangeListener(this);
        ((SeekBar) this.rootView.findViewById(R.id.seek_bar_y_drop)).setOnSeekBarChangeListener(this);
        // The offset bars are shifted by 100 so that negative offsets fit.
        ((SeekBar) this.rootView.findViewById(R.id.seek_bar_x_drop)).setProgress(xPos + 100);
        ((SeekBar) this.rootView.findViewById(R.id.seek_bar_y_drop)).setProgress(yPos + 100);
        ((SeekBar) this.rootView.findViewById(R.id.seek_bar_density_drop)).setProgress(density);
        ColorPicker colorPicker = this.rootView.findViewById(R.id.shadow_color_picker);
        colorPicker.addSVBar(this.rootView.findViewById(R.id.svbar));
        colorPicker.setOnColorChangedListener(this);
        // A transparent color is shown as blue in the picker, here and in setShadowValues.
        colorPicker.setColor(color == Color.TRANSPARENT ? Color.BLUE : color);
        this.rootView.findViewById(R.id.back_shadow_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextShadowFragment.this.listener.showTool(new TransformationFragment());
            }
        });
        this.rootView.findViewById(R.id.move_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the callback this fragment as the tool to replace, as the close button in
                // FontPickerFragment does.
                TextShadowFragment.this.listener.replaceTool(TextShadowFragment.this);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.text_shadow_layout, container, false);
        bindViews();
        return this.rootView;
    }

    /**
     * Mirrors bindViews for values that come from elsewhere. An x offset of -20.0 sets progress
     * 80, and the int cast truncates, so -20.7 also gives 80. Once a drag has started, any value
     * these setProgress calls change also reaches the callback through onProgressChanged.
     */
    @Override
    public void setShadowValues(float shadowX, float shadowY, float shadowDensity, int shadowColor) {
        ((SeekBar) this.rootView.findViewById(R.id.seek_bar_x_drop)).setProgress(((int) shadowX) + 100);
        ((SeekBar) this.rootView.findViewById(R.id.seek_bar_y_drop)).setProgress(((int) shadowY) + 100);
        ((SeekBar) this.rootView.findViewById(R.id.seek_bar_density_drop)).setProgress((int) shadowDensity);
        ((ColorPicker) this.rootView.findViewById(R.id.shadow_color_picker)).setColor(shadowColor == Color.TRANSPARENT ? Color.BLUE : shadowColor);
    }

    @Override
    public void setEditorCallback(EditorCallback eListener) {
        this.listener = eListener;
    }

    @Override
    public void onColorChanged(int color) {
        this.listener.setShadowColor(color);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked; the userTouching flag alone decides.
        if (this.userTouching) {
            switch (seekBar.getId()) {
                case R.id.seek_bar_density_drop:
                    this.listener.setShadowRadius(progress);
                    return;
                case R.id.seek_bar_x_drop:
                    // Progress 130 gives an x offset of 30. The other axis gets -101, a value no
                    // bar can produce, since progress - 100 is never below -100.
                    this.listener.setShadowOffset(progress - 100, -101);
                    return;
                case R.id.seek_bar_y_drop:
                    this.listener.setShadowOffset(-101, progress - 100);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.userTouching = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
