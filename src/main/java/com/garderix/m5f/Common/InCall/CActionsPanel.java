package com.garderix.m5f.Common.InCall;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.SurfaceView;

import com.garderix.m5f.Common.CDefinesList;
import com.garderix.m5f.Common.CFragInCallBase;
import com.garderix.m5f.Common.CVideoRendererManager;
import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.CCallActivity;
import com.garderix.m5f.Common.Library.Swig.CCallServices;
import com.garderix.m5f.Common.Library.Swig.EActivityStatus;
import com.garderix.m5f.Common.Library.Swig.EActivityType;
import com.garderix.m5f.Common.Library.Swig.ECallTerminatedReason;
import com.garderix.m5f.Common.R;
import com.garderix.m5f.Common.Utils.CAlertDialogListBuilder;
import com.garderix.m5f.Common.Utils.CCallActivityObserver;
import com.garderix.m5f.Common.Utils.CCallActivityWrapper;
import com.garderix.m5f.Common.Utils.CTrace;

/**
 * Choice panel for the call decisions of the in-call screen: answer or decline an incoming call,
 * answer a waiting call, pick the call transferred to the other one, or end one leg or all of a
 * local conference. It shows as a list dialog while the screen is resumed, ignores a Launch of the
 * type already shown, and closes itself once its situation is over.
 */
public class CActionsPanel implements CAlertDialogListBuilder.IAlertDialogListBuilderListener
{
	public enum EType
	{
		eINCOMING_CALL,
		eINCOMING_CALL_VIDEO,
		eCALL_WAITING,
		eTRANSFER_SECOND_CALL,
		eCONFERENCE_END_CALL
	}

	// Item tags.
	private static final int ms_nTAG_ANSWER = 1;
	private static final int ms_nTAG_ANSWER_VIDEO = 2;
	private static final int ms_nTAG_DECLINE = 3;
	private static final int ms_nTAG_HOLD_AND_ANSWER = 4;
	private static final int ms_nTAG_END_AND_ANSWER = 5;
	private static final int ms_nTAG_FIRST_CALL = 6;
	private static final int ms_nTAG_SECOND_CALL = 7;
	private static final int ms_nTAG_ALL_CALLS = 8;

	private final CFragInCallBase m_fragInCall;
	private final CCallActivityWrapper m_callActivityWrapper;
	private boolean m_bResumed = false;
	private EType m_eType = null;
	private AlertDialog m_dialog = null;

	/**
	 * Closes the panel as soon as the calls no longer need its decision.
	 */
	private CCallActivityObserver m_callActivityObserver = new CCallActivityObserver()
	{
		@Override
		public void EvStatusChange(CActivity pActivity, EActivityStatus eOldStatus, EActivityStatus eNewStatus)
		{
			CheckStillNeeded();
		}

		@Override
		public void EvDeleteActivity(CActivity pActivity)
		{
			CheckStillNeeded();
		}

		@Override
		public void EvLocalConferenceStatusChanged(CCallActivity pCall)
		{
			CheckStillNeeded();
		}
	};

	public CActionsPanel(CFragInCallBase fragInCall, CCallActivityWrapper callActivityWrapper)
	{
		m_fragInCall = fragInCall;
		m_callActivityWrapper = callActivityWrapper;
	}

	public void Resume()
	{
		m_bResumed = true;
		m_callActivityObserver.Start();
	}

	public void Pause()
	{
		m_bResumed = false;
		m_callActivityObserver.Stop();
		Cancel();
	}

	/**
	 * Shows the choices of the given type. A conference end asked by the headset button ends every
	 * leg at once, since nobody is looking at the screen to choose.
	 */
	public void Launch(EType eType, boolean bFromMediaEvent)
	{
		CTrace.Entry(this, "Launch", eType, bFromMediaEvent);

		if (eType == EType.eCONFERENCE_END_CALL && bFromMediaEvent)
		{
			Cancel();
			TerminateCall(CCallActivityWrapper.GetFirstCall());
			TerminateCall(CCallActivityWrapper.GetSecondCall());
		}
		else if (m_dialog != null && m_eType == eType)
		{
			// Already shown; Update launches on every refresh.
		}
		else if (!m_bResumed || m_fragInCall.getActivity() == null)
		{
			// The next resume refreshes the screen, which launches again when still needed.
			CTrace.L4(this, "Launch-Panel not resumed.");
		}
		else if (IsNeeded(eType))
		{
			Cancel();
			Show(eType);
		}

		CTrace.Exit(this, "Launch");
	}

