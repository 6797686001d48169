/*
 * SRTP is either off or on with SDES keying.
 */
package com.garderix.m5f.Common.Library;

public enum ESrtpMode                                           
{
  eSRTP_DISABLED,
  eSRTP_ENABLED_WITH_SDES
}
