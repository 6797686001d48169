/*
 * Wraps a native session configuration pointer that cannot be destroyed from Java, and nests
 * ESrtpReplayProtectionMode, whose constants convert to and from their numbers.
 */
package com.garderix.m5f.Common.Library.Swig;

public class IMspMediaEngineSessionSrtpCfg {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IMspMediaEngineSessionSrtpCfg(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IMspMediaEngineSessionSrtpCfg obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // An owned pointer makes delete() throw UnsupportedOperationException with swigCPtr left
      // set; an unowned one is just zeroed.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public enum ESrtpReplayProtectionMode {
    /**
     * The explicit 0 goes through the int constructor, which sets the counter to 1, so
     * eREPLAY_PROTECTION_SEQ_ONLY gets 1 and eREPLAY_PROTECTION_FULL gets 2, matching the default
     * numbering.
     */
    eREPLAY_PROTECTION_DISABLED(0),
    eREPLAY_PROTECTION_SEQ_ONLY,
    eREPLAY_PROTECTION_FULL;

    public final int swigValue() {
      return swigValue;
    }

    public static ESrtpReplayProtectionMode swigToEnum(int swigValue) {
      ESrtpReplayProtectionMode[] swigValues = ESrtpReplayProtectionMode.class.getEnumConstants();
      // Because values equal indexes, swigToEnum(2) returns eREPLAY_PROTECTION_FULL from the slot,
      // and 3 fails the bounds check, misses in the loop and throws.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (ESrtpReplayProtectionMode swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + ESrtpReplayProtectionMode.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private ESrtpReplayProtectionMode() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private ESrtpReplayProtectionMode(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private ESrtpReplayProtectionMode(ESrtpReplayProtectionMode swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

}
