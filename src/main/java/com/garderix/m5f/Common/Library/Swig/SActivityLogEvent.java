/*
 * Wraps one native activity log entry. The getters read fields of the native struct, the setters
 * write the free text and contact id into it, and IsEventType, GetForwarderCount and GetForwarder
 * query it through SFoneEngineJNI. String and date getters return views that do not own their
 * memory, so they stay valid only while this entry's native object is alive. GetForwarder instead
 * returns a CString that owns its memory.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of one activity log (history) entry.
 */
public class SActivityLogEvent {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SActivityLogEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SActivityLogEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_SActivityLogEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Allocates a new native entry owned by this wrapper.
   */
  public SActivityLogEvent() {
    this(SFoneEngineJNI.new_SActivityLogEvent(), true);
  }

  public CString getCaption() {
    long cPtr = SFoneEngineJNI.SActivityLogEvent_Caption_get(swigCPtr, this);
    // A 0 address becomes null. Otherwise the CString is created with ownership false, so deleting
    // it leaves the native field in place.
    return (cPtr == 0) ? null : new CString(cPtr, false);
  }

  public long getEventType() {
    return SFoneEngineJNI.SActivityLogEvent_EventType_get(swigCPtr, this);
  }

  public CString getExtra() {
    long cPtr = SFoneEngineJNI.SActivityLogEvent_Extra_get(swigCPtr, this);
    return (cPtr == 0) ? null : new CString(cPtr, false);
  }

  public CString getFreeText() {
    long cPtr = SFoneEngineJNI.SActivityLogEvent_FreeText_get(swigCPtr, this);
    return (cPtr == 0) ? null : new CString(cPtr, false);
  }

  public void setFreeText(CString value) {
    // A null value is passed as address 0.
    SFoneEngineJNI.SActivityLogEvent_FreeText_set(swigCPtr, this, CString.getCPtr(value), value);
  }

  public void setContactId(CString value) {
    SFoneEngineJNI.SActivityLogEvent_ContactId_set(swigCPtr, this, CString.getCPtr(value), value);
  }

  public boolean getIsGroup() {
    return SFoneEngineJNI.SActivityLogEvent_IsGroup_get(swigCPtr, this);
  }

  public long getLength() {
    return SFoneEngineJNI.SActivityLogEvent_Length_get(swigCPtr, this);
  }

  public CString getPeer() {
    long cPtr = SFoneEngineJNI.SActivityLogEvent_Peer_get(swigCPtr, this);
    return (cPtr == 0) ? null : new CString(cPtr, false);
  }

  public SDateTime getStartTime() {
    long cPtr = SFoneEngineJNI.SActivityLogEvent_StartTime_get(swigCPtr, this);
    // The date shares this entry's memory, so it must not be used after the entry is freed.
    return (cPtr == 0) ? null : new SDateTime(cPtr, false);
  }

  public long getUnreadCount() {
    return SFoneEngineJNI.SActivityLogEvent_UnreadCount_get(swigCPtr, this);
  }

  public boolean IsEventType(long uEventTypeMask) {
    // The type test runs natively; Java passes the mask untouched and returns the answer.
    return SFoneEngineJNI.SActivityLogEvent_IsEventType(swigCPtr, this, uEventTypeMask);
  }

  public long GetForwarderCount() {
    return SFoneEngineJNI.SActivityLogEvent_GetForwarderCount(swigCPtr, this);
  }

  public CString GetForwarder(long uIndex) {
    // Unlike the field getters, the returned CString owns its native memory (ownership true), so
    // it is freed on its own delete or finalize. The Java result here is never null.
    return new CString(SFoneEngineJNI.SActivityLogEvent_GetForwarder(swigCPtr, this, uIndex), true);
  }

}
