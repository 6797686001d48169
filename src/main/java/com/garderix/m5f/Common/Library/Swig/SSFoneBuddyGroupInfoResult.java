/*
 * Wraps a native pointer with an ownership flag; delete frees the native object only when owned
 * and then zeroes the pointer, so finalize and any later delete do nothing.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of the result of a buddy group list request.
 */
public class SSFoneBuddyGroupInfoResult {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SSFoneBuddyGroupInfoResult(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SSFoneBuddyGroupInfoResult obj) {
    // A null proxy yields 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_SSFoneBuddyGroupInfoResult(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
