/*
 * Builds and shows the option list for one activity-log entry, then carries out the option the
 * user taps. The constructor derives a display number from the log event: a group chat label, or
 * the cleaned destination. ShowAlert tags each item with an EOptions ordinal, and OnClick maps the
 * tag back through EOptions.values() to dial, send an SMS, show, edit or add a contact, or confirm
 * blocking. The protected GetMode, IsSmsEnabled and GetBlockedActivitiesBitmask methods decide
 * which items appear and what a block covers. GetMode always returns eBASIC here, so the RCS
 * branches run only when a subclass overrides it.
 */
package com.garderix.m5f.Common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.garderix.m5f.Common.Contacts.CContactHelper;
import com.garderix.m5f.Common.Contacts.CContactId;
import com.garderix.m5f.Common.Contacts.CDatabaseContacts;
import com.garderix.m5f.Common.Contacts.CRcsPresenceManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneAccountSettings;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneUiHelper;
import com.garderix.m5f.Common.Library.Swig.CString;
import com.garderix.m5f.Common.Library.Swig.CVectorCString;
import com.garderix.m5f.Common.Library.Swig.ECallActivityType;
import com.garderix.m5f.Common.Library.Swig.ISFoneLocalBlackList;
import com.garderix.m5f.Common.Library.Swig.SActivityLogEvent;
import com.garderix.m5f.Common.Library.Swig.SFoneEngine;
import com.garderix.m5f.Common.Utils.CAlertDialogListBuilder;

public class CContactAlertOptions implements CAlertDialogListBuilder.IAlertDialogListBuilderListener
{
	/* ### Members */
	private final Activity m_activity; 						// Activity in which to build the dialog
	private final CDatabaseContacts.CEntry m_entry; 		// Contact database entry to process
	private final SActivityLogEvent m_logItem; 				// Event to process
	/**
	 * Used as the dialog title, the block-list key and the number for new contacts; for a group
	 * chat it holds a label, not a number.
	 */
	private final String m_strContactPhoneNumber; 			// Filtered phone number to process
	
	/* ### Class members */
	protected enum EMode
	{
		/**
		 * eBASIC offers call, SMS and native contact edits; eRCS offers show-activity and
		 * network-contact options instead.
		 */
		eBASIC,
		eRCS,
	};		
	
	/**
	 * Each constant's ordinal is an item tag, and OnClick indexes values() with it, so the two
	 * stay in step as long as tags come only from ordinal().
	 */
	public enum EOptions
	{
		eSHOW_ACTIVITY,
		eCALL_PHONE_NUMBER,
		eSMS_PHONE_NUMBER,
		eSHOW_CONTACT,
		eEDIT_CONTACT,
		eBLOCK,
		eADD_NETWORK_CONTACT,
		eADD_NATIVE_CONTACT,
		eADD_TO_EXISTING,
	}
	
	
	/**
	 * The log item must be non-null, because its type and fields are read here before anything
	 * else.
	 */
	public CContactAlertOptions(Activity activity, CDatabaseContacts.CEntry entry, SActivityLogEvent item)
	{
		super();

		// Init members
		this.m_activity = activity;
		this.m_entry = entry;
		this.m_logItem = item;

		// Find the phone number from the log item
		if(m_logItem.IsEventType(SFoneEngine.getUCHAT_ACTIVITY_LOG()) && !m_logItem.getExtra().IsEmpty())
		{
			// A chat event with a non-empty extra is treated as a group chat; its free text names
			// the group when present.
			if (!m_logItem.getFreeText().IsEmpty())
			{
				// Group chat, use the free text
				m_strContactPhoneNumber = m_logItem.getFreeText().CStr();
			}
			else
			{
				// Group chat without free text, use the generic group label
				m_strContactPhoneNumber = activity.getString(R.string.GroupChatContact);
			}
		}
		else
		{
			// Other events use the event destination, cleaned by the UI helper, so it can be
			// compared with block-list entries as a plain string.
			m_strContactPhoneNumber = CSFoneUiHelper.GetCleanPhoneNumber(CEventLogManager.GetDestination(m_logItem), false, false).CStr();
		}
	}

