/*
 * Wraps a native entry pointer; the getters pass the pointer with this proxy to native accessors
 * and wrap what comes back, while delete frees the entry once, only when this proxy owns it.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of one call distribution group entry: the group's number and name and the user's state in it.
 */
public class SSFoneCdgGroupEntry {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SSFoneCdgGroupEntry(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SSFoneCdgGroupEntry obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_SSFoneCdgGroupEntry(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CString getGroupMsisdn() {
    long cPtr = SFoneEngineJNI.SSFoneCdgGroupEntry_GroupMsisdn_get(swigCPtr, this);
    // A 0 pointer gives null; otherwise the CString is built with the ownership flag false.
    return (cPtr == 0) ? null : new CString(cPtr, false);
  }

  public CString getGroupName() {
    long cPtr = SFoneEngineJNI.SSFoneCdgGroupEntry_GroupName_get(swigCPtr, this);
    return (cPtr == 0) ? null : new CString(cPtr, false);
  }

  public ESFoneCdgUserState getUserState() {
    // The native value is mapped to the enum through swigToEnum.
    return ESFoneCdgUserState.swigToEnum(SFoneEngineJNI.SSFoneCdgGroupEntry_UserState_get(swigCPtr, this));
  }

}
