package com.garderix.m5f.Common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garderix.m5f.Common.Contacts.CContactId;
import com.garderix.m5f.Common.Contacts.EContactActivities;
import com.garderix.m5f.Common.Library.Swig.CSFoneAccountSettings;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CVListSActivityLogEvent;
import com.garderix.m5f.Common.Library.Swig.SActivityLogEvent;
import com.garderix.m5f.Common.Library.Swig.SFoneEngine;
import com.garderix.m5f.Common.Utils.CDateHelper;
import com.garderix.m5f.Common.Utils.CStringHelper;
import com.garderix.m5f.Common.Utils.CTrace;
import com.garderix.m5f.Common.Utils.CUriHelper;

import java.util.Locale;

/**
* Adapter used to fill call log list and call log tab of contacts.
*/
public class CLogsAdapter extends ArrayAdapter<SActivityLogEvent>
{
	/**
	 * This field is static and not final, so a change here affects caption truncation in every
	 * instance.
	 */
	static int m_nCaptionMaxLength = 100;
	private CContactId m_contactId = null;
	private EContactActivities m_eActivityType = null;
	private boolean m_bFullModeEnabled = false;
	private CDateHelper m_dateHelper = new CDateHelper();
	private CVListSActivityLogEvent m_vlstLogs = null;
	
	
	/**
	 * Ctor.
	 * 
	 * @param	context				context in which the adapter is used.
	 */
	public CLogsAdapter(Context context)
	{
		super(context, R.layout.clogsadapter_row);
		m_dateHelper = new CDateHelper();
		m_vlstLogs = new CVListSActivityLogEvent();
	}
	
	
	/**
	 * Determine if each log item is represented using its full form.
	 * 
	 * @param	bFullMode			<code>true</code> to show items using their full form.
	 */
	public void SetFullMode(boolean bFullMode)
	{
		m_bFullModeEnabled = bFullMode;
	}
	
	
	/**
	 * Reload the list of logs for the current contact, keeping the current activity type.
	 */
	public void RefreshIfNeeded() 
	{
		CTrace.Entry(this, "RefreshIfNeeded");
		
		if (m_contactId != null)
		{
			String strId = CSysMgr.Instance().GetLogIdForContact(m_contactId);
			if (strId != null)
			{
				// The new logs are fetched into a separate list before the old one is erased, and
				// the current activity type is reapplied with a forced rebuild. Nothing happens
				// when there is no contact or the contact has no log id.
				CVListSActivityLogEvent vlstLogs = new CVListSActivityLogEvent();
				CSFoneClientManager.Instance().GetActivityLog().GetContactLogs(strId, vlstLogs);
				m_vlstLogs.EraseAll();
				m_vlstLogs = vlstLogs;
				FilterByActivity(m_eActivityType, true);
			}
		}
		
		CTrace.Exit(this, "RefreshIfNeeded");
	}

	
	/**
	 * Refresh the list of logs for one contact.
	 * 
	 * @param		contactId		the id of the contact for which logs are shown.
	 * @param		eActivityType	the type of activities to display.
	 */
	public void Refresh(CContactId contactId, EContactActivities eActivityType) 
	{
		CTrace.Entry(this, "Refresh", contactId,  eActivityType);

		boolean bForceReload = false;
		// Contacts are compared by reference, so an equal but distinct CContactId still counts as
		// a change and forces a reload.
		if (m_contactId != contactId)
		{
			m_contactId = contactId;
			m_vlstLogs.EraseAll();
			if (contactId != null)
			{
				String strId = CSysMgr.Instance().GetLogIdForContact(m_contactId);
				if (strId != null)
					CSFoneClientManager.Instance().GetActivityLog().GetContactLogs(strId, m_vlstLogs);
			}
			bForceReload = true;
		}

		FilterByActivity(eActivityType, bForceReload);
		
		CTrace.Exit(this, "Refresh");
	}


