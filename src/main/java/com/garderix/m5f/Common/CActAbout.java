package com.garderix.m5f.Common;

import com.garderix.m5f.Common.ActBase.CSfoneActivity;

/**
 * About screen, named by CDefinesList.GetIntentAbout (the about entry of the settings). The first
 * commit gives it no content.
 */
public class CActAbout extends CSfoneActivity
{
}
