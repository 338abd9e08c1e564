/*
 * Here the wheel always has six rings at full brightness and no attributes are read; the library's
 * wheel takes its density, initial colour and wheel type from XML attributes or setters and can
 * follow a lightness slider.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the colour picker library's wheel: rings of coloured dots, hue around the centre
 * and saturation outwards. The dot under a touch becomes the selected colour and is reported to
 * the listeners when the touch ends.
 */
public class ColorPickerView extends View {
    private static final int RINGS = 6;

    private final List<OnColorSelectedListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private int selectedColor = Color.WHITE;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
        invalidate();
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    private float wheelRadius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    /**
     * The colour at a point, or null outside the wheel.
     */
    private Integer colorAt(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        float radius = wheelRadius();
        double distance = Math.hypot(dx, dy);
        if (radius <= 0 || distance > radius) {
            return null;
        }
        float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        float saturation = (float) Math.round(distance / radius * RINGS) / RINGS;
        return Color.HSVToColor(new float[]{hue, saturation, 1f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = wheelRadius();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float dotRadius = radius / (RINGS * 2 + 1);
        for (int ring = 0; ring <= RINGS; ring++) {
            float ringRadius = radius * ring / RINGS - (ring == RINGS ? dotRadius : 0);
            int dots = Math.max(1, ring * 6);
            for (int i = 0; i < dots; i++) {
                double angle = 2 * Math.PI * i / dots;
                float x = cx + (float) (ringRadius * Math.cos(angle));
                float y = cy + (float) (ringRadius * Math.sin(angle));
                Integer color = colorAt(x, y);
                paint.setColor(color == null ? Color.WHITE : color);
                canvas.drawCircle(x, y, wheelType == WHEEL_TYPE.FLOWER ? dotRadius * (0.5f + ring / (2f * RINGS)) : dotRadius, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Integer color = colorAt(event.getX(), event.getY());
        if (color != null) {
            selectedColor = color;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            for (OnColorSelectedListener listener : listeners) {
                listener.onColorSelected(selectedColor);
            }
        }
        return true;
    }

    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }
}
