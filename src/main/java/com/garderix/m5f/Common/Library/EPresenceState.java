/*
 * Presence states, from online and offline through pending and unknown.
 */
package com.garderix.m5f.Common.Library;

public enum EPresenceState
{
  eONLINE,
  eOFFLINE,
  eDO_NOT_DISTURB,
  eUNAVAILABLE,
  eAWAY,
  ePENDING,
  eUNKNOWN
}