	/**
	 * Refresh the list of logs.
	 */
	public void RefreshAll() 
	{
		CTrace.Entry(this, "RefreshAll");

		boolean bForceReload = true;
		CSFoneClientManager.Instance().GetActivityLog().GetAllLogs(m_vlstLogs);
		FilterByActivity(null, bForceReload);

		CTrace.Exit(this, "RefreshAll");
	}

	
	/**
	 * Refresh the list of logs for the event logs screen.
	 */
	public void GetSearchedLogs(String strFilter)
	{
		CTrace.Entry(this, "GetSearchedLogs", strFilter);

		boolean bForceReload = true;
		// strFilter must not be null, since trim() is called on it.
		String strTextTrimmed = strFilter.trim();

		m_vlstLogs.EraseAll();
		CSFoneClientManager.Instance().GetActivityLog().GetSearchedLogs(strTextTrimmed, m_vlstLogs);

		FilterByActivity(null, bForceReload);

		CTrace.Exit(this, "GetSearchedLogs");
	}


	/**
	 * Delete all the logs.
	 */
	public void EraseAll()
	{
		CTrace.Entry(this, "EraseAll");

		boolean bForceReload = true;
		m_vlstLogs.EraseAll();
		// Both the in-memory list and the whole stored log database are cleared, and the forced
		// rebuild then leaves the adapter empty.
		CSFoneClientManager.Instance().GetActivityLog().EraseAllDatabase();
		FilterByActivity(null, bForceReload);

		CTrace.Exit(this, "EraseAll");
	}

	
	/*
	 * (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position)
	{
		// Every row reports the same id, 0.
		return 0;
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */	
	@Override
	public View getView(int nPosition, View convertView, ViewGroup parent)
	{
		CTrace.Entry(this, "getView", nPosition, convertView, parent);
		
		if (convertView == null)
		{
			// The adapter's context must be an Activity, or this cast throws.
			convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.clogsadapter_row, null);
		}
		
		SActivityLogEvent item = getItem(nPosition);
		
