package com.garderix.m5f.Common;

import com.garderix.m5f.Common.ActBase.CSfoneActivity;

/**
 * Traces screen, named by CDefinesList.GetIntentTraces, which nothing calls. The first commit gives
 * it no content.
 */
public class CActTraces extends CSfoneActivity
{
}
