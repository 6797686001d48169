/*
 * Numbers seven presence states 0 to 6, eONLINE at 0 and eUNKNOWN at 6. swigValue() sends the
 * number to native code and swigToEnum maps one back.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Presence state of the user or of a buddy.
 */
public enum EPresenceState {
  eONLINE,
  eOFFLINE,
  eDO_NOT_DISTURB,
  eUNAVAILABLE,
  eAWAY,
  ePENDING,
  eUNKNOWN;

  public final int swigValue() {
    return swigValue;
  }

  public static EPresenceState swigToEnum(int swigValue) {
    EPresenceState[] swigValues = EPresenceState.class.getEnumConstants();
    // swigToEnum(4) returns eAWAY by index. For 7 the bounds check fails and the scan finds no
    // match, so the method throws rather than returning eUNKNOWN.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EPresenceState swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EPresenceState.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EPresenceState() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EPresenceState(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EPresenceState(EPresenceState swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
