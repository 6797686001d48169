package com.garderix.m5f.Common.Settings;

/**
 * ITSP selection (preconfigured providers) settings page, named by CDefinesList.GetIntentPreconfItspSelection().
 * Nothing in the program opens it, so it has no content of its own.
 */
public class CActPreconfItspSelection extends CActSettingsBase
{
}