	public Activity getCurrentActivity() {
		return m_activity;
	}

	public CDatabaseContacts.CEntry getEntry() {
		return m_entry;
	}

	public SActivityLogEvent getLogItem() {
		return m_logItem;
	}
	
	/**
	 * Reads the block list first, then adds items in a fixed order: the main action, then contact
	 * actions, then the block option; the last two appear only for one-to-one entries.
	 */
	public void ShowAlert()
	{
		// Get the black list
		ISFoneLocalBlackList m_localBlackList = CSFoneClientManager.Instance().GetLocalBlackList();
		CVectorCString vecPhoneNumbers = new CVectorCString();
		m_localBlackList.GetNumbers(vecPhoneNumbers);
		long nSize = vecPhoneNumbers.GetSize();

		// Build the dialog
		CAlertDialogListBuilder builder = new CAlertDialogListBuilder(m_activity);

		// Add the string to the title
		builder.setTitle(m_strContactPhoneNumber);

		if(GetMode() == EMode.eBASIC)
		{
			if(m_logItem.IsEventType(SFoneEngine.getUVOICE_CALL_ACTIVITY_LOG()))
			{
				builder.AddItems(String.format(m_activity.getResources().getString(R.string.CallTitle), m_strContactPhoneNumber), EOptions.eCALL_PHONE_NUMBER.ordinal());
			}
			else if(m_logItem.IsEventType(SFoneEngine.getUVIDEO_CALL_ACTIVITY_LOG()))
			{
				builder.AddItems(String.format(m_activity.getResources().getString(R.string.VideoCallTitle), m_strContactPhoneNumber), EOptions.eCALL_PHONE_NUMBER.ordinal());
			}
			// The SMS item needs an account with SIP page IM support and a string the helper
			// accepts as a phone number, so a group label does not get it.
			if(IsSmsEnabled() && CSFoneUiHelper.IsPhoneNumber(new CString(m_strContactPhoneNumber)))
			{
				// Only display the "send SMS" option if the number is a numeric phone number
				builder.AddItems(String.format(m_activity.getResources().getString(R.string.SendSmsTitle), m_strContactPhoneNumber), EOptions.eSMS_PHONE_NUMBER.ordinal());
			}
		}
		else
		{
			if(m_logItem.IsEventType(SFoneEngine.getUVOICE_CALL_ACTIVITY_LOG()))
			{
				builder.AddItems(String.format(m_activity.getResources().getString(R.string.CallTitle), m_strContactPhoneNumber), EOptions.eSHOW_ACTIVITY.ordinal());
			}
			else if(m_logItem.IsEventType(SFoneEngine.getUVIDEO_CALL_ACTIVITY_LOG()))
			{
				builder.AddItems(String.format(m_activity.getResources().getString(R.string.VideoCallTitle), m_strContactPhoneNumber), EOptions.eSHOW_ACTIVITY.ordinal());
			}
			else if(m_logItem.IsEventType(SFoneEngine.getULIVE_VIDEO_ACTIVITY_LOG()) && m_logItem.IsEventType(SFoneEngine.getUOUTBOUND_ACTIVITY_LOG()))
			{
				builder.AddItems(String.format(m_activity.getResources().getString(R.string.LiveVideoCallTitle), m_strContactPhoneNumber), EOptions.eSHOW_ACTIVITY.ordinal());
			}
			else if(m_logItem.IsEventType(SFoneEngine.getUCHAT_ACTIVITY_LOG())) 
			{		
				builder.AddItems(R.string.ShowChatTitle, EOptions.eSHOW_ACTIVITY.ordinal());
			}
		}

		// The following list of actions is for one on one conversation only		
		boolean bIsGroup = (m_logItem.IsEventType(SFoneEngine.getUCHAT_ACTIVITY_LOG()) && !m_logItem.getExtra().IsEmpty()) || m_logItem.getIsGroup();
		// An entry counts as a group if it is a chat with a non-empty extra or carries the item's
		// own group flag; either one removes all contact and block options.
		if(!bIsGroup)
		{
			// Determine if we should display the 'block' option
			boolean bShowItem = true;
			// Looks for an exact string match among the block-list entries: if the second of three
			// entries equals the display number, the loop stops there and no block item is
			// offered.
			for (long nIndex = 0; nIndex < nSize; nIndex++) 
			{
				String strNumber = vecPhoneNumbers.GetAt(nIndex).CStr();
				if (strNumber.equals(m_strContactPhoneNumber)) 
				{
					bShowItem = false;
					break;
				}
			}

			// Display contact database or RCS options
			if(m_entry != null && m_entry.GetContactId() != null && m_entry.GetContactId().GetType() != CContactId.EContactType.eVOLATILE)
			{
				// Volatile contacts are treated like unknown numbers and get the add options
				// instead of show and edit.
				builder.AddItems(R.string.ShowContactDetails, EOptions.eSHOW_CONTACT.ordinal());
				if(GetMode() == EMode.eBASIC)
				{
					builder.AddItems(R.string.ContactsEditContact, EOptions.eEDIT_CONTACT.ordinal());
				}
			}
			else
			{
				if(GetMode() == EMode.eBASIC)
				{
					builder.AddItems(R.string.ContactsCreateNew, EOptions.eADD_NATIVE_CONTACT.ordinal());
					builder.AddItems(R.string.ContactsAddToExisting, EOptions.eADD_TO_EXISTING.ordinal());
				}
				else
				{
					// In the RCS path each add option depends on its own presence flag, so none,
					// one or all three can appear.
					if(CRcsPresenceManager.IsPresenceEnabled())
					{
						builder.AddItems(R.string.SphereAddNetworkContactTitle, EOptions.eADD_NETWORK_CONTACT.ordinal());
					}
					if(!CRcsPresenceManager.IsStaticPccEnabled())
					{
						builder.AddItems(R.string.SphereAddNativeContactTitle, EOptions.eADD_NATIVE_CONTACT.ordinal());
						builder.AddItems(R.string.SphereAddToExistingNativeContactTitle, EOptions.eADD_TO_EXISTING.ordinal());
					}					
				}
			}
			// Blocking is offered only when the number is not already listed and the settings flag
			// does not hide it.
			if(bShowItem && !CDefinesList.Instance().HideConfusingUserSettings())
			{
				// Check if this number is an emergency call number, in this case we won't allow blocking.
				CSFoneAccountSettings account = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();
				// With no active account the emergency check is skipped and blocking is allowed.
				if(account == null || !account.IsEmergencyCallNumber(m_strContactPhoneNumber))
				{
					builder.AddItems(String.format(m_activity.getResources().getString(R.string.BlockTitle), m_strContactPhoneNumber), EOptions.eBLOCK.ordinal());
				}
			}		
		}

		// Display the dialog
		builder.SetListener(this);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}	
	
