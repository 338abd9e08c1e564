/*
 * Fluent builder for a colour-wheel dialog. with creates it, each setter stores a value and
 * returns the same builder, and build assembles the dialog from whatever was set. The listener
 * must be set before OK is pressed, since the OK handler calls it without a null check.
 */
package app.colorpicker.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;

import app.colorpicker.listener.ColorPickerListener;

/**
 * Builds a dialog with a colour wheel; OK hands the chosen colour to the listener.
 */
public class ColorPicker2 {
    private final Context context;
    private String title;
    /**
     * Wheel style used when setWheelType is not called.
     */
    private ColorPickerView.WHEEL_TYPE wheelType = ColorPickerView.WHEEL_TYPE.FLOWER;
    private ColorPickerListener colorListener;

    private ColorPicker2(Context context) {
        this.context = context;
    }

    public static ColorPicker2 with(Context context) {
        return new ColorPicker2(context);
    }

    public ColorPicker2 setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPicker2 setWheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
        return this;
    }

    public ColorPicker2 setColorListener(ColorPickerListener colorListener) {
        this.colorListener = colorListener;
        return this;
    }

    public AlertDialog build() {
        ColorPickerView wheel = new ColorPickerView(context);
        wheel.setWheelType(wheelType);
        // The wheel is square, two thirds of the screen width; e.g. a 1080 px wide screen gives
        // 720 × 720, centred in the holder.
        int size = context.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        FrameLayout holder = new FrameLayout(context);
        holder.addView(wheel, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        // Cancel has a null listener, so it only closes the dialog; OK reads the wheel's colour at
        // the moment it is tapped.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(holder)
                .setPositiveButton("OK", (dialog, which) -> colorListener.onColorSelected(wheel.getSelectedColor()))
                .setNegativeButton("Cancel", null)
                .create();
    }
}
