package com.garderix.m5f.Common.InCall;

import android.view.View;
import android.widget.TextView;

import com.garderix.m5f.Common.CFragInCallBase;
import com.garderix.m5f.Common.Library.CSfoneLibrary;
import com.garderix.m5f.Common.Library.Swig.CCallActivity;
import com.garderix.m5f.Common.R;
import com.garderix.m5f.Common.Utils.C3DViewFlipper;
import com.garderix.m5f.Common.Utils.CCallActivityWrapper;
import com.garderix.m5f.Common.Utils.CDtmfFeedback;
import com.garderix.m5f.Common.Utils.CTrace;

/**
 * In-call DTMF keypad. It shares the view flipper with the features panel: Show flips to it, and
 * the bottom panel offers the way back. Each key plays its local tone, is sent to the engine as a
 * DTMF digit of the current call and is added to the digits line.
 */
public class CKeypadPanel implements View.OnClickListener
{
	private static final int[] ms_anKEY_IDS =
	{
		R.id.Button_Dial_0, R.id.Button_Dial_1, R.id.Button_Dial_2, R.id.Button_Dial_3,
		R.id.Button_Dial_4, R.id.Button_Dial_5, R.id.Button_Dial_6, R.id.Button_Dial_7,
		R.id.Button_Dial_8, R.id.Button_Dial_9, R.id.Button_Dial_Star, R.id.Button_Dial_Pound
	};

	private final CFragInCallBase m_fragInCall;
	private final CCallActivityWrapper m_callActivityWrapper;
	private final View m_viewPanel;
	private final TextView m_textViewDigits;
	private CDtmfFeedback m_dtmfFeedback = null;

	public CKeypadPanel(CFragInCallBase fragInCall, CCallActivityWrapper callActivityWrapper)
	{
		m_fragInCall = fragInCall;
		m_callActivityWrapper = callActivityWrapper;

		m_viewPanel = m_fragInCall.getView().findViewById(R.id.Layout_Keypad);
		m_textViewDigits = (TextView)m_viewPanel.findViewById(R.id.TextView_Keypad_Digits);

		for (int nId : ms_anKEY_IDS)
		{
			View key = m_viewPanel.findViewById(nId);
			if (key != null)
				key.setOnClickListener(this);
		}
	}

	public void Resume()
	{
		CTrace.Entry(this, "Resume");

		try
		{
			// Tones at the in-call level.
			m_dtmfFeedback = new CDtmfFeedback(m_fragInCall.getActivity(), true);
		}
		catch (RuntimeException e)
		{
			CTrace.Exception(this, "Resume", e);
			m_dtmfFeedback = null;
		}

		CTrace.Exit(this, "Resume");
	}

	public void Pause()
	{
		CTrace.Entry(this, "Pause");

		if (m_dtmfFeedback != null)
		{
			m_dtmfFeedback.Release();
			m_dtmfFeedback = null;
		}

		CTrace.Exit(this, "Pause");
	}

	/**
	 * Flips to the keypad, at once or with the flip animation.
	 */
	public void Show(boolean bImmediately)
	{
		CTrace.Entry(this, "Show", bImmediately);

		if (m_viewPanel.getParent() instanceof C3DViewFlipper)
		{
			C3DViewFlipper flipper = (C3DViewFlipper)m_viewPanel.getParent();

			// A new keypad session starts with an empty digits line.
			if (!flipper.IsShowed(m_viewPanel.getId()))
				m_textViewDigits.setText("");

			flipper.ShowView(m_viewPanel.getId(), false, bImmediately);

			m_fragInCall.GetBottomPanel().Update();
		}

		CTrace.Exit(this, "Show");
	}

	@Override
	public void onClick(View key)
	{
		CCallActivity call = m_callActivityWrapper.Get();

		// As on the dial pad, keys do nothing when the DTMF feedback could not be built.
		if (call != null && m_dtmfFeedback != null)
		{
			String strDigit = m_dtmfFeedback.GetDtmf(key.getId());

			if (strDigit.length() > 0)
			{
				m_dtmfFeedback.PlayDtmf(key);
				CSfoneLibrary.SendDtmf(call.GetId(), strDigit);
				m_textViewDigits.append(strDigit);
			}
		}

		m_fragInCall.RestartVideoInterfaceFadeTimeout();
	}
}
