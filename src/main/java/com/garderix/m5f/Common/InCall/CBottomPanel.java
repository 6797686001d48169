/*
 * Keeps the bottom bar in step with the call the wrapper points at. Between Resume and Pause the
 * observer calls Update on every status change, new current call or deletion, and Resume runs
 * Update once itself. Update decides each button from live state: the call from the wrapper and
 * the keypad flipper in the fragment view. Taps go to the fragment, to CActionsPanel.AnswerCall or
 * to the features panel.
 */
package com.garderix.m5f.Common.InCall;

import android.view.View;

import com.garderix.m5f.Common.CDefinesList;
import com.garderix.m5f.Common.CFragInCallBase;
import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Library.Swig.CCallActivity;
import com.garderix.m5f.Common.Library.Swig.EActivityStatus;
import com.garderix.m5f.Common.Library.Swig.EActivityType;
import com.garderix.m5f.Common.R;
import com.garderix.m5f.Common.Utils.C3DViewFlipper;
import com.garderix.m5f.Common.Utils.CCallActivityObserver;
import com.garderix.m5f.Common.Utils.CCallActivityWrapper;
import com.garderix.m5f.Common.Utils.CTrace;

/**
 * Bottom bar of the in-call screen. It holds the hang-up button, the answer button while the
 * shown call rings in, and, while the keypad is shown, the button that flips back to the
 * features.
 */
public class CBottomPanel implements View.OnClickListener
{
	private final CFragInCallBase m_fragInCall;
	private final CCallActivityWrapper m_callActivityWrapper;
	private final View m_buttonAnswer;
	private final View m_buttonHangUp;
	private final View m_buttonHideKeypad;

	private CCallActivityObserver m_callActivityObserver = new CCallActivityObserver()
	{
		@Override
		public void EvStatusChange(CActivity pActivity, EActivityStatus eOldStatus, EActivityStatus eNewStatus)
		{
			Update();
		}

		@Override
		public void EvNewCurrentCall(CCallActivity pCall)
		{
			Update();
		}

		@Override
		public void EvDeleteActivity(CActivity pActivity)
		{
			Update();
		}
	};

	public CBottomPanel(CFragInCallBase fragInCall, CCallActivityWrapper callActivityWrapper)
	{
		m_fragInCall = fragInCall;
		m_callActivityWrapper = callActivityWrapper;

		// The fragment view must already exist here, since the buttons are looked up once and
		// kept.
		View viewPanel = m_fragInCall.getView().findViewById(R.id.Layout_Bottom);
		m_buttonAnswer = viewPanel.findViewById(R.id.Button_Answer);
		m_buttonHangUp = viewPanel.findViewById(R.id.Button_HangUp);
		m_buttonHideKeypad = viewPanel.findViewById(R.id.Button_HideKeypad);

		m_buttonAnswer.setOnClickListener(this);
		m_buttonHangUp.setOnClickListener(this);
		m_buttonHideKeypad.setOnClickListener(this);
	}

	public void Resume()
	{
		m_callActivityObserver.Start();
		// Updating after Start catches any call change missed while paused.
		Update();
	}

	public void Pause()
	{
		m_callActivityObserver.Stop();
	}

	/**
	 * Shows the buttons that fit the shown call and the panel the flipper shows.
	 */
	public void Update()
	{
		CCallActivity call = m_callActivityWrapper.Get();

		// With no call, Answer is hidden and Hang up is disabled; a ringing call shows Answer and
		// enables Hang up.
		m_buttonAnswer.setVisibility((call != null && call.IsUnanswered()) ? View.VISIBLE : View.GONE);
		m_buttonHangUp.setEnabled(call != null);

		// The keypad counts as shown only if its parent is a C3DViewFlipper showing it; without
		// the layout or that parent, the button stays hidden.
		View viewKeypad = m_fragInCall.getView().findViewById(R.id.Layout_Keypad);
		boolean bKeypadShown = viewKeypad != null && viewKeypad.getParent() instanceof C3DViewFlipper &&
				((C3DViewFlipper)viewKeypad.getParent()).IsShowed(R.id.Layout_Keypad);
		m_buttonHideKeypad.setVisibility(bKeypadShown ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View view)
	{
		CTrace.Entry(this, "onClick", view);

		int nId = view.getId();
		CCallActivity call = m_callActivityWrapper.Get();

		if (nId == R.id.Button_HangUp)
		{
			m_fragInCall.TerminateCall(false);
		}
		else if (nId == R.id.Button_Answer)
		{
			// The call is checked again because it may have been answered since the last Update;
			// video applies only when the GUI allows video and the call is a video call.
			if (call != null && call.IsUnanswered())
				CActionsPanel.AnswerCall(call, false, CDefinesList.Instance().GetGuiVideoSupportEnabled() && call.GetActivityType() == EActivityType.eAT_VIDEO_CALL);
		}
		else if (nId == R.id.Button_HideKeypad)
		{
			m_fragInCall.GetFeaturesPanel().Show(false);
		}

		m_fragInCall.RestartVideoInterfaceFadeTimeout();

		CTrace.Exit(this, "onClick");
	}
}
