/*
 * Bundles the parts behind a shape view around one shared IndicatorParams. The attribute loader
 * fills it from XML attributes, the measure helper sizes from it, and the draw helper renders it
 * and handles touches and listeners. The constructor hands the same instance to every helper, so
 * init should run before measure and draw for the attributes to take effect.
 */
package app.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;

import app.shape.callback.TouchCallback;
import app.shape.helper.AttrsLoader;
import app.shape.helper.DrawHelper;
import app.shape.helper.MeasureHelper;
import app.shape.model.IndicatorParams;

public class ShapeController {
    private AttrsLoader attrsLoader;
    private IndicatorParams shape;
    private DrawHelper drawHelper;
    private MeasureHelper measureHelper;

    public ShapeController() {
        this.shape = new IndicatorParams();
        this.drawHelper = new DrawHelper(this.shape);
        this.measureHelper = new MeasureHelper();
        this.attrsLoader = new AttrsLoader(this.shape);
    }

    public void draw(Canvas canvas) {
        this.drawHelper.draw(canvas);
    }

    public IndicatorParams getShape() {
        if (this.shape == null) {
            this.shape = new IndicatorParams();
        }
        return this.shape;
    }

    public void init(Context context, AttributeSet attributeSet) {
        this.attrsLoader.load(context, attributeSet);
    }

    /**
     * Returns the width and height pair that the measure helper derives from the shared shape and
     * the given values.
     */
    public Pair<Integer, Integer> measure(int width, int height) {
        return this.measureHelper.measure(this.shape, width, height);
    }

    public void setListener(DrawHelper.CornerListener cornerListener) {
        this.drawHelper.setCornerListener(cornerListener);
    }

    public void onTouchEvent(MotionEvent motionEvent) {
        this.drawHelper.handleTouch(motionEvent);
    }

    public void setCallback(TouchCallback touchCallback) {
        this.drawHelper.setTouchCallback(touchCallback);
    }
}
