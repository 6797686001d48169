/*
 * Wraps a native list of route values and exposes only its size. If the proxy owns the list,
 * delete or finalization frees it once.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of a native list of audio routes.
 */
public class CListEArsmRoute {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CListEArsmRoute(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CListEArsmRoute obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets the garbage collector free an owned list that nobody deleted explicitly.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native free and the pointer is zeroed afterwards, so a later
   * call or a finalize does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_CListEArsmRoute(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long GetSize() {
    return SFoneEngineJNI.CListEArsmRoute_GetSize(swigCPtr, this);
  }

}
