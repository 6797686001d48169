/*
 * Gives each constant a number for native code and converts numbers back. The no-argument
 * constructor counts up from 0, so eAP_TYPE_GPRS is 2, and swigToEnum turns a number into its
 * constant or throws.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Kind of access point (WLAN, GPRS or both) reported to the engine.
 */
public enum EAPType {
  eAP_UNKNOWN_TYPE,
  eAP_TYPE_WLAN,
  eAP_TYPE_GPRS,
  eAP_TYPE_BOTH;

  public final int swigValue() {
    return swigValue;
  }

  public static EAPType swigToEnum(int swigValue) {
    EAPType[] swigValues = EAPType.class.getEnumConstants();
    // Fast path: values here equal positions, so swigToEnum(3) passes the bounds check and returns
    // eAP_TYPE_BOTH without a scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EAPType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EAPType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EAPType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EAPType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EAPType(EAPType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
