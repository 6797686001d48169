/*
 * Wraps a native string. The String constructor allocates one that the proxy owns and frees
 * through delete(), which finalize() also calls. Proxies built from a raw pointer with cMemoryOwn
 * false never free it. toString() returns the same text as CStr().
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of the native string class; CStr() gives its text.
 */
public class CString {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CString(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CString obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_CString(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CString(String pszText) {
    this(SFoneEngineJNI.new_CString(pszText), true);
  }

  public String CStr() {
    return SFoneEngineJNI.CString_CStr(swigCPtr, this);
  }

  public boolean IsEmpty() {
    return SFoneEngineJNI.CString_IsEmpty(swigCPtr, this);
  }

  public String toString() {
    return CStr();
  }

}
