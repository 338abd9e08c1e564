package app.resources;

/**
 * Holds one raw integer resource id as a compile-time constant.
 */
public final class ResourceIds {

    // Raw resource id value
    public static final int ID = 2131362482;
}
