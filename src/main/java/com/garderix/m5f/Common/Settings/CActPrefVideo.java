package com.garderix.m5f.Common.Settings;

/**
 * Video settings page, named by CDefinesList.GetIntentPrefVideo().
 * Nothing in the program opens it, so it has no content of its own.
 */
public class CActPrefVideo extends CActSettingsBase
{
}
