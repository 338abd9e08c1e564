package app.shape.model;

/**
 * DROP leaves room for a dot that drops out of the row: three dot sizes across it.
 */
public enum AnimationType {
    NONE, DROP
}
