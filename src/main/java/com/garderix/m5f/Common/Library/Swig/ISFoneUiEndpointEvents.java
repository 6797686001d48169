/*
 * Wraps a native event-handler pointer so HandleSFoneUiEndpointEvent can forward an event to
 * native code as its integer value.
 */
package com.garderix.m5f.Common.Library.Swig;

public class ISFoneUiEndpointEvents {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public ISFoneUiEndpointEvents(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(ISFoneUiEndpointEvents obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // Ownership is cleared before the throw, so the pointer stays set and a second delete()
        // only zeroes it.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }
  
  public void HandleSFoneUiEndpointEvent(EArsmRouteEvent p_eEvent) {
    SFoneEngineJNI.ISFoneUiEndpointEvents_HandleSFoneUiEndpointEvent(swigCPtr, this, p_eEvent.swigValue());
  }
  
}
