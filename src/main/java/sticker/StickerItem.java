/*
 * Base for canvas stickers: a FrameLayout that wraps one content view, draws a border over it and
 * places a round delete control at its top-left corner, both hidden until
 * setControlsVisibility(true). Touches on an unlocked sticker go to a CanvasTouchListener, which
 * drags the whole sticker and reports a tap through onTapped to the listener's selectSticker.
 * Rotation and shadow values are kept in fields and pushed to the content view, with shadow
 * drawing left to subclasses through applyShadow.
 */
package sticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import touch.CanvasTouchListener;

/**
 * A sticker on the canvas: one main view with a border and a delete control, centred on the
 * border's top-left corner, that show while it is selected. A tap selects it, a drag moves it; a
 * locked sticker is hidden and takes no touches.
 */
public abstract class StickerItem extends FrameLayout {
    private static final int CONTROL_SIZE_DP = 36;

    private StickerListener listener;
    protected int shadowDx, shadowDy, shadowRadius, shadowColor;
    private final View mainView;
    private final GradientDrawable border = new GradientDrawable();
    private final View deleteControl;
    private boolean locked = false;
    private int xRotate, yRotate, zRotate;
    private final CanvasTouchListener dragHandler = new CanvasTouchListener(this::onTapped);

    protected StickerItem(Context context, View mainView) {
        super(context);
        // Truncating multiply by density: at density 3.0, 36 dp becomes 108 px, giving margins of
        // 54 px and a border stroke of 9 px.
        int controlSize = (int) (CONTROL_SIZE_DP * getResources().getDisplayMetrics().density);
        this.mainView = mainView;
        LayoutParams mainParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Half-size margins put the main view's top-left corner exactly at the centre of the
        // control drawn at the frame's top-left, leaving room for it.
        mainParams.setMargins(controlSize / 2, controlSize / 2, controlSize / 2, controlSize / 2);
        addView(mainView, mainParams);

        // Math.max keeps at least a 1 px stroke when controlSize is below 12 px.
        border.setStroke(Math.max(1, controlSize / 12), Color.rgb(0, 150, 255));

        TextView delete = new TextView(context);
        delete.setText("X");
        delete.setTextColor(Color.WHITE);
        delete.setGravity(Gravity.CENTER);
        GradientDrawable deleteShape = new GradientDrawable();
        deleteShape.setShape(GradientDrawable.OVAL);
        deleteShape.setColor(Color.rgb(220, 40, 40));
        delete.setBackground(deleteShape);
        delete.setOnClickListener(v -> remove());
        deleteControl = delete;
        addView(deleteControl, new LayoutParams(controlSize, controlSize, Gravity.TOP | Gravity.START));
        setControlsVisibility(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height becomes UNSPECIFIED so the frame takes its children's natural height
        // instead of being capped by the parent's limit; the width spec is passed through
        // unchanged.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public View getMainView() {
        return mainView;
    }

    public void setControlsVisibility(boolean visible) {
        // The border is the main view's foreground, so it is drawn over the content and turns with
        // the main view's rotations, while the delete control does not.
        mainView.setForeground(visible ? border : null);
        deleteControl.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void lock() {
        locked = true;
        setVisibility(View.INVISIBLE);
    }

    public void unlock() {
        locked = false;
        setVisibility(View.VISIBLE);
    }

    public boolean isLocked() {
        return locked;
    }

    public void setStickerOperationListener(StickerListener listener) {
        this.listener = listener;
    }

    public int getXRotate() {
        return xRotate;
    }

    public int getYRotate() {
        return yRotate;
    }

    public int getZrotate() {
        return zRotate;
    }

    public void setXRotate(int angle) {
        xRotate = angle;
        mainView.setRotationX(angle);
    }

    public void setYRotate(int angle) {
        yRotate = angle;
        mainView.setRotationY(angle);
    }

    public void setZRotate(int angle) {
        zRotate = angle;
        mainView.setRotation(angle);
    }

    public int getShadowDx() {
        return shadowDx;
    }

    public int getShadowDy() {
        return shadowDy;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowDx(int dx) {
        shadowDx = dx;
        applyShadow();
    }

    public void setShadowDy(int dy) {
        shadowDy = dy;
        applyShadow();
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        applyShadow();
    }

    /**
     * Shows the shadow values on the main view; stickers without a shadow leave it empty.
     */
    protected void applyShadow() {
    }

    /**
     * Removes a pattern laid over the main view.
     */
    public abstract void clearOverlay();

    private void remove() {
        // The sticker is detached from its parent before the listener hears removeSticker; without
        // a listener the notice is simply skipped.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (listener != null) {
            listener.removeSticker(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While locked, every touch meant for the delete control or content is taken here and then
        // refused by onTouchEvent, so nothing inside reacts.
        return locked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !locked && dragHandler.onTouch(this, event);
    }

    private void onTapped() {
        if (listener != null) {
            listener.selectSticker(this);
        }
    }
}
