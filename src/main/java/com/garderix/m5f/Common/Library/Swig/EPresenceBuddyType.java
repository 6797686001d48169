/*
 * Numbers two buddy sources for native code through swigValue(), ePRESENCE_BUDDY_TYPE_NAB as 0 and
 * ePRESENCE_BUDDY_TYPE_VOLATILE as 1. There is no reverse lookup here.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Whether a presence buddy comes from the address book or is volatile.
 */
public enum EPresenceBuddyType {
  ePRESENCE_BUDDY_TYPE_NAB,
  ePRESENCE_BUDDY_TYPE_VOLATILE;

  public final int swigValue() {
    return swigValue;
  }

  @SuppressWarnings("unused")
  private EPresenceBuddyType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EPresenceBuddyType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  /**
   * Copies another constant's number and continues counting after it.
   */
  @SuppressWarnings("unused")
  private EPresenceBuddyType(EPresenceBuddyType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
