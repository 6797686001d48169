package com.garderix.m5f.Common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.garderix.m5f.Common.Contacts.IContact;
import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Library.Swig.CChatActivity;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CString;
import com.garderix.m5f.Common.Library.Swig.CVListSImRecord;
import com.garderix.m5f.Common.Library.Swig.EImRecordDirection;
import com.garderix.m5f.Common.Library.Swig.EImRecordType;
import com.garderix.m5f.Common.Library.Swig.SImRecord;
import com.garderix.m5f.Common.Utils.CChatActivityObserver;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.ArrayList;

/**
 * Conversation of one chat activity: the text messages the engine keeps with its peer, then those
 * exchanged while it is shown, incoming on the left and outgoing on the right, and a field to send a new one. The hosting activity must
 * implement IFragChatListener; it is told when the chat ends and when its contact changes.
 */
public class CFragChat extends SherlockFragment implements View.OnClickListener
{
	public enum EMode
	{
		// Text messages only.
		eMODE_BASIC
	}

	public interface IFragChatListener
	{
		public void EvChatFinished();
		public void EvChatImageClicked(String strFilePath, String strCaption);
		public void EvChatContactChanged(CActivity callActivity);
	}

	private EMode m_eMode = EMode.eMODE_BASIC;
	private IFragChatListener m_listener = null;
	private CChatActivity m_chatActivity = null;
	private IContact m_contact = null;
	private final ArrayList<CMessage> m_lstMessages = new ArrayList<CMessage>();
	private long m_nRecords = 0;
	private CMessageAdapter m_adapter = null;
	private TextView m_textViewTitle = null;
	private EditText m_editTextMessage = null;

	private CChatActivityObserver m_chatActivityObserver = new CChatActivityObserver()
	{
		@Override
		public void EvNewMessage(CChatActivity pChatActivity, SImRecord rstMessage)
		{
			if (!IsOurChat(pChatActivity))
				return;

			// A message already read with the conversation is not shown again.
			CVListSImRecord lstRecords = ReadConversation();
			if (lstRecords == null || lstRecords.GetSize() > m_nRecords)
			{
				AddRecord(rstMessage);
				if (m_adapter != null)
					m_adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void EvChatTerminated(CChatActivity pChatActivity)
		{
			if (IsOurChat(pChatActivity) && m_listener != null)
				m_listener.EvChatFinished();
		}

		@Override
		public void EvDeleteActivity(CActivity pActivity)
		{
			if (IsOurChat(pActivity) && m_listener != null)
				m_listener.EvChatFinished();
		}

		@Override
		public void EvContactChange(CActivity pActivity)
		{
			if (IsOurChat(pActivity))
			{
				UpdateTitle();
				if (m_listener != null)
					m_listener.EvChatContactChanged(pActivity);
			}
		}
	};

	public void SetMode(EMode eMode)
	{
		m_eMode = eMode;
	}

	/**
	 * The contact whose name titles the conversation, or null for the chat's caller id.
	 */
	public void SetContact(IContact contact)
	{
		m_contact = contact;
		UpdateTitle();
	}

	/**
	 * The chat shown; a new chat shows the conversation the engine keeps with its peer. Null shows none.
	 */
	public void SetChatActivity(CChatActivity chatActivity)
	{
		CTrace.Entry(this, "SetChatActivity", chatActivity);

		boolean bNewChat = (chatActivity == null || m_chatActivity == null || chatActivity.GetId() != m_chatActivity.GetId());
		m_chatActivity = chatActivity;
		// Shown, the chat is read: its notification goes, as the notification's own tap does.
		if (chatActivity != null)
			CNotificationBar.Instance().ClearNotification(chatActivity);
		if (bNewChat)
		{
			m_lstMessages.clear();
			m_nRecords = 0;
			CVListSImRecord lstRecords = ReadConversation();
			for (long i = 0; lstRecords != null && i < lstRecords.GetSize(); i++)
				AddRecord(lstRecords.GetAt(i));
			if (m_adapter != null)
				m_adapter.notifyDataSetChanged();
		}
		UpdateTitle();

		CTrace.Exit(this, "SetChatActivity");
	}

	public CChatActivity GetChatActivity()
	{
		return m_chatActivity;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		try
		{
			m_listener = (IFragChatListener)activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString() + " must implement IFragChatListener");
		}
	}

	@Override
	public void onDetach()
	{
		m_listener = null;
		super.onDetach();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.cfragchat, container, false);

		m_textViewTitle = (TextView)view.findViewById(R.id.TextView_ChatTitle);
		m_editTextMessage = (EditText)view.findViewById(R.id.EditText_ChatMessage);
		view.findViewById(R.id.Button_ChatSend).setOnClickListener(this);

		m_adapter = new CMessageAdapter(inflater.getContext());
		((ListView)view.findViewById(R.id.ListView_ChatMessages)).setAdapter(m_adapter);

		UpdateTitle();

		return view;
	}

