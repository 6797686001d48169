package com.garderix.m5f.Common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garderix.m5f.Common.Contacts.CActivityContact;
import com.garderix.m5f.Common.Contacts.CContactId;
import com.garderix.m5f.Common.Contacts.CDatabaseContacts;
import com.garderix.m5f.Common.Contacts.IContact;
import com.garderix.m5f.Common.Library.CSfoneLibrary;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.CCallActivity;
import com.garderix.m5f.Common.Library.Swig.CCallServices;
import com.garderix.m5f.Common.Library.Swig.CChatActivity;
import com.garderix.m5f.Common.Library.Swig.CSFoneAccountSettings;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CString;
import com.garderix.m5f.Common.Library.Swig.ECallActivityType;
import com.garderix.m5f.Common.Library.Swig.SActivityLogEvent;
import com.garderix.m5f.Common.Utils.CCallActivityWrapper;
import com.garderix.m5f.Common.Utils.CTrace;

/**
 * Places outgoing calls and opens outgoing chats, then shows the matching screen. Inside the
 * in-call dialer in transfer mode, the dialed number becomes the transfer destination of the
 * current call instead, and the in-call dialer closes. The factory holds the single instance.
 */
public class CDialerManager
{
	private String m_strLastDestination = "";

	public static CDialerManager Instance()
	{
		return (CDialerManager)CFactory.Get(CFactory.EClass.eDIALER_MANAGER);
	}

	/**
	 * True when the engine counts the destination among the emergency numbers of the active account.
	 */
	public static boolean IsEmergencyCall(String strDestination)
	{
		CSFoneAccountSettings account = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();
		return (account != null && account.IsEmergencyCallNumber(strDestination));
	}

	/**
	 * The emergency dialer is offered when the active account has an emergency number.
	 */
	public static boolean IsEmergencyDialerEnabled()
	{
		return (GetEmergencyNumber().length() > 0);
	}

	/**
	 * Dials the call pull number of the account, which brings a call from another device here.
	 */
	public static void DialCallPull(Context context, String strCallPullNumber)
	{
		Instance().Dial(context, strCallPullNumber, null, null, false);
	}

	/**
	 * The last destination a call was placed to, or an empty string.
	 */
	public String GetLastDestination()
	{
		return m_strLastDestination;
	}

	/**
	 * Dials a destination picked from a native contact, given by its native id (may be null).
	 */
	public void DialNativeContact(Context context, String strDestination, String strContactNativeId, String strName, boolean bIgnoreRegistrationState)
	{
		CContactId contactId = null;
		if (strContactNativeId != null)
		{
			contactId = new CContactId(Long.decode(strContactNativeId), CContactId.EContactType.eNATIVE);
		}

		Dial(context, strDestination, contactId, strName, bIgnoreRegistrationState);
	}

	public void Dial(Context context, String strDestination, CContactId contactId, String strName, boolean bIgnoreRegistrationState)
	{
		Dial(context, strDestination, contactId, strName, bIgnoreRegistrationState, ECallActivityType.eCAT_VOICE_CALL, null);
	}

	public void Dial(Context context, String strDestination, CContactId contactId, String strName, boolean bIgnoreRegistrationState, ECallActivityType eCallType)
	{
		Dial(context, strDestination, contactId, strName, bIgnoreRegistrationState, eCallType, null);
	}

	/**
	 * Calls the destination, or transfers the current call to it when dialed from the in-call
	 * dialer in transfer mode.
	 * @param contactId Contact called, or null to look the destination up.
	 * @param strName Name shown for the call, or null for the contact's name.
	 * @param bIgnoreRegistrationState True to call even when not registered.
	 * @param eCallType Voice or video call.
	 * @param logEvent History entry being called back, or null; its name is used when none is given.
	 */
	public void Dial(Context context, String strDestination, CContactId contactId, String strName, boolean bIgnoreRegistrationState, ECallActivityType eCallType, SActivityLogEvent logEvent)
	{
		CTrace.Entry(this, "Dial", strDestination, contactId, strName, bIgnoreRegistrationState, eCallType);

		// A missing destination does nothing at all, and the in-call dialer is left open.
		if (strDestination != null && strDestination.length() > 0)
		{
			CActInCallDialer activityInCallDialer = GetInCallDialer(context);

			if (activityInCallDialer != null && activityInCallDialer.GetActionType() == CActInCallDialer.ms_nINTENT_ACTION_TYPE_TRANSFER_TO)
			{
				TransferCallTo(strDestination);
			}
			else if (bIgnoreRegistrationState || CRegistration.Instance().GetState() == CRegistration.EState.eSTATE_REGISTERED_CALL_ALLOWED)
			{
				if (strName == null && logEvent != null && logEvent.getFreeText() != null && !logEvent.getFreeText().IsEmpty())
				{
					strName = logEvent.getFreeText().CStr();
				}

				MakeCall(context, strDestination, GetName(strDestination, contactId, strName), eCallType);
			}
			else
			{
				ShowCannotEstablishNotification(context);
			}

			// Finish the in-call dialer.
			if (activityInCallDialer != null)
			{
				activityInCallDialer.finish();
			}
		}

		CTrace.Exit(this, "Dial");
	}

