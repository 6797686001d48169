/*
 * Holds a pointer to a native vector of name-address pairs that only reports its size. It has no
 * public no-argument constructor, so instances come from a raw pointer, and delete() frees the
 * vector only when that pointer was marked as owned.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of a native vector of name-address pairs (public user identities).
 */
public class CVectorCNameAddr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CVectorCNameAddr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CVectorCNameAddr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_CVectorCNameAddr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long GetSize() {
    return SFoneEngineJNI.CVectorCNameAddr_GetSize(swigCPtr, this);
  }

}
