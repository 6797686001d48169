/*
 * Wraps a native buddy identifier that is built from a Java string, can be copied, and gives back
 * its text. An id made by the String constructor is owned and freed once by delete or
 * finalization. Copy returns a proxy flagged as not owning, or null when native code returns 0.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of the id of a native presence buddy.
 */
public class CSFoneBuddyId {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CSFoneBuddyId(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CSFoneBuddyId obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clears ownership before the native free and zeroes the pointer, so a repeat call or finalize
   * does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_CSFoneBuddyId(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The new native id is owned by this proxy.
   */
  public CSFoneBuddyId(String pszBuddyId) {
    this(SFoneEngineJNI.new_CSFoneBuddyId(pszBuddyId), true);
  }

  /**
   * The returned proxy has ownership false, so its delete and finalize never free the native copy.
   */
  public CSFoneBuddyId Copy() {
    long cPtr = SFoneEngineJNI.CSFoneBuddyId_Copy(swigCPtr, this);
    return (cPtr == 0) ? null : new CSFoneBuddyId(cPtr, false);
  }

  public CString GetId() {
    return new CString(SFoneEngineJNI.CSFoneBuddyId_GetId(swigCPtr, this), true);
  }

}
