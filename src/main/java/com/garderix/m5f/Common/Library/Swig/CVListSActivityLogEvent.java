/*
 * Wraps a native list of activity log events, with size, indexed read and clearing; the
 * no-argument constructor creates a list the proxy owns.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of a native indexed list of activity log events.
 */
public class CVListSActivityLogEvent {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CVListSActivityLogEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CVListSActivityLogEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_CVListSActivityLogEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CVListSActivityLogEvent() {
    this(SFoneEngineJNI.new_CVListSActivityLogEvent(), true);
  }

  public long GetSize() {
    return SFoneEngineJNI.CVListSActivityLogEvent_GetSize(swigCPtr, this);
  }

  public SActivityLogEvent GetAt(long uIndex) {
    // The element proxy does not own its native object, so delete() on it only zeroes its pointer
    // and frees nothing; use it only while the list is still alive.
    return new SActivityLogEvent(SFoneEngineJNI.CVListSActivityLogEvent_GetAt(swigCPtr, this, uIndex), false);
  }

  public void EraseAll() {
    // Clears the native list; element proxies fetched earlier through GetAt are not updated by
    // this call.
    SFoneEngineJNI.CVListSActivityLogEvent_EraseAll(swigCPtr, this);
  }

}
