/*
 * Holds a native address and an ownership flag. GetSize and GetAt forward to SFoneEngineJNI, while
 * delete() frees the native vector only if this proxy owns it.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of a native vector of buddy id pointers.
 */
public class CVectorPtrSFoneBuddyId {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CVectorPtrSFoneBuddyId(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CVectorPtrSFoneBuddyId obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_CVectorPtrSFoneBuddyId(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long GetSize() {
    return SFoneEngineJNI.CVectorPtrSFoneBuddyId_GetSize(swigCPtr, this);
  }

  public CSFoneBuddyId GetAt(long uIndex) {
    long cPtr = SFoneEngineJNI.CVectorPtrSFoneBuddyId_GetAt(swigCPtr, this, uIndex);
    // A native 0 gives null. Any other address is wrapped with the ownership flag false, which
    // leaves the element outside this proxy's ownership.
    return (cPtr == 0) ? null : new CSFoneBuddyId(cPtr, false);
  }

}
