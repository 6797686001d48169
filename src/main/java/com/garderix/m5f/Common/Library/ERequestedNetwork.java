/*
 * Two choices of network for a request: SIP or GSM.
 */
package com.garderix.m5f.Common.Library;

public enum ERequestedNetwork
{
  eSIP_NETWORK,
  eGSM_NETWORK
}
