package com.garderix.m5f.Common.Settings;

/**
 * File transfer settings page, named by CDefinesList.GetIntentPrefImsServiceFileTransfer().
 * Nothing in the program opens it, so it has no content of its own.
 */
public class CActPrefFileTransfer extends CActSettingsBase
{
}
