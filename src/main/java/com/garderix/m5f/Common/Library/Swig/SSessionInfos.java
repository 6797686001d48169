/*
 * Wraps a native session-information record holding group and emergency flags and a group subject
 * string, all read and written through JNI calls. The ownership flag decides whether delete() or
 * finalization frees the native object, and swigReleaseOwnership gives up that duty.
 */
package com.garderix.m5f.Common.Library.Swig;

public class SSessionInfos {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public SSessionInfos(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(SSessionInfos obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_SSessionInfos(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * After this call, delete() and finalize() only zero the pointer and never free the native
   * record.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
  }
  
  public void setGroup(boolean value) {
    SFoneEngineJNI.SSessionInfos_Group_set(swigCPtr, this, value);
  }
  
  public boolean getGroup() {
    return SFoneEngineJNI.SSessionInfos_Group_get(swigCPtr, this);
  }
  
  public void setIsEmergency(boolean value) {
    SFoneEngineJNI.SSessionInfos_IsEmergency_set(swigCPtr, this, value);
  }
  
  public boolean getIsEmergency() {
    return SFoneEngineJNI.SSessionInfos_IsEmergency_get(swigCPtr, this);
  }
  
  public void setGroupSubject(CString value) {
    SFoneEngineJNI.SSessionInfos_GroupSubject_set(swigCPtr, this, CString.getCPtr(value), value);
  }
  
  public CString getGroupSubject() {
    long cPtr = SFoneEngineJNI.SSessionInfos_GroupSubject_get(swigCPtr, this);
    // A zero native pointer yields null; otherwise the CString wrapper does not own the string, so
    // dropping it frees nothing.
    return (cPtr == 0) ? null : new CString(cPtr, false);
  }
  
  public SSessionInfos() {
    this(SFoneEngineJNI.new_SSessionInfos(), true);
  }
  
}
