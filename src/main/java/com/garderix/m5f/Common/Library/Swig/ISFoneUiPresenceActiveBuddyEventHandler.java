/*
 * Wraps a native handler of the user's own presence. It covers publication status, unhandled
 * errors from a named component, the active buddy as read and as updated, and the list of public
 * user identities. The status enum goes by swigValue(), and each object goes by native address
 * with the Java object beside it.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Director handler of the presence events of the user (active buddy).
 */
public class ISFoneUiPresenceActiveBuddyEventHandler {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ISFoneUiPresenceActiveBuddyEventHandler(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ISFoneUiPresenceActiveBuddyEventHandler obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native handler at most once: the flag is cleared before the native delete and the
   * address is zeroed after it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_ISFoneUiPresenceActiveBuddyEventHandler(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    SFoneEngineJNI.ISFoneUiPresenceActiveBuddyEventHandler_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    SFoneEngineJNI.ISFoneUiPresenceActiveBuddyEventHandler_change_ownership(this, swigCPtr, true);
  }

  /**
   * eStatus is dereferenced for swigValue() and must not be null.
   */
  public void EvUpdatePresenceStateStatus(EPublicationStatus eStatus) {
    SFoneEngineJNI.ISFoneUiPresenceActiveBuddyEventHandler_EvUpdatePresenceStateStatus(swigCPtr, this, eStatus.swigValue());
  }

  /**
   * Both strings travel as separate address and object pairs; either may be null and then becomes
   * address 0.
   */
  public void EvUnhandledPresenceError(CString rstrComponentName, CString rstrErrorMessage) {
    SFoneEngineJNI.ISFoneUiPresenceActiveBuddyEventHandler_EvUnhandledPresenceError(swigCPtr, this, CString.getCPtr(rstrComponentName), rstrComponentName, CString.getCPtr(rstrErrorMessage), rstrErrorMessage);
  }

  /**
   * Reading the active buddy and the result of updating it both pass a CSFoneBuddy by address.
   */
  public void EvGetActiveBuddy(CSFoneBuddy pBuddy) {
    SFoneEngineJNI.ISFoneUiPresenceActiveBuddyEventHandler_EvGetActiveBuddy(swigCPtr, this, CSFoneBuddy.getCPtr(pBuddy), pBuddy);
  }

  public void EvUpdateActiveBuddyResult(CSFoneBuddy pBuddy) {
    SFoneEngineJNI.ISFoneUiPresenceActiveBuddyEventHandler_EvUpdateActiveBuddyResult(swigCPtr, this, CSFoneBuddy.getCPtr(pBuddy), pBuddy);
  }

  /**
   * The identity list goes as one vector address, 0 when null.
   */
  public void EvPublicUserIdentityListUpdate(CVectorCNameAddr pvecUserIdentity) {
    SFoneEngineJNI.ISFoneUiPresenceActiveBuddyEventHandler_EvPublicUserIdentityListUpdate(swigCPtr, this, CVectorCNameAddr.getCPtr(pvecUserIdentity), pvecUserIdentity);
  }

  /**
   * The native handler is owned by this instance until swigReleaseOwnership or
   * swigDirectorDisconnect clears the flag.
   */
  protected ISFoneUiPresenceActiveBuddyEventHandler() {
    this(SFoneEngineJNI.new_ISFoneUiPresenceActiveBuddyEventHandler(), true);
    SFoneEngineJNI.ISFoneUiPresenceActiveBuddyEventHandler_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
