package com.garderix.m5f.Common.Utils;

import android.app.Activity;

/**
 * Sends the network traces to support: the trace files are copied for attachment, then
 * CSendSipTraceHelper asks for consent and mails them (with the settings file when the user
 * agrees). It is the entry of the help screen's contact support button.
 */
public class CSendNetworkTraceHelper
{
	/**
	 * Kinds of network traces the engine writes.
	 */
	public enum ETracesCategory
	{
		eSIP,
		eHTTP
	}

	public static void ShowPopDialogAndSend(Activity activity)
	{
		CTrace.Entry(CSendNetworkTraceHelper.class, "ShowPopDialogAndSend", activity);

		// Traces that do not exist yet are left out; the mail goes anyway.
		CTempFilePersistenceHelper tempFileManager = new CTempFilePersistenceHelper();
		tempFileManager.CopyAndKeep(CSendSipTraceHelper.ms_strENGINE_FILENAME_SIPTRACES_BACKUP, CSendSipTraceHelper.ms_strPUBLIC_FILENAME_SIPTRACES_BACKUP);
		tempFileManager.CopyAndKeep(CSendSipTraceHelper.ms_strENGINE_FILENAME_SIPTRACES_CURRENT, CSendSipTraceHelper.ms_strPUBLIC_FILENAME_SIPTRACES_CURRENT);

		new CSendSipTraceHelper(activity, tempFileManager).PopDialogAndSend();

		CTrace.Exit(CSendNetworkTraceHelper.class, "ShowPopDialogAndSend");
	}
}
