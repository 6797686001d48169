/*
 * Keeps a native result pointer and an ownership flag; delete, also run from finalize, frees the
 * native result only when owned and zeroes the pointer so it runs once.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of the result of a call distribution group operation.
 */
public class SSFoneCdgOperationResult {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SSFoneCdgOperationResult(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SSFoneCdgOperationResult obj) {
    // A null proxy gives 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_SSFoneCdgOperationResult(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
