/*
 * Base that subclasses complete by supplying GetAttribute and by overriding the hooks that default
 * to false or null. Phone numbers and the activity checks are built from GetAttribute, IsGroup and
 * the active account's settings, read afresh on each call. Observers added here are told by the
 * Notify methods, which the subclasses call, and Release empties that list. Photo, presence and
 * joyn capabilities are looked up by m_contactId. RefreshTheCapabilities sends a discovery request
 * only when a subclass builds a phone list.
 */
package com.garderix.m5f.Common.Contacts;

import android.graphics.Bitmap;

import com.garderix.m5f.Common.Library.Swig.CSFoneAccountSettings;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CVectorCString;
import com.garderix.m5f.Common.Library.Swig.EPresenceState;
import com.garderix.m5f.Common.Library.Swig.SContactId;
import com.garderix.m5f.Common.Utils.CObserverManager;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.ArrayList;

/**
 * Common part of every contact: id, observers, presence state, photo, capability discovery and
 * the activities allowed by the contact's numbers and the active account.
 */
public abstract class CContactBase implements IContact
{
	/** Phone attributes listed by the default GetPhoneNumbers, in display order. */
	private static final EAttributeType[] ms_aePHONES =
	{
		EAttributeType.ePHONE_MAIN, EAttributeType.ePHONE_HOME, EAttributeType.ePHONE_WORK, EAttributeType.ePHONE_MOBILE,
		EAttributeType.ePHONE_FAX, EAttributeType.ePHONE_OTHER, EAttributeType.ePHONE_CUSTOM
	};

	/**
	 * Protected and not final, so a subclass may replace it. The photo, presence, capability and
	 * discovery lookups all key on it.
	 */
	protected CContactId m_contactId;
	private final CObserverManager<IContactObserver> m_observers = new CObserverManager<IContactObserver>();

	public CContactBase(CContactId contactId)
	{
		m_contactId = contactId;
	}

	public void Release()
	{
		// After this, the Notify methods reach no observer.
		m_observers.Clear();
	}

	@Override
	public CContactId GetId()
	{
		return m_contactId;
	}

	@Override
	public String GetDisplayAttribute(EAttributeType eAttribute)
	{
		// By default the displayed value is the raw attribute, unformatted.
		return GetAttribute(eAttribute);
	}

	@Override
	public String GetMainPhoneNumber()
	{
		return GetAttribute(EAttributeType.ePHONE_MAIN);
	}

	@Override
	public ArrayList<CAttribute> GetPhoneNumbers()
	{
		// Example: with only home and mobile numbers set, the list holds home then mobile, in
		// ms_aePHONES order. Null and empty values are skipped, and value and display value are
		// the same string.
		ArrayList<CAttribute> lstPhones = new ArrayList<CAttribute>();
		for (EAttributeType eType : ms_aePHONES)
		{
			String strPhone = GetAttribute(eType);
			if (strPhone != null && strPhone.length() > 0)
			{
				CAttribute att = new CAttribute();
				att.m_eType = eType;
				att.m_strValue = strPhone;
				att.m_strDisplayValue = strPhone;
				lstPhones.add(att);
			}
		}
		return lstPhones;
	}

	@Override
	public Bitmap GetPhoto()
	{
		return CContactPhotoDatabase.Instance().GetPhoto(m_contactId);
	}

	@Override
	public void AddObserver(IContactObserver observer)
	{
		m_observers.Add(observer);
	}

	@Override
	public void RemoveObserver(IContactObserver observer)
	{
		m_observers.Remove(observer);
	}

	/**
	 * Whether this kind of contact offers the activity at all: group activities for groups, the
	 * others for single contacts.
	 */
	@Override
	public boolean CanDoActivity(EContactActivities eActivity)
	{
		// Example: eACTIVITY_GROUP_CHAT asked of a single contact gives IsGroup(), which is false.
		// Any activity not listed gives the opposite, true for that contact.
		boolean bCanDo;
		switch (eActivity)
		{
		case eACTIVITY_NONE:
			bCanDo = false;
			break;
		case eACTIVITY_GROUP_VIDEO:
		case eACTIVITY_GROUP_VOICE:
		case eACTIVITY_GROUP_CHAT:
		case eACTIVITY_GROUP_INFO:
			bCanDo = IsGroup();
			break;
		default:
			bCanDo = !IsGroup();
			break;
		}
		return bCanDo;
	}

	@Override
	public boolean CanCallVoice()
	{
		// Only a null main number blocks voice; an empty string still passes. The chat, video and
		// image checks below add one feature flag of the active account to this test, and they are
		// false when there is no active account.
		return GetMainPhoneNumber() != null;
	}

