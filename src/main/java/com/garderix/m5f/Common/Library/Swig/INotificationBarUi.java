/*
 * Wraps a native notification bar object so Java code can call its file transfer notices and, by
 * subclassing, receive them. The protected no-argument constructor creates a native object that
 * this proxy owns and connects it back to this instance. The other constructor wraps an existing
 * address with whatever ownership it is given. swigCPtr and swigCMemOwn are shared by every
 * method: each Ev method forwards its arguments with that address, and delete, finalize and the
 * ownership methods decide whether the native object is freed from Java.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Director through which the native notification bar reports file transfer notices to the UI.
 */
public class INotificationBarUi {
  /**
   * Native address of the wrapped object; it becomes 0 once delete has run, and getCPtr also
   * reports 0 for a null proxy.
   */
  private transient long swigCPtr;
  /**
   * True while this proxy must free the native object on delete; the ownership methods change it
   * and tell the native side the same value.
   */
  protected transient boolean swigCMemOwn;

  public INotificationBarUi(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(INotificationBarUi obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets garbage collection run delete, so an owned native object is freed even if no caller ever
   * calls delete.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Clears the ownership flag before freeing, so the native delete runs at most once, and then
   * zeroes the address. A second call, or a call on an unowned proxy, only zeroes the address. It
   * is synchronized because the finalizer thread may reach it at the same time as user code.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_INotificationBarUi(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Drops the native object without freeing it: with the flag cleared, delete only zeroes the
   * address.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    SFoneEngineJNI.INotificationBarUi_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    SFoneEngineJNI.INotificationBarUi_change_ownership(this, swigCPtr, true);
  }

  /**
   * Each argument object goes over as its native address plus the Java object itself, and a null
   * argument becomes address 0.
   */
  public void EvFileTransferStarted(CString rstrNotificationType, CString rstrNotificationId, CFileTransferActivity pFileTransferActivity, IActivityContact pRemoteContact, boolean bIsIncoming) {
    SFoneEngineJNI.INotificationBarUi_EvFileTransferStarted(swigCPtr, this, CString.getCPtr(rstrNotificationType), rstrNotificationType, CString.getCPtr(rstrNotificationId), rstrNotificationId, CFileTransferActivity.getCPtr(pFileTransferActivity), pFileTransferActivity, IActivityContact.getCPtr(pRemoteContact), pRemoteContact, bIsIncoming);
  }

  public void EvFileTransferProgress(CString rstrNotificationType, CString rstrNotificationId, CFileTransferActivity pFileTransferActivity, IActivityContact pRemoteContact, boolean bIsIncoming, int nPercentCompleted) {
    SFoneEngineJNI.INotificationBarUi_EvFileTransferProgress(swigCPtr, this, CString.getCPtr(rstrNotificationType), rstrNotificationType, CString.getCPtr(rstrNotificationId), rstrNotificationId, CFileTransferActivity.getCPtr(pFileTransferActivity), pFileTransferActivity, IActivityContact.getCPtr(pRemoteContact), pRemoteContact, bIsIncoming, nPercentCompleted);
  }

  public void EvFileTransferCompleted(CString rstrNotificationType, CString rstrNotificationId, CFileTransferActivity pFileTransferActivity, IActivityContact pRemoteContact, boolean bIsIncoming) {
    SFoneEngineJNI.INotificationBarUi_EvFileTransferCompleted(swigCPtr, this, CString.getCPtr(rstrNotificationType), rstrNotificationType, CString.getCPtr(rstrNotificationId), rstrNotificationId, CFileTransferActivity.getCPtr(pFileTransferActivity), pFileTransferActivity, IActivityContact.getCPtr(pRemoteContact), pRemoteContact, bIsIncoming);
  }

  public void EvFileTransferError(CString rstrNotificationType, CString rstrNotificationId, CFileTransferActivity pFileTransferActivity, IActivityContact pRemoteContact, boolean bIsIncoming) {
    SFoneEngineJNI.INotificationBarUi_EvFileTransferError(swigCPtr, this, CString.getCPtr(rstrNotificationType), rstrNotificationType, CString.getCPtr(rstrNotificationId), rstrNotificationId, CFileTransferActivity.getCPtr(pFileTransferActivity), pFileTransferActivity, IActivityContact.getCPtr(pRemoteContact), pRemoteContact, bIsIncoming);
  }

  public void EvFileTransferIncomingDeclined(CString rstrNotificationType, CString rstrNotificationId, CFileTransferActivity pFileTransferActivity, IActivityContact pRemoteContact) {
    SFoneEngineJNI.INotificationBarUi_EvFileTransferIncomingDeclined(swigCPtr, this, CString.getCPtr(rstrNotificationType), rstrNotificationType, CString.getCPtr(rstrNotificationId), rstrNotificationId, CFileTransferActivity.getCPtr(pFileTransferActivity), pFileTransferActivity, IActivityContact.getCPtr(pRemoteContact), pRemoteContact);
  }

  public void EvFileTransferDeleted(CString rstrNotificationType, CString rstrNotificationId, CFileTransferActivity pFileTransferActivity, IActivityContact pRemoteContact) {
    SFoneEngineJNI.INotificationBarUi_EvFileTransferDeleted(swigCPtr, this, CString.getCPtr(rstrNotificationType), rstrNotificationType, CString.getCPtr(rstrNotificationId), rstrNotificationId, CFileTransferActivity.getCPtr(pFileTransferActivity), pFileTransferActivity, IActivityContact.getCPtr(pRemoteContact), pRemoteContact);
  }

  /**
   * The native object must exist before it can be connected, so this(...) first stores its address
   * with ownership true. The connect call then passes that address and flag.
   */
  protected INotificationBarUi() {
    this(SFoneEngineJNI.new_INotificationBarUi(), true);
    SFoneEngineJNI.INotificationBarUi_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
