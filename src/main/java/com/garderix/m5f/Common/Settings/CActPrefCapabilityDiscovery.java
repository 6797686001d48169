package com.garderix.m5f.Common.Settings;

/**
 * Capability discovery settings page, named by CDefinesList.GetIntentPrefCapabilityDiscovery().
 * Nothing in the program opens it, so it has no content of its own.
 */
public class CActPrefCapabilityDiscovery extends CActSettingsBase
{
}
