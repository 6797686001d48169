/*
 * Numbers each status constant in declaration order, starting at 0, and converts between constants
 * and those ints: swigValue() returns a constant's number and swigToEnum() finds the constant for
 * a number or throws.
 */
package com.garderix.m5f.Common.Library.Swig;

public enum ETimCodeStatus {
  eTIM_CODE_STATUS_INVALID,
  eTIM_CODE_STATUS_ACTIVE,
  eTIM_CODE_STATUS_NEW,
  eTIM_CODE_STATUS_INACTIVE,
  eTIM_CODE_STATUS_EXPIRED,
  eTIM_CODE_STATUS_MERGED,
  eTIM_CODE_STATUS_DEPLETED,
  eTIM_CODE_STATUS_COUNT;

  public final int swigValue() {
    return swigValue;
  }

  public static ETimCodeStatus swigToEnum(int swigValue) {
    ETimCodeStatus[] swigValues = ETimCodeStatus.class.getEnumConstants();
    // Numbers equal ordinals here, so the array slot is tried first: swigToEnum(4) returns
    // eTIM_CODE_STATUS_EXPIRED without the loop, while 8 or -1 fails these checks, misses in the
    // loop and reaches the exception.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ETimCodeStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ETimCodeStatus.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ETimCodeStatus() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ETimCodeStatus(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ETimCodeStatus(ETimCodeStatus swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
