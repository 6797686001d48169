package com.garderix.m5f.Common.Settings;

/**
 * Presence and XCAP presence settings page, named by CDefinesList.GetIntentPrefPresenceAndXcapPresence().
 * The settings open it only in the RCS edition with presence; it has no content of its own.
 */
public class CActPrefPresenceAndXcapPresence extends CActSettingsBase
{
}
