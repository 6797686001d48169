/*
 * Numbers its three constants 0, 1 and 2 in declaration order for native code through swigValue().
 * There is no lookup back from a number.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * State of the device access point reported to the engine.
 */
public enum EAPConnectionState {
  eAP_CONNECTION_ACTIVE,
  eAP_CONNECTION_LOOSING,
  eAP_CONNECTION_LOST;

  public final int swigValue() {
    return swigValue;
  }

  @SuppressWarnings("unused")
  private EAPConnectionState() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EAPConnectionState(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EAPConnectionState(EAPConnectionState swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Holds the counter outside the enum because enum constructors may not read the enum's own
   * non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
