package com.garderix.m5f.Common.Settings;

/**
 * Ad hoc conference settings page, named by CDefinesList.GetIntentPrefAdHocConference().
 * Nothing in the program opens it, so it has no content of its own.
 */
public class CActPrefAdHocConference extends CActSettingsBase
{
}
