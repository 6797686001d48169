package com.garderix.m5f.Common.Settings;

/**
 * Keep-alive settings page, named by CDefinesList.GetIntentPrefKeepAlive().
 * Nothing in the program opens it, so it has no content of its own.
 */
public class CActPrefKeepAlive extends CActSettingsBase
{
}
