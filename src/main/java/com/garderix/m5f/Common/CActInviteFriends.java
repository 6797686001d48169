package com.garderix.m5f.Common;

import com.garderix.m5f.Common.ActBase.CSfoneActivity;

/**
 * Invite friends screen, named by CDefinesList.GetIntentInviteFriends, which nothing calls. The
 * first commit gives it no content.
 */
public class CActInviteFriends extends CSfoneActivity
{
}
