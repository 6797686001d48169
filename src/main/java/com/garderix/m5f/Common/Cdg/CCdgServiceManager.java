package com.garderix.m5f.Common.Cdg;

import com.garderix.m5f.Common.Library.Swig.ESFoneCdgUserState;
import com.garderix.m5f.Common.R;

/**
 * What the profile shows of the call distribution groups: the group service once the user has
 * groups, the global state once it is known, and the picture of that state.
 */
public class CCdgServiceManager
{
	public static boolean IsCdgServiceEnabled()
	{
		return CSFoneCdgGuiManager.IsCdgEnabled() && !CSFoneCdgGuiManager.Instance().GetGroups().isEmpty();
	}

	public static boolean IsCdgGlobalUserStateEnabled()
	{
		return IsCdgServiceEnabled() && CSFoneCdgGuiManager.Instance().GetGlobalUserState() != null;
	}

	/**
	 * Active picture when the user is logged in the groups, inactive otherwise.
	 */
	public static int GetCdgGlobalStateDisplayImageId()
	{
		return CSFoneCdgGuiManager.Instance().GetGlobalUserState() == ESFoneCdgUserState.eCDG_USER_STATE_LOGGED_IN ? R.drawable.call_active
				: R.drawable.call_inactive;
	}
}
