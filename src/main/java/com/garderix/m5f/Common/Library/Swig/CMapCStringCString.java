/*
 * Wraps a native map from strings to strings that Java can create and fill with Insert. A map made
 * by the no-argument constructor is owned by this proxy and freed by delete or finalization,
 * unless swigReleaseOwnership ran first.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of a native map from CString to CString.
 */
public class CMapCStringCString {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CMapCStringCString(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CMapCStringCString obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees only while the proxy owns the map. The pointer is zeroed in both cases, so a repeat call
   * does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_CMapCStringCString(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * After this, delete and finalize only zero the pointer, and the native map has to be freed by
   * whatever holds it.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
  }

  public CMapCStringCString() {
    this(SFoneEngineJNI.new_CMapCStringCString(), true);
  }

  /**
   * Key and value pass as CString pointers along with their objects.
   */
  public void Insert(CString rstrKey, CString rstrValue) {
    SFoneEngineJNI.CMapCStringCString_Insert(swigCPtr, this, CString.getCPtr(rstrKey), rstrKey, CString.getCPtr(rstrValue), rstrValue);
  }

}
