/*
 * Extends the activity observer wrapper with chat events: each method hands the pointer of this
 * object and of every wrapped argument, each paired with the Java object itself, to
 * SFoneEngineJNI. Its delete() frees the native object only while swigCMemOwn is set, clears its
 * own pointer and then lets IActivityObserver.delete() zero the base pointer.
 */
package com.garderix.m5f.Common.Library.Swig;

public class IChatActivityObserver extends IActivityObserver {
  private transient long swigCPtr;

  public IChatActivityObserver(long cPtr, boolean cMemoryOwn) {
    super(SFoneEngineJNI.IChatActivityObserver_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IChatActivityObserver obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    // Reached by garbage collection; dispatches to this class's delete(), which in turn runs the
    // base delete().
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_IChatActivityObserver(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    // Clearing ownership first makes delete() zero both pointers without calling
    // delete_IChatActivityObserver.
    delete();
  }

  public void swigReleaseOwnership() {
    // Clearing the flag before the native call keeps a later delete() from freeing the native
    // object once ownership is given up.
    swigCMemOwn = false;
    SFoneEngineJNI.IChatActivityObserver_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    SFoneEngineJNI.IChatActivityObserver_change_ownership(this, swigCPtr, true);
  }

  public void EvChatReady(CChatActivity pActivity) {
    SFoneEngineJNI.IChatActivityObserver_EvChatReady(swigCPtr, this, CChatActivity.getCPtr(pActivity), pActivity);
  }

  public void EvChatReadyCancelled(CChatActivity pActivity) {
    SFoneEngineJNI.IChatActivityObserver_EvChatReadyCancelled(swigCPtr, this, CChatActivity.getCPtr(pActivity), pActivity);
  }

  public void EvChatTerminated(CChatActivity pActivity) {
    SFoneEngineJNI.IChatActivityObserver_EvChatTerminated(swigCPtr, this, CChatActivity.getCPtr(pActivity), pActivity);
  }

  public void EvChatResumed(CChatActivity pActivity) {
    SFoneEngineJNI.IChatActivityObserver_EvChatResumed(swigCPtr, this, CChatActivity.getCPtr(pActivity), pActivity);
  }

  public void EvNewMessage(CChatActivity pActivity, SImRecord rstMessage) {
    // Both arguments are passed twice, as a native pointer from their own getCPtr and as the Java
    // object itself.
    SFoneEngineJNI.IChatActivityObserver_EvNewMessage(swigCPtr, this, CChatActivity.getCPtr(pActivity), pActivity, SImRecord.getCPtr(rstMessage), rstMessage);
  }

  public void EvUpdateMessage(CChatActivity pActivity, SImRecord rstMessage) {
    SFoneEngineJNI.IChatActivityObserver_EvUpdateMessage(swigCPtr, this, CChatActivity.getCPtr(pActivity), pActivity, SImRecord.getCPtr(rstMessage), rstMessage);
  }

  public void EvRefreshChatNeeded(CChatActivity pActivity) {
    SFoneEngineJNI.IChatActivityObserver_EvRefreshChatNeeded(swigCPtr, this, CChatActivity.getCPtr(pActivity), pActivity);
  }

  public void EvAddParticipantsResult(CChatActivity pActivity, boolean bResult) {
    // bResult crosses as a plain boolean, with no pointer conversion.
    SFoneEngineJNI.IChatActivityObserver_EvAddParticipantsResult(swigCPtr, this, CChatActivity.getCPtr(pActivity), pActivity, bResult);
  }

  public void EvGroupChatShouldReCreate(CChatActivity pActivity, CVectorCString rvecstrContacts, CString rstrSubject) {
    SFoneEngineJNI.IChatActivityObserver_EvGroupChatShouldReCreate(swigCPtr, this, CChatActivity.getCPtr(pActivity), pActivity, CVectorCString.getCPtr(rvecstrContacts), rvecstrContacts, CString.getCPtr(rstrSubject), rstrSubject);
  }

  public void EvTypingParticipantsUpdated(CChatActivity pActivity, CVectorCString rvecTypingParticipants) {
    SFoneEngineJNI.IChatActivityObserver_EvTypingParticipantsUpdated(swigCPtr, this, CChatActivity.getCPtr(pActivity), pActivity, CVectorCString.getCPtr(rvecTypingParticipants), rvecTypingParticipants);
  }

  protected IChatActivityObserver() {
    this(SFoneEngineJNI.new_IChatActivityObserver(), true);
    // Uses the pointer just set through this(...), so it must stay after that call.
    SFoneEngineJNI.IChatActivityObserver_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