	/**
	 * Opens a chat with the destination (SIP page messages) in the recents tab.
	 */
	public void DialSms(Context context, String strDestination, CContactId contactId, String strName)
	{
		CTrace.Entry(this, "DialSms", strDestination, contactId, strName);

		if (strDestination != null && strDestination.length() > 0)
		{
			CRegistration.EState eState = CRegistration.Instance().GetState();

			if (eState == CRegistration.EState.eSTATE_REGISTERED_CALL_ALLOWED || eState == CRegistration.EState.eSTATE_REGISTERED_CALL_NOT_ALLOWED)
			{
				CActivityContact contact = new CActivityContact(strDestination, null, GetName(strDestination, contactId, strName));
				// The engine keeps the contact once the chat holds it.
				contact.swigReleaseOwnership();

				CChatActivity chat = CActivityList.Instance().CreateChat(contact);

				if (chat != null)
				{
					Intent intent = CDefinesList.Instance().GetIntentSms(chat.GetId());
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
				else
				{
					CTrace.L2(this, "DialSms-The chat could not be created.");
				}
			}
			else
			{
				ShowCannotEstablishNotification(context);
			}
		}

		CTrace.Exit(this, "DialSms");
	}

	/**
	 * Places the call unless a GSM call is up or the call limit is reached, then shows the call
	 * screen, with the keypad open for the voicemail number.
	 */
	private void MakeCall(Context context, String strDestination, String strName, ECallActivityType eCallType)
	{
		int nCallCount = (int)CActivityList.Instance().GetCallCount();

		if (CGsmCallManager.Instance().IsGsmCallPresent())
		{
			CTrace.L4(this, "MakeCall-GSM call present.");
			CNotificationDialog.Instance().ShowNotification(
					256,
					CNotificationDialog.EDialogType.eDISMISS,
					context.getString(R.string.GsmCallActiveTitle),
					context.getString(R.string.GsmCallActiveText),
					null);
		}
		else if (nCallCount > 1 || (nCallCount == 1 && !CSFoneClientManager.Instance().GetSettings().CanHandleMultipleSipCalls()))
		{
			CTrace.L4(this, "MakeCall-Maximum number of call limit reach.");
		}
		else
		{
			// Allows name overriding.
			String strNameOverriden = CDefinesList.Instance().OverrideCallingContactName();
			if (strNameOverriden != null)
			{
				strName = strNameOverriden;
			}

			m_strLastDestination = strDestination;
			int opqCallId = CSfoneLibrary.MakeCall(strDestination, (strName != null) ? strName : "");

			// The bridge places voice calls; video is then asked for on the new call.
			CSFoneAccountSettings account = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();
			CCallActivity call = CActivityList.Instance().GetCallFromOpaque(opqCallId);
			if (eCallType == ECallActivityType.eCAT_VIDEO_CALL && call != null && account != null && account.IsVideoEnabled())
			{
				CCallServices.ToggleVideo(call);
			}

			Intent intent = CDefinesList.Instance().GetIntentCall(opqCallId);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (account != null && strDestination.equals(account.GetVoicemailNumber().CStr()))
			{
				intent.putExtra(CFragInCallBase.ms_strINTENT_SHOW_KEYPAD, 0);
			}
			context.startActivity(intent);
		}
	}

	/**
	 * Transfers the current call to the destination while the engine allows call transfer.
	 */
	private void TransferCallTo(String strDestination)
	{
		CCallActivity call = CCallActivityWrapper.GetCurrentCall();

		if (!CSFoneClientManager.Instance().GetSettings().CanTransferSipCalls())
		{
			CTrace.L2(this, "TransferCallTo-Cannot transfer the call. The transfer is not supported.");
		}
		else if (call == null)
		{
			CTrace.L2(this, "TransferCallTo-Cannot transfer the call. No call.");
		}
		else
		{
			call.Transfer(new CString(strDestination));
		}
	}

	/**
	 * The given name, else the contact's display name, else the name of the contact found for the
	 * destination; null when none.
	 */
	private static String GetName(String strDestination, CContactId contactId, String strName)
	{
		if (strName == null)
		{
			if (contactId != null)
			{
				IContact contact = contactId.GetIContact();
				if (contact != null)
					strName = contact.GetAttribute(IContact.EAttributeType.eNAME_DISPLAY);
			}
			else
			{
				CDatabaseContacts.CEntry entry = CDatabaseContacts.LookUpAll(strDestination, null);
				if (entry != null)
					strName = entry.GetName();
			}
		}

		return strName;
	}

	private static CActInCallDialer GetInCallDialer(Context context)
	{
		CActInCallDialer activityInCallDialer = null;

		if (context instanceof Activity && ((Activity)context).getParent() instanceof CActInCallDialer)
		{
			activityInCallDialer = (CActInCallDialer)((Activity)context).getParent();
		}

		return activityInCallDialer;
	}

	private static String GetEmergencyNumber()
	{
		String strNumber = "";
		CSFoneAccountSettings account = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();

		if (account != null && account.GetEmergencyDefaultNumber() != null)
		{
			strNumber = account.GetEmergencyDefaultNumber().CStr().trim();
		}

		return strNumber;
	}

	private static void ShowCannotEstablishNotification(Context context)
	{
		CNotificationDialog.Instance().ShowNotification(
				256,
				CNotificationDialog.EDialogType.eDISMISS,
				context.getString(R.string.CallFailedCallCannotBeEstablishedTitle),
				context.getString(R.string.RegistrationErrorServerUnreachable),
				null);
	}
}
