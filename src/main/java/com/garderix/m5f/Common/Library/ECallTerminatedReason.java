package com.garderix.m5f.Common.Library;

/**
 * The reason of call terminated.
 */
public enum ECallTerminatedReason
{
    eCALL_TERMINATED_NORMALLY,                  /** Normally terminated */
    eCALL_TERMINATED_DUE_TO_LIMIT,              /** Terminated due to time/traffic limitation on the client. */
    /**
     * This and the next constant are both automatic rejections. They differ only in the status
     * sent, Decline or Busy Here.
     */
    eCALL_TERMINATED_AUTOMATICALLY_REJECTED_DECLINE, /** Call was automatically rejected (Call Forwarding On, Do Not Disturb, etc...) with the Decline status */
    eCALL_TERMINATED_AUTOMATICALLY_REJECTED_USER_BUSY, /** Call was automatically rejected (Call Forwarding On, Do Not Disturb, etc...) with the Busy Here status */
    eCALL_TERMINATED_DECLINED,             /** Incoming call was declined (by the client or the network) */
    eCALL_REPLACED,                        /** Call was replaced but the call was already accepted */
    eCALL_TERMINATED_USER_BUSY,                 /** Call was rejected (by the client or the network) because the user was busy */
    eCALL_TERMINATED_WIFI_LOST
}
