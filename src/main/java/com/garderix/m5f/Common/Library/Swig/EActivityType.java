/*
 * Numbers five activity kinds 0 to 4 for native code. swigToEnum maps a number back, trying the
 * constant at that index before scanning all constants.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Kind of an activity of the activity list.
 */
public enum EActivityType {
  eAT_CALL,
  eAT_VIDEO_CALL,
  eAT_LIVE_VIDEO_STREAM,
  eAT_CHAT,
  eAT_FILE_TRANSFER;

  public final int swigValue() {
    return swigValue;
  }

  public static EActivityType swigToEnum(int swigValue) {
    EActivityType[] swigValues = EActivityType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EActivityType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EActivityType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EActivityType() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * An explicit number restarts the counter after it: a constant given 10 would make the next
   * plain constant 11.
   */
  @SuppressWarnings("unused")
  private EActivityType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  /**
   * Copies another constant's number, making an alias, and continues counting after it.
   */
  @SuppressWarnings("unused")
  private EActivityType(EActivityType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
