package com.garderix.m5f.Common.Settings;

/**
 * Presence settings page, named by CDefinesList.GetIntentPrefPresence().
 * Nothing in the program opens it, so it has no content of its own.
 */
public class CActPrefPresence extends CActSettingsBase
{
}
