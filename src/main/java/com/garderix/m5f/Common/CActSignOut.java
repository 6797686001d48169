package com.garderix.m5f.Common;

import com.garderix.m5f.Common.ActBase.CSfoneActivity;

/**
 * Sign-out screen, named by CDefinesList.GetIntentSignOut, which nothing calls (sign-out itself is
 * the dialog of CSignInMgr). The first commit gives it no content.
 */
public class CActSignOut extends CSfoneActivity
{
}
