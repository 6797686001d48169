/*
 * Wraps a native vector of unsigned integers. GetSize and GetAt forward the stored address to
 * SFoneEngineJNI, and delete() frees the vector once when this proxy owns it.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of a native vector of unsigned integers (buddy group ids).
 */
public class CVectorUint {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CVectorUint(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CVectorUint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_CVectorUint(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long GetSize() {
    return SFoneEngineJNI.CVectorUint_GetSize(swigCPtr, this);
  }

  /**
   * Returns the value itself, not a proxy. A long can carry unsigned values above
   * Integer.MAX_VALUE, which an int cannot.
   */
  public long GetAt(long uIndex) {
    return SFoneEngineJNI.CVectorUint_GetAt(swigCPtr, this, uIndex);
  }

}
