package com.flask.colorpicker;

/**
 * Stand-in for the colour picker library's listener: told the colour picked on the wheel.
 */
public interface OnColorSelectedListener {
    void onColorSelected(int color);
}
