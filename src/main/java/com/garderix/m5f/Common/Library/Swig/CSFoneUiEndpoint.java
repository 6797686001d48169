/*
 * Gives Java access to the native UI endpoint through Instance(), which wraps the returned pointer
 * without ownership, so delete() on it only zeroes the pointer. Observers are added and removed by
 * passing their native pointer together with their proxy. The mute and volume calls go straight to
 * SFoneEngineJNI with swigCPtr.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of the native UI endpoint: camera, microphone and loudspeaker state and its observers.
 */
public class CSFoneUiEndpoint {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CSFoneUiEndpoint(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CSFoneUiEndpoint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public static CSFoneUiEndpoint Instance() {
    long cPtr = SFoneEngineJNI.CSFoneUiEndpoint_Instance();
    // A zero native pointer gives null rather than a proxy, so callers must check the result
    // before calling any instance method.
    return (cPtr == 0) ? null : new CSFoneUiEndpoint(cPtr, false);
  }

  public void AddObserver(ISFoneUiEndpointObserver pObserver) {
    SFoneEngineJNI.CSFoneUiEndpoint_AddObserver(swigCPtr, this, ISFoneUiEndpointObserver.getCPtr(pObserver), pObserver);
  }

  public void RemoveObserver(ISFoneUiEndpointObserver pObserver) {
    SFoneEngineJNI.CSFoneUiEndpoint_RemoveObserver(swigCPtr, this, ISFoneUiEndpointObserver.getCPtr(pObserver), pObserver);
  }

  public boolean GetCameraMuted() {
    return SFoneEngineJNI.CSFoneUiEndpoint_GetCameraMuted(swigCPtr, this);
  }

  public boolean GetMicrophoneMuted() {
    return SFoneEngineJNI.CSFoneUiEndpoint_GetMicrophoneMuted(swigCPtr, this);
  }

  public void SetMicrophoneMuted(boolean bMuted) {
    SFoneEngineJNI.CSFoneUiEndpoint_SetMicrophoneMuted(swigCPtr, this, bMuted);
  }

  /**
   * No range check is made here; the float goes unchanged into the native call.
   */
  public void SetVolumeScaleFactor(float fScaleFactor) {
    SFoneEngineJNI.CSFoneUiEndpoint_SetVolumeScaleFactor(swigCPtr, this, fScaleFactor);
  }

}
