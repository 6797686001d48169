package com.garderix.m5f.Common.Settings;

/**
 * Advanced settings page, named by CDefinesList.GetIntentPrefAdvanced().
 * Nothing in the program opens it, so it has no content of its own.
 */
public class CActPrefAdvanced extends CActSettingsBase
{
}
