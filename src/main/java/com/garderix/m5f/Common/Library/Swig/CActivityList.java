/*
 * Wraps the shared native activity list through the raw pointer in swigCPtr; each method hands
 * that pointer and the proxy itself to the matching SFoneEngineJNI function. Instance gives the
 * list, and each call or chat it returns is a fresh proxy built with cMemoryOwn false, so dropping
 * or deleting those proxies never frees native memory. Observers are added and removed here by
 * kind, and the Handle methods pass engine events on to the native list.
 */
package com.garderix.m5f.Common.Library.Swig;

import com.garderix.m5f.Common.Contacts.IContact;

/**
 * Proxy of the native list of ongoing activities (calls, chats, file transfers) and its observers.
 */
public class CActivityList {
  /**
   * Address of the native object; delete sets it to 0 for a non-owning proxy.
   */
  private transient long swigCPtr;
  /**
   * Whether this proxy counts as owner of the native object; every proxy made inside this class is
   * built with false.
   */
  protected transient boolean swigCMemOwn;

  public CActivityList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null proxy maps to pointer 0, which is how a missing argument reaches the native side.
   */
  public static long getCPtr(CActivityList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * For a non-owning proxy this only forgets the pointer. For an owning one it clears the flag and
   * throws, as the native destructor cannot be called, and the pointer stays set.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public static CActivityList Instance() {
    // A native pointer of 0 becomes null; otherwise each call builds a new non-owning proxy.
    long cPtr = SFoneEngineJNI.CActivityList_Instance();
    return (cPtr == 0) ? null : new CActivityList(cPtr, false);
  }

  /**
   * The observer is passed both as its native pointer and as the Java object itself.
   */
  public void AddActivityObserver(IActivityObserver pObserver) {
    SFoneEngineJNI.CActivityList_AddActivityObserver(swigCPtr, this, IActivityObserver.getCPtr(pObserver), pObserver);
  }

  public void RemoveActivityObserver(IActivityObserver pObserver) {
    SFoneEngineJNI.CActivityList_RemoveActivityObserver(swigCPtr, this, IActivityObserver.getCPtr(pObserver), pObserver);
  }

  public void AddCallActivityObserver(ICallActivityObserver pObserver) {
    SFoneEngineJNI.CActivityList_AddCallActivityObserver(swigCPtr, this, ICallActivityObserver.getCPtr(pObserver), pObserver);
  }

  public void RemoveCallActivityObserver(ICallActivityObserver pObserver) {
    SFoneEngineJNI.CActivityList_RemoveCallActivityObserver(swigCPtr, this, ICallActivityObserver.getCPtr(pObserver), pObserver);
  }

  public void AddChatActivityObserver(IChatActivityObserver pObserver) {
    SFoneEngineJNI.CActivityList_AddChatActivityObserver(swigCPtr, this, IChatActivityObserver.getCPtr(pObserver), pObserver);
  }

  public void RemoveChatActivityObserver(IChatActivityObserver pObserver) {
    SFoneEngineJNI.CActivityList_RemoveChatActivityObserver(swigCPtr, this, IChatActivityObserver.getCPtr(pObserver), pObserver);
  }

  public void AddFileTransferActivityObserver(IFileTransferActivityObserver pObserver) {
    SFoneEngineJNI.CActivityList_AddFileTransferActivityObserver(swigCPtr, this, IFileTransferActivityObserver.getCPtr(pObserver), pObserver);
  }

  public void RemoveFileTransferActivityObserver(IFileTransferActivityObserver pObserver) {
    SFoneEngineJNI.CActivityList_RemoveFileTransferActivityObserver(swigCPtr, this, IFileTransferActivityObserver.getCPtr(pObserver), pObserver);
  }

  public long GetCallCount() {
    return SFoneEngineJNI.CActivityList_GetCallCount(swigCPtr, this);
  }

  /**
   * Null when the native side returns pointer 0. Two calls for the same index give two distinct
   * proxy objects, so == on proxies does not tell whether they wrap the same call.
   */
  public CCallActivity GetCall(int nIndex) {
    long cPtr = SFoneEngineJNI.CActivityList_GetCall(swigCPtr, this, nIndex);
    return (cPtr == 0) ? null : new CCallActivity(cPtr, false);
  }

  public CCallActivity GetCallFromOpaque(int opqCallId) {
    long cPtr = SFoneEngineJNI.CActivityList_GetCallFromOpaque(swigCPtr, this, opqCallId);
    return (cPtr == 0) ? null : new CCallActivity(cPtr, false);
  }

  /**
   * Null when the native side returns pointer 0; the in-call helper treats that result as a call
   * that is not established.
   */
  public CCallActivity GetCurrentCall() {
    long cPtr = SFoneEngineJNI.CActivityList_GetCurrentCall(swigCPtr, this);
    return (cPtr == 0) ? null : new CCallActivity(cPtr, false);
  }

  public CChatActivity GetChatFromOpaque(int opqChatId) {
    long cPtr = SFoneEngineJNI.CActivityList_GetChatFromOpaque(swigCPtr, this, opqChatId);
    return (cPtr == 0) ? null : new CChatActivity(cPtr, false);
  }

  /**
   * The new chat proxy does not own the native chat, like every other proxy made here.
   */
  public CChatActivity CreateChat(IActivityContact pContact) {
    long cPtr = SFoneEngineJNI.CActivityList_CreateChat(swigCPtr, this, IActivityContact.getCPtr(pContact), pContact);
    return (cPtr == 0) ? null : new CChatActivity(cPtr, false);
  }

  public boolean IsAnyEmergency() {
    return SFoneEngineJNI.CActivityList_IsAnyEmergency(swigCPtr, this);
  }

  public boolean IsAnyEmergencyReconnecting() {
    return SFoneEngineJNI.CActivityList_IsAnyEmergencyReconnecting(swigCPtr, this);
  }

  /** eType null (an activity with no engine type, e.g. info) matches no activity. */
  public boolean HasOngoingActivity(IContact pContact, EActivityType eType) {
    // Short-circuit: with a null type the native function is never reached. pContact goes over as
    // a plain Java object with no native pointer, unlike the IActivityContact arguments of the
    // other methods.
    return eType != null && SFoneEngineJNI.CActivityList_HasOngoingActivity(swigCPtr, this, pContact, eType.swigValue());
  }

  public void HandleIncomingCallEvent(int opqCallId, IActivityContact pContact, ECallActivityType eCallActivityType, SSessionInfos pstSessionInfos) {
    // eCallActivityType is read through swigValue before the native call, so a null type throws
    // NullPointerException here; a null contact or session info goes over as pointer 0.
    SFoneEngineJNI.CActivityList_HandleIncomingCallEvent(swigCPtr, this, opqCallId, IActivityContact.getCPtr(pContact), pContact, eCallActivityType.swigValue(), SSessionInfos.getCPtr(pstSessionInfos), pstSessionInfos);
  }

  public void HandleCallRemotePartyUpdateEvent(int opqCallId, IActivityContact pContact) {
    SFoneEngineJNI.CActivityList_HandleCallRemotePartyUpdateEvent(swigCPtr, this, opqCallId, IActivityContact.getCPtr(pContact), pContact);
  }

  public void HandleAdHocConferenceEstablishedEvent(int opqCallId, IActivityContact pContact) {
    SFoneEngineJNI.CActivityList_HandleAdHocConferenceEstablishedEvent(swigCPtr, this, opqCallId, IActivityContact.getCPtr(pContact), pContact);
  }

  public void HandleIncomingChatSessionEvent(int opqImSession, IActivityContact pContact, boolean bGroupChat, CString rstrContributionId) {
    // Each CString travels as pointer plus object, and a null string reaches the native side as
    // pointer 0.
    SFoneEngineJNI.CActivityList_HandleIncomingChatSessionEvent(swigCPtr, this, opqImSession, IActivityContact.getCPtr(pContact), pContact, bGroupChat, CString.getCPtr(rstrContributionId), rstrContributionId);
  }

  public void HandleNewIncomingFileTransfer(int opqSession, IActivityContact pContact, CString rstrFileName, CString rstrCaption, CString rstrMimeType, int nSize) {
    SFoneEngineJNI.CActivityList_HandleNewIncomingFileTransfer(swigCPtr, this, opqSession, IActivityContact.getCPtr(pContact), pContact, CString.getCPtr(rstrFileName), rstrFileName, CString.getCPtr(rstrCaption), rstrCaption, CString.getCPtr(rstrMimeType), rstrMimeType, nSize);
  }

}