	@Override
	public void onDestroyView()
	{
		m_adapter = null;
		m_textViewTitle = null;
		m_editTextMessage = null;
		super.onDestroyView();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		m_chatActivityObserver.Start();
	}

	@Override
	public void onPause()
	{
		m_chatActivityObserver.Stop();
		super.onPause();
	}

	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.Button_ChatSend && m_chatActivity != null && m_editTextMessage != null)
		{
			String strText = m_editTextMessage.getText().toString().trim();

			// The engine reports the sent message back through EvNewMessage.
			if (strText.length() > 0)
			{
				m_chatActivity.SendMessage(new CString(strText));
				m_editTextMessage.getText().clear();
			}
		}
	}

	private boolean IsOurChat(CActivity activity)
	{
		return (activity != null && m_chatActivity != null && activity.GetId() == m_chatActivity.GetId());
	}

	/**
	 * The engine's records of the conversation with the chat's peer (the chat gives no contribution
	 * id); null for a chat without a peer.
	 */
	private CVListSImRecord ReadConversation()
	{
		if (m_chatActivity == null || m_chatActivity.GetContactInfo() == null)
			return null;

		CVListSImRecord lstRecords = new CVListSImRecord();
		CSFoneClientManager.Instance().GetImSessionConversationFromPeer(new CString(m_chatActivity.GetContactInfo().m_strPeer), lstRecords);
		return lstRecords;
	}

	/**
	 * Counts one record of the conversation; a text message joins the list.
	 */
	private void AddRecord(SImRecord record)
	{
		m_nRecords++;
		if (record.getType() == EImRecordType.eIM_TYPE_TEXT)
			m_lstMessages.add(new CMessage(record.getDirection() == EImRecordDirection.eIM_DIRECTION_INCOMING, record.getText().CStr()));
	}

	private void UpdateTitle()
	{
		if (m_textViewTitle != null)
		{
			String strTitle = "";

			if (m_contact != null)
				strTitle = m_contact.GetAttribute(IContact.EAttributeType.eNAME_DISPLAY);
			else if (m_chatActivity != null && m_chatActivity.GetContactInfo() != null)
				strTitle = m_chatActivity.GetContactInfo().GetCallerId().CStr();

			m_textViewTitle.setText(strTitle);
		}
	}

	/**
	 * One text message of the conversation.
	 */
	private static class CMessage
	{
		final boolean m_bIncoming;
		final String m_strText;

		CMessage(boolean bIncoming, String strText)
		{
			m_bIncoming = bIncoming;
			m_strText = strText;
		}
	}

	private class CMessageAdapter extends ArrayAdapter<CMessage>
	{
		CMessageAdapter(Context context)
		{
			super(context, android.R.layout.simple_list_item_1, m_lstMessages);
		}

		@Override
		public View getView(int nPosition, View convertView, ViewGroup parent)
		{
			TextView textView = (TextView)super.getView(nPosition, convertView, parent);
			CMessage message = getItem(nPosition);

			textView.setText(message.m_strText);
			textView.setGravity(message.m_bIncoming ? Gravity.START : Gravity.END);

			return textView;
		}
	}
}
