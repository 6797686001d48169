/*
 * Holds a native activity observer as a long pointer and forwards each Ev call, with the native
 * pointers of its arguments, to SFoneEngineJNI. swigCMemOwn decides whether delete(), reached
 * directly or from finalize(), frees the native object; subclasses keep their own pointer, share
 * this flag and call this delete() last. The protected constructor creates and connects a new
 * native object, while the public one wraps an existing pointer.
 */
package com.garderix.m5f.Common.Library.Swig;

public class IActivityObserver {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IActivityObserver(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IActivityObserver obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Zeroing the pointer makes repeated delete calls no-ops, and synchronized stops the finalizer
    // and another thread from both freeing it.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_IActivityObserver(swigCPtr);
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
    SFoneEngineJNI.IActivityObserver_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    SFoneEngineJNI.IActivityObserver_change_ownership(this, swigCPtr, true);
  }

  public void EvNewActivity(CActivity pActivity) {
    SFoneEngineJNI.IActivityObserver_EvNewActivity(swigCPtr, this, CActivity.getCPtr(pActivity), pActivity);
  }

  public void EvDeleteActivity(CActivity pActivity) {
    SFoneEngineJNI.IActivityObserver_EvDeleteActivity(swigCPtr, this, CActivity.getCPtr(pActivity), pActivity);
  }

  public void EvStatusChange(CActivity pActivity, EActivityStatus eOldStatus, EActivityStatus eNewStatus) {
    // A null status enum throws NullPointerException here, before any native call.
    SFoneEngineJNI.IActivityObserver_EvStatusChange(swigCPtr, this, CActivity.getCPtr(pActivity), pActivity, eOldStatus.swigValue(), eNewStatus.swigValue());
  }

  public void EvUpdateNoticeCount() {
    SFoneEngineJNI.IActivityObserver_EvUpdateNoticeCount(swigCPtr, this);
  }

  public void EvContactChange(CActivity pActivity) {
    SFoneEngineJNI.IActivityObserver_EvContactChange(swigCPtr, this, CActivity.getCPtr(pActivity), pActivity);
  }

  protected IActivityObserver() {
    this(SFoneEngineJNI.new_IActivityObserver(), true);
    SFoneEngineJNI.IActivityObserver_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
