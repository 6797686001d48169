/*
 * Reads a native vector of group entries: GetSize gives the count and GetAt wraps one element.
 * Both pass the stored address to SFoneEngineJNI, and delete() ends the proxy's use of that
 * address.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of a native vector of call distribution group entries.
 */
public class CVectorSSFoneCdgGroupEntry {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CVectorSSFoneCdgGroupEntry(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CVectorSSFoneCdgGroupEntry obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The flag is cleared before the native delete and the address is zeroed after it, so later
      // calls skip freeing.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_CVectorSSFoneCdgGroupEntry(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long GetSize() {
    return SFoneEngineJNI.CVectorSSFoneCdgGroupEntry_GetSize(swigCPtr, this);
  }

  public SSFoneCdgGroupEntry GetAt(long uIndex) {
    long cPtr = SFoneEngineJNI.CVectorSSFoneCdgGroupEntry_GetAt(swigCPtr, this, uIndex);
    return (cPtr == 0) ? null : new SSFoneCdgGroupEntry(cPtr, false);
  }

}
