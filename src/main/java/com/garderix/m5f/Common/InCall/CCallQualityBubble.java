package com.garderix.m5f.Common.InCall;

import android.view.View;

import com.garderix.m5f.Common.CFragInCallBase;
import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Library.Swig.CCallActivity;
import com.garderix.m5f.Common.R;
import com.garderix.m5f.Common.Utils.CCallActivityObserver;
import com.garderix.m5f.Common.Utils.CCallActivityWrapper;

/**
 * Bubble that explains the bad network badge of the in-call screen. A tap on the badge opens or
 * closes it, and it closes by itself once the badge is hidden again.
 */
public class CCallQualityBubble extends CCallBubble implements View.OnClickListener
{
	private final View m_viewAlert;

	private CCallActivityObserver m_callActivityObserver = new CCallActivityObserver()
	{
		@Override
		public void EvQualityStatusChange(CCallActivity pCall)
		{
			CloseWhenAlertHidden();
		}

		@Override
		public void EvDeleteActivity(CActivity pActivity)
		{
			CloseWhenAlertHidden();
		}
	};

	public CCallQualityBubble(CFragInCallBase fragInCall, CCallActivityWrapper callActivityWrapper)
	{
		super(fragInCall, callActivityWrapper);

		m_viewAlert = fragInCall.getView().findViewById(R.id.View_CallQualityAlert);
		SetBubbleTitle(fragInCall.getString(R.string.CallWindowBadNetworkTitle));
		SetBubbleMessage(fragInCall.getString(R.string.CallWindowBadNetworkMessage));
	}

	public void Resume()
	{
		if (m_viewAlert != null)
		{
			m_viewAlert.setOnClickListener(this);
		}
		m_callActivityObserver.Start();
	}

	public void Pause()
	{
		if (m_viewAlert != null)
		{
			m_viewAlert.setOnClickListener(null);
		}
		m_callActivityObserver.Stop();
		Dismiss();
	}

	@Override
	public void onClick(View view)
	{
		ToggleShow(m_callActivityWrapper, view);
		m_fragInCall.RestartVideoInterfaceFadeTimeout();
	}

	private void CloseWhenAlertHidden()
	{
		// The screen updates the badge on the same event; check once it is done.
		if (m_viewAlert != null)
		{
			m_viewAlert.post(new Runnable()
			{
				@Override
				public void run()
				{
					if (m_viewAlert.getVisibility() != View.VISIBLE)
						Dismiss();
				}
			});
		}
	}
}
