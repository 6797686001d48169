package com.garderix.m5f.Common.Settings;

/**
 * Trace nodes settings page, named by CDefinesList.GetIntentTracePreferences().
 * Nothing in the program opens it, so it has no content of its own.
 */
public class CActPrefTraceNodes extends CActSettingsBase
{
}