	@Override
	public boolean CanChat()
	{
		CSFoneAccountSettings account = GetActiveAccount();
		return CanCallVoice() && account != null && account.IsSipIMSupported();
	}

	@Override
	public boolean CanCallVideo()
	{
		CSFoneAccountSettings account = GetActiveAccount();
		return CanCallVoice() && account != null && account.IsVideoEnabled();
	}

	@Override
	public boolean CanShareVideo()
	{
		return false;
	}

	@Override
	public boolean CanShareImage()
	{
		CSFoneAccountSettings account = GetActiveAccount();
		return CanCallVoice() && account != null && account.IsFileTransferSupported();
	}

	@Override
	public boolean CanInviteByEmail()
	{
		return false;
	}

	@Override
	public boolean CanInviteBySMS()
	{
		return false;
	}

	@Override
	public boolean CanInviteOnlineByEmail()
	{
		return false;
	}

	@Override
	public boolean CanInviteOnlineBySMS()
	{
		return false;
	}

	@Override
	public boolean CanGroupInfo()
	{
		return IsGroup();
	}

	@Override
	public boolean IsGroup()
	{
		// Group contacts must override this. It switches CanDoActivity between group and single
		// activities and turns on CanGroupInfo.
		return false;
	}

	@Override
	public boolean CanDataCollaboration()
	{
		return false;
	}

	/**
	 * The hooks from here to IsJoynSupported are off by default, so a subclass turns each on by
	 * overriding it.
	 */
	public boolean RefreshCapabilitiesForDiscovery()
	{
		return false;
	}

	public boolean CanBeImported()
	{
		return false;
	}

	public Bitmap GetPresenceStateImage()
	{
		return null;
	}

	public boolean IsJoynSupported()
	{
		return false;
	}

	/**
	 * Presence state last received for this contact, null while unknown.
	 */
	public EPresenceState GetPresenceState()
	{
		return CPresenceManager.Instance().GetRcsPresenceManager().GetPresenceState(m_contactId);
	}

	/**
	 * True when the joyn capabilities of this contact are known and not empty.
	 */
	public boolean IsJoyn()
	{
		CContactCaps caps = CPresenceManager.Instance().GetJoynPresenceManager().GetCapabilities(m_contactId);
		// A null capability value and a value of 0 both count as not joyn.
		return caps != null && caps.m_nCapabilities != null && caps.m_nCapabilities.intValue() != 0;
	}

	/**
	 * Asks the engine to discover the capabilities of the contact's numbers. False when there is
	 * nothing to discover (joyn off).
	 */
	protected boolean RefreshTheCapabilities(boolean bPeriodic, boolean bUsePresence)
	{
		CTrace.Entry(this, "RefreshTheCapabilities", bPeriodic, bUsePresence);
		boolean bStarted = false;
		// The default hook returns null, so a contact that does not override it never starts
		// discovery and gets false.
		CVectorCString vecPhones = BuildPhoneListForCapabilitiesDiscover();
		if (vecPhones != null)
		{
			SContactId stContactId = new SContactId();
			// The engine takes the id in its own struct. The instigator id lets a subclass tag
			// periodic or presence-driven requests.
			stContactId.setId(m_contactId.GetId());
			CSFoneClientManager.Instance().DiscoverRcsCapsForContactNumberA(stContactId, vecPhones, bPeriodic, bUsePresence, true,
					GetInstigatorIdForDiscovery(bPeriodic, bUsePresence));
			bStarted = true;
		}
		CTrace.Exit(this, "RefreshTheCapabilities", bStarted);
		return bStarted;
	}

	protected CVectorCString BuildPhoneListForCapabilitiesDiscover()
	{
		return null;
	}

	protected int GetInstigatorIdForDiscovery(boolean bPeriodic, boolean bUsePresence)
	{
		return 0;
	}

	protected void NotifyPresenceStateChanged()
	{
		// Observers are called on the caller's thread.
		for (IContactObserver observer : m_observers)
		{
			observer.EvPresenceStateChanged(this);
		}
	}

	protected void NotifyAttributeChanged(EAttributeType eAttribute)
	{
		for (IContactObserver observer : m_observers)
		{
			observer.EvAttributeChanged(this, eAttribute);
		}
	}

	protected void NotifyPhotoChanged()
	{
		for (IContactObserver observer : m_observers)
		{
			observer.EvPhotoChanged(this);
		}
	}

	protected void NotifyDeleted()
	{
		for (IContactObserver observer : m_observers)
		{
			observer.EvDeleted(this);
		}
	}

	private static CSFoneAccountSettings GetActiveAccount()
	{
		// Read at every call, so a change of active account shows in the next capability check.
		// May be null.
		return CSFoneClientManager.Instance().GetSettings().GetActiveAccount();
	}
}
