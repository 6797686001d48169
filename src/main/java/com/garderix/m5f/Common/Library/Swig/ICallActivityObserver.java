/*
 * Extends the activity observer wrapper with call events, each forwarding this object's native
 * pointer and the call's pointer to SFoneEngineJNI. It keeps a second pointer of its own beside
 * the one held by IActivityObserver, and its delete() frees the native object through the
 * call-specific delete before both pointers are cleared.
 */
package com.garderix.m5f.Common.Library.Swig;

public class ICallActivityObserver extends IActivityObserver {
  private transient long swigCPtr;

  public ICallActivityObserver(long cPtr, boolean cMemoryOwn) {
    // The base class receives the pointer returned by ICallActivityObserver_SWIGUpcast for cPtr,
    // while this class stores cPtr unchanged for its own native calls.
    super(SFoneEngineJNI.ICallActivityObserver_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(ICallActivityObserver obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // swigCMemOwn is the flag inherited from IActivityObserver; clearing it here means the
      // super.delete() below only zeroes the base pointer, so an owned object reaches a native
      // delete once: true leads to delete_ICallActivityObserver, then the base sees false.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_ICallActivityObserver(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    SFoneEngineJNI.ICallActivityObserver_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    SFoneEngineJNI.ICallActivityObserver_change_ownership(this, swigCPtr, true);
  }

  public void EvActivityTypeChange(CCallActivity pCall) {
    SFoneEngineJNI.ICallActivityObserver_EvActivityTypeChange(swigCPtr, this, CCallActivity.getCPtr(pCall), pCall);
  }

  public void EvHeldStatusChanged(CCallActivity pCall) {
    SFoneEngineJNI.ICallActivityObserver_EvHeldStatusChanged(swigCPtr, this, CCallActivity.getCPtr(pCall), pCall);
  }

  public void EvLocalConferenceStatusChanged(CCallActivity pCall) {
    SFoneEngineJNI.ICallActivityObserver_EvLocalConferenceStatusChanged(swigCPtr, this, CCallActivity.getCPtr(pCall), pCall);
  }

  public void EvAdHocConferenceStatusChanged(CCallActivity pCall) {
    SFoneEngineJNI.ICallActivityObserver_EvAdHocConferenceStatusChanged(swigCPtr, this, CCallActivity.getCPtr(pCall), pCall);
  }

  public void EvAllCallHeld() {
    // Passes only this object's pointer, as this event carries no call argument.
    SFoneEngineJNI.ICallActivityObserver_EvAllCallHeld(swigCPtr, this);
  }

  public void EvTransfereeTransferStatusChange(CCallActivity pCall) {
    SFoneEngineJNI.ICallActivityObserver_EvTransfereeTransferStatusChange(swigCPtr, this, CCallActivity.getCPtr(pCall), pCall);
  }

  public void EvTransferorTransferStatusChange(CCallActivity pCall) {
    SFoneEngineJNI.ICallActivityObserver_EvTransferorTransferStatusChange(swigCPtr, this, CCallActivity.getCPtr(pCall), pCall);
  }

  public void EvMediaEncodingChange(CCallActivity pCall) {
    SFoneEngineJNI.ICallActivityObserver_EvMediaEncodingChange(swigCPtr, this, CCallActivity.getCPtr(pCall), pCall);
  }

  public void EvQualityStatusChange(CCallActivity pCall) {
    SFoneEngineJNI.ICallActivityObserver_EvQualityStatusChange(swigCPtr, this, CCallActivity.getCPtr(pCall), pCall);
  }

  public void EvLastAddedPersonChange(CCallActivity pCall) {
    SFoneEngineJNI.ICallActivityObserver_EvLastAddedPersonChange(swigCPtr, this, CCallActivity.getCPtr(pCall), pCall);
  }

  public void EvNewCurrentCall(CCallActivity pCall) {
    SFoneEngineJNI.ICallActivityObserver_EvNewCurrentCall(swigCPtr, this, CCallActivity.getCPtr(pCall), pCall);
  }

  protected ICallActivityObserver() {
    this(SFoneEngineJNI.new_ICallActivityObserver(), true);
    // Runs after this(...) so swigCPtr already holds the new object's pointer and swigCMemOwn is
    // true when both go to the connect call.
    SFoneEngineJNI.ICallActivityObserver_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
