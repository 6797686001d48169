package com.garderix.m5f.Common.Library;

public enum EApConnectionState   
{
    /**
     * Ordered from working to gone: active, then losing, then lost.
     */
    eAP_CONNECTION_ACTIVE,   /* The connection is active */
    eAP_CONNECTION_LOOSING,  /* The connection is losing */
    eAP_CONNECTION_LOST	 /* The connection is lost */
}
