package com.garderix.m5f.Common.Settings;

/**
 * Tel URI settings page, named by CDefinesList.GetIntentPrefTelUri().
 * Nothing in the program opens it, so it has no content of its own.
 */
public class CActPrefTelUri extends CActSettingsBase
{
}
