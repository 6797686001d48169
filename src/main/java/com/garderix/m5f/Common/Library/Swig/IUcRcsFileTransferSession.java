/*
 * Wraps a native file-transfer session pointer and defines ETransferMode, whose constants travel
 * to native code as integers: swigValue() gives a constant's integer and swigToEnum maps an
 * integer back.
 */
package com.garderix.m5f.Common.Library.Swig;

public class IUcRcsFileTransferSession {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public IUcRcsFileTransferSession(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(IUcRcsFileTransferSession obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      // An owning wrapper clears its ownership and throws, leaving swigCPtr set, so a second call
      // takes the non-owning path and only zeroes the pointer.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }
  
  public enum ETransferMode {
    eTRANSFERMODE_ONLY_SUCCESS_FEEDBACK,
    eTRANSFERMODE_ONLY_FAILURE_FEEDBACK;
    
    public final int swigValue() {
      return swigValue;
    }
    
    public static ETransferMode swigToEnum(int swigValue) {
      ETransferMode[] swigValues = ETransferMode.class.getEnumConstants();
      // Fast path: the constants here get values 0 and 1 in order, so swigToEnum(1) finds
      // eTRANSFERMODE_ONLY_FAILURE_FEEDBACK by index; the scan below handles values that differ
      // from their position, and an unknown value such as 5 throws.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (int i = 0; i < swigValues.length; i++)
        if (swigValues[i].swigValue == swigValue)
          return swigValues[i];
      throw new IllegalArgumentException("No enum " + ETransferMode.class + " with value " + swigValue);
    }
    
    ETransferMode() {
      this.swigValue = SwigNext.next++;
    }
    
    ETransferMode(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }
    
    ETransferMode(ETransferMode swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }
    
    private final int swigValue;
    
    // Holds the next implicit value while the constants are being built
    private static class SwigNext {
      private static int next = 0;
    }
  }

}
