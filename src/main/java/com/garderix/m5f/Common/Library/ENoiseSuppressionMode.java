/*
 * Noise suppression levels, ordered from disabled to very high, then eNSM_LAST.
 */
package com.garderix.m5f.Common.Library;

public enum ENoiseSuppressionMode
{
  eNSM_DISABLED,
  eNSM_LOW,
  eNSM_MEDIUM,
  eNSM_HIGH,
  eNSM_VERY_HIGH,
  eNSM_LAST
}
