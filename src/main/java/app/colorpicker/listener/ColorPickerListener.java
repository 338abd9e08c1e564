package app.colorpicker.listener;

import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Told the colour chosen on a colour wheel.
 */
public interface ColorPickerListener extends OnColorSelectedListener {
    @Override
    void onColorSelected(int color);
}
