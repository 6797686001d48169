/*
 * Wraps a native audio configuration pointer whose destructor cannot be called from Java, and
 * nests EIlbcMode, whose constants are numbered 0 and 1 and found by number through swigToEnum().
 */
package com.garderix.m5f.Common.Library.Swig;

public class IEndpointAudioConfig {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IEndpointAudioConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IEndpointAudioConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // An owned pointer cannot be freed: the flag is cleared and UnsupportedOperationException is
      // thrown before swigCPtr is zeroed, so a second delete() finds the flag false and only
      // zeroes the pointer.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public enum EIlbcMode {
    eILBC_MODE_30,
    eILBC_MODE_20;

    public final int swigValue() {
      return swigValue;
    }

    public static EIlbcMode swigToEnum(int swigValue) {
      EIlbcMode[] swigValues = EIlbcMode.class.getEnumConstants();
      // swigToEnum(1) returns eILBC_MODE_20 from the array slot; any value other than 0 or 1
      // reaches the exception.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (EIlbcMode swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + EIlbcMode.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private EIlbcMode() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private EIlbcMode(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private EIlbcMode(EIlbcMode swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

}
