package com.garderix.m5f.Common.Library;

public enum EIlbcMode
{
    /**
     * Each mode sets the iLBC frame length. Ordinal 0 is the 30 ms mode.
     */
    eILBC_MODE_30, // 30ms frames
    eILBC_MODE_20 // 20ms frames
}
