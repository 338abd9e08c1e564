/*
 * Holds three fixed integer identifiers as public static compile-time constants.
 */
package app.res;

public final class ResIdsD {
  public static final int firstResId = 0x7f11005f;

  public static final int secondResId = 0x7f110060;

  public static final int thirdResId = 0x7f1100cb;
}