	/* ###### Internal methods for customizing the layout */
	protected EMode GetMode()
	{
		return EMode.eBASIC;
	}
	
	protected boolean IsNetworkGroupEnabled()
	{
		CSFoneAccountSettings account = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();
		return account != null ? account.IsNetworkGroupEnabled() : false;
	}
	
	/**
	 * Returns false when no account is active, which hides the SMS item.
	 */
	protected boolean IsSmsEnabled()
	{
		CSFoneAccountSettings account = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();
		return account != null ? account.IsSipPageIMSupported() : false;
	}
	
	protected long GetBlockedActivitiesBitmask()
	{
		// ORs the call, chat and file-transfer bits together, so a blocked number is blocked for
		// all three activities.
		return ISFoneLocalBlackList.EActivityBitmask.eAB_CALL.swigValue() | ISFoneLocalBlackList.EActivityBitmask.eAB_CHAT.swigValue() | ISFoneLocalBlackList.EActivityBitmask.eAB_FILE_TRANSFER.swigValue();
	}
	
	/* ###### IAlertDialogListBuilderListener implementation */
	public void OnClick(final DialogInterface dialog, final int nTag)
	{	
		// The tag must be a valid EOptions ordinal; a value outside that range throws from the
		// array index.
		switch (EOptions.values()[nTag]) 
		{
		case eCALL_PHONE_NUMBER:
			{ 
				// Call the number
				if(!m_logItem.getIsGroup())
				{
					// Any non-voice event, video included, is dialed as a video call; dialing uses
					// the event's peer and free text, not the display number.
					boolean bVoiceCall = m_logItem.IsEventType(SFoneEngine.getUVOICE_CALL_ACTIVITY_LOG());
					CDialerManager.Instance().Dial(m_activity, m_logItem.getPeer().CStr(), null, m_logItem.getFreeText().CStr(), false, bVoiceCall ? ECallActivityType.eCAT_VOICE_CALL : ECallActivityType.eCAT_VIDEO_CALL);
				}
			}
			break;
		case eSMS_PHONE_NUMBER:
			{ 
				// Send an SMS
				if(!m_logItem.getIsGroup())
				{
					// Like the call option, this does nothing for a group event.
					CDialerManager.Instance().DialSms(m_activity, m_logItem.getPeer().CStr(), null, m_logItem.getFreeText().CStr());
				}
			}
			break;			
		case eSHOW_CONTACT:
			{
				// Show contact details
				CSysMgr.Instance().StartActivity(CDefinesList.Instance().GetIntentContactDetails(getEntry().GetContactId()));
			}
			break;
		case eEDIT_CONTACT:
			{
				// Edit the contact
				CContactHelper.EditContact(m_activity, Long.valueOf(m_entry.GetContactId().GetId()));
			}
			break;
		case eBLOCK:
			{
				// Blocking takes two steps: the number is added only when the positive button of
				// this confirmation is tapped, and the negative button only closes it.
				AlertDialog.Builder alertBuild = new AlertDialog.Builder(m_activity);
				String strInfo = m_activity.getResources().getString(R.string.LogBlockNumberConfirmationTitle);
				alertBuild.setTitle(strInfo);
				alertBuild.setMessage(m_activity.getResources().getString(R.string.LogBlockNumberConfirmationMessage));

				alertBuild.setPositiveButton(R.string.GeneralYes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int nWhich) {
						// Add the number to the black list
						CSFoneClientManager.Instance().GetLocalBlackList().AddNumber(new CString(m_strContactPhoneNumber), GetBlockedActivitiesBitmask());
					}
				});

				alertBuild.setNegativeButton(R.string.GeneralNo, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {							
					}
				});

				alertBuild.show();
			} break;
		case eADD_NETWORK_CONTACT:
			{
				// With static PCC enabled, the dedicated add-contact activity is started with the
				// number and a false contact flag; otherwise the prompt is shown in place.
				if(CRcsPresenceManager.IsStaticPccEnabled())
				{
					// Redirect to the dedicated activity 
					Intent intent = new Intent(m_activity, CActAddContact.class);
					intent.putExtra("number", m_strContactPhoneNumber);
					intent.putExtra("isContact", false);
					m_activity.startActivityForResult(intent, 1);					
				}
				else
				{
					CAddNetworkContact.Prompt(m_activity, m_strContactPhoneNumber);
				}
			}
			break;
		case eADD_NATIVE_CONTACT:
			{
				// Prompt a contact add dialog
				CContactHelper.AddContact(m_activity, m_strContactPhoneNumber);
			}
			break;
		// Only opens a contact picker; the display number is not passed along here.
		case eADD_TO_EXISTING:
			{
				// Prompt a contact pick dialog
				CContactHelper.PickContact(m_activity, 0);
			}
			break;
		default:
			break;
		}
	}
}
