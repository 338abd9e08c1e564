/*
 * Immutable width and height pair, used as the value of a canvas preset.
 */
package app.designer;

public class CanvasSize {
    private final int width;
    private final int height;

    public CanvasSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
