/*
 * Exposes the native UI state manager, which the UI uses to hand over its event handlers for audio
 * routes, lookups, directory search, forwarding lists, SIP messages, options and presence.
 * Instance() wraps the native pointer without ownership. Each setter passes the handler's native
 * pointer together with its Java proxy to SFoneEngineJNI, along with the manager's swigCPtr.
 * Calling a setter again passes the new handler to the native side in the same way.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of the native UI state manager, which holds the event handlers the UI registers.
 */
public class CSFoneUiStateManager {
  /**
   * Native address used by every setter; it keeps the value given at construction unless delete()
   * zeroes it.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CSFoneUiStateManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CSFoneUiStateManager obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // The native destructor cannot be called, so an owning proxy throws here and keeps its
        // pointer. Proxies from Instance() never own, so for them delete() only clears swigCPtr.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public static CSFoneUiStateManager Instance() {
    long cPtr = SFoneEngineJNI.CSFoneUiStateManager_Instance();
    // Returns null when the native side gives a zero pointer. Otherwise each call builds a new
    // Java proxy that does not own the native object.
    return (cPtr == 0) ? null : new CSFoneUiStateManager(cPtr, false);
  }

  public void SetAudioRouteHandler(ISFoneUiAudioRouteEventHandler pHandler) {
    // Passing null makes getCPtr send 0 as the handler pointer.
    SFoneEngineJNI.CSFoneUiStateManager_SetAudioRouteHandler(swigCPtr, this, ISFoneUiAudioRouteEventHandler.getCPtr(pHandler), pHandler);
  }

  public void SetBceLookupHandler(ISFoneUiBceLookupHandler pHandler) {
    SFoneEngineJNI.CSFoneUiStateManager_SetBceLookupHandler(swigCPtr, this, ISFoneUiBceLookupHandler.getCPtr(pHandler), pHandler);
  }

  public void SetCdgEventHandler(ISFoneUiCdgEventHandler pHandler) {
    SFoneEngineJNI.CSFoneUiStateManager_SetCdgEventHandler(swigCPtr, this, ISFoneUiCdgEventHandler.getCPtr(pHandler), pHandler);
  }

  public void SetDirectorySearchEventHandler(ISFoneUiDirectorySearchEventHandler pHandler) {
    SFoneEngineJNI.CSFoneUiStateManager_SetDirectorySearchEventHandler(swigCPtr, this, ISFoneUiDirectorySearchEventHandler.getCPtr(pHandler), pHandler);
  }

  public void SetForwardListEventHandler(ISFoneUiForwardListEventHandler pHandler) {
    SFoneEngineJNI.CSFoneUiStateManager_SetForwardListEventHandler(swigCPtr, this, ISFoneUiForwardListEventHandler.getCPtr(pHandler), pHandler);
  }

  public void SetMmtelSipMessageHandler(ISFoneUiMmtelSipMessageEventHandler pHandler) {
    SFoneEngineJNI.CSFoneUiStateManager_SetMmtelSipMessageHandler(swigCPtr, this, ISFoneUiMmtelSipMessageEventHandler.getCPtr(pHandler), pHandler);
  }

  public void SetPresenceActiveBuddyHandler(ISFoneUiPresenceActiveBuddyEventHandler pHandler) {
    SFoneEngineJNI.CSFoneUiStateManager_SetPresenceActiveBuddyHandler(swigCPtr, this, ISFoneUiPresenceActiveBuddyEventHandler.getCPtr(pHandler), pHandler);
  }

  public void SetPresenceAuthorizationListHandler(ISFoneUiPresenceAuthorizationListEventHandler pHandler) {
    SFoneEngineJNI.CSFoneUiStateManager_SetPresenceAuthorizationListHandler(swigCPtr, this, ISFoneUiPresenceAuthorizationListEventHandler.getCPtr(pHandler), pHandler);
  }

  public void SetPresenceBuddyGroupHandler(ISFoneUiPresenceBuddyGroupEventHandler pHandler) {
    SFoneEngineJNI.CSFoneUiStateManager_SetPresenceBuddyGroupHandler(swigCPtr, this, ISFoneUiPresenceBuddyGroupEventHandler.getCPtr(pHandler), pHandler);
  }

  public void SetPresenceBuddyListHandler(ISFoneUiPresenceBuddyListEventHandler pHandler) {
    SFoneEngineJNI.CSFoneUiStateManager_SetPresenceBuddyListHandler(swigCPtr, this, ISFoneUiPresenceBuddyListEventHandler.getCPtr(pHandler), pHandler);
  }

  public void SetRcsSipOptionsHandler(ISFoneUiRcsSipOptionsEventHandler pHandler) {
    SFoneEngineJNI.CSFoneUiStateManager_SetRcsSipOptionsHandler(swigCPtr, this, ISFoneUiRcsSipOptionsEventHandler.getCPtr(pHandler), pHandler);
  }

}
