/*
 * Extends the activity observer wrapper with file transfer events: progress, termination and
 * rejection calls each pass this object's native pointer and the transfer's pointer to
 * SFoneEngineJNI. It keeps its own pointer, shares swigCMemOwn with IActivityObserver and frees an
 * owned native object once, through delete_IFileTransferActivityObserver.
 */
package com.garderix.m5f.Common.Library.Swig;

public class IFileTransferActivityObserver extends IActivityObserver {
  private transient long swigCPtr;

  public IFileTransferActivityObserver(long cPtr, boolean cMemoryOwn) {
    super(SFoneEngineJNI.IFileTransferActivityObserver_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IFileTransferActivityObserver obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_IFileTransferActivityObserver(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Runs even when swigCPtr is already 0, so the base pointer is zeroed too; by then the flag is
    // false and the base skips delete_IActivityObserver.
    super.delete();
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    SFoneEngineJNI.IFileTransferActivityObserver_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    SFoneEngineJNI.IFileTransferActivityObserver_change_ownership(this, swigCPtr, true);
  }

  public void EvTransferProgressed(CFileTransferActivity pFileTransfer, float fProgress) {
    // fProgress is passed through as given, with no range check here.
    SFoneEngineJNI.IFileTransferActivityObserver_EvTransferProgressed(swigCPtr, this, CFileTransferActivity.getCPtr(pFileTransfer), pFileTransfer, fProgress);
  }

  public void EvTransferTerminated(CFileTransferActivity pFileTransfer) {
    SFoneEngineJNI.IFileTransferActivityObserver_EvTransferTerminated(swigCPtr, this, CFileTransferActivity.getCPtr(pFileTransfer), pFileTransfer);
  }

  public void EvTransferRejected(CFileTransferActivity pFileTransfer, boolean bLocal) {
    SFoneEngineJNI.IFileTransferActivityObserver_EvTransferRejected(swigCPtr, this, CFileTransferActivity.getCPtr(pFileTransfer), pFileTransfer, bLocal);
  }

  protected IFileTransferActivityObserver() {
    this(SFoneEngineJNI.new_IFileTransferActivityObserver(), true);
    // The connect call receives the ownership flag set true by the constructor chain.
    SFoneEngineJNI.IFileTransferActivityObserver_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
