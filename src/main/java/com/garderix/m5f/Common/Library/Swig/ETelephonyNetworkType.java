/*
 * Numbers five network types 0 to 4, eTELEPHONY_NETWORK_TYPE_UNKNOWN at 0 and
 * eTELEPHONY_NETWORK_TYPE_5G at 4. swigValue() gives the number to native code and swigToEnum maps
 * one back.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Cellular network type reported to the engine.
 */
public enum ETelephonyNetworkType {
  eTELEPHONY_NETWORK_TYPE_UNKNOWN,
  /**
   * Its position gives it 1, not 2: numbers come from order, not from the name.
   */
  eTELEPHONY_NETWORK_TYPE_2G,
  eTELEPHONY_NETWORK_TYPE_3G,
  eTELEPHONY_NETWORK_TYPE_4G,
  eTELEPHONY_NETWORK_TYPE_5G;

  public final int swigValue() {
    return swigValue;
  }

  public static ETelephonyNetworkType swigToEnum(int swigValue) {
    ETelephonyNetworkType[] swigValues = ETelephonyNetworkType.class.getEnumConstants();
    // swigToEnum(3) returns eTELEPHONY_NETWORK_TYPE_4G by index. 5 passes neither check and
    // throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ETelephonyNetworkType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ETelephonyNetworkType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ETelephonyNetworkType() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * An explicit number restarts the count after it.
   */
  @SuppressWarnings("unused")
  private ETelephonyNetworkType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ETelephonyNetworkType(ETelephonyNetworkType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