	@Override
	public void OnClick(DialogInterface dialog, int nTag)
	{
		CTrace.Entry(this, "OnClick", nTag);

		CCallActivity firstCall = CCallActivityWrapper.GetFirstCall();
		CCallActivity secondCall = CCallActivityWrapper.GetSecondCall();
		EType eType = m_eType;

		Cancel();

		switch (nTag)
		{
			case ms_nTAG_ANSWER:
				AnswerCall(GetTargetCall(eType), false, false);
				break;
			case ms_nTAG_ANSWER_VIDEO:
				AnswerCall(GetTargetCall(eType), false, true);
				break;
			case ms_nTAG_DECLINE:
				if (GetTargetCall(eType) != null)
				{
					GetTargetCall(eType).Terminate(ECallTerminatedReason.eCALL_TERMINATED_DECLINED);
				}
				break;
			case ms_nTAG_HOLD_AND_ANSWER:
				AnswerCall(secondCall, false, CDefinesList.Instance().GetGuiVideoSupportEnabled() && secondCall != null && secondCall.GetActivityType() == EActivityType.eAT_VIDEO_CALL);
				break;
			case ms_nTAG_END_AND_ANSWER:
				AnswerCall(secondCall, true, CDefinesList.Instance().GetGuiVideoSupportEnabled() && secondCall != null && secondCall.GetActivityType() == EActivityType.eAT_VIDEO_CALL);
				break;
			case ms_nTAG_FIRST_CALL:
				if (eType == EType.eTRANSFER_SECOND_CALL)
					CCallServices.TransferToOtherCall(firstCall);
				else
					TerminateCall(firstCall);
				break;
			case ms_nTAG_SECOND_CALL:
				if (eType == EType.eTRANSFER_SECOND_CALL)
					CCallServices.TransferToOtherCall(secondCall);
				else
					TerminateCall(secondCall);
				break;
			case ms_nTAG_ALL_CALLS:
				TerminateCall(firstCall);
				TerminateCall(secondCall);
				break;
			default:
				CTrace.L2(this, "OnClick-Unknown tag=" + nTag);
				break;
		}

		m_fragInCall.RestartVideoInterfaceFadeTimeout();

		CTrace.Exit(this, "OnClick");
	}

	/**
	 * Answers the call, with a remote renderer bound to it for video, the way the headset button
	 * does. bTerminateOtherCall ends the other call instead of holding it.
	 */
	static void AnswerCall(CCallActivity call, boolean bTerminateOtherCall, boolean bVideo)
	{
		if (call != null)
		{
			boolean bHasOtherCall = CActivityList.Instance().GetCallCount() > 1;

			if (bVideo)
			{
				SurfaceView view = CVideoRendererManager.Instance().CreateRemoteRendererView();
				CVideoRendererManager.Instance().BindRemoteRendererView(view, call.GetId());
				CCallServices.Answer(call, bTerminateOtherCall, bHasOtherCall, view);
			}
			else
			{
				CCallServices.Answer(call, bTerminateOtherCall, bHasOtherCall);
			}
		}
	}

	private static void TerminateCall(CCallActivity call)
	{
		if (call != null)
		{
			call.Terminate();
		}
	}

	/**
	 * The call an incoming-call or call-waiting decision applies to.
	 */
	private static CCallActivity GetTargetCall(EType eType)
	{
		return (eType == EType.eCALL_WAITING) ? CCallActivityWrapper.GetSecondCall() : CCallActivityWrapper.GetFirstCall();
	}

	private static boolean IsNeeded(EType eType)
	{
		boolean bNeeded = false;

		if (eType != null)
		{
			switch (eType)
			{
				case eINCOMING_CALL:
				case eINCOMING_CALL_VIDEO:
				{
					CCallActivity call = GetTargetCall(eType);
					bNeeded = call != null && (call.IsUnanswered() || (call.IsEmergency() && call.GetStatus() == EActivityStatus.eAS_RECONNECTING));
					break;
				}
				case eCALL_WAITING:
				{
					CCallActivity call = GetTargetCall(eType);
					bNeeded = call != null && call.IsUnanswered();
					break;
				}
				case eTRANSFER_SECOND_CALL:
					bNeeded = CCallServices.IsInSecondCall();
					break;
				case eCONFERENCE_END_CALL:
					bNeeded = CCallServices.IsInLocalConference();
					break;
			}
		}

		return bNeeded;
	}

