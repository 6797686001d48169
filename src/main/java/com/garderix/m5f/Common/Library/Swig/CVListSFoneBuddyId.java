/*
 * Holds a pointer to a native buddy id list and has no accessors, so it serves only to be passed
 * on through getCPtr. delete(), which finalize() also runs, frees the list only when the proxy
 * owns it.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of a native indexed list of buddy ids.
 */
public class CVListSFoneBuddyId {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CVListSFoneBuddyId(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CVListSFoneBuddyId obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_CVListSFoneBuddyId(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
