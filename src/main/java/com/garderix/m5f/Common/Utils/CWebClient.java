package com.garderix.m5f.Common.Utils;

/**
 * Web client of the auto-configuration, handed out by CDefinesList.GetWebClient(). No code calls a
 * member on it, so it has none of its own; downloads are done by CHttpClient.
 */
public class CWebClient
{
}
