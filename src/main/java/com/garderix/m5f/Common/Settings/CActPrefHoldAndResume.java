package com.garderix.m5f.Common.Settings;

/**
 * Hold and resume settings page, named by CDefinesList.GetIntentPrefHoldAndResume().
 * Nothing in the program opens it, so it has no content of its own.
 */
public class CActPrefHoldAndResume extends CActSettingsBase
{
}
