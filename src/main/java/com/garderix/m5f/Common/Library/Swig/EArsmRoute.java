/*
 * Numbers six audio routes 0 to 5 for native code, with eARSM_ROUTE_INVALID at 0. swigToEnum maps
 * a native number back and throws on unknown ones.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Audio route handled by the audio route state machine.
 */
public enum EArsmRoute {
  /**
   * Its position fixes its number at 0; moving or inserting constants renumbers every later route.
   */
  eARSM_ROUTE_INVALID,
  eARSM_ROUTE_HANDSET,
  eARSM_ROUTE_SPEAKER_PHONE,
  eARSM_ROUTE_HEADSET_35MM,
  eARSM_ROUTE_HEADSET_BLUETOOTH,
  eARSM_ROUTE_HEADSET_RJ9;

  public final int swigValue() {
    return swigValue;
  }

  public static EArsmRoute swigToEnum(int swigValue) {
    EArsmRoute[] swigValues = EArsmRoute.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EArsmRoute swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Reached for values such as 6 or -1, which neither pass the bounds check nor match in the
    // scan.
    throw new IllegalArgumentException("No enum " + EArsmRoute.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EArsmRoute() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EArsmRoute(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EArsmRoute(EArsmRoute swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
