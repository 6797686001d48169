package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of the native handler of a new activity log entry: the UI completes the entry and then confirms it.
 */
public class IActivityLogEntryHandler {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IActivityLogEntryHandler(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IActivityLogEntryHandler obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public SActivityLogEvent GetLogEntry() {
    long cPtr = SFoneEngineJNI.IActivityLogEntryHandler_GetLogEntry(swigCPtr, this);
    return (cPtr == 0) ? null : new SActivityLogEvent(cPtr, false);
  }

  public void UpdateCompleteA() {
    SFoneEngineJNI.IActivityLogEntryHandler_UpdateCompleteA(swigCPtr, this);
  }

}
