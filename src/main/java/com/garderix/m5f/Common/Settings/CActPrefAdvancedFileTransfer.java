package com.garderix.m5f.Common.Settings;

/**
 * Advanced file transfer settings page, named by CDefinesList.GetIntentPrefAdvancedImsServiceFileTransfer().
 * The settings open it only in the RCS edition with file transfer; it has no content of its own.
 */
public class CActPrefAdvancedFileTransfer extends CActSettingsBase
{
}
