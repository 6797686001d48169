/*
 * Numbers two route-machine errors for native code, eARSM_ERROR_NONE as 0 and
 * eARSM_ERROR_ROUTE_UNAVAILABLE as 1. There is no number-to-constant lookup here.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Error reported by the audio route state machine.
 */
public enum EArsmError {
  eARSM_ERROR_NONE,
  eARSM_ERROR_ROUTE_UNAVAILABLE;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Each plain constant takes the counter and advances it, so order decides the number.
   */
  @SuppressWarnings("unused")
  private EArsmError() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EArsmError(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EArsmError(EArsmError swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
