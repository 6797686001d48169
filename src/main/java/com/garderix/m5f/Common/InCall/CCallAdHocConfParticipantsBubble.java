package com.garderix.m5f.Common.InCall;

import com.garderix.m5f.Common.CFragInCallBase;
import com.garderix.m5f.Common.Utils.CCallActivityWrapper;

/**
 * Bubble listing the members of an ad-hoc conference, opened from the participants button of
 * the in-call screen. The screen sets its title and member list.
 */
public class CCallAdHocConfParticipantsBubble extends CCallBubble
{
	public CCallAdHocConfParticipantsBubble(CFragInCallBase fragInCall, CCallActivityWrapper callActivityWrapper)
	{
		super(fragInCall, callActivityWrapper);
	}
}
