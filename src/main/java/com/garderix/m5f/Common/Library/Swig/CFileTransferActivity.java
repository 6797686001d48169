/*
 * Wraps a native file transfer activity: its direction, caption, progress, completion or
 * cancellation, and termination reason, plus rejection of an incoming transfer. Each method calls
 * SFoneEngineJNI with the pointer stored here. The constructor passes the upcast pointer to
 * CActivity, so the base class works on the same object. Text results come back as new CString
 * proxies built with the ownership flag set.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of a native file transfer activity.
 */
public class CFileTransferActivity extends CActivity {
  /**
   * Pointer for this class's own calls; zeroed by a delete that does not throw.
   */
  private transient long swigCPtr;

  public CFileTransferActivity(long cPtr, boolean cMemoryOwn) {
    super(SFoneEngineJNI.CFileTransferActivity_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(CFileTransferActivity obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * If this proxy owns the object, ownership is cleared and the exception leaves the pointer and
   * CActivity as they were. A repeat call zeroes the pointer and then runs the CActivity delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public boolean IsIncoming() {
    return SFoneEngineJNI.CFileTransferActivity_IsIncoming(swigCPtr, this);
  }

  /**
   * Each call builds a separate CString proxy, passing true as its ownership flag.
   */
  public CString GetCaption() {
    return new CString(SFoneEngineJNI.CFileTransferActivity_GetCaption(swigCPtr, this), true);
  }

  public float GetTransferProgress() {
    return SFoneEngineJNI.CFileTransferActivity_GetTransferProgress(swigCPtr, this);
  }

  public boolean IsCompleted() {
    return SFoneEngineJNI.CFileTransferActivity_IsCompleted(swigCPtr, this);
  }

  public boolean WasCancelled() {
    return SFoneEngineJNI.CFileTransferActivity_WasCancelled(swigCPtr, this);
  }

  /**
   * The code is returned as a long exactly as native code gives it; nothing here maps it to a
   * name.
   */
  public long GetTerminationReasonCode() {
    return SFoneEngineJNI.CFileTransferActivity_GetTerminationReasonCode(swigCPtr, this);
  }

  /**
   * Like GetCaption, this builds a new CString proxy with the ownership flag true on every call.
   */
  public CString GetTerminationReasonString() {
    return new CString(SFoneEngineJNI.CFileTransferActivity_GetTerminationReasonString(swigCPtr, this), true);
  }

  public void RejectIncomingTransfer() {
    SFoneEngineJNI.CFileTransferActivity_RejectIncomingTransfer(swigCPtr, this);
  }

}
