/*
 * Java side of a native handler for RCS capability discovery events. swigCPtr and swigCMemOwn
 * track the native object and whether Java owns it, and each Ev method forwards through
 * SFoneEngineJNI together with this object.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Director handler of RCS capability discovery (SIP OPTIONS) events.
 */
public class ISFoneUiRcsSipOptionsEventHandler {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ISFoneUiRcsSipOptionsEventHandler(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ISFoneUiRcsSipOptionsEventHandler obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * A second call finds swigCPtr at 0 and does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_ISFoneUiRcsSipOptionsEventHandler(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Clears ownership first, so this only forgets the address and never frees the native object.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    SFoneEngineJNI.ISFoneUiRcsSipOptionsEventHandler_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    SFoneEngineJNI.ISFoneUiRcsSipOptionsEventHandler_change_ownership(this, swigCPtr, true);
  }

  public void EvRcsSipOptionsCapabilitiesUpdated(SRcsContactCaps pstCaps) {
    // A null pstCaps reaches the native side as address 0.
    SFoneEngineJNI.ISFoneUiRcsSipOptionsEventHandler_EvRcsSipOptionsCapabilitiesUpdated(swigCPtr, this, SRcsContactCaps.getCPtr(pstCaps), pstCaps);
  }

  public void EvRcsSipOptionsPeriodicDiscoveryGetNextContact() {
    SFoneEngineJNI.ISFoneUiRcsSipOptionsEventHandler_EvRcsSipOptionsPeriodicDiscoveryGetNextContact(swigCPtr, this);
  }

  /**
   * Subclasses must use this constructor. It creates an owned native handler and then links it as
   * a director, which needs the fields set by this().
   */
  protected ISFoneUiRcsSipOptionsEventHandler() {
    this(SFoneEngineJNI.new_ISFoneUiRcsSipOptionsEventHandler(), true);
    SFoneEngineJNI.ISFoneUiRcsSipOptionsEventHandler_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
