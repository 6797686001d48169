/*
 * Wraps an address of a native buddy-pointer vector. GetSize and GetAt read it through
 * SFoneEngineJNI. delete(), which finalize also runs, frees the native vector once when this proxy
 * owns it, then zeroes the address.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of a native vector of buddy pointers.
 */
public class CVectorPtrSFoneBuddy {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CVectorPtrSFoneBuddy(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CVectorPtrSFoneBuddy obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Idempotent: a second call, or finalize after an explicit call, finds the address 0 and does
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_CVectorPtrSFoneBuddy(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long GetSize() {
    return SFoneEngineJNI.CVectorPtrSFoneBuddy_GetSize(swigCPtr, this);
  }

  public CSFoneBuddy GetAt(long uIndex) {
    long cPtr = SFoneEngineJNI.CVectorPtrSFoneBuddy_GetAt(swigCPtr, this, uIndex);
    return (cPtr == 0) ? null : new CSFoneBuddy(cPtr, false);
  }

}
