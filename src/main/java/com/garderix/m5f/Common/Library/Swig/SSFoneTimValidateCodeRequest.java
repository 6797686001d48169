/*
 * Keeps a native request pointer for native calls; delete frees it only when this proxy owns it,
 * and zeroing the pointer afterwards makes later delete or finalize calls do nothing.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of a purchased credit code validation request.
 */
public class SSFoneTimValidateCodeRequest {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SSFoneTimValidateCodeRequest(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SSFoneTimValidateCodeRequest obj) {
    // Null maps to 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_SSFoneTimValidateCodeRequest(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
