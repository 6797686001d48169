/*
 * Wraps a native vector of CString that the no-argument constructor creates and owns, with size,
 * indexed read and append.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of a native vector of CString.
 */
public class CVectorCString {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CVectorCString(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CVectorCString obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_CVectorCString(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CVectorCString() {
    this(SFoneEngineJNI.new_CVectorCString(), true);
  }

  public long GetSize() {
    return SFoneEngineJNI.CVectorCString_GetSize(swigCPtr, this);
  }

  public CString GetAt(long uIndex) {
    // The returned CString does not own its native string, so its delete() frees nothing.
    return new CString(SFoneEngineJNI.CVectorCString_GetAt(swigCPtr, this, uIndex), false);
  }

  public void Append(CString rstrElement) {
    // The element is passed as pointer plus proxy, and a null rstrElement becomes a 0 pointer
    // through getCPtr.
    SFoneEngineJNI.CVectorCString_Append(swigCPtr, this, CString.getCPtr(rstrElement), rstrElement);
  }

}
