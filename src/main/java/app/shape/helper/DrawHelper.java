/*
 * Drawing and touch handling for the dot indicator, over a shared IndicatorParams. draw paints
 * each dot, using the selected colour for the current position. handleTouch moves that position
 * when a finger lifts over a dot, then tells both listeners if set. The touch callback is the
 * host's cue to redraw.
 */
package app.shape.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import app.shape.callback.TouchCallback;
import app.shape.model.IndicatorParams;
import ui.indicator.IndicatorUtils;

/**
 * Draws the dots where IndicatorUtils places them and makes a touched dot the current one.
 */
public class DrawHelper {
    private final IndicatorParams params;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TouchCallback touchCallback;
    private CornerListener cornerListener;

    public DrawHelper(IndicatorParams params) {
        this.params = params;
    }

    public void draw(Canvas canvas) {
        for (int i = 0; i < params.getCount(); i++) {
            // One Paint object is reused, and its colour is reset for each dot.
            paint.setColor(i == params.getCurrentPosition() ? params.getSelectedColor() : params.getUnselectedColor());
            // dotSize serves as the circle's radius.
            canvas.drawCircle(IndicatorUtils.getStartX(params, i), IndicatorUtils.getStartY(params, i), params.getDotSize(), paint);
        }
    }

    public void handleTouch(MotionEvent event) {
        // Only the lift counts, so a press and drag select whichever dot lies under the finger
        // where it lifts.
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return;
        }
        int index = IndicatorUtils.findTouchedIndex(params, event.getX(), event.getY());
        // A negative index means no dot was hit; nothing changes and no listener is told.
        if (index < 0) {
            return;
        }
        params.setCurrentPosition(index);
        if (touchCallback != null) {
            touchCallback.onIndicatorTouched();
        }
        if (cornerListener != null) {
            cornerListener.onCornerSelected(index);
        }
    }

    public void setTouchCallback(TouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    public void setCornerListener(CornerListener cornerListener) {
        this.cornerListener = cornerListener;
    }

    public interface CornerListener {
        void onCornerSelected(int index);
    }
}
