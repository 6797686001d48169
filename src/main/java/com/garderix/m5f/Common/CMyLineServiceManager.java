package com.garderix.m5f.Common;

import com.garderix.m5f.Common.Cdg.CSFoneCdgGuiManager;

/**
 * The My Line service: the user's line and its call distribution groups, available when the
 * active account enables the groups.
 */
public class CMyLineServiceManager
{
	public static boolean IsMyLineServiceEnabled()
	{
		return CSFoneCdgGuiManager.IsCdgEnabled();
	}
}
