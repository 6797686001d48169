package com.garderix.m5f.Common.Settings;

/**
 * Presence and XCAP settings page, named by CDefinesList.GetIntentPrefPresenceAndXcap().
 * Nothing in the program opens it, so it has no content of its own.
 */
public class CActPrefPresenceAndXcap extends CActSettingsBase
{
}
