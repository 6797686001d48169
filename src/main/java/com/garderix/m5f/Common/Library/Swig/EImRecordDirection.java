/*
 * Numbers two message directions for native code, incoming as 0 and outgoing as 1. swigToEnum maps
 * a number back and throws IllegalArgumentException for anything else.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Direction of an instant-message record.
 */
public enum EImRecordDirection {
  eIM_DIRECTION_INCOMING,
  eIM_DIRECTION_OUTGOING;

  public final int swigValue() {
    return swigValue;
  }

  public static EImRecordDirection swigToEnum(int swigValue) {
    EImRecordDirection[] swigValues = EImRecordDirection.class.getEnumConstants();
    // swigToEnum(1) returns eIM_DIRECTION_OUTGOING through the index. swigToEnum(2) fails the
    // bounds check, finds no match and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EImRecordDirection swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EImRecordDirection.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EImRecordDirection() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EImRecordDirection(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EImRecordDirection(EImRecordDirection swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Counter read by the constructors. It is nested because enum constructors may not use the
   * enum's own non-constant statics.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
