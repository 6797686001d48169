/*
 * Wraps a native list of instant-message records, read by size and index; the no-argument
 * constructor creates a list the proxy owns.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of a native indexed list of instant-message records.
 */
public class CVListSImRecord {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CVListSImRecord(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CVListSImRecord obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_CVListSImRecord(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CVListSImRecord() {
    this(SFoneEngineJNI.new_CVListSImRecord(), true);
  }

  public long GetSize() {
    return SFoneEngineJNI.CVListSImRecord_GetSize(swigCPtr, this);
  }

  public SImRecord GetAt(long uIndex) {
    // Each call returns a new SImRecord proxy that does not own the native element, so delete() on
    // it frees nothing, and two calls with the same index give distinct Java objects.
    return new SImRecord(SFoneEngineJNI.CVListSImRecord_GetAt(swigCPtr, this, uIndex), false);
  }

}
