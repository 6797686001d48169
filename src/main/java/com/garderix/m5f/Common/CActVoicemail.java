package com.garderix.m5f.Common;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garderix.m5f.Common.ActBase.CSfoneActivity;
import com.garderix.m5f.Common.Library.Swig.CSFoneAccountSettings;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;

/**
 * Voicemail panel: shows the new and total voice messages (message waiting indication) and calls
 * the voicemail of the active account.
 */
public class CActVoicemail extends CSfoneActivity implements CMwiManager.IMwiListener, View.OnClickListener
{
	private TextView m_textViewMessages = null;
	private Button m_buttonCall = null;

	@Override
	public void OnPostCreate()
	{
		super.OnPostCreate();
		final LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		m_textViewMessages = new TextView(this);
		layout.addView(m_textViewMessages);
		m_buttonCall = new Button(this);
		m_buttonCall.setText(R.string.GeneralVoicemail);
		m_buttonCall.setOnClickListener(this);
		layout.addView(m_buttonCall);
		setContentView(layout);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		CMwiManager.Instance().AddListener(this);
		EventMwiChanged(false);
	}

	@Override
	protected void onPause()
	{
		CMwiManager.Instance().RemoveListener(this);
		super.onPause();
	}

	@Override
	public void EventMwiChanged(boolean bNewMessageReceived)
	{
		final int nNewMessages = CMwiManager.Instance().GetNewMessages();
		final int nOldMessages = CMwiManager.Instance().GetOldMessages();
		// The forms of the profile's voicemail line (CFragProfile.UpdateVoiceMail): one new message, none, several.
		if (nOldMessages > 0)
			m_textViewMessages.setText(nNewMessages == 1 ? getString(R.string.MyProfileVoicemailOneNewMessageOutOf, nOldMessages + nNewMessages)
				: nNewMessages > 1 ? getString(R.string.MyProfileVoicemailNewMessagesOutOf, nNewMessages, nOldMessages + nNewMessages)
				: getString(R.string.MyProfileVoicemailNoNewMessagesOutOf, nOldMessages + nNewMessages));
		else
			m_textViewMessages.setText(nNewMessages == 1 ? getString(R.string.MyProfileVoicemailOneNewMessage)
				: nNewMessages > 1 ? getString(R.string.MyProfileVoicemailNewMessages, nNewMessages) : getString(R.string.MyProfileVoicemailNoMessage));
		m_buttonCall.setEnabled(!GetVoicemailNumber().isEmpty());
	}

	@Override
	public void onClick(View v)
	{
		// The user is about to listen to the messages, so the notification goes.
		CDialerManager.Instance().Dial(this, GetVoicemailNumber(), null, null, false);
		CNotificationBar.Instance().ClearMwiNotification();
	}

	/**
	 * @return The voicemail number of the active account, empty when there is none.
	 */
	private String GetVoicemailNumber()
	{
		final CSFoneAccountSettings account = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();
		return (account != null) ? account.GetVoicemailNumber().CStr() : "";
	}
}
