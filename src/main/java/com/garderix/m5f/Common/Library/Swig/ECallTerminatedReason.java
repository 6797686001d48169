/*
 * Numbers eight termination reasons 0 to 7 in declaration order, eCALL_TERMINATED_NORMALLY at 0
 * and eCALL_TERMINATED_WIFI_LOST at 7. swigToEnum turns a native number into its reason and throws
 * on any other number.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Reason given when a call is terminated.
 */
public enum ECallTerminatedReason {
  eCALL_TERMINATED_NORMALLY,
  eCALL_TERMINATED_DUE_TO_LIMIT,
  eCALL_TERMINATED_AUTOMATICALLY_REJECTED_DECLINE,
  eCALL_TERMINATED_AUTOMATICALLY_REJECTED_USER_BUSY,
  eCALL_TERMINATED_DECLINED,
  /**
   * Its position makes it 5; adding a reason above it renumbers it and every reason below.
   */
  eCALL_REPLACED,
  eCALL_TERMINATED_USER_BUSY,
  eCALL_TERMINATED_WIFI_LOST;

  public final int swigValue() {
    return swigValue;
  }

  public static ECallTerminatedReason swigToEnum(int swigValue) {
    ECallTerminatedReason[] swigValues = ECallTerminatedReason.class.getEnumConstants();
    // swigToEnum(4) returns eCALL_TERMINATED_DECLINED by index. 8 or -1 skip the index, find
    // nothing in the scan and throw.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ECallTerminatedReason swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ECallTerminatedReason.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ECallTerminatedReason() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ECallTerminatedReason(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ECallTerminatedReason(ECallTerminatedReason swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
