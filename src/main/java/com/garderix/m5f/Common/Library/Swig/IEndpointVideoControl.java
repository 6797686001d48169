/*
 * Wraps a native video control pointer that cannot be destroyed from Java, and nests ERotation,
 * numbering its five constants 0 to 4 with conversion both ways.
 */
package com.garderix.m5f.Common.Library.Swig;

public class IEndpointVideoControl {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IEndpointVideoControl(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IEndpointVideoControl obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // For a wrapper built with cMemoryOwn false this only zeroes swigCPtr, after which getCPtr
      // returns 0; for an owned one it throws before zeroing.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public enum ERotation {
    eROTATION_UNKNOWN,
    eROTATION_0,
    eROTATION_90,
    eROTATION_180,
    eROTATION_270;

    public final int swigValue() {
      return swigValue;
    }

    public static ERotation swigToEnum(int swigValue) {
      ERotation[] swigValues = ERotation.class.getEnumConstants();
      // eROTATION_UNKNOWN takes 0, so swigToEnum(3) returns eROTATION_180, while swigToEnum(270)
      // falls through the loop and throws, since the argument is the constant's number and not an
      // angle.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (ERotation swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + ERotation.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private ERotation() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private ERotation(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private ERotation(ERotation swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

}
