/*
 * Read-only wrapper of a native instant-message record. Direction and type are turned into Java
 * enums with swigToEnum, and the text is returned as a non-owning CString.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of one instant-message record.
 */
public class SImRecord {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SImRecord(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SImRecord obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_SImRecord(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public EImRecordDirection getDirection() {
    // swigToEnum maps the native int to the matching EImRecordDirection constant.
    return EImRecordDirection.swigToEnum(SFoneEngineJNI.SImRecord_Direction_get(swigCPtr, this));
  }

  public EImRecordType getType() {
    return EImRecordType.swigToEnum(SFoneEngineJNI.SImRecord_Type_get(swigCPtr, this));
  }

  public CString getText() {
    long cPtr = SFoneEngineJNI.SImRecord_Text_get(swigCPtr, this);
    // Null when the native text address is 0; the string shares memory with this record.
    return (cPtr == 0) ? null : new CString(cPtr, false);
  }

}
