/*
 * Wraps a native observer of camera, microphone and loudspeaker state. Each Ev method sends one
 * boolean together with the observer's address. The protected constructor creates an owned native
 * observer connected to this instance.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Director notified by CSFoneUiEndpoint of camera, microphone and loudspeaker changes.
 */
public class ISFoneUiEndpointObserver {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ISFoneUiEndpointObserver(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ISFoneUiEndpointObserver obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native observer only while owned, clearing the flag first; repeat calls find address
   * 0 and do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_ISFoneUiEndpointObserver(swigCPtr);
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
    SFoneEngineJNI.ISFoneUiEndpointObserver_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    SFoneEngineJNI.ISFoneUiEndpointObserver_change_ownership(this, swigCPtr, true);
  }

  /**
   * These three events pass no objects, only the handler address and a boolean, so null arguments
   * cannot occur.
   */
  public void EvCameraMuted(boolean bMuted) {
    SFoneEngineJNI.ISFoneUiEndpointObserver_EvCameraMuted(swigCPtr, this, bMuted);
  }

  public void EvMicrophoneMuted(boolean bMuted) {
    SFoneEngineJNI.ISFoneUiEndpointObserver_EvMicrophoneMuted(swigCPtr, this, bMuted);
  }

  public void EvLoudSpeakerActivated(boolean bActivated) {
    SFoneEngineJNI.ISFoneUiEndpointObserver_EvLoudSpeakerActivated(swigCPtr, this, bActivated);
  }

  /**
   * Ownership true plus the connect call tie the new native observer's lifetime to this Java
   * instance.
   */
  protected ISFoneUiEndpointObserver() {
    this(SFoneEngineJNI.new_ISFoneUiEndpointObserver(), true);
    SFoneEngineJNI.ISFoneUiEndpointObserver_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
