/*
 * Holds two fixed integer identifiers as public static compile-time constants.
 */
package app.res;

public final class ResIdsB {
  public static final int firstResId = 0x7f0d002d;

  public static final int secondResId = 0x7f0d002e;
}
