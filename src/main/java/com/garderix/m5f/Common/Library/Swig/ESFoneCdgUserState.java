/*
 * Numbers the two group user states for native code, logged out as 0 and logged in as 1.
 * swigToEnum maps a native number back to a state or throws.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * State of the user in a call distribution group.
 */
public enum ESFoneCdgUserState {
  eCDG_USER_STATE_LOGGED_OUT,
  eCDG_USER_STATE_LOGGED_IN;

  public final int swigValue() {
    return swigValue;
  }

  public static ESFoneCdgUserState swigToEnum(int swigValue) {
    ESFoneCdgUserState[] swigValues = ESFoneCdgUserState.class.getEnumConstants();
    // swigToEnum(1) returns eCDG_USER_STATE_LOGGED_IN by index. 2 fails the bounds check, matches
    // nothing in the scan and throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ESFoneCdgUserState swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ESFoneCdgUserState.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ESFoneCdgUserState() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ESFoneCdgUserState(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ESFoneCdgUserState(ESFoneCdgUserState swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter is kept in a nested class because enum constructors may not read the enum's own
   * non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
