/*
 * Wrapper for building a native PIDF location. Java creates it, fills coordinates and text parts
 * with the setters, and passes it on by address, as
 * ISFoneUiPresenceBuddyListEventHandler.EvBuddyLocationChanged takes it.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of a PIDF location published with the user presence.
 */
public class SPidfLocation {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SPidfLocation(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SPidfLocation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_SPidfLocation(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SPidfLocation() {
    // The new native location is owned by this wrapper and freed by delete or finalize.
    this(SFoneEngineJNI.new_SPidfLocation(), true);
  }

  public void setLatitude(float value) {
    // Floats are sent unchanged, and Java applies no range check to latitude, longitude or
    // altitude.
    SFoneEngineJNI.SPidfLocation_Latitude_set(swigCPtr, this, value);
  }

  public void setLongitude(float value) {
    SFoneEngineJNI.SPidfLocation_Longitude_set(swigCPtr, this, value);
  }

  public void setAltitude(float value) {
    SFoneEngineJNI.SPidfLocation_Altitude_set(swigCPtr, this, value);
  }

  public void setDescriptionCity(CString value) {
    // A null CString is sent as address 0.
    SFoneEngineJNI.SPidfLocation_DescriptionCity_set(swigCPtr, this, CString.getCPtr(value), value);
  }

  public void setDescriptionRegion(CString value) {
    SFoneEngineJNI.SPidfLocation_DescriptionRegion_set(swigCPtr, this, CString.getCPtr(value), value);
  }

  public void setDescriptionCountry(CString value) {
    SFoneEngineJNI.SPidfLocation_DescriptionCountry_set(swigCPtr, this, CString.getCPtr(value), value);
  }

}
