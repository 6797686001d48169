/*
 * Numbers 35 encodings 0 to 34 in declaration order, eME_PCMU at 0 and eME_LAST at 34. swigValue()
 * sends a number to native code and swigToEnum maps one back.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Media encoding (codec) of a stream; eME_LAST means none is known.
 */
public enum EMediaEncoding {
  eME_PCMU,
  eME_PCMA,
  eME_G722,
  eME_G723,
  eME_G726_40,
  eME_G726_32,
  eME_G726_24,
  eME_G726_16,
  eME_G728,
  eME_G729,
  eME_G729D,
  eME_G729E,
  eME_ILBC,
  eME_AMR,
  eME_AMR_WB,
  eME_EG711U,
  eME_EG711A,
  eME_ISAC,
  eME_L16,
  /**
   * eME_AUDIO_LAST is an ordinary constant with number 19, and eME_VIDEO_LAST below is 25.
   * Inserting a codec anywhere renumbers everything after it.
   */
  eME_AUDIO_LAST,
  eME_H263,
  eME_H263_1998,
  eME_H263_2000,
  eME_H264,
  eME_VP8,
  eME_VIDEO_LAST,
  eME_H224,
  eME_APPLICATION_LAST,
  eME_NTE,
  eME_COMFORT_NOISE,
  eME_T38,
  eME_RED,
  eME_ENCAPRTPLOOPBACK,
  eME_RTPLOOPBACK,
  eME_LAST;

  public final int swigValue() {
    return swigValue;
  }

  public static EMediaEncoding swigToEnum(int swigValue) {
    EMediaEncoding[] swigValues = EMediaEncoding.class.getEnumConstants();
    // swigToEnum(23) returns eME_H264 straight from the index. 35 or more, or any negative number,
    // falls through to the scan and the exception.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EMediaEncoding swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EMediaEncoding.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EMediaEncoding() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EMediaEncoding(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EMediaEncoding(EMediaEncoding swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