	private void CheckStillNeeded()
	{
		if (m_dialog != null && !IsNeeded(m_eType))
		{
			Cancel();
		}
	}

	private void Show(EType eType)
	{
		Context context = m_fragInCall.getActivity();
		CCallActivity firstCall = CCallActivityWrapper.GetFirstCall();
		CCallActivity secondCall = CCallActivityWrapper.GetSecondCall();
		CAlertDialogListBuilder builder = new CAlertDialogListBuilder(context);

		builder.SetListener(this);

		switch (eType)
		{
			case eINCOMING_CALL:
				builder.setTitle(CCallInfoPanel.GetDisplayName(context, firstCall));
				builder.AddItems(R.string.CallWindowAnswerButtonLabel, ms_nTAG_ANSWER);
				builder.AddItems(R.string.CallWindowDeclineButtonLabel, ms_nTAG_DECLINE);
				break;
			case eINCOMING_CALL_VIDEO:
				builder.setTitle(CCallInfoPanel.GetDisplayName(context, firstCall));
				builder.AddItems(R.string.CallWindowAnswerVideoButtonLabel, ms_nTAG_ANSWER_VIDEO);
				builder.AddItems(R.string.CallWindowDeclineButtonLabel, ms_nTAG_DECLINE);
				break;
			case eCALL_WAITING:
				builder.setTitle(CCallInfoPanel.GetDisplayName(context, secondCall));
				builder.AddItems(R.string.CallWindowHoldAndAnswerButtonLabel, ms_nTAG_HOLD_AND_ANSWER);
				builder.AddItems(R.string.CallWindowEndAndAnswerButtonLabel, ms_nTAG_END_AND_ANSWER);
				builder.AddItems(R.string.CallWindowDeclineButtonLabel, ms_nTAG_DECLINE);
				break;
			case eTRANSFER_SECOND_CALL:
				// Each item transfers one call to the other; the label names the other call.
				builder.setTitle(context.getString(R.string.CallWindowTransferTitle,
						CCallServices.GetCallNumber(m_callActivityWrapper.Get()), CCallInfoPanel.GetDisplayName(context, m_callActivityWrapper.Get())));
				builder.AddItems(context.getString(R.string.CallWindowTransferTogetherButtonLabel, 2), ms_nTAG_FIRST_CALL);
				builder.AddItems(context.getString(R.string.CallWindowTransferTogetherButtonLabel, 1), ms_nTAG_SECOND_CALL);
				break;
			case eCONFERENCE_END_CALL:
				builder.AddItems(context.getString(R.string.CallWindowEndCallButtonLabel, CCallInfoPanel.GetDisplayName(context, firstCall)), ms_nTAG_FIRST_CALL);
				builder.AddItems(context.getString(R.string.CallWindowEndCallButtonLabel, CCallInfoPanel.GetDisplayName(context, secondCall)), ms_nTAG_SECOND_CALL);
				builder.AddItems(R.string.CallWindowEndAllCallsButtonLabel, ms_nTAG_ALL_CALLS);
				break;
		}

		// The incoming-call choices stay until answered or declined; the others can be cancelled.
		if (eType == EType.eTRANSFER_SECOND_CALL || eType == EType.eCONFERENCE_END_CALL)
		{
			builder.setNegativeButton(R.string.GeneralCancel, null);
		}
		else
		{
			builder.setCancelable(false);
		}

		m_eType = eType;
		m_dialog = builder.create();
		m_dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				// Closed by the user (cancel button or back); Cancel has already cleared its own.
				if (dialog == m_dialog)
				{
					m_dialog = null;
					m_eType = null;
				}
			}
		});
		m_dialog.show();
	}

	private void Cancel()
	{
		if (m_dialog != null)
		{
			AlertDialog dialog = m_dialog;
			m_dialog = null;
			dialog.dismiss();
		}
		m_eType = null;
	}

}
