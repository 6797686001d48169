package com.garderix.m5f.Common.Contacts;

import com.garderix.m5f.Common.CDefinesList;
import com.garderix.m5f.Common.Library.Swig.CSFoneAccountSettings;
import com.garderix.m5f.Common.Library.Swig.CSFoneBuddyId;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CVectorEBuddyOccupation;
import com.garderix.m5f.Common.Library.Swig.CVectorPtrSFoneBuddyId;
import com.garderix.m5f.Common.Library.Swig.CVectorSPersonDevicePresence;
import com.garderix.m5f.Common.Library.Swig.EPresenceBuddyType;
import com.garderix.m5f.Common.Library.Swig.EPresenceState;
import com.garderix.m5f.Common.Library.Swig.SPidfLocation;
import com.garderix.m5f.Common.Library.Swig.SRcsContactCaps;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.HashMap;
import java.util.Map;

/**
 * RCS presence of the network buddies: their presence states, authorizations (white and black
 * lists) and the capabilities reported through presence. Changes are told to the observers of the
 * network contacts database.
 */
public class CRcsPresenceManager
{
	private final Map<CContactId, EPresenceState> m_mapPresenceStates = new HashMap<CContactId, EPresenceState>();

	/**
	 * Presence is used only in the RCS edition, with an active account that enables it.
	 */
	public static boolean IsPresenceEnabled()
	{
		CSFoneAccountSettings account = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();
		return CDefinesList.Instance().IsRcsEdition() && account != null && account.IsPresenceEnabled();
	}

	/**
	 * A static presence contact card is used once the server has given the static buddy.
	 */
	public static boolean IsStaticPccEnabled()
	{
		return IsPresenceEnabled() && CDatabaseNetworkContacts.Instance().HasStaticBuddy();
	}

	EPresenceState GetPresenceState(CContactId contactId)
	{
		return m_mapPresenceStates.get(contactId);
	}

	/**
	 * Buddies ask to see the user's presence: they are kept as network contacts waiting for the
	 * user's authorization.
	 */
	public void HandleAuthorizationRequired(CVectorPtrSFoneBuddyId vecBuddyIds)
	{
		CDatabaseNetworkContacts database = CDatabaseNetworkContacts.Instance();
		for (int i = 0; i < vecBuddyIds.GetSize(); i++)
		{
			CSFoneBuddyId buddyId = vecBuddyIds.GetAt(i);
			if (database.GetContactIdFromBuddyId(buddyId) == null)
			{
				database.InsertBuddyA(buddyId);
			}
			database.SetAuthorizationState(buddyId, CDatabaseNetworkContacts.EAuthorizationState.eAUTH_PENDING);
		}
	}

	/**
	 * Result of a white or black list change: the buddy's authorization follows it.
	 */
	public void HandleListManagementResult(CSFoneClientManager.ESignalID eSignal, CSFoneBuddyId buddyId)
	{
		CDatabaseNetworkContacts.EAuthorizationState eState;
		switch (eSignal)
		{
		case eADD_TO_WHITE_LIST_RESULT:
			eState = CDatabaseNetworkContacts.EAuthorizationState.eAUTH_WHITELISTED;
			break;
		case eADD_TO_BLACK_LIST_RESULT:
			eState = CDatabaseNetworkContacts.EAuthorizationState.eAUTH_BLACKLISTED;
			break;
		default:
			eState = CDatabaseNetworkContacts.EAuthorizationState.eAUTH_NONE;
			break;
		}
		CDatabaseNetworkContacts.Instance().SetAuthorizationState(buddyId, eState);
	}

	public void HandleCapsUpdatedUsingPresence(SRcsContactCaps stCaps, long nInstigatorId)
	{
		CTrace.L4(this, "HandleCapsUpdatedUsingPresence-instigator=" + nInstigatorId);
		CPresenceManager.Instance().GetJoynPresenceManager().HandleCapsUpdated(stCaps);
	}

	public void HandleBuddyCapsUpdated(CSFoneBuddyId buddyId, int nCapabilities, EPresenceBuddyType eBuddyType)
	{
		CPresenceManager.Instance().GetJoynPresenceManager().StoreCaps(buddyId.GetId().CStr(), nCapabilities);
		CContactId contactId = eBuddyType == EPresenceBuddyType.ePRESENCE_BUDDY_TYPE_VOLATILE
				? CDatabaseVolatileNetworkContacts.Instance().GetContactIdFromBuddyId(buddyId)
				: CDatabaseNetworkContacts.Instance().GetContactIdFromBuddyId(buddyId);
		if (contactId != null)
		{
			NotifyContactChanged(contactId);
		}
	}

	public void UpdatePresenceState(CContactId contactId, EPresenceState eState)
	{
		m_mapPresenceStates.put(contactId, eState);
		NotifyContactChanged(contactId);
	}

	public void UpdateOccupationsState(CContactId contactId, CVectorEBuddyOccupation vecOccupations)
	{
		CTrace.L4(this, "UpdateOccupationsState-" + contactId.GetId());
		NotifyContactChanged(contactId);
	}

	public void UpdateLocation(CContactId contactId, SPidfLocation stLocation, int nTimezoneOffsetMin)
	{
		CTrace.L4(this, "UpdateLocation-" + contactId.GetId() + " tz=" + nTimezoneOffsetMin);
		NotifyContactChanged(contactId);
	}

	public void UpdateDevicePresence(CContactId contactId, CVectorSPersonDevicePresence vecDevicePresence, EPresenceBuddyType eBuddyType)
	{
		CTrace.L4(this, "UpdateDevicePresence-" + contactId.GetId() + " " + eBuddyType);
		NotifyContactChanged(contactId);
	}

	private void NotifyContactChanged(CContactId contactId)
	{
		CDatabaseContacts database = CDatabaseContacts.GetDatabaseForContact(contactId);
		if (database != null)
		{
			database.NotifyContactChanged(contactId);
		}
	}
}
