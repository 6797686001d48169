package com.garderix.m5f.Common;

import android.content.Context;
import android.content.Intent;

import com.garderix.m5f.Common.Utils.CSendNetworkTraceHelper;

/**
 * The trace viewer as the defines list opens it: the SIP trace viewer, whose traces are sent to
 * support through CSendNetworkTraceHelper (consent, then a mail with the traces).
 */
public class CActNetworkTraces extends CActSipTraces
{
	private static final String ms_strINTENT_EXTRA_CATEGORY = "TracesCategory";
	private static final String ms_strINTENT_EXTRA_FROM_CHEAT_CODE = "FromCheatCode";

	/**
	 * @param eCategory The kind of traces asked for.
	 * @param bFromCheatCode True when opened by a code typed on the dial pad.
	 */
	public static Intent GetIntentSipTraces(Context context, CSendNetworkTraceHelper.ETracesCategory eCategory, boolean bFromCheatCode)
	{
		final Intent intent = new Intent(context, CActNetworkTraces.class);
		intent.putExtra(ms_strINTENT_EXTRA_CATEGORY, eCategory);
		intent.putExtra(ms_strINTENT_EXTRA_FROM_CHEAT_CODE, bFromCheatCode);
		return intent;
	}

	@Override
	protected void SendToSupport()
	{
		CSendNetworkTraceHelper.ShowPopDialogAndSend(this);
	}
}
