/*
 * Wraps a native handler of a single event: a new message delivered as a CString. The protected
 * constructor makes an owned native handler connected to this instance, and delete or finalize
 * frees it while it is still owned.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Director handler of incoming MMTel SIP messages.
 */
public class ISFoneUiMmtelSipMessageEventHandler {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ISFoneUiMmtelSipMessageEventHandler(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ISFoneUiMmtelSipMessageEventHandler obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The flag is cleared before the native delete, so finalize after an explicit delete finds
   * address 0 and does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_ISFoneUiMmtelSipMessageEventHandler(swigCPtr);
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
    SFoneEngineJNI.ISFoneUiMmtelSipMessageEventHandler_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    SFoneEngineJNI.ISFoneUiMmtelSipMessageEventHandler_change_ownership(this, swigCPtr, true);
  }

  /**
   * The message is sent by address, 0 for null, together with the CString object.
   */
  public void EvNewMmtelSipMessage(CString rstrMessage) {
    SFoneEngineJNI.ISFoneUiMmtelSipMessageEventHandler_EvNewMmtelSipMessage(swigCPtr, this, CString.getCPtr(rstrMessage), rstrMessage);
  }

  /**
   * Connects after this(...), because the connect call needs the address that this(...) stored.
   */
  protected ISFoneUiMmtelSipMessageEventHandler() {
    this(SFoneEngineJNI.new_ISFoneUiMmtelSipMessageEventHandler(), true);
    SFoneEngineJNI.ISFoneUiMmtelSipMessageEventHandler_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
