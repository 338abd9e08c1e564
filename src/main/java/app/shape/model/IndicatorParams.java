/*
 * Stores a dot indicator's count, sizes, spacing, measured size, selected position, colours,
 * orientation and animation type as plain mutable fields behind accessors, with no logic of its
 * own. Setters store values exactly as given, with no range checks or change notice. Callers must
 * therefore keep count, sizes and currentPosition consistent themselves. Every int field starts at
 * 0, orientation at HORIZONTAL and animationType at NONE.
 */
package app.shape.model;

/**
 * The dot indicator's settings and state. dotSize is a dot's radius; width and height are the
 * measured size; the offsets shift every dot.
 */
public class IndicatorParams {
    private int count;
    private int dotSize;
    private int padding;
    private int spacing;
    private int width;
    private int height;
    /**
     * Index of the selected dot; nothing here clamps it to 0 through count - 1, so a count of 3
     * with a position of 5 is stored unchanged.
     */
    private int currentPosition;
    private int leftOffset;
    private int topOffset;
    /**
     * Until set, both colours are 0, which as a packed ARGB int is fully transparent.
     */
    private int selectedColor;
    private int unselectedColor;
    /**
     * These defaults keep both references non-null until a setter is handed null, which the
     * setters accept as is.
     */
    private Orientation orientation = Orientation.HORIZONTAL;
    private AnimationType animationType = AnimationType.NONE;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDotSize() {
        return dotSize;
    }

    public void setDotSize(int dotSize) {
        this.dotSize = dotSize;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getLeftOffset() {
        return leftOffset;
    }

    public int getTopOffset() {
        return topOffset;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getUnselectedColor() {
        return unselectedColor;
    }

    public void setUnselectedColor(int unselectedColor) {
        this.unselectedColor = unselectedColor;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public AnimationType getAnimationType() {
        return animationType;
    }

    public void setAnimationType(AnimationType animationType) {
        this.animationType = animationType;
    }
}
