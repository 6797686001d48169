/*
 * Wraps a native video-session control pointer and defines ERotation, the rotation steps exchanged
 * with native code as integers through swigValue() and swigToEnum.
 */
package com.garderix.m5f.Common.Library.Swig;

public class IVideoSessionControl {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public IVideoSessionControl(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(IVideoSessionControl obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      // An owning wrapper clears its ownership and throws, leaving swigCPtr set; only a non-owning
      // wrapper has its pointer zeroed.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }
  
  public enum ERotation {
    eROTATION_0,
    eROTATION_90,
    eROTATION_180,
    eROTATION_270;
    
    public final int swigValue() {
      return swigValue;
    }
    
    public static ERotation swigToEnum(int swigValue) {
      ERotation[] swigValues = ERotation.class.getEnumConstants();
      // Index lookup succeeds when a constant's value equals its position, as here, where
      // eROTATION_180 is third with value 2; otherwise the loop checks every constant and throws
      // if none match.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (int i = 0; i < swigValues.length; i++)
        if (swigValues[i].swigValue == swigValue)
          return swigValues[i];
      throw new IllegalArgumentException("No enum " + ERotation.class + " with value " + swigValue);
    }
    
    ERotation() {
      // Every constant here uses this constructor, so values count up from 0: eROTATION_0 is 0 and
      // eROTATION_270 is 3.
      this.swigValue = SwigNext.next++;
    }
    
    ERotation(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }
    
    ERotation(ERotation swigEnum) {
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
