/*
 * Holds a pointer to a native vector of constant buddy id pointers and has no accessors, so it
 * exists to be handed on through getCPtr. delete(), which finalize() also calls, frees the vector
 * only when the proxy owns it, then zeroes the pointer so a second call does nothing.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of a native vector of constant buddy id pointers.
 */
public class CVectorConstPtrSFoneBuddyId {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CVectorConstPtrSFoneBuddyId(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CVectorConstPtrSFoneBuddyId obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_CVectorConstPtrSFoneBuddyId(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
