package com.garderix.m5f.Common.Settings;

/**
 * Bandwidth modifier settings page, named by CDefinesList.GetIntentPrefBandwidthModifier().
 * Nothing in the program opens it, so it has no content of its own.
 */
public class CActPrefBandwidthModifier extends CActSettingsBase
{
}
