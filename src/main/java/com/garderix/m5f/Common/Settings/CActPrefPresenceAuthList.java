package com.garderix.m5f.Common.Settings;

/**
 * Presence authorization list settings page, named by CDefinesList.GetIntentPrefPresenceAuthList().
 * Nothing in the program opens it, so it has no content of its own.
 */
public class CActPrefPresenceAuthList extends CActSettingsBase
{
}
