package com.garderix.m5f.Common.Settings;

/**
 * Video sharing settings page, named by CDefinesList.GetIntentPrefImsServiceVideoSharing().
 * Nothing in the program opens it, so it has no content of its own.
 */
public class CActPrefVideoSharing extends CActSettingsBase
{
}
