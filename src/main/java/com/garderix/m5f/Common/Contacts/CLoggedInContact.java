package com.garderix.m5f.Common.Contacts;

import com.garderix.m5f.Common.Library.Swig.CSFoneAccountSettings;
import com.garderix.m5f.Common.Library.Swig.CSFoneBuddy;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneUiHelper;
import com.garderix.m5f.Common.Library.Swig.CString;
import com.garderix.m5f.Common.Library.Swig.CVectorEBuddyOccupation;
import com.garderix.m5f.Common.Library.Swig.EBuddyOccupation;
import com.garderix.m5f.Common.Library.Swig.EPresenceState;
import com.garderix.m5f.Common.Library.Swig.SPidfLocation;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.EnumMap;
import java.util.Map;

/**
 * The user's own contact: filled from the active buddy of the presence service, or from the
 * active account when there is no presence. Holds the user's presence state, occupation and
 * location.
 */
public class CLoggedInContact extends CContactBase
{
	private final Map<EAttributeType, String> m_mapAttributes = new EnumMap<EAttributeType, String>(EAttributeType.class);
	private CSFoneBuddy m_buddy = null;
	private EPresenceState m_ePresenceState = null;
	private SPidfLocation m_stLocation = null;
	private int m_nTimezoneOffsetMin = 0;

	CLoggedInContact()
	{
		super(new CContactId(0, CContactId.EContactType.eNETWORK));
	}

	public CSFoneBuddy GetBuddy()
	{
		return m_buddy;
	}

	/**
	 * The active buddy sent by the presence service becomes the user's contact.
	 */
	public void PrivateSetBuddy(CSFoneBuddy buddy)
	{
		m_buddy = buddy;
		SetAttribute(EAttributeType.eNAME_DISPLAY, buddy.GetDisplayName().CStr());
		SetAttribute(EAttributeType.ePHONE_MAIN, buddy.GetKey().GetId().CStr());
		NotifyPhotoChanged();
	}

	/**
	 * Without presence, the user has a default buddy and the contact is the active account: its
	 * name and user name.
	 */
	public void SetDefaultBuddy()
	{
		m_buddy = new CSFoneBuddy();
		CSFoneAccountSettings account = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();
		if (account != null)
		{
			SetAttribute(EAttributeType.eNAME_DISPLAY, account.GetAccountName().CStr());
			SetAttribute(EAttributeType.ePHONE_MAIN, account.GetUsername().CStr());
		}
	}

	@Override
	public EPresenceState GetPresenceState()
	{
		return m_ePresenceState;
	}

	/**
	 * Presence state published for the user; applied once the server has confirmed it.
	 */
	public void UpdatePresenceState(EPresenceState eState, boolean bWaitingConfirmation)
	{
		if (!bWaitingConfirmation)
		{
			m_ePresenceState = eState;
			NotifyPresenceStateChanged();
		}
	}

	public void UpdateMoods(CString strPublicMood, CString strPrivateMood, boolean bPublicWaitingConfirmation, boolean bPrivateWaitingConfirmation)
	{
		CTrace.L4(this, "UpdateMoods-public=" + strPublicMood + (bPublicWaitingConfirmation ? " (waiting)" : "") + " private=" + strPrivateMood
				+ (bPrivateWaitingConfirmation ? " (waiting)" : ""));
	}

	/**
	 * Publishes the user's occupation; null publishes none.
	 */
	public void SetBuddyOccupation(EBuddyOccupation eOccupation)
	{
		CVectorEBuddyOccupation vecOccupations = new CVectorEBuddyOccupation();
		if (eOccupation != null)
		{
			vecOccupations.Append(eOccupation);
		}
		CSFoneClientManager.Instance().PublishActiveBuddyOccupationsA(vecOccupations);
	}

	public void setLocation(SPidfLocation stLocation)
	{
		m_stLocation = stLocation;
	}

	public void setTimezoneOffsetMin(int nOffsetMin)
	{
		m_nTimezoneOffsetMin = nOffsetMin;
	}

	@Override
	public String GetAttribute(EAttributeType eAttribute)
	{
		return m_mapAttributes.get(eAttribute);
	}

	@Override
	public String GetDisplayAttribute(EAttributeType eAttribute)
	{
		String strValue = GetAttribute(eAttribute);
		if (strValue != null && eAttribute == EAttributeType.ePHONE_MAIN)
		{
			strValue = CSFoneUiHelper.GetDisplayPhoneNumber(strValue).CStr();
		}
		return strValue;
	}

	private void SetAttribute(EAttributeType eAttribute, String strValue)
	{
		String strOld = m_mapAttributes.put(eAttribute, strValue);
		if (strOld == null ? strValue != null : !strOld.equals(strValue))
		{
			NotifyAttributeChanged(eAttribute);
		}
	}
}
