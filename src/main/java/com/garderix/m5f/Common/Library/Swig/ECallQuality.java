/*
 * Numbers five quality levels 0 to 4, eCQ_VERY_POOR lowest and eCQ_VERY_HIGH highest, so number
 * order matches declaration order. swigToEnum maps a native number back.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Media quality of a call, from worst to best (callers compare by position).
 */
public enum ECallQuality {
  /**
   * Inserting a level shifts every later number and the ordering.
   */
  eCQ_VERY_POOR,
  eCQ_POOR,
  eCQ_ACCEPTABLE,
  eCQ_HIGH,
  eCQ_VERY_HIGH;

  public final int swigValue() {
    return swigValue;
  }

  public static ECallQuality swigToEnum(int swigValue) {
    ECallQuality[] swigValues = ECallQuality.class.getEnumConstants();
    // For example, swigToEnum(3) passes the bounds check and returns eCQ_HIGH directly. 5 fails
    // the check, finds no match in the scan and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ECallQuality swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ECallQuality.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ECallQuality() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ECallQuality(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ECallQuality(ECallQuality swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
