/*
 * Wraps a native presence buddy that Java can create empty and then query for its key and display
 * name. A buddy made by the no-argument constructor is owned and freed once by delete or
 * finalization. GetKey wraps the returned id without ownership, so freeing that proxy leaves the
 * native id alone.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of a native presence buddy.
 */
public class CSFoneBuddy {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CSFoneBuddy(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CSFoneBuddy obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees only an owned buddy; ownership is cleared first and the pointer zeroed, so finalize
   * after an explicit delete does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_CSFoneBuddy(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CSFoneBuddy() {
    this(SFoneEngineJNI.new_CSFoneBuddy(), true);
  }

  /**
   * A zero pointer becomes null; otherwise the id proxy has ownership false, so its delete and
   * finalize only zero its own pointer.
   */
  public CSFoneBuddyId GetKey() {
    long cPtr = SFoneEngineJNI.CSFoneBuddy_GetKey(swigCPtr, this);
    return (cPtr == 0) ? null : new CSFoneBuddyId(cPtr, false);
  }

  /**
   * Each call returns a new CString proxy with the ownership flag true.
   */
  public CString GetDisplayName() {
    return new CString(SFoneEngineJNI.CSFoneBuddy_GetDisplayName(swigCPtr, this), true);
  }

}
