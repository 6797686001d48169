/*
 * Wraps a native handler of forward list results. One event delivers the whole list as a vector of
 * buddy ids; two others deliver the single buddy id affected by an add or a remove. Objects cross
 * by native address with the Java object alongside.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Director handler of forward list results.
 */
public class ISFoneUiForwardListEventHandler {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ISFoneUiForwardListEventHandler(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ISFoneUiForwardListEventHandler obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_ISFoneUiForwardListEventHandler(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Used to drop the native object without freeing it: the flag is cleared so that delete only
   * zeroes the address.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    SFoneEngineJNI.ISFoneUiForwardListEventHandler_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    SFoneEngineJNI.ISFoneUiForwardListEventHandler_change_ownership(this, swigCPtr, true);
  }

  /**
   * A null vector is sent as address 0 together with a null object.
   */
  public void EvGetForwardList(CVectorPtrSFoneBuddyId pvecpBuddyId) {
    SFoneEngineJNI.ISFoneUiForwardListEventHandler_EvGetForwardList(swigCPtr, this, CVectorPtrSFoneBuddyId.getCPtr(pvecpBuddyId), pvecpBuddyId);
  }

  /**
   * Add and remove results each carry one buddy id by address.
   */
  public void EvAddToForwardListResult(CSFoneBuddyId pBuddyId) {
    SFoneEngineJNI.ISFoneUiForwardListEventHandler_EvAddToForwardListResult(swigCPtr, this, CSFoneBuddyId.getCPtr(pBuddyId), pBuddyId);
  }

  public void EvRemoveFromForwardListResult(CSFoneBuddyId pBuddyId) {
    SFoneEngineJNI.ISFoneUiForwardListEventHandler_EvRemoveFromForwardListResult(swigCPtr, this, CSFoneBuddyId.getCPtr(pBuddyId), pBuddyId);
  }

  /**
   * Creates the native handler as owned, then connects it; later ownership changes go through the
   * two ownership methods.
   */
  protected ISFoneUiForwardListEventHandler() {
    this(SFoneEngineJNI.new_ISFoneUiForwardListEventHandler(), true);
    SFoneEngineJNI.ISFoneUiForwardListEventHandler_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
