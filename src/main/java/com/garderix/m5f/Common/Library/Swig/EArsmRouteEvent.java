/*
 * Numbers twelve route-machine events 0 to 11 in declaration order, so
 * eARSM_ROUTE_EVENT_HANDSET_OFF_HOOK is 1 and eARSM_ROUTE_EVENT_REQUEST_HIGHEST_PRIORITY_ROUTE is
 * 11. swigValue() gives a number to native code and swigToEnum maps one back.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Hardware or user event fed to the audio route state machine.
 */
public enum EArsmRouteEvent {
  eARSM_ROUTE_EVENT_INVALID,
  eARSM_ROUTE_EVENT_HANDSET_OFF_HOOK,
  eARSM_ROUTE_EVENT_HANDSET_ON_HOOK,
  eARSM_ROUTE_EVENT_HEADSET_35MM_INSERTED,
  eARSM_ROUTE_EVENT_HEADSET_35MM_REMOVED,
  eARSM_ROUTE_EVENT_HEADSET_35MM_HOOK_BUTTON_PRESSED,
  eARSM_ROUTE_EVENT_HEADSET_BLUETOOTH_CONNECTED,
  eARSM_ROUTE_EVENT_HEADSET_BLUETOOTH_DISCONNECTED,
  eARSM_ROUTE_EVENT_HEADSET_RJ9_OFF_HOOK,
  eARSM_ROUTE_EVENT_HEADSET_RJ9_ON_HOOK,
  eARSM_ROUTE_EVENT_UI_HEADSET_BUTTON_PRESSED,
  eARSM_ROUTE_EVENT_REQUEST_HIGHEST_PRIORITY_ROUTE;

  public final int swigValue() {
    return swigValue;
  }

  public static EArsmRouteEvent swigToEnum(int swigValue) {
    EArsmRouteEvent[] swigValues = EArsmRouteEvent.class.getEnumConstants();
    // Because values equal positions, a valid number like 4 indexes straight to
    // eARSM_ROUTE_EVENT_HEADSET_35MM_REMOVED. The scan below matters only when explicit numbers
    // break that match.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EArsmRouteEvent swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EArsmRouteEvent.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EArsmRouteEvent() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EArsmRouteEvent(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EArsmRouteEvent(EArsmRouteEvent swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Counter for the no-argument constructor. It sits in a nested class because enum constructors
   * cannot read the enum's own non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
