package com.garderix.m5f.Common.Library;

/**
 * Defines the Access Point types.
 */
public enum EApType   
{
    eAP_UNKNOWN_TYPE, /* No connection */
    eAP_TYPE_WLAN,    /* Wireless LAN connection */
    eAP_TYPE_GPRS, 	  /* GPRS connection */
    /**
     * One access point that offers both WLAN and GPRS at once.
     */
    eAP_TYPE_BOTH     /* Access point supports both WiFi and GRPS (i.e. WiFi Hotspot) */
}
