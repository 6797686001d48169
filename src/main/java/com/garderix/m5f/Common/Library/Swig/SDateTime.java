/*
 * Read-only view of a native date and time. Each getter fetches one int field through
 * SFoneEngineJNI on every call, and nothing is cached.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of a native date and time (month 1-based).
 */
public class SDateTime {
  /**
   * Native address. When the wrapper comes from SActivityLogEvent.getStartTime, it does not own
   * this memory.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SDateTime(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SDateTime obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_SDateTime(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int getYear() {
    return SFoneEngineJNI.SDateTime_Year_get(swigCPtr, this);
  }

  /**
   * The value can go straight to LocalDateTime.of, which also counts months from 1, but
   * java.util.Calendar needs one less. For example, 3 becomes Calendar month 2.
   */
  public int getMonth() {
    return SFoneEngineJNI.SDateTime_Month_get(swigCPtr, this);
  }

  public int getDay() {
    return SFoneEngineJNI.SDateTime_Day_get(swigCPtr, this);
  }

  public int getHour() {
    return SFoneEngineJNI.SDateTime_Hour_get(swigCPtr, this);
  }

  public int getMin() {
    return SFoneEngineJNI.SDateTime_Min_get(swigCPtr, this);
  }

  public int getSec() {
    return SFoneEngineJNI.SDateTime_Sec_get(swigCPtr, this);
  }

}
