/*
 * Holds a native pointer and whether this proxy owns it; getCPtr hands the pointer to native calls
 * and delete releases it at most once.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of the description of a buddy group.
 */
public class SSFoneBuddyGroupInformations {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SSFoneBuddyGroupInformations(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SSFoneBuddyGroupInformations obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Cleared first, so a repeated delete can't free twice.
        swigCMemOwn = false;
        SFoneEngineJNI.delete_SSFoneBuddyGroupInformations(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
