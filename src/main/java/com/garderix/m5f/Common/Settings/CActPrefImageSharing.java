package com.garderix.m5f.Common.Settings;

/**
 * Image sharing settings page, named by CDefinesList.GetIntentPrefImsServiceImageSharing().
 * Nothing in the program opens it, so it has no content of its own.
 */
public class CActPrefImageSharing extends CActSettingsBase
{
}
