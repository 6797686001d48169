package com.garderix.m5f.Common;

import com.garderix.m5f.Common.Library.Swig.CSFoneUiEndpoint;
import com.garderix.m5f.Common.Utils.CTrace;

/**
 * Microphone mute of the calls. The engine endpoint holds the state and reports each change
 * through ISFoneUiEndpointObserver.EvMicrophoneMuted. The factory holds the single instance.
 */
public class CMicrophoneManager
{
	public static CMicrophoneManager Instance()
	{
		return (CMicrophoneManager)CFactory.Get(CFactory.EClass.eMICROPHONE_MANAGER);
	}

	public boolean IsMuted()
	{
		return CSFoneUiEndpoint.Instance().GetMicrophoneMuted();
	}

	public void ToggleMute()
	{
		CTrace.Entry(this, "ToggleMute");

		CSFoneUiEndpoint.Instance().SetMicrophoneMuted(!IsMuted());

		CTrace.Exit(this, "ToggleMute");
	}
}
