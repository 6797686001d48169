/*
 * Wraps a native handler of presence authorization lists. It receives the local white and black
 * lists together, the buddies that need authorization, and the outcome of each add to or remove
 * from either list. Buddy ids and vectors cross by native address with the Java object alongside.
 * swigCMemOwn, set by the constructors and the ownership methods, decides whether the native
 * handler is freed from Java.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Director handler of the presence white and black list events.
 */
public class ISFoneUiPresenceAuthorizationListEventHandler {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ISFoneUiPresenceAuthorizationListEventHandler(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ISFoneUiPresenceAuthorizationListEventHandler obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native handler only while owned; the flag is cleared first, so finalize after an
   * explicit delete is harmless.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_ISFoneUiPresenceAuthorizationListEventHandler(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Forgets the native object without freeing it, since delete skips the native call once the flag
   * is false.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    SFoneEngineJNI.ISFoneUiPresenceAuthorizationListEventHandler_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    SFoneEngineJNI.ISFoneUiPresenceAuthorizationListEventHandler_change_ownership(this, swigCPtr, true);
  }

  /**
   * Both lists arrive in one call, the white list first and then the black list; each is 0 when
   * null.
   */
  public void EvGetLocalPresenceAuthorizationLists(CVectorPtrSFoneBuddyId pvecWhiteBuddyList, CVectorPtrSFoneBuddyId pvecBlackBuddyList) {
    SFoneEngineJNI.ISFoneUiPresenceAuthorizationListEventHandler_EvGetLocalPresenceAuthorizationLists(swigCPtr, this, CVectorPtrSFoneBuddyId.getCPtr(pvecWhiteBuddyList), pvecWhiteBuddyList, CVectorPtrSFoneBuddyId.getCPtr(pvecBlackBuddyList), pvecBlackBuddyList);
  }

  /**
   * The buddies needing authorization come as one vector by address.
   */
  public void EvAuthorizationRequired(CVectorPtrSFoneBuddyId pvecBuddyList) {
    SFoneEngineJNI.ISFoneUiPresenceAuthorizationListEventHandler_EvAuthorizationRequired(swigCPtr, this, CVectorPtrSFoneBuddyId.getCPtr(pvecBuddyList), pvecBuddyList);
  }

  /**
   * Each of the four add and remove results carries only the affected buddy id, by address.
   */
  public void EvAddToWhiteListResult(CSFoneBuddyId pBuddyId) {
    SFoneEngineJNI.ISFoneUiPresenceAuthorizationListEventHandler_EvAddToWhiteListResult(swigCPtr, this, CSFoneBuddyId.getCPtr(pBuddyId), pBuddyId);
  }

  public void EvRemoveFromWhiteListResult(CSFoneBuddyId pBuddyId) {
    SFoneEngineJNI.ISFoneUiPresenceAuthorizationListEventHandler_EvRemoveFromWhiteListResult(swigCPtr, this, CSFoneBuddyId.getCPtr(pBuddyId), pBuddyId);
  }

  public void EvAddToBlackListResult(CSFoneBuddyId pBuddyId) {
    SFoneEngineJNI.ISFoneUiPresenceAuthorizationListEventHandler_EvAddToBlackListResult(swigCPtr, this, CSFoneBuddyId.getCPtr(pBuddyId), pBuddyId);
  }

  public void EvRemoveFromBlackListResult(CSFoneBuddyId pBuddyId) {
    SFoneEngineJNI.ISFoneUiPresenceAuthorizationListEventHandler_EvRemoveFromBlackListResult(swigCPtr, this, CSFoneBuddyId.getCPtr(pBuddyId), pBuddyId);
  }

  /**
   * Creates an owned native handler and then connects it; the connect call uses the address and
   * the flag set by this(...).
   */
  protected ISFoneUiPresenceAuthorizationListEventHandler() {
    this(SFoneEngineJNI.new_ISFoneUiPresenceAuthorizationListEventHandler(), true);
    SFoneEngineJNI.ISFoneUiPresenceAuthorizationListEventHandler_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
