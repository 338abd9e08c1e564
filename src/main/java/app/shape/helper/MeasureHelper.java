package app.shape.helper;

import android.util.Pair;
import android.view.View;

import app.shape.model.AnimationType;
import app.shape.model.IndicatorParams;
import app.shape.model.Orientation;
import ui.indicator.IndicatorUtils;

/**
 * Measures the indicator: along the row up to the end of IndicatorUtils' last slot, across it the
 * dots' extent, each resolved against its measure spec.
 */
public class MeasureHelper {

    public Pair<Integer, Integer> measure(IndicatorParams params, int widthMeasureSpec, int heightMeasureSpec) {
        boolean horizontal = params.getOrientation() == Orientation.HORIZONTAL;
        int along = IndicatorUtils.getPosition(params, params.getCount());
        int dotExtent = params.getAnimationType() == AnimationType.DROP ? params.getDotSize() * 3 : params.getDotSize();
        int across = (horizontal ? IndicatorUtils.getStartY(params, 0) : IndicatorUtils.getStartX(params, 0)) + dotExtent;
        int width = View.resolveSize(horizontal ? along : across, widthMeasureSpec);
        int height = View.resolveSize(horizontal ? across : along, heightMeasureSpec);
        params.setWidth(width);
        params.setHeight(height);
        return new Pair<>(width, height);
    }
}
