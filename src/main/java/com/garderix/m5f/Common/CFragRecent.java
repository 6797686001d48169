/*
 * Shows the phone's recent activity log (voice calls, video calls and, when the active account
 * supports it, chats) as a list, and lets the user filter, clear, redial or message from it. The
 * log and its current filter live in the activity log object held by the client manager. This
 * fragment only writes a bitmask filter there and then reads entries back through the adapter, one
 * position at a time. The filter index constants are the link between menu choices, header text
 * and masks. The fragment registers its listeners in onResume and removes them in onPause, and
 * each callback refreshes the adapter. The adapter also highlights rows that count as new missed
 * calls, using the event log manager's count.
 */
package com.garderix.m5f.Common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListFragment;
import com.garderix.m5f.Common.Contacts.CContactHelper;
import com.garderix.m5f.Common.Contacts.CContactPhotoDatabase;
import com.garderix.m5f.Common.Contacts.CDatabaseContacts;
import com.garderix.m5f.Common.Library.Swig.CSFoneAccountSettings;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneUiHelper;
import com.garderix.m5f.Common.Library.Swig.ECallActivityType;
import com.garderix.m5f.Common.Library.Swig.SActivityLogEvent;
import com.garderix.m5f.Common.Library.Swig.SFoneEngine;
import com.garderix.m5f.Common.Utils.CAlertDialogListBuilder;
import com.garderix.m5f.Common.Utils.CDateHelper;
import com.garderix.m5f.Common.Utils.CTimerManager;
import com.garderix.m5f.Common.Utils.CTrace;

