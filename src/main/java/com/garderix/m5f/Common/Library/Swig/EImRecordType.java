/*
 * Holds a single content kind, eIM_TYPE_TEXT, numbered 0. swigValue() passes that number to native
 * code, and swigToEnum accepts only 0.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Content kind of an instant-message record.
 */
public enum EImRecordType {
  eIM_TYPE_TEXT;

  public final int swigValue() {
    return swigValue;
  }

  public static EImRecordType swigToEnum(int swigValue) {
    EImRecordType[] swigValues = EImRecordType.class.getEnumConstants();
    // With one constant, 0 matches at index 0. Any other number, say 1, skips the index, finds
    // nothing in the scan and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EImRecordType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EImRecordType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EImRecordType() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * An explicit number also moves the counter past it.
   */
  @SuppressWarnings("unused")
  private EImRecordType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EImRecordType(EImRecordType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
