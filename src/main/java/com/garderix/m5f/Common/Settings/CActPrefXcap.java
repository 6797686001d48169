package com.garderix.m5f.Common.Settings;

/**
 * XCAP settings page, named by CDefinesList.GetIntentPrefXcap().
 * Nothing in the program opens it, so it has no content of its own.
 */
public class CActPrefXcap extends CActSettingsBase
{
}
