package app.shape.callback;

/**
 * Told when a touch changed the current dot, so the host view redraws.
 */
public interface TouchCallback {
    void onIndicatorTouched();
}
