/*
 * Numbers three call media kinds 0, 1 and 2 in declaration order and offers swigValue() to pass
 * them to native code. This enum has no reverse lookup.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Media kind of an incoming call activity.
 */
public enum ECallActivityType {
  eCAT_VOICE_CALL,
  eCAT_VIDEO_CALL,
  eCAT_LIVE_VIDEO_STREAM;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Takes the next counter value, so order alone sets the number.
   */
  @SuppressWarnings("unused")
  private ECallActivityType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ECallActivityType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ECallActivityType(ECallActivityType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
