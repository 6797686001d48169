package com.garderix.m5f.Common.Settings;

/**
 * IP-PBX selection (preconfigured providers) settings page, named by CDefinesList.GetIntentPreconfIpPbxSelection().
 * Nothing in the program opens it, so it has no content of its own.
 */
public class CActPreconfIpPbxSelection extends CActSettingsBase
{
}
