package com.garderix.m5f.Common.InCall;

import android.app.Activity;
import android.content.Intent;

import com.garderix.m5f.Common.CActInCallDialer;
import com.garderix.m5f.Common.CDefinesList;
import com.garderix.m5f.Common.Library.Swig.CCallActivity;
import com.garderix.m5f.Common.Library.Swig.CCallServices;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.EActivityStatus;
import com.garderix.m5f.Common.Utils.CCallActivityWrapper;
import com.garderix.m5f.Common.Utils.CTrace;

/**
 * Opens the in-call dialer to choose the destination of a second call or of a transfer. The
 * current call(s) are put on hold first. Both are refused while the engine settings do not allow
 * multiple SIP calls or SIP call transfer.
 */
public class CInCallHelper
{
	/**
	 * Holds the established single call and opens the in-call dialer in add-call mode.
	 */
	public static void SelectSecondCallDestination(Activity activity)
	{
		CTrace.Entry(CInCallHelper.class, "SelectSecondCallDestination", activity);

		if (CSFoneClientManager.Instance().GetSettings().CanHandleMultipleSipCalls())
		{
			CCallActivity call = CCallActivityWrapper.GetCurrentCall();

			if (IsEstablished(call) && CCallServices.IsSingleCall())
			{
				// Put the call on hold; an already held call stays held.
				if (!call.IsHeld())
				{
					CCallServices.ToggleHold(call, false);
				}

				StartInCallDialer(activity, CActInCallDialer.ms_nINTENT_ACTION_TYPE_ADD_CALL);
			}
			else
			{
				CTrace.L2(CInCallHelper.class, "SelectSecondCallDestination-Cannot select second call destination. Invalid call(s) state.");
			}
		}
		else
		{
			CTrace.L2(CInCallHelper.class, "SelectSecondCallDestination-Cannot select second call destination. Second call is not supported.");
		}

		CTrace.Exit(CInCallHelper.class, "SelectSecondCallDestination");
	}

	/**
	 * Holds every call and opens the in-call dialer in transfer mode. The number entered there is
	 * then transferred by CDialerManager.Dial.
	 */
	public static void SelectTransferDestination(Activity activity)
	{
		CTrace.Entry(CInCallHelper.class, "SelectTransferDestination", activity);

		if (CSFoneClientManager.Instance().GetSettings().CanTransferSipCalls())
		{
			if (IsEstablished(CCallActivityWrapper.GetCurrentCall()))
			{
				CCallServices.HoldAllCalls(false);

				StartInCallDialer(activity, CActInCallDialer.ms_nINTENT_ACTION_TYPE_TRANSFER_TO);
			}
			else
			{
				CTrace.L2(CInCallHelper.class, "SelectTransferDestination-Cannot select transfer destination. Invalid call(s) state.");
			}
		}
		else
		{
			CTrace.L2(CInCallHelper.class, "SelectTransferDestination-Cannot select transfer destination. The transfer is not supported.");
		}

		CTrace.Exit(CInCallHelper.class, "SelectTransferDestination");
	}

	private static boolean IsEstablished(CCallActivity call)
	{
		return (call != null && call.GetStatus() == EActivityStatus.eAS_ESTABLISHED);
	}

	private static void StartInCallDialer(Activity activity, int nActionType)
	{
		Intent intent = CDefinesList.Instance().GetIntentInCallDialer();
		intent.putExtra(CActInCallDialer.ms_strINTENT_ACTION_TYPE_KEY, nActionType);
		activity.startActivity(intent);
	}
}
