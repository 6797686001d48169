package com.garderix.m5f.Common.Settings;

/**
 * IM service settings page, named by CDefinesList.GetIntentPrefImsServiceIM().
 * Nothing in the program opens it, so it has no content of its own.
 */
public class CActPrefIM extends CActSettingsBase
{
}
