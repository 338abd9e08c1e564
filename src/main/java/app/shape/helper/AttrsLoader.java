/*
 * Reads the ShapeIndicator XML attributes into the shared IndicatorParams. Sizes fall back to dp
 * defaults scaled by screen density, and the two enums fall back to their first constant. The
 * TypedArray is recycled in finally, even when a read throws.
 */
package app.shape.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import app.shape.model.AnimationType;
import app.shape.model.IndicatorParams;
import app.shape.model.Orientation;

import apps.fires.esportlogomaker.R;

/**
 * Fills the indicator's params from its XML attributes, with defaults for those not given.
 */
public class AttrsLoader {
    private final IndicatorParams params;

    public AttrsLoader(IndicatorParams params) {
        this.params = params;
    }

    public void load(Context context, AttributeSet attributeSet) {
        // Defaults are in dp; e.g. density 2.0 gives 8 px for the dot size and padding and 16 px
        // for the spacing.
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray attrs = context.obtainStyledAttributes(attributeSet, R.styleable.ShapeIndicator);
        try {
            params.setCount(attrs.getInt(R.styleable.ShapeIndicator_si_count, 3));
            params.setDotSize(attrs.getDimensionPixelSize(R.styleable.ShapeIndicator_si_dotSize, (int) (4 * density)));
            params.setPadding(attrs.getDimensionPixelSize(R.styleable.ShapeIndicator_si_padding, (int) (4 * density)));
            params.setSpacing(attrs.getDimensionPixelSize(R.styleable.ShapeIndicator_si_spacing, (int) (8 * density)));
            params.setSelectedColor(attrs.getColor(R.styleable.ShapeIndicator_si_selectedColor, Color.rgb(255, 152, 0)));
            params.setUnselectedColor(attrs.getColor(R.styleable.ShapeIndicator_si_unselectedColor, Color.rgb(144, 164, 174)));
            // The integer attribute indexes the enum's values in declaration order; a value
            // outside that range throws ArrayIndexOutOfBoundsException.
            params.setOrientation(Orientation.values()[attrs.getInt(R.styleable.ShapeIndicator_si_orientation, 0)]);
            params.setAnimationType(AnimationType.values()[attrs.getInt(R.styleable.ShapeIndicator_si_animationType, 0)]);
        } finally {
            attrs.recycle();
        }
    }
}
