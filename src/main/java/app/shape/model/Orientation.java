/*
 * The two orientations IndicatorParams can hold; HORIZONTAL is its default.
 */
package app.shape.model;

public enum Orientation {
    HORIZONTAL, VERTICAL
}
