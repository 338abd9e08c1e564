/*
 * Drags the touched view by the finger's movement and reports a tap through CanvasTouchCallback
 * when the gesture ends having moved less than the touch slop. StickerItem uses it to move a
 * sticker and to select it on a tap.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch handling of the empty canvas: a drag moves the canvas view, a tap closes the open tool.
 */
public class CanvasTouchListener implements View.OnTouchListener {
    private final CanvasTouchCallback callback;
    private float lastX, lastY;
    private float travelled;

    public CanvasTouchListener(CanvasTouchCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves under the finger, which
                // would shift view-relative coordinates.
                lastX = event.getRawX();
                lastY = event.getRawY();
                travelled = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                view.setX(view.getX() + dx);
                view.setY(view.getY() + dy);
                // Distance adds |dx| + |dy| per event: moves of (3, 4) then (-2, 0) give 9, so
                // back-and-forth motion counts in full.
                travelled += Math.abs(dx) + Math.abs(dy);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                if (travelled < ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                    callback.onToolClosed();
                }
                return true;
            default:
                return false;
        }
    }

    public interface CanvasTouchCallback {
        void onToolClosed();
    }
}
