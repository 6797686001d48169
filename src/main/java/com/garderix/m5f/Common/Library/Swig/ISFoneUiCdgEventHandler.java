/*
 * Wraps a native handler for three call distribution group results: a group list, a global user
 * state and the result of setting a state. Each result carries an int opqOpaque, passed through
 * unchanged, plus a result structure sent by address. swigCMemOwn decides whether delete and
 * finalize free the native handler.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Director handler of call distribution group results.
 */
public class ISFoneUiCdgEventHandler {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ISFoneUiCdgEventHandler(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ISFoneUiCdgEventHandler obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_ISFoneUiCdgEventHandler(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Gives up ownership on both sides; after this, delete and finalize no longer free the native
   * object.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    SFoneEngineJNI.ISFoneUiCdgEventHandler_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    SFoneEngineJNI.ISFoneUiCdgEventHandler_change_ownership(this, swigCPtr, true);
  }

  /**
   * The result structure and the entry vector both go by native address, 0 for null, with the Java
   * objects passed alongside.
   */
  public void EvGetCdgListResult(int opqOpaque, SSFoneCdgOperationResult pstOperationResult, CVectorSSFoneCdgGroupEntry pvecCdgGroupEntries) {
    SFoneEngineJNI.ISFoneUiCdgEventHandler_EvGetCdgListResult(swigCPtr, this, opqOpaque, SSFoneCdgOperationResult.getCPtr(pstOperationResult), pstOperationResult, CVectorSSFoneCdgGroupEntry.getCPtr(pvecCdgGroupEntries), pvecCdgGroupEntries);
  }

  /**
   * eCdgGlobalUserState must not be null, because its swigValue() is read before the native call.
   */
  public void EvGetCdgGlobalUserStateResult(int opqOpaque, SSFoneCdgOperationResult pstOperationResult, ESFoneCdgUserState eCdgGlobalUserState) {
    SFoneEngineJNI.ISFoneUiCdgEventHandler_EvGetCdgGlobalUserStateResult(swigCPtr, this, opqOpaque, SSFoneCdgOperationResult.getCPtr(pstOperationResult), pstOperationResult, eCdgGlobalUserState.swigValue());
  }

  public void EvSetCdgUserStateResult(int opqOpaque, SSFoneCdgOperationResult pstOperationResult) {
    SFoneEngineJNI.ISFoneUiCdgEventHandler_EvSetCdgUserStateResult(swigCPtr, this, opqOpaque, SSFoneCdgOperationResult.getCPtr(pstOperationResult), pstOperationResult);
  }

  /**
   * Owns the new native object from the start, so collecting this instance frees it unless
   * ownership is released first.
   */
  protected ISFoneUiCdgEventHandler() {
    this(SFoneEngineJNI.new_ISFoneUiCdgEventHandler(), true);
    SFoneEngineJNI.ISFoneUiCdgEventHandler_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
