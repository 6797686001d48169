/*
 * Wraps a native route-status record (audio route plus enabled, active and muted flags) whose
 * fields live in native memory, so each getter and setter reads or writes them through a JNI call
 * rather than a Java field. The no-argument and copy constructors allocate native objects that
 * this wrapper owns, and delete() or finalization frees them once.
 */
package com.garderix.m5f.Common.Library.Swig;

public class SArsmRouteStatus {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public SArsmRouteStatus(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(SArsmRouteStatus obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    // Lets the garbage collector free owned native memory if delete() was never called; because
    // delete() is synchronized and zeroes the pointer, a later call does nothing.
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_SArsmRouteStatus(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setAudioRoute(EArsmRoute value) {
    SFoneEngineJNI.SArsmRouteStatus_AudioRoute_set(swigCPtr, this, value.swigValue());
  }
  
  public EArsmRoute getAudioRoute() {
    return EArsmRoute.swigToEnum(SFoneEngineJNI.SArsmRouteStatus_AudioRoute_get(swigCPtr, this));
  }
  
  public void setEnabled(boolean value) {
    SFoneEngineJNI.SArsmRouteStatus_Enabled_set(swigCPtr, this, value);
  }
  
  public boolean getEnabled() {
    return SFoneEngineJNI.SArsmRouteStatus_Enabled_get(swigCPtr, this);
  }
  
  public void setActive(boolean value) {
    SFoneEngineJNI.SArsmRouteStatus_Active_set(swigCPtr, this, value);
  }
  
  public boolean getActive() {
    return SFoneEngineJNI.SArsmRouteStatus_Active_get(swigCPtr, this);
  }
  
  public void setMuted(boolean value) {
    SFoneEngineJNI.SArsmRouteStatus_Muted_set(swigCPtr, this, value);
  }
  
  public boolean getMuted() {
    return SFoneEngineJNI.SArsmRouteStatus_Muted_get(swigCPtr, this);
  }
  
  public SArsmRouteStatus() {
    this(SFoneEngineJNI.new_SArsmRouteStatus__SWIG_0(), true);
  }
  
  public SArsmRouteStatus(SArsmRouteStatus rstSource) {
    this(SFoneEngineJNI.new_SArsmRouteStatus__SWIG_1(SArsmRouteStatus.getCPtr(rstSource), rstSource), true);
  }
  
  public SArsmRouteStatus copyFrom(SArsmRouteStatus rstSource) {
    // Returns a non-owning wrapper around the pointer the native copy call returns, so discarding
    // it frees nothing.
    return new SArsmRouteStatus(SFoneEngineJNI.SArsmRouteStatus_copyFrom(swigCPtr, this, SArsmRouteStatus.getCPtr(rstSource), rstSource), false);
  }
  
  public void Reset() {
    SFoneEngineJNI.SArsmRouteStatus_Reset(swigCPtr, this);
  }
  
}
