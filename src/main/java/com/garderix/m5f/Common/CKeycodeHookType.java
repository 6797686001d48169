/*
 * Holds the custom key codes that hook events carry in media-button intents: the handset manager
 * checks the cordless and wired handset codes, and the headset manager checks the wired headset
 * code.
 */
package com.garderix.m5f.Common;

/**
 * Define the keycodes for the different hooks
 */
public final class CKeycodeHookType
{
    /******************************************* Members		********************************************/
    public static final int ms_nKEYCODE_CORDLESS_HANDSET_HOOK = 1000;
    public static final int ms_nKEYCODE_WIRED_HANDSET_HOOK    = 1001;
    public static final int ms_nKEYCODE_WIRED_HEADSET_HOOK     = 1002;

}
