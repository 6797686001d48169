package com.garderix.m5f.Common.InCall;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garderix.m5f.Common.CFragInCallBase;
import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Library.Swig.CCallActivity;
import com.garderix.m5f.Common.Library.Swig.EActivityStatus;
import com.garderix.m5f.Common.R;
import com.garderix.m5f.Common.Utils.CCallActivityObserver;
import com.garderix.m5f.Common.Utils.CCallActivityWrapper;
import com.garderix.m5f.Common.Utils.CTrace;

/**
 * Header of one call on the in-call screen: the caller name and, through a CCallStatusPanel, the
 * call status. The wrapper source picks the header: the current call gets the single-call header,
 * the first and second calls get the two headers shown during a second call, each with its
 * active or on-hold state.
 */
public class CCallInfoPanel
{
	/**
	 * Caller ids that stand for a withheld identity (RFC 3323 anonymous URIs and display names).
	 */
	private static final String ms_strANONYMOUS = "anonymous";

	private final CFragInCallBase m_fragInCall;
	private final CCallActivityWrapper m_callActivityWrapper;
	private final View m_viewPanel;
	private final TextView m_textViewName;
	private final CCallStatusPanel m_callStatusPanel;

	private CCallActivityObserver m_callActivityObserver = new CCallActivityObserver()
	{
		@Override
		public void EvContactChange(CActivity pActivity)
		{
			if (m_callActivityWrapper.Match(pActivity))
				UpdateName();
		}

		@Override
		public void EvStatusChange(CActivity pActivity, EActivityStatus eOldStatus, EActivityStatus eNewStatus)
		{
			if (m_callActivityWrapper.Match(pActivity))
				UpdateName();
		}

		@Override
		public void EvNewCurrentCall(CCallActivity pCall)
		{
			UpdateName();
		}

		@Override
		public void EvDeleteActivity(CActivity pActivity)
		{
			// The first and second calls move up when a call is deleted.
			UpdateName();
		}
	};

	public CCallInfoPanel(CFragInCallBase fragInCall, CCallActivityWrapper callActivityWrapper)
	{
		m_fragInCall = fragInCall;
		m_callActivityWrapper = callActivityWrapper;

		int nPanelId;
		switch (callActivityWrapper.GetSource())
		{
			case eCALL_ACTIVITY_SOURCE_FIRST:
				nPanelId = R.id.Layout_CallInfo_First;
				break;
			case eCALL_ACTIVITY_SOURCE_SECOND:
				nPanelId = R.id.Layout_CallInfo_Second;
				break;
			default:
				nPanelId = R.id.Layout_CallInfo_Main;
				break;
		}

		m_viewPanel = m_fragInCall.getView().findViewById(nPanelId);
		m_textViewName = (TextView)m_viewPanel.findViewById(R.id.TextView_CallInfo_Name);
		m_callStatusPanel = new CCallStatusPanel(callActivityWrapper, (TextView)m_viewPanel.findViewById(R.id.TextView_CallInfo_Status));

		// With two calls, each header tells whether its call is active or on hold.
		m_callStatusPanel.SetInActiveTab(callActivityWrapper.GetSource() != CCallActivityWrapper.ECallActivitySource.eCALL_ACTIVITY_SOURCE_CURRENT);
	}

	/**
	 * False when the caller withheld its identity, so neither its name nor its photo is shown.
	 */
	public static boolean CanShowCallId(CCallActivity call)
	{
		boolean bCanShow = false;

		if (call != null && call.GetContactInfo() != null && call.GetContactInfo().GetCallerId() != null)
		{
			String strCallerId = call.GetContactInfo().GetCallerId().CStr();
			bCanShow = strCallerId != null && strCallerId.trim().length() > 0 && !strCallerId.toLowerCase().contains(ms_strANONYMOUS);
		}

		return bCanShow;
	}

	/**
	 * The caller id to show for the call, or the anonymous label.
	 */
	static String GetDisplayName(Context context, CCallActivity call)
	{
		String strName = "";

		if (call != null)
		{
			if (CanShowCallId(call))
				strName = call.GetContactInfo().GetCallerId().CStr();
			else
				strName = context.getString(R.string.CallWindowAnonymousCallerLabel);
		}

		return strName;
	}

	public void Resume()
	{
		CTrace.Entry(this, "Resume");

		m_callActivityObserver.Start();
		m_callStatusPanel.Resume();
		UpdateName();

		CTrace.Exit(this, "Resume");
	}

	public void Pause()
	{
		CTrace.Entry(this, "Pause");

		m_callActivityObserver.Stop();
		m_callStatusPanel.Pause();

		CTrace.Exit(this, "Pause");
	}

	public void Show()
	{
		m_viewPanel.setVisibility(View.VISIBLE);
		UpdateName();
	}

	public void Hide()
	{
		m_viewPanel.setVisibility(View.GONE);
	}

	private void UpdateName()
	{
		if (m_textViewName != null)
		{
			m_textViewName.setText(GetDisplayName(m_viewPanel.getContext(), m_callActivityWrapper.Get()));
		}
	}
}
