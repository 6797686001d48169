/*
 * Wraps a native list of blocked numbers. Numbers are added with a bitmask of activity kinds built
 * from EActivityBitmask, copied into a vector the caller supplies, and removed one at a time. The
 * proxy cannot free the native object itself.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of the native local list of blocked numbers.
 */
public class ISFoneLocalBlackList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ISFoneLocalBlackList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ISFoneLocalBlackList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * When the proxy was created as owner, this clears the flag and throws, leaving the address set;
   * a later call then only zeroes the address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  /**
   * Each value is a distinct single bit, so they combine with OR: eAB_CALL | eAB_FILE_TRANSFER
   * gives 0x05. Each explicit value sets SwigNext.next to that value + 1, so after the last
   * constant it holds 5.
   */
  public enum EActivityBitmask {
    eAB_CALL(0x01),
    eAB_CHAT(0x02),
    eAB_FILE_TRANSFER(0x04);

    public final int swigValue() {
      return swigValue;
    }

    @SuppressWarnings("unused")
    private EActivityBitmask() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private EActivityBitmask(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private EActivityBitmask(EActivityBitmask swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * A combined swigValue() result such as 0x03 is an int; it widens to this long parameter without
   * change.
   */
  public void AddNumber(CString rstrNumber, long uActivityBitmask) {
    SFoneEngineJNI.ISFoneLocalBlackList_AddNumber(swigCPtr, this, CString.getCPtr(rstrNumber), rstrNumber, uActivityBitmask);
  }

  /**
   * The caller supplies the vector, and only its native address and the object travel to the
   * native call.
   */
  public void GetNumbers(CVectorCString rvecNumbers) {
    SFoneEngineJNI.ISFoneLocalBlackList_GetNumbers(swigCPtr, this, CVectorCString.getCPtr(rvecNumbers), rvecNumbers);
  }

  public void RemoveNumber(CString rstrNumber) {
    SFoneEngineJNI.ISFoneLocalBlackList_RemoveNumber(swigCPtr, this, CString.getCPtr(rstrNumber), rstrNumber);
  }

}
