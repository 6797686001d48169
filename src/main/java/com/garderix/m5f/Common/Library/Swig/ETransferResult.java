/*
 * Numbers the transfer result constants 0 to 4 in declaration order and converts between a
 * constant and its number, looking up by array slot first and by linear scan second.
 */
package com.garderix.m5f.Common.Library.Swig;

public enum ETransferResult {
  eTRANSFER_PROGRESS,
  eTRANSFER_ATTENDED_PROGRESS,
  eTRANSFER_FAILED,
  eTRANSFER_SUCCESS,
  eTRANSFER_NO_TRANSFER;

  public final int swigValue() {
    return swigValue;
  }

  public static ETransferResult swigToEnum(int swigValue) {
    ETransferResult[] swigValues = ETransferResult.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ETransferResult swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ETransferResult.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ETransferResult() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ETransferResult(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ETransferResult(ETransferResult swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because an enum constructor may not read the enum's own
   * non-constant static fields; the nested class initializes on first use, before
   * eTRANSFER_PROGRESS takes 0.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
