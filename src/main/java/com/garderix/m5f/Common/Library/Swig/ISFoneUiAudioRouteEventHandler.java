/*
 * Wraps a native audio route event handler. A subclass built through the protected constructor
 * gets a native object that it owns, connected back to it. The Ev methods forward route status,
 * activation, route list and error events to the native side by address. Enum arguments travel as
 * their swigValue() integers.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Director handler of the audio route state machine events.
 */
public class ISFoneUiAudioRouteEventHandler {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ISFoneUiAudioRouteEventHandler(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ISFoneUiAudioRouteEventHandler obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native handler only while owned, and clears the flag first so a repeat call cannot
   * free it twice; any non-zero address is then zeroed.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_ISFoneUiAudioRouteEventHandler(swigCPtr);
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
    SFoneEngineJNI.ISFoneUiAudioRouteEventHandler_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    SFoneEngineJNI.ISFoneUiAudioRouteEventHandler_change_ownership(this, swigCPtr, true);
  }

  public void EvAudioRouteStatusUpdated(SArsmRouteStatus pstAudioRouteStatus) {
    SFoneEngineJNI.ISFoneUiAudioRouteEventHandler_EvAudioRouteStatusUpdated(swigCPtr, this, SArsmRouteStatus.getCPtr(pstAudioRouteStatus), pstAudioRouteStatus);
  }

  /**
   * eModifiedRoute is dereferenced for swigValue(), so a null route throws NullPointerException
   * here and never reaches native code.
   */
  public void EvAudioRouteActivationChanged(EArsmRoute eModifiedRoute, boolean bActive) {
    SFoneEngineJNI.ISFoneUiAudioRouteEventHandler_EvAudioRouteActivationChanged(swigCPtr, this, eModifiedRoute.swigValue(), bActive);
  }

  public void EvAudioRouteListChanged(CVListEArsmRoute pvlsteAudioRouteEnabled) {
    SFoneEngineJNI.ISFoneUiAudioRouteEventHandler_EvAudioRouteListChanged(swigCPtr, this, CVListEArsmRoute.getCPtr(pvlsteAudioRouteEnabled), pvlsteAudioRouteEnabled);
  }

  /**
   * The active route list goes by address, and 0 when null, but both enum arguments are
   * dereferenced and must not be null.
   */
  public void EvAudioRouteError(CListEArsmRoute plsteAudioRouteActive, EArsmRoute eRequestedAudioRoute, EArsmError eAudioRouteError) {
    SFoneEngineJNI.ISFoneUiAudioRouteEventHandler_EvAudioRouteError(swigCPtr, this, CListEArsmRoute.getCPtr(plsteAudioRouteActive), plsteAudioRouteActive, eRequestedAudioRoute.swigValue(), eAudioRouteError.swigValue());
  }

  /**
   * Creates the native handler with ownership true, then connects it to this instance; the connect
   * call needs swigCPtr, so it has to follow this(...).
   */
  protected ISFoneUiAudioRouteEventHandler() {
    this(SFoneEngineJNI.new_ISFoneUiAudioRouteEventHandler(), true);
    SFoneEngineJNI.ISFoneUiAudioRouteEventHandler_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