public class CFragRecent extends SherlockListFragment implements
	AdapterView.OnItemClickListener,
	AdapterView.OnItemLongClickListener,
	CContactPhotoDatabase.IContactPhotoDatabaseListener, 
	CEventLogManager.IEventUpdateLogListener, 
	CEventLogManager.IEventLogListener,
	CTimerManager.ITimerListener
{
	/**
	 * Union of the voice and video call type bits. Each call filter ORs this in so one direction
	 * filter covers both kinds of call. The readers mask it out again so only the direction bit is
	 * left to compare.
	 */
	private static final long ms_lCALLS_ACTIVITY_LOG = SFoneEngine.getUVOICE_CALL_ACTIVITY_LOG() | SFoneEngine.getUVIDEO_CALL_ACTIVITY_LOG();

	/**
	 * Filter indexes 0 to 6 are used in three places: as dialog item tags, as the switch keys in
	 * SelectFilter and GetFilterName, and as the result of GetFilterSelected. Renumbering one of
	 * them affects all three.
	 */
	private static final int ms_nFILTER_OUTBOUND = 0;
	private static final int ms_nFILTER_INBOUND  = 1;	
	private static final int ms_nFILTER_MISSED   = 2;
	private static final int ms_nFILTER_BLOCKED  = 3;
	private static final int ms_nFILTER_DECLINED = 4;
	private static final int ms_nFILTER_CHAT     = 5;
	private static final int ms_nFILTER_ALL      = 6;

	/**
	 * In eTARGET_PICKER mode, long clicks are not wired, and a tap on a chat entry places a voice
	 * call instead of opening a chat.
	 */
	public enum EMode
	{
		eDEFAULT,
		eTARGET_PICKER
	}
	protected EMode m_eMode = EMode.eDEFAULT;

	/**
	 * Created once, on the first attach, and kept across later attaches, so the filter set there
	 * is not reset when the fragment is attached again.
	 */
	private CSessionLogAdapter m_adapter;
	private TextView m_textViewHeader;
	/**
	 * Cleaned destination number saved by onItemLongClick; onActivityResult later adds it to the
	 * contact the user picked.
	 */
	private String m_strNumberToAddInContact;

	/**
	 * Kept only so that onPause can dismiss the clear-confirmation dialog if it is still open.
	 */
	private AlertDialog m_clearAlert;

	/**
	 * Does nothing beyond tracing until onCreateView has set the header, because SelectFilter
	 * requires the header view.
	 */
	public void ShowMissedCalls()
	{
		SelectFilter(ms_nFILTER_MISSED, false);
	}

	/**
	 * Call this before onActivityCreated, because that method reads the mode to decide whether to
	 * wire long clicks.
	 */
	public void SetMode(EMode eMode)
	{
		m_eMode = eMode;
	}

	//#region Activity Callbacks
	@Override
	public void onAttach(Activity activity)
	{
		CTrace.Entry(this, "onAttach", activity);
		super.onAttach(activity);

		// The default filter is written only when the adapter is first created, so a filter chosen
		// earlier survives a detach and reattach.
		if (m_adapter == null)
		{
			// Set default filter
			CSFoneClientManager.Instance().GetActivityLog().SetFilter(GetFilterAll());
			m_adapter = new CSessionLogAdapter();
			setListAdapter(m_adapter);
		}

		CTrace.Exit(this, "onAttach");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		CTrace.Entry(this, "onCreateView", inflater, container, savedInstanceState);

		// Show the Options menu
		setHasOptionsMenu(true);

		// Create the view
		View view = inflater.inflate(R.layout.cfragrecent, container, false);

		// Take reference of child Layouts
		m_textViewHeader = (TextView)view.findViewById(R.id.TextView_Header);
		// Shows the "all" label first; onResume replaces it with the name of the filter actually
		// stored in the log.
		m_textViewHeader.setText(R.string.HistoryAllButtonLabel);

		// When the category control is disabled, both the header and the filter menu item (see
		// onCreateOptionsMenu) are hidden, so the user cannot change the filter.
		if (CDefinesList.Instance().GetHistoryUseCategorySegmentedControl() == false)
			m_textViewHeader.setVisibility(View.GONE);

		// Return
		CTrace.Exit(this, "onCreateView", view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		CTrace.Entry(this, "onActivityCreated", savedInstanceState);

		ListView listView = getListView();
		listView.setOnItemClickListener(this);
		// Long click opens contact options, which picker mode does not offer.
		if (m_eMode!=EMode.eTARGET_PICKER)
			listView.setOnItemLongClickListener(this);

		super.onActivityCreated(savedInstanceState);

		CTrace.Exit(this, "onActivityCreated");
	}

	@Override
	public void onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu, com.actionbarsherlock.view.MenuInflater inflater)
	{		
		CTrace.Entry(this, "onCreateOptionsMenu", menu, inflater);

		inflater.inflate(R.menu.cfragrecent_menu, menu);

		// Hide the filter menu button?
		if (CDefinesList.Instance().GetHistoryUseCategorySegmentedControl() == false)
		{
			menu.removeItem(R.id.menu_item_filter_by);
		}

		CTrace.Exit(this, "onCreateOptionsMenu");
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item)
	{
		CTrace.Entry(this, "onOptionsItemSelected", item);

		boolean bRes = true;
		int nItemId = item.getItemId();

		if (nItemId == R.id.menu_item_filter_by)
		{
			// Opening the filter dialog counts as having seen the new missed calls.
			CEventLogManager.Instance().ClearNewMissed();

			CAlertDialogListBuilder builder = new CAlertDialogListBuilder(getActivity());

			Resources res = getResources();
			builder.setTitle(res.getString(R.string.HistoryFilterByButtonLabel));
			builder.AddItems(R.string.HistoryDialedButtonLabel, ms_nFILTER_OUTBOUND);
			builder.AddItems(R.string.HistoryAnsweredButtonLabel, ms_nFILTER_INBOUND);
			builder.AddItems(R.string.HistoryMissedButtonLabel, ms_nFILTER_MISSED);

			// The blocked choice is left out when confusing settings are hidden, and the chat
			// choice is offered only when the account supports SIP page IM. Either way, the tag
			// passed with each item is the filter index itself.
			if (CDefinesList.Instance().HideConfusingUserSettings()==false)
				builder.AddItems(R.string.HistoryBlockedButtonLabel, ms_nFILTER_BLOCKED);
			builder.AddItems(R.string.HistoryDeclinedButtonLabel, ms_nFILTER_DECLINED);			
			if(IsSmsEnabled())
				builder.AddItems(R.string.HistorySmsButtonLabel, ms_nFILTER_CHAT);
			builder.AddItems(R.string.HistoryAllButtonLabel, ms_nFILTER_ALL);

			builder.SetListener(new CAlertDialogListBuilder.IAlertDialogListBuilderListener()
			{
				@Override
				public void OnClick(DialogInterface dialog, int nTag)
				{
					CTrace.Entry(this, "OnClick", dialog, nTag);
					// Passes true so the new-missed highlight is recomputed for the newly filtered
					// list.
					SelectFilter(nTag, true);
					dialog.dismiss();
					CTrace.Exit(this, "OnClick");
				}
			});
			// Passes the filter index derived from the stored mask, so the entry that matches the
			// current filter is the one marked.
			builder.setSingleChoiceItems(GetFilterSelected());
			builder.show();
		}
		else if (nItemId == R.id.menu_item_delete_filtered)
		{
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
			alertBuilder.setTitle(getString(R.string.GeneralClear))
				.setCancelable(false)
				.setPositiveButton(GetClearConfirmationButtonLabel(), new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int id) 
					{
						CTrace.Entry(this, "OnClick", dialog, id);

						// Erases only the entries that match the current filter; the button label
						// from GetClearConfirmationButtonLabel names that filter.
						CSFoneClientManager.Instance().GetActivityLog().EraseAllFilteredEntries();
						m_adapter.UpdateListView(true);

						CTrace.Exit(this, "OnClick");
					}
				})
				.setNegativeButton(getString(R.string.GeneralCancel), new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int id) 
					{
						CTrace.Entry(this, "OnClick", dialog, id);
						dialog.cancel();
						CTrace.Exit(this, "OnClick");
					}
				});                
			m_clearAlert = alertBuilder.create();
			m_clearAlert.show();
		}
		else
			bRes = super.onOptionsItemSelected(item);
		
		CTrace.Exit(this, "onOptionsItemSelected", bRes);
		return bRes;
	}

	@Override
	public void onResume()
	{
		CTrace.Entry(this, "onResume");

		// Hide & Show the in-pane title as needed
		getView().findViewById(R.id.TextView_Title).setVisibility(EPanel.eCOMMON_RECENT.IsTab() ? View.GONE : View.VISIBLE);

		// If there are unseen missed calls, switches to the missed filter without resetting the
		// highlight here; the UpdateListView(true) further down recomputes it anyway.
		if (CEventLogManager.Instance().GetNewMissedCount() > 0)
			ShowMissedCalls();

		// Listen to Contact repository events
		CContactPhotoDatabase.Instance().AddListener(this);

		// Listen to the event log notification
		CEventLogManager.Instance().AddUpdateListener(this);
		CEventLogManager.Instance().AddListener(this);

		// Each listener added here is removed in onPause, so callbacks only arrive while the
		// fragment is resumed.
		CTimerManager.Instance().AddListener(this);

		// Update the filter string
		if (m_textViewHeader != null) 
			m_textViewHeader.setText(GetFilterName(GetFilterSelected()));

		// Recomputes the new-missed highlight, because the missed count may have changed while the
		// fragment was paused.
		m_adapter.UpdateListView(true);

		super.onResume();
		CTrace.Exit(this, "onResume");
	}

	@Override
	public void onPause() 
	{		
		CTrace.Entry(this, "onPause");

		CTimerManager.Instance().RemoveListener(this);

		// Stop listening to the Contact Repository
		CContactPhotoDatabase.Instance().RemoveListener(this);

		// Stop listening to the event log notification
		CEventLogManager.Instance().RemoveUpdateListener(this);
		CEventLogManager.Instance().RemoveListener(this);

		// Dismisses a clear-confirmation dialog that is still open, so it does not outlive the
		// pause.
		if (m_clearAlert!=null)
		{
			m_clearAlert.dismiss();
			m_clearAlert = null;
		}

		super.onPause();
		CTrace.Exit(this, "onPause");
	}

	@Override
	public void onDetach() 
	{		
		CTrace.Entry(this, "onDetach");

		// Clear the "new called" attribute 
		CEventLogManager.Instance().ClearNewMissed();

		super.onDetach();		
		CTrace.Exit(this, "onDetach");
	}

	@Override
	public void onActivityResult(int nRequestCode, int nResultCode, Intent data)
	{
		CTrace.Entry(this, "onActivityResult", nRequestCode, nResultCode, data);

		switch(nRequestCode) 
		{
		// Request code 0 returns a chosen contact. The last path segment of the returned URI is
		// used as the contact ID, and the number saved by the last long click is added to that
		// contact.
		case 0: 
			{
				// Is the user has chosen a contact
				if (nResultCode == Activity.RESULT_OK)
				{
					if (m_strNumberToAddInContact != null && m_strNumberToAddInContact.length()>0)
					{
						// Ensure extra are valid
						if (data != null && data.getData() != null && data.getData().getLastPathSegment() != null)
						{
							String strContactID = data.getData().getLastPathSegment();									

							CContactHelper.EditContact(getActivity(), strContactID, m_strNumberToAddInContact);
						}
					}
				}
				break;
			}
		default:
			super.onActivityResult(nRequestCode, nResultCode, data);
		}

		CTrace.Exit(this, "onActivityResult");
	}
	//#endregion


	//#region List View Handler
	public void onItemClick(AdapterView<?> parent, View view, int nPosition, long nId)
	{
		CTrace.Entry(this, "onItemClick", parent, view, nPosition, nId);

		// Get the event log
		SActivityLogEvent activityLogEvent = (SActivityLogEvent)m_adapter.getItem(nPosition);
		// getItem always returns a freshly allocated event, so the branch below runs for any
		// position.
		if (activityLogEvent != null)
		{
			// Calls that were conferences (group voice or video calls) cannot be replayed from the
			// log; only a toast is shown.
			if (IsConference(activityLogEvent))
			{				
				DisplayConferenceWarningMessage();
			}
			// Is this not a voice call log?
			else if (activityLogEvent.IsEventType(SFoneEngine.getUVOICE_CALL_ACTIVITY_LOG())==false &&
				(m_eMode!=EMode.eTARGET_PICKER || activityLogEvent.IsEventType(SFoneEngine.getUCHAT_ACTIVITY_LOG())==false))
			{						
				// Is this an video call log?
				if (activityLogEvent.IsEventType(SFoneEngine.getUVIDEO_CALL_ACTIVITY_LOG()))
				{		
					// Clear the "new called" attribute 
					CEventLogManager.Instance().ClearNewMissed();

					// Video redial passes the caller ID resolved through the contact lookup; the
					// voice redial below passes null for it.
					CDialerManager.Instance().Dial(getActivity(), 
						CEventLogManager.GetDestination(activityLogEvent), 
						null, 
						CEventLogManager.GetCallerId(activityLogEvent, CEventLogManager.PhoneLookup(activityLogEvent), getActivity().getBaseContext()),
						false, 
						ECallActivityType.eCAT_VIDEO_CALL,
						activityLogEvent);
				}
				// Is this an sms log?
				else if (activityLogEvent.IsEventType(SFoneEngine.getUCHAT_ACTIVITY_LOG()))
				{
					// Clear the "new called" attribute 
					CEventLogManager.Instance().ClearNewMissed();					

					CDialerManager.Instance().DialSms(getActivity(), 
						CEventLogManager.GetDestination(activityLogEvent),
						null, 
						CEventLogManager.GetCallerId(activityLogEvent, CEventLogManager.PhoneLookup(activityLogEvent), getActivity().getBaseContext()));
				}
			}
			else
			{
				// Clear the "new called" attribute 
				CEventLogManager.Instance().ClearNewMissed();

				CDialerManager.Instance().Dial(getActivity(), 
					CEventLogManager.GetDestination(activityLogEvent), 
					null,
					null,
					false, 					
					ECallActivityType.eCAT_VOICE_CALL,
					activityLogEvent);
					
			}
		}

		CTrace.Exit(this, "onItemClick");
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int nPosition, long nId)
	{
		CTrace.Entry(this, "onItemLongClick", parent, view, nPosition, nId);

		// Clear the "new called" attribute 
		CEventLogManager.Instance().ClearNewMissed();

		// The destination is cleaned before it is stored, so the number added in onActivityResult
		// is the cleaned form, not the raw log value.
		SActivityLogEvent activityLogEvent = (SActivityLogEvent)m_adapter.getItem(nPosition);
		if (IsConference(activityLogEvent))
		{
			DisplayConferenceWarningMessage();
		}
		else
		{
			// Extract the contact phone #
			m_strNumberToAddInContact = CSFoneUiHelper.GetCleanPhoneNumber(CEventLogManager.GetDestination(activityLogEvent), false, false).CStr();	
			
			// Look up the contact
			CDatabaseContacts.CEntry contactEntry = CEventLogManager.PhoneLookup(activityLogEvent);			

			// Create the contact alert options dialog
			CContactAlertOptions contactAlertOptions = new CContactAlertOptions(getActivity(), contactEntry, activityLogEvent);
			// Returning true below consumes the long click, so onItemClick does not also fire for
			// the same touch.
			contactAlertOptions.ShowAlert();
		}
		
		CTrace.Exit(this, "onItemLongClick", true);		
		return true;
	}

	//#endregion

	//#region Contact DB Event	
	public void EventContactPhotoDatabaseChanged()
	{
		CTrace.Entry(this, "EventContactPhotoDatabaseChanged");

		if (m_adapter != null)
			m_adapter.UpdateListView(false);

		CTrace.Exit(this, "EventContactPhotoDatabaseChanged");
	}
	//#endregion

	//#region IEventLog Listener implementation	
	public void EventLogEntriesUpdated()
	{
		CTrace.Entry(this, "EventLogEntriesUpdated");

		// Update the filter
		if (m_adapter != null)
			m_adapter.UpdateListView(false);

		CTrace.Exit(this, "EventLogEntriesUpdated");
	}

	public void EventLogNewMissedCount()
	{
		CTrace.Entry(this, "EventLogNewMissedCount");

		// Update the filter
		// Set to TRUE to recompute the new missed calls
		if (m_adapter != null)
			m_adapter.UpdateListView(true);

		CTrace.Exit(this, "EventLogNewMissedCount");
	}
	//#endregion

	//#region ITimer Listener implementation.	
	public void EvDateChanged()
	{
		CTrace.Entry(this, "EvDateChanged");

		// Adapter notifications must run on the UI thread. Redrawing makes every row format its
		// date text again.
		getActivity().runOnUiThread(new Runnable()
		{
			public void run()
			{
				m_adapter.notifyDataSetChanged();
			}
		});

		CTrace.Exit(this, "EvDateChanged");
	}
	//#endregion

	//#region Miscs
	private int GetFilterSelected()
	{		
		CTrace.Entry(this, "GetFilterSelected");

		// Masks off the voice and video bits and compares what is left with each single direction
		// bit. For example, MISSED|VOICE|VIDEO reduces to MISSED and maps to ms_nFILTER_MISSED.
		// The mask from GetFilterAll leaves several bits, matches none of the tests, and falls
		// through to ms_nFILTER_ALL.
		long lCurrentFilter = CSFoneClientManager.Instance().GetActivityLog().GetCurrentFilter();
		lCurrentFilter &= ~ms_lCALLS_ACTIVITY_LOG;

		int nFilterSelect = ms_nFILTER_ALL;
		if(lCurrentFilter == SFoneEngine.getUINBOUND_ACTIVITY_LOG())
			nFilterSelect = ms_nFILTER_INBOUND;
		else if(lCurrentFilter == SFoneEngine.getUOUTBOUND_ACTIVITY_LOG())
			nFilterSelect = ms_nFILTER_OUTBOUND;
		else if(lCurrentFilter == SFoneEngine.getUMISSED_ACTIVITY_LOG())
			nFilterSelect = ms_nFILTER_MISSED;
		else if(lCurrentFilter == SFoneEngine.getUDECLINED_ACTIVITY_LOG())
			nFilterSelect = ms_nFILTER_DECLINED;
		else if(lCurrentFilter == SFoneEngine.getUBLOCKED_ACTIVITY_LOG())
			nFilterSelect = ms_nFILTER_BLOCKED;
		else if(IsChatOnlyFilter(lCurrentFilter))
			nFilterSelect = ms_nFILTER_CHAT;

		CTrace.Exit(this, "GetFilterSelected");
		return nFilterSelect;
	}

	private String GetClearConfirmationButtonLabel()
	{
		CTrace.Entry(this, "GetClearConfirmationButtonLabel");

		// Same mapping as GetFilterSelected. Any mask that matches no single filter, including the
		// "all" mask, gets the "all" wording.
		String strLabel = new String();

		long lCurrentFilter = CSFoneClientManager.Instance().GetActivityLog().GetCurrentFilter();
		lCurrentFilter = lCurrentFilter & ~ms_lCALLS_ACTIVITY_LOG;

		if(lCurrentFilter == SFoneEngine.getUINBOUND_ACTIVITY_LOG())
			strLabel = getString(R.string.HistoryClearFilterButtonLabel, getString(R.string.HistoryAnsweredButtonLabel));
		else if(lCurrentFilter == SFoneEngine.getUOUTBOUND_ACTIVITY_LOG())
			strLabel = getString(R.string.HistoryClearFilterButtonLabel, getString(R.string.HistoryDialedButtonLabel));
		else if(lCurrentFilter == SFoneEngine.getUMISSED_ACTIVITY_LOG())
			strLabel = getString(R.string.HistoryClearFilterButtonLabel, getString(R.string.HistoryMissedButtonLabel));
		else if(lCurrentFilter == SFoneEngine.getUBLOCKED_ACTIVITY_LOG())
			strLabel = getString(R.string.HistoryClearFilterButtonLabel, getString(R.string.HistoryBlockedButtonLabel));
		else if(lCurrentFilter == SFoneEngine.getUDECLINED_ACTIVITY_LOG())
			strLabel = getString(R.string.HistoryClearFilterButtonLabel, getString(R.string.HistoryDeclinedButtonLabel));
		else if(IsChatOnlyFilter(lCurrentFilter))
			strLabel = getString(R.string.HistoryClearFilterButtonLabel, getString(R.string.HistorySmsButtonLabel));
		else
			strLabel = getString(R.string.HistoryClearFilterButtonLabel, getString(R.string.HistoryAllButtonLabel));

		CTrace.Exit(this, "GetClearConfirmationButtonLabel", strLabel);
		return strLabel;
	}

	private void SelectFilter(int nFilter, boolean bResetMissedCall)
	{
		CTrace.Entry(this, "SelectFilter", nFilter, bResetMissedCall);

		// Filtering needs the header view, so before onCreateView has run, the call only traces
		// and neither the log filter nor the list changes.
		if (m_textViewHeader != null) 
		{
			// Define the filter
			long lFilterMask = 0;

			switch(nFilter) 
			{
			// All
			case ms_nFILTER_ALL: 
				// The "all" mask is rebuilt here, so whether chat is included follows the SMS
				// support of the current account at the moment of selection.
				lFilterMask = GetFilterAll();				
				break;
				//InBound
			case ms_nFILTER_INBOUND:
				lFilterMask = SFoneEngine.getUINBOUND_ACTIVITY_LOG();
				lFilterMask |= ms_lCALLS_ACTIVITY_LOG;
				break;
				//OutBound
			case ms_nFILTER_OUTBOUND:
				lFilterMask = SFoneEngine.getUOUTBOUND_ACTIVITY_LOG();
				lFilterMask |= ms_lCALLS_ACTIVITY_LOG;
				break;
				// Missed
			case ms_nFILTER_MISSED:
				lFilterMask = SFoneEngine.getUMISSED_ACTIVITY_LOG();
				lFilterMask |= ms_lCALLS_ACTIVITY_LOG;
				break;
				// Chat
			case ms_nFILTER_CHAT:
				// Chat uses the chat bit plus the blocked bit, without the call bits, so blocked
				// chats are listed too. IsChatOnlyFilter recognises this exact combination.
				lFilterMask = SFoneEngine.getUCHAT_ACTIVITY_LOG();
				lFilterMask |= SFoneEngine.getUBLOCKED_ACTIVITY_LOG();
				break;
				// Blocked
			case ms_nFILTER_BLOCKED:
				lFilterMask = SFoneEngine.getUBLOCKED_ACTIVITY_LOG();
				lFilterMask |= ms_lCALLS_ACTIVITY_LOG;
				break;
				// Declined
			case ms_nFILTER_DECLINED:
				lFilterMask = SFoneEngine.getUDECLINED_ACTIVITY_LOG();
				lFilterMask |= ms_lCALLS_ACTIVITY_LOG;
				break;				
			default:					
				break;
			}


			// The header text is updated before the filter is applied, and both follow the same
			// index.
			m_textViewHeader.setText(GetFilterName(nFilter));

			// Update the filter
			CSFoneClientManager.Instance().GetActivityLog().SetFilter(lFilterMask);

			// Update the filter
			if (m_adapter != null)
				m_adapter.UpdateListView(bResetMissedCall);
		}
		else		
			CTrace.L2(this, "SelectFilter-m_textViewHeader is null");

		CTrace.Exit(this, "SelectFilter");
	}

	private int GetFilterName(int nSelectedFilter)
	{
		CTrace.Entry(this, "GetFilterName");
		// Unknown indexes are traced and fall back to the "all" label.
		int nFilterNameRes = R.string.HistoryAllButtonLabel;

		switch(nSelectedFilter) 
		{
		case ms_nFILTER_ALL:		nFilterNameRes = R.string.HistoryAllButtonLabel;							break;
		case ms_nFILTER_INBOUND:	nFilterNameRes = R.string.HistoryAnsweredButtonLabel;						break;
		case ms_nFILTER_OUTBOUND:	nFilterNameRes = R.string.HistoryDialedButtonLabel;		    				break;
		case ms_nFILTER_MISSED:		nFilterNameRes = R.string.HistoryMissedButtonLabel;							break;
		case ms_nFILTER_BLOCKED:	nFilterNameRes = R.string.HistoryBlockedButtonLabel;						break;
		case ms_nFILTER_CHAT:		nFilterNameRes = R.string.HistorySmsButtonLabel;							break;


		case ms_nFILTER_DECLINED:	nFilterNameRes = R.string.HistoryDeclinedButtonLabel;						break;			
		default:
			CTrace.L2(this, "GetFilterName-Unsupported filter " + nSelectedFilter);
			break;
		}

		CTrace.Exit(this, "GetFilterName", nFilterNameRes);		
		return nFilterNameRes;
	}

	private boolean ContainsMissedCall(long lMask)
	{
		// True when the mask has the missed bit set. It is used both on whole filters and on
		// single event types.
		return (SFoneEngine.getUMISSED_ACTIVITY_LOG() & lMask) != 0;
	}
	
	protected boolean IsSmsEnabled()
	{
		CSFoneAccountSettings activeAccount = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();
		// With no active account, SMS counts as disabled.
		return activeAccount!=null ? activeAccount.IsSipPageIMSupported() : false;
	}	

	protected long GetFilterAll()
	{
		// Both call kinds, every direction and status bit, and the chat bit only when SMS is
		// enabled.
		long nFilterAll = ms_lCALLS_ACTIVITY_LOG;
		nFilterAll |= SFoneEngine.getUOUTBOUND_ACTIVITY_LOG();
		nFilterAll |= SFoneEngine.getUINBOUND_ACTIVITY_LOG();
		nFilterAll |= SFoneEngine.getUMISSED_ACTIVITY_LOG();
		nFilterAll |= SFoneEngine.getUDECLINED_ACTIVITY_LOG();
		nFilterAll |= SFoneEngine.getUBLOCKED_ACTIVITY_LOG();
		if (IsSmsEnabled())
			nFilterAll |= SFoneEngine.getUCHAT_ACTIVITY_LOG();

		return nFilterAll;
	}
	
	private boolean IsChatOnlyFilter(long nFilter)
	{
		// Matches the bare chat bit or chat plus blocked; the second form is what SelectFilter
		// stores for the chat choice.
		return	(nFilter == SFoneEngine.getUCHAT_ACTIVITY_LOG() ||
			nFilter == (SFoneEngine.getUCHAT_ACTIVITY_LOG() | SFoneEngine.getUBLOCKED_ACTIVITY_LOG()));
	}
	
	private boolean IsConference(SActivityLogEvent activityLogEvent)
	{
		// A null event is never a conference. Group chats are not treated as conferences, because
		// only the voice and video bits are checked.
		return (activityLogEvent != null && activityLogEvent.getIsGroup() && 
			(activityLogEvent.IsEventType(SFoneEngine.getUVOICE_CALL_ACTIVITY_LOG()) || 
			activityLogEvent.IsEventType(SFoneEngine.getUVIDEO_CALL_ACTIVITY_LOG())));
	}
	
	private void DisplayConferenceWarningMessage()
	{
		Toast.makeText(getActivity(), R.string.CallFailedCannotStartConferenceFromRecents, Toast.LENGTH_LONG).show();
	}
	//#endregion

	//#region Event Log Adapter for the List View
	private class CSessionLogAdapter extends BaseAdapter
	{
		/**
		 * Date formatter used by every row; GetDateTime calls it on the entry's start time.
		 */
		private CDateHelper m_dateHelper = new CDateHelper();
		/**
		 * Index of the last row still counted as a new missed call. Rows at or above it that carry
		 * the missed bit are drawn in the new-event colour. The value -1 means no row is
		 * highlighted.
		 */
		private int m_nLastNewMissedCallPosition = -1;

		// Update the list view with the new content
		public void UpdateListView(boolean bResetMissedCall)
		{
			CTrace.Entry(this, "UpdateListView", bResetMissedCall);

			// Find the index of last new missed call from the event log list
			if (bResetMissedCall)
				FindLastNewMissedCallPosition();

			notifyDataSetChanged();

			CTrace.Exit(this, "UpdateListView");
		}

		public View getView(int nPosition, View convertView, ViewGroup parent) 
		{
			CTrace.Entry(this, "getView", nPosition, convertView, parent);

			// Initialize the layout if we have to
			if (convertView == null) 
			{
				LayoutInflater vi = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Rows are recycled, so every visible attribute set below has to be set again for
				// each position.
				convertView = vi.inflate(R.layout.cfragrecent_call_row, null);
			}

			// Get the content
			SActivityLogEvent activityLogEvent = (SActivityLogEvent)getItem(nPosition);
			if (activityLogEvent != null)
			{
				CDatabaseContacts.CEntry contactEntry = CEventLogManager.PhoneLookup(activityLogEvent);

				// Define the color we should be using
				int nColorId;
				// Example: with the highlight boundary at 4, a missed call at row 1 gets the new
				// colour, while a missed call at row 7 and any non-missed row at row 2 get the old
				// colour.
				if (nPosition <= m_nLastNewMissedCallPosition && ContainsMissedCall(activityLogEvent.getEventType()))
				{
					// Color of a new item
					nColorId = getResources().getColor(R.color.CACTRECENT_NEW_EVENT);
				}
				else
				{
					// Color of an old item
					nColorId = getResources().getColor(R.color.CACTRECENT_OLD_EVENT);
				}

				// Display the name
				TextView textView = (TextView)convertView.findViewById(R.id.TextView_Name);
				if (textView != null) 
				{
					// Extract the person name
					String strCaller = CEventLogManager.GetCallerId(activityLogEvent, contactEntry, getActivity().getBaseContext());
					textView.setText(strCaller);					

					textView.setTextColor(nColorId);										
				}

				// Display the event number
				textView = (TextView)convertView.findViewById(R.id.TextView_Number);
				if (textView != null) 
				{
					// Resets the normal typeface and the colour first, because a recycled row may
					// still be bold and use the IM colour from an unread chat.
					textView.setTypeface(null, Typeface.NORMAL);					
					textView.setTextColor(nColorId);

					// Chat are specials
					if (activityLogEvent.IsEventType(SFoneEngine.getUCHAT_ACTIVITY_LOG()))
					{
						// Display blocked in case of blocked
						if (activityLogEvent.IsEventType(SFoneEngine.getUBLOCKED_ACTIVITY_LOG()))
						{
							textView.setText(R.string.LogBlocked);
						}
						else
						{
							textView.setText(activityLogEvent.getCaption().CStr());

							// Update the style?
							if (activityLogEvent.getUnreadCount() > 0)
							{
								textView.setTypeface(null, Typeface.BOLD);
								textView.setTextColor(getResources().getColor(R.color.CACTRECENT_NEW_IM));								
							}
						}
					}
					else
					{
						textView.setTypeface(null, Typeface.NORMAL);

						// Extract the duration
						String strDetailsLine2 = new String();
						strDetailsLine2 = GetCallDurationOrStatus(activityLogEvent);
						textView.setText(strDetailsLine2);
					}						
				}			

				// Define the event type
				ImageView imageView = (ImageView)convertView.findViewById(R.id.ImageView_Direction);
				if (imageView != null) 
				{
					Resources res = getResources();

					// Its a call!
					if (activityLogEvent.IsEventType(SFoneEngine.getUVOICE_CALL_ACTIVITY_LOG())) 
					{
						// Blocked?
						if (activityLogEvent.IsEventType(SFoneEngine.getUBLOCKED_ACTIVITY_LOG()))
						{
							imageView.setImageDrawable(res.getDrawable(R.drawable.ic_list_recent_blocked));
						}
						// Missed?						
						else if (ContainsMissedCall(activityLogEvent.getEventType()))
						{
							imageView.setImageDrawable(res.getDrawable(R.drawable.ic_list_recent_missed));
						}
						// Was the call was declined?
						else if (activityLogEvent.IsEventType(SFoneEngine.getUDECLINED_ACTIVITY_LOG())) 
						{
							imageView.setImageDrawable(res.getDrawable(R.drawable.ic_list_recent_declined));
						}
						else 
						{
							// Was it an outbound call?
							if (activityLogEvent.IsEventType(SFoneEngine.getUOUTBOUND_ACTIVITY_LOG())) 
								imageView.setImageDrawable(res.getDrawable(R.drawable.ic_list_recent_dialled));
							// Was it an inbound call?
							else if (activityLogEvent.IsEventType(SFoneEngine.getUINBOUND_ACTIVITY_LOG())) 
								imageView.setImageDrawable(res.getDrawable(R.drawable.ic_list_recent_answered));
						}
					}
					// In this case, we are dealing with a video call
					else if (activityLogEvent.IsEventType(SFoneEngine.getUVIDEO_CALL_ACTIVITY_LOG())) 
					{
						// Missed video call?
						if (	ContainsMissedCall(activityLogEvent.getEventType()) )
							imageView.setImageDrawable(res.getDrawable(R.drawable.missed_videocall));
						else
							imageView.setImageDrawable(res.getDrawable(R.drawable.ic_list_recent_videocall));
					}
					// But for SMS, we simply show the message icon
					else if (activityLogEvent.IsEventType(SFoneEngine.getUCHAT_ACTIVITY_LOG())) 
					{
						imageView.setImageDrawable(res.getDrawable(R.drawable.im_inactive));
					}
				}

				// Get the contact photo
				imageView = (ImageView)convertView.findViewById(R.id.ImageView_Photo);
				if (imageView != null) 
				{
					// We have a contact?
					if (contactEntry != null)
						imageView.setImageBitmap(contactEntry.GetPhotosAsync());
					else
						imageView.setImageBitmap(CContactPhotoDatabase.Instance().GetDefaultPhoto());
				}

				// Display the DateTime
				textView = (TextView)convertView.findViewById(R.id.TextView_DateTime);
				if (textView != null) 
				{
					textView.setText(GetDateTime(activityLogEvent));
				}
			}

			// Return			
			CTrace.Exit(this, "getView", convertView);
			return convertView;
		}

		public long getItemId(int position) 
		{ 
			// Every row reports ID 0.
			return 0; 
		}

		public int getCount() 
		{
			// Asks the log each time, so the count always reflects the current filter and any
			// erasures.
			return CSFoneClientManager.Instance().GetActivityLog().GetFilteredLogSize();
		}

		public Object getItem(int nPosition) 
		{
			// A new event object is allocated and filled on every call. getView, the missed-call
			// scan and the click handlers each fetch their own copy.
			SActivityLogEvent activityLogEvent = new SActivityLogEvent();
			CSFoneClientManager.Instance().GetActivityLog().GetFilteredEntry(nPosition, activityLogEvent);
			return activityLogEvent;
		}

		//#region Miscs
		private void FindLastNewMissedCallPosition()
		{
			CTrace.Entry(this, "FindLastNewMissedCallPosition");

			// If the listing doesn't contain missed calls, don't do anything
			if (ContainsMissedCall(CSFoneClientManager.Instance().GetActivityLog().GetCurrentFilter())==false)
			{
				CTrace.Exit(this, "FindLastNewMissedCallPosition");
				return;
			}

			int nNewMissedCallCount = CEventLogManager.Instance().GetNewMissedCount();
			m_nLastNewMissedCallPosition = -1;

			// Do we have to consider any missed calls?
			if (nNewMissedCallCount > 0)
			{
				int nCount = getCount();
				for(int nPosition=0; nPosition<nCount; ++nPosition)
				{
					// Done?
					if (nNewMissedCallCount <= 0)
						break;

					// Get the content
					SActivityLogEvent activityLogEvent = (SActivityLogEvent)getItem(nPosition);
					if (activityLogEvent != null)
					{
						if (ContainsMissedCall(activityLogEvent.getEventType()) )
						{
							--nNewMissedCallCount;
							m_nLastNewMissedCallPosition = nPosition;
						}
					}
				}
			}

			CTrace.Exit(this, "FindLastNewMissedCallPosition");
		}

		private String GetCallDurationOrStatus(SActivityLogEvent sessionLogEvent)
		{
			CTrace.Entry(this, "GetCallDurationOrStatus", sessionLogEvent);
			String strDetails = new String();

			// For call, display "missed" or the elapse time
			long lType = sessionLogEvent.getEventType();
			// Voice, video and live-video entries get a status or a duration. Any other type, such
			// as chat, returns an empty string.
			if ((SFoneEngine.getUVOICE_CALL_ACTIVITY_LOG() & lType) != 0 ||
				(SFoneEngine.getUVIDEO_CALL_ACTIVITY_LOG() & lType) != 0 || 
				(SFoneEngine.getULIVE_VIDEO_ACTIVITY_LOG() & lType) != 0) 
			{
				// Missed?
				if ( (SFoneEngine.getUMISSED_ACTIVITY_LOG() & lType) != 0 )
				{
					strDetails = getString(R.string.LogMissed);
				}
				// Blocked?
				else if ((SFoneEngine.getUBLOCKED_ACTIVITY_LOG() & lType) != 0)
				{
					strDetails = getString(R.string.LogBlocked);
				}					
				// Declined?
				else if ((SFoneEngine.getUDECLINED_ACTIVITY_LOG() & lType) != 0)
				{
					strDetails = getString(R.string.LogDeclined);
				}
				// Compute the elapsed time
				else 
				{
					strDetails = String.valueOf(CDateHelper.ConvertSecondsToMinutes((int)sessionLogEvent.getLength()));
					strDetails += " " + getString(R.string.GeneralMinutes);
				}
			}			

			CTrace.Exit(this, "GetCallDurationOrStatus", strDetails);
			return strDetails;
		}

		private String GetDateTime(SActivityLogEvent sessionLogEvent)
		{
			// Formats the entry's start time; EvDateChanged redraws the rows so this text is
			// computed again.
			return m_dateHelper.GetDateTime(sessionLogEvent.getStartTime(), true);
		}
		//#endregion
	}
	//#endregion
}
