/*
 * Java side of a native presence event handler. Instances made through the protected constructor
 * are linked to a native handler, and each Ev method forwards its event, with this object, through
 * SFoneEngineJNI. The native address lives in swigCPtr, and swigCMemOwn records whether Java must
 * free it; delete, finalize, swigDirectorDisconnect and the two ownership methods all act on that
 * pair. Subclasses must use the protected constructor so the director link is made, while the
 * public constructor only wraps an existing address.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Director handler of the presence events of the buddies.
 */
public class ISFoneUiPresenceBuddyListEventHandler {
  /**
   * Native address of the handler. 0 means it was released or never set, and every Ev call passes
   * it unchanged to the native side.
   */
  private transient long swigCPtr;
  /**
   * True while this Java object is responsible for freeing the native handler; delete frees only
   * when it is set.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Wraps an existing native handler without making a director link; cMemoryOwn decides whether
   * delete will free it.
   */
  public ISFoneUiPresenceBuddyListEventHandler(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Gives the raw address for JNI calls, or 0 for a null handler, so callers can pass null without
   * a NullPointerException.
   */
  public static long getCPtr(ISFoneUiPresenceBuddyListEventHandler obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets the garbage collector release owned native memory if delete was never called.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so two threads do not both free the native object. Clearing swigCMemOwn before
   * the native delete and zeroing swigCPtr afterwards makes a second call a no-op.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_ISFoneUiPresenceBuddyListEventHandler(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Drops ownership before calling delete, so only the Java address is cleared and the native
   * object is left in place.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Java stops freeing the native handler, and the native side is told the same through
   * change_ownership with false.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    SFoneEngineJNI.ISFoneUiPresenceBuddyListEventHandler_change_ownership(this, swigCPtr, false);
  }

  /**
   * Reverse of swigReleaseOwnership: after this, delete or finalize frees the native handler.
   */
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    SFoneEngineJNI.ISFoneUiPresenceBuddyListEventHandler_change_ownership(this, swigCPtr, true);
  }

  public void EvActiveBuddyPresenceStateUpdate(EPresenceState ePresenceState, boolean bWaitingConfirmation) {
    // The enum is sent as its swigValue, so a null ePresenceState throws NullPointerException
    // before any native call.
    SFoneEngineJNI.ISFoneUiPresenceBuddyListEventHandler_EvActiveBuddyPresenceStateUpdate(swigCPtr, this, ePresenceState.swigValue(), bWaitingConfirmation);
  }

  public void EvSubscribedPresenceStateUpdate(CSFoneBuddyId pBuddyId, EPresenceBuddyType eBuddyType, EPresenceState ePresenceState) {
    // Object arguments travel both as their getCPtr address and as the Java reference; a null
    // buddy id is sent as address 0.
    SFoneEngineJNI.ISFoneUiPresenceBuddyListEventHandler_EvSubscribedPresenceStateUpdate(swigCPtr, this, CSFoneBuddyId.getCPtr(pBuddyId), pBuddyId, eBuddyType.swigValue(), ePresenceState.swigValue());
  }

  public void EvActiveBuddyPresenceMessageUpdate(CString rstrPublicMessage, CString rstrPrivateMessage, boolean bPublicWaitingConfirmation, boolean bPrivateWaitingConfirmation) {
    SFoneEngineJNI.ISFoneUiPresenceBuddyListEventHandler_EvActiveBuddyPresenceMessageUpdate(swigCPtr, this, CString.getCPtr(rstrPublicMessage), rstrPublicMessage, CString.getCPtr(rstrPrivateMessage), rstrPrivateMessage, bPublicWaitingConfirmation, bPrivateWaitingConfirmation);
  }

  public void EvSubscribedPresenceMessageUpdate(CSFoneBuddyId pBuddyId, EPresenceBuddyType eBuddyType, CString rstrPresenceMessage) {
    SFoneEngineJNI.ISFoneUiPresenceBuddyListEventHandler_EvSubscribedPresenceMessageUpdate(swigCPtr, this, CSFoneBuddyId.getCPtr(pBuddyId), pBuddyId, eBuddyType.swigValue(), CString.getCPtr(rstrPresenceMessage), rstrPresenceMessage);
  }

  public void EvSubscribedPresenceCapabilitiesUpdate(CSFoneBuddyId pBuddyId, EPresenceBuddyType eBuddyType, long nCapabilities) {
    SFoneEngineJNI.ISFoneUiPresenceBuddyListEventHandler_EvSubscribedPresenceCapabilitiesUpdate(swigCPtr, this, CSFoneBuddyId.getCPtr(pBuddyId), pBuddyId, eBuddyType.swigValue(), nCapabilities);
  }

  public void EvAddBuddyResult(CSFoneBuddyId pBuddyId) {
    SFoneEngineJNI.ISFoneUiPresenceBuddyListEventHandler_EvAddBuddyResult(swigCPtr, this, CSFoneBuddyId.getCPtr(pBuddyId), pBuddyId);
  }

  public void EvRemoveBuddyResult(CSFoneBuddyId pBuddyId) {
    SFoneEngineJNI.ISFoneUiPresenceBuddyListEventHandler_EvRemoveBuddyResult(swigCPtr, this, CSFoneBuddyId.getCPtr(pBuddyId), pBuddyId);
  }

  public void EvUpdateBuddyResult(CSFoneBuddy pBuddyId, EPresenceBuddyType eBuddyType) {
    SFoneEngineJNI.ISFoneUiPresenceBuddyListEventHandler_EvUpdateBuddyResult(swigCPtr, this, CSFoneBuddy.getCPtr(pBuddyId), pBuddyId, eBuddyType.swigValue());
  }

  public void EvUpdateStaticBuddyResult(int opqId, CSFoneBuddy pStaticBuddy) {
    // opqId is passed through unchanged as an int, and a null pStaticBuddy becomes address 0.
    SFoneEngineJNI.ISFoneUiPresenceBuddyListEventHandler_EvUpdateStaticBuddyResult(swigCPtr, this, opqId, CSFoneBuddy.getCPtr(pStaticBuddy), pStaticBuddy);
  }

  public void EvGetLocalBuddyList(CVectorPtrSFoneBuddy pvecBuddyList) {
    SFoneEngineJNI.ISFoneUiPresenceBuddyListEventHandler_EvGetLocalBuddyList(swigCPtr, this, CVectorPtrSFoneBuddy.getCPtr(pvecBuddyList), pvecBuddyList);
  }

  public void EvBuddyProfilePictureChanged(CSFoneBuddyId pBuddyId, EPresenceBuddyType eBuddyType) {
    SFoneEngineJNI.ISFoneUiPresenceBuddyListEventHandler_EvBuddyProfilePictureChanged(swigCPtr, this, CSFoneBuddyId.getCPtr(pBuddyId), pBuddyId, eBuddyType.swigValue());
  }

  public void EvBuddyOccupationsUpdated(CVectorEBuddyOccupation pvecOccupations, CSFoneBuddyId pBuddyId, EPresenceBuddyType eBuddyType) {
    // Vectors are passed by address like any other wrapper, so Java makes no copy of their
    // elements here.
    SFoneEngineJNI.ISFoneUiPresenceBuddyListEventHandler_EvBuddyOccupationsUpdated(swigCPtr, this, CVectorEBuddyOccupation.getCPtr(pvecOccupations), pvecOccupations, CSFoneBuddyId.getCPtr(pBuddyId), pBuddyId, eBuddyType.swigValue());
  }

  public void EvBuddyLocationChanged(SPidfLocation pstLocation, int nTimezoneOffsetM, CSFoneBuddyId pBuddyId, EPresenceBuddyType eBuddyType) {
    SFoneEngineJNI.ISFoneUiPresenceBuddyListEventHandler_EvBuddyLocationChanged(swigCPtr, this, SPidfLocation.getCPtr(pstLocation), pstLocation, nTimezoneOffsetM, CSFoneBuddyId.getCPtr(pBuddyId), pBuddyId, eBuddyType.swigValue());
  }

  public void EvBuddyDevicePresenceChanged(CVectorSPersonDevicePresence pvecstDevicePresence, CSFoneBuddyId pBuddyId, EPresenceBuddyType eBuddyType) {
    SFoneEngineJNI.ISFoneUiPresenceBuddyListEventHandler_EvBuddyDevicePresenceChanged(swigCPtr, this, CVectorSPersonDevicePresence.getCPtr(pvecstDevicePresence), pvecstDevicePresence, CSFoneBuddyId.getCPtr(pBuddyId), pBuddyId, eBuddyType.swigValue());
  }

  public void EvSubscriptionStatus(ESubscriptionStatus eStatus) {
    SFoneEngineJNI.ISFoneUiPresenceBuddyListEventHandler_EvSubscriptionStatus(swigCPtr, this, eStatus.swigValue());
  }

  public void EvWinfoSubscriptionStatus(ESubscriptionStatus eStatus) {
    SFoneEngineJNI.ISFoneUiPresenceBuddyListEventHandler_EvWinfoSubscriptionStatus(swigCPtr, this, eStatus.swigValue());
  }

  /**
   * Creates a native handler owned by Java, then connects it as a director so native calls can
   * reach overrides in subclasses. The connect step must come after this(), because it reads
   * swigCPtr and swigCMemOwn.
   */
  protected ISFoneUiPresenceBuddyListEventHandler() {
    this(SFoneEngineJNI.new_ISFoneUiPresenceBuddyListEventHandler(), true);
    SFoneEngineJNI.ISFoneUiPresenceBuddyListEventHandler_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