		// Display the item information.
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imgIcon);
		TextView textView = (TextView) convertView.findViewById(R.id.txtName);
		TextView textViewSummary = (TextView) convertView.findViewById(R.id.txtValue);

		imageView.setImageResource(GetImageId(item));

		if (m_bFullModeEnabled)
		{
			// Full mode shows the upper-cased title, with the date and the status in parentheses.
			// Compact mode shows only the date and the status.
			textView.setText(GetTitle(item).toUpperCase(Locale.getDefault()));
			textViewSummary.setText(GetDateTime(item) + " (" + GetDurationOrStatus(item) + ")");
		}
		else
		{
			textView.setText(GetDateTime(item));
			// Rows are recycled through convertView, so compact mode resets the typeface to normal
			// rather than keeping an earlier row's style.
			textView.setTypeface(null, 0); // Typeface.NORMAL
			textViewSummary.setText(GetDurationOrStatus(item));
		}
		
		SetSummaryAppearance(textViewSummary, item); // Subclass to override to change the appearance from the base class
		
		// Subclasses may override this to change the row background.
		SetRowBackground(convertView, nPosition);
		
		CTrace.Exit(this, "getView", convertView);
		return convertView;
	}
	
	
	/**
	 * Set specifics appearance information for values atached to an item. 
	 * This method is there to let inheriting classes define their aparence.
	 * 
	 * @param		textViewSummary			summary field of a list entry.
	 * @param		item					log item associated to the ctrl.
	 */
	protected void SetSummaryAppearance(TextView textViewSummary, SActivityLogEvent item)
	{
		textViewSummary.setTextAppearance(getContext(), R.style.CLogAdapter_TxtValueTextView);
	}
	
	
	/**
	 * Set the background of a row, the row is passed in. You can choose different background behaviour
	 * based on the ID of the row.
	 * 
	 * @param		row						handle to the row whose color is changed
	 * @param		nPosition				row number.	
	 */
	protected void SetRowBackground(View row, int nPosition)
	{
		// Base class, do nothing, to concrete subclasses need to override this method to implement different color behaviour.
	}
	
	
	/**
	 * Look up the list of icons which has to be displayed for a call log.
	 * 
	 * @param		sessionLogEvent		call log instance.
	 * @return		resource identifier of the icon to display.
	 */
	protected int GetImageId(SActivityLogEvent sessionLogEvent)
	{
		CTrace.Entry(this, "GetImageId", sessionLogEvent);
		boolean bIncoming = false;
		int nImageId = 0;
		
		if (sessionLogEvent.IsEventType(SFoneEngine.getUINBOUND_ACTIVITY_LOG()) || sessionLogEvent.IsEventType(SFoneEngine.getUMISSED_ACTIVITY_LOG()) ||
				sessionLogEvent.IsEventType(SFoneEngine.getUDECLINED_ACTIVITY_LOG()) || sessionLogEvent.IsEventType(SFoneEngine.getUBLOCKED_ACTIVITY_LOG()))
			bIncoming = true;

		boolean bOutgoing = sessionLogEvent.IsEventType(SFoneEngine.getUOUTBOUND_ACTIVITY_LOG());
		boolean bBlocked = sessionLogEvent.IsEventType(SFoneEngine.getUBLOCKED_ACTIVITY_LOG());
		boolean bMissed = sessionLogEvent.IsEventType(SFoneEngine.getUMISSED_ACTIVITY_LOG());
		boolean bDeclined = sessionLogEvent.IsEventType(SFoneEngine.getUDECLINED_ACTIVITY_LOG());
		
		if (sessionLogEvent.IsEventType(SFoneEngine.getUVOICE_CALL_ACTIVITY_LOG()))
		{
			if (bIncoming) // bIncoming
			{
				// Blocked is checked first, so an event flagged both blocked and missed shows the
				// blocked icon.
				if (bBlocked)
					nImageId = R.drawable.ic_list_recent_blocked;
				else if (bMissed)
					nImageId = R.drawable.ic_list_recent_missed;
				else if (bDeclined)
					nImageId = R.drawable.ic_list_recent_declined;
				else
					nImageId = R.drawable.ic_list_recent_answered;
			}
			else if (bOutgoing) // bOutgoing
				nImageId = R.drawable.ic_list_recent_dialled;
			else
				nImageId = R.drawable.ic_list_recent_dialled;
		}
		else if (sessionLogEvent.IsEventType(SFoneEngine.getUVIDEO_CALL_ACTIVITY_LOG()))
		{
			if (bMissed)
				nImageId = R.drawable.missed_videocall;
			else
				nImageId = R.drawable.ic_list_recent_videocall;
		}
		else if (sessionLogEvent.IsEventType(SFoneEngine.getUCHAT_ACTIVITY_LOG()))
		{
			nImageId = R.drawable.im_inactive;
		}
		
		// A type that is none of voice, video or chat yields 0, and setImageResource(0) then shows
		// no icon.
		CTrace.Exit(this, "GetImageId", nImageId);
		return nImageId;
	}


	/**
	 * Format the date/time information of a call log.
	 * 
	 * @param		sessionLogEvent		call log instance.		
	 * @return		string representing a date and time.
	 */
	private String GetDateTime(SActivityLogEvent sessionLogEvent)
	{
		return m_dateHelper.GetDateTime(sessionLogEvent.getStartTime(), true);
	}
	

	/**
	 * Format the duration or status information of a call log.
	 * 
	 * @param		sessionLogEvent		call log instance.		
	 * @return		string representing the duration or the status of a call log.
	 */
	private String GetDurationOrStatus(SActivityLogEvent sessionLogEvent)
	{
		CTrace.Entry(this, "GetDurationOrStatus");
		String strDetails;
		long lType = sessionLogEvent.getEventType();

		// The meaning of getLength() depends on the media kind: seconds for calls, bytes for file
		// transfers, and a message count for chat.
		if(((SFoneEngine.getUVOICE_CALL_ACTIVITY_LOG() & lType) != 0) ||
			((SFoneEngine.getUVIDEO_CALL_ACTIVITY_LOG() & lType) != 0) ||
			((SFoneEngine.getULIVE_VIDEO_ACTIVITY_LOG() & lType) != 0))
		{
			if ((SFoneEngine.getUMISSED_ACTIVITY_LOG() & lType) != 0)
				strDetails = getContext().getString(R.string.LogMissed);
			else if ((SFoneEngine.getUBLOCKED_ACTIVITY_LOG() & lType) != 0)
				strDetails = getContext().getString(R.string.LogBlocked);
			else if ((SFoneEngine.getUDECLINED_ACTIVITY_LOG() & lType) != 0)
				strDetails = getContext().getString(R.string.LogDeclined);
			else
				strDetails = CDateHelper.ConvertSecondsToMinutes((int) sessionLogEvent.getLength()) + " " + getContext().getString(R.string.GeneralMinutes);
		}
		else if((SFoneEngine.getUFILE_TRANSFER_ACTIVITY_LOG() & lType) != 0)
		{
			// For file transfers, failed takes precedence over the other statuses. For calls,
			// missed is checked before blocked.
			if ((SFoneEngine.getUFAILED_ACTIVITY_LOG() & lType) != 0)
			{
				strDetails = getContext().getString(R.string.LogFailed);
			}
			else if ((SFoneEngine.getUBLOCKED_ACTIVITY_LOG() & lType) != 0)
				strDetails = getContext().getString(R.string.LogBlocked);
			else if ((SFoneEngine.getUMISSED_ACTIVITY_LOG() & lType) != 0)
				strDetails = getContext().getString(R.string.LogMissed);
			else if ((SFoneEngine.getUDECLINED_ACTIVITY_LOG() & lType) != 0)
				strDetails = getContext().getString(R.string.LogDeclined);
			else
				strDetails = CStringHelper.ConvertBytesToString(getContext(), (int) sessionLogEvent.getLength());
			
			String strCaption = sessionLogEvent.getCaption().CStr();
			if (strCaption.length() > 0)
			{
				// The caption is capped at m_nCaptionMaxLength characters. A 150-character caption
				// keeps its first 100, followed by " - " and the status.
				if (strCaption.length() > m_nCaptionMaxLength)
					strCaption = strCaption.substring(0, m_nCaptionMaxLength);
				
				strDetails = strCaption + " - " + strDetails;
			}
		}
		else if((SFoneEngine.getUCHAT_ACTIVITY_LOG() & lType) != 0)
		{
			if ((SFoneEngine.getUBLOCKED_ACTIVITY_LOG() & lType) != 0)
				strDetails = getContext().getString(R.string.LogBlocked);
			else
				strDetails = sessionLogEvent.getLength() + " " + getContext().getString(R.string.GeneralMsgs);
		}
		else
			strDetails = "";
		
		CTrace.Exit(this, "GetDurationOrStatus", strDetails);
		return strDetails;
	}


	/**
	 * Format the name or phone number information of a call log.
	 * 
	 * @param		sessionLogEvent		call log instance.		
	 * @return		string representing a contact name or phone number.
	 */
	private String GetTitle(SActivityLogEvent sessionLogEvent)
	{
		CTrace.Entry(this, "GetTitle", sessionLogEvent);
		String strPeer;
		CSFoneAccountSettings accountSettings = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();
		
		// The title source follows a fixed priority: the conference label for group calls, then
		// free text, then the group chat label for chat events with extra data, then the peer.
		if ((sessionLogEvent.getIsGroup()) &&
			(sessionLogEvent.IsEventType(SFoneEngine.getUVOICE_CALL_ACTIVITY_LOG()) ||
			 sessionLogEvent.IsEventType(SFoneEngine.getUVIDEO_CALL_ACTIVITY_LOG())))
		{
			strPeer = getContext().getString(R.string.AdHocConferenceContact);
		}
		else if (sessionLogEvent.getFreeText().CStr().length() > 0)
		{
			strPeer = sessionLogEvent.getFreeText().CStr();
		}
		else if(((sessionLogEvent.getEventType() & SFoneEngine.getUCHAT_ACTIVITY_LOG()) != 0) && 
			     (sessionLogEvent.getExtra().CStr().length() > 0))
		{
			strPeer = getContext().getString(R.string.GroupChatContact);
		}
		else
		{
			strPeer = sessionLogEvent.getPeer().CStr();
		}
		
		strPeer = CUriHelper.UpdateUriForDisplay(strPeer);

		// Forwarders are appended only when there are some, an active account exists, and that
		// account enables forwarder identity presentation.
		if (sessionLogEvent.GetForwarderCount() > 0 &&
			accountSettings != null &&
			accountSettings.IsForwardersIdentityPresentationEnabled() &&
			getContext() != null)
		{	
			strPeer = CEventLogManager.GetCallerIdAndEnumeratedForwarders(strPeer,  sessionLogEvent, getContext());
		}
		
		CTrace.Exit(this, "GetTitle", strPeer);
		return strPeer;
	}


	// Get event filter for one activity type.
	private long GetFilterForType(EContactActivities eActivityType)
	{
		CTrace.Entry(this, "GetFilterForType", eActivityType);
		// Direction and status bits are always allowed. Each activity type only adds the media
		// bits it accepts.
		long lFilter = SFoneEngine.getUOUTBOUND_ACTIVITY_LOG() | SFoneEngine.getUINBOUND_ACTIVITY_LOG() | SFoneEngine.getUMISSED_ACTIVITY_LOG() |
				SFoneEngine.getUFAILED_ACTIVITY_LOG() | SFoneEngine.getUBLOCKED_ACTIVITY_LOG() | SFoneEngine.getUDECLINED_ACTIVITY_LOG();
		
		if (eActivityType != null)
		{
			switch (eActivityType)
			{
			// Handle chat, call, file share, video call and info.
			case eACTIVITY_VOICE_CALL:
				lFilter |= SFoneEngine.getUVOICE_CALL_ACTIVITY_LOG();
				break;
				
			case eACTIVITY_CHAT:
				lFilter |= SFoneEngine.getUCHAT_ACTIVITY_LOG();
				break;
	
			case eACTIVITY_VIDEO_CALL:
				lFilter |= SFoneEngine.getUVIDEO_CALL_ACTIVITY_LOG();
				lFilter |= SFoneEngine.getULIVE_VIDEO_ACTIVITY_LOG();
				break;

			case eACTIVITY_FILE_SHARE:
				lFilter |= SFoneEngine.getUFILE_TRANSFER_ACTIVITY_LOG();
				break;
			
			// Info accepts every media kind, which makes it equivalent to no media restriction.
			case eACTIVITY_INFO:
				lFilter |= SFoneEngine.getUVOICE_CALL_ACTIVITY_LOG() | SFoneEngine.getUCHAT_ACTIVITY_LOG() | SFoneEngine.getUVIDEO_CALL_ACTIVITY_LOG() | SFoneEngine.getULIVE_VIDEO_ACTIVITY_LOG() | SFoneEngine.getUFILE_TRANSFER_ACTIVITY_LOG();
				break;

			// An unlisted type keeps only the direction and status bits, so any event carrying a
			// media bit is filtered out.
			default:
				break;
			}
		}
		
		CTrace.Exit(this, "GetFilterForType", lFilter);
		return lFilter;
	}


	// Filter our log list according to the specified activity type.
	private void FilterByActivity(EContactActivities eActivityType, boolean bForceReload)
	{
		CTrace.Entry(this, "FilterByActivity", eActivityType, bForceReload);
		
		// Rebuilding is skipped only when the type is unchanged and no reload is forced. Any path
		// that changes m_vlstLogs must pass true, or the adapter keeps showing the old items.
		if ((bForceReload) || (m_eActivityType != eActivityType))
		{
			m_eActivityType = eActivityType;
			
			long lFilter = GetFilterForType(m_eActivityType);
	
			// The adapter's items are cleared before re-adding, so rows always mirror m_vlstLogs
			// filtered by m_eActivityType.
			super.clear();

			int nSize = (int) m_vlstLogs.GetSize();
			for (int i = 0; i < nSize; i++)
			{
				SActivityLogEvent logEvent = m_vlstLogs.GetAt(i);
				// An event is kept only if every bit of its type lies inside lFilter, so a media
				// bit outside the filter rejects it. With eACTIVITY_VOICE_CALL, a
				// voice|inbound|missed event passes, but a chat|inbound event fails on its chat
				// bit. A null activity type skips the test and keeps every event.
				if ((m_eActivityType == null) || ((logEvent.getEventType() & lFilter) == logEvent.getEventType()))
					super.add(logEvent);
			}
		}
		
		CTrace.Exit(this, "FilterByActivity");
	}
}
