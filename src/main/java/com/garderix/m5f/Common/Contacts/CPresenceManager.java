package com.garderix.m5f.Common.Contacts;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.garderix.m5f.Common.CSysMgr;
import com.garderix.m5f.Common.Library.EBuddyAttribute;
import com.garderix.m5f.Common.R;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.EPresenceState;
import com.garderix.m5f.Common.Library.Swig.CString;
import com.garderix.m5f.Common.Library.Swig.SRcsContactCaps;
import com.garderix.m5f.Common.Utils.CObserverManager;
import com.garderix.m5f.Common.Utils.CTrace;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of presence: the logged-in user's own contact, the joyn capabilities of contacts
 * (RCS SIP OPTIONS discovery) and the RCS presence of network buddies. It also keeps the user's
 * editable presence card (active buddy) of the older profile screen.
 */
public class CPresenceManager
{
	/**
	 * Told when the user's presence card changed.
	 */
	public interface IPresenceListener
	{
		void EvActiveBuddyChanged();
	}

	/**
	 * The user's presence card: presence state, avatar and attributes (name, mood, numbers). The
	 * state and mood are published to the presence service.
	 */
	public class CActiveBuddy
	{
		private com.garderix.m5f.Common.Library.EPresenceState m_eState = com.garderix.m5f.Common.Library.EPresenceState.eONLINE;
		private Bitmap m_avatar = null;
		private final Map<EBuddyAttribute, String> m_mapAttributes = new EnumMap<EBuddyAttribute, String>(EBuddyAttribute.class);

		public com.garderix.m5f.Common.Library.EPresenceState GetPresenceState()
		{
			return m_eState;
		}

		public void SetPresenceState(com.garderix.m5f.Common.Library.EPresenceState eState)
		{
			m_eState = eState;
			CSFoneClientManager.Instance().PublishPresenceStateA(EPresenceState.valueOf(eState.name()));
			NotifyActiveBuddyChanged();
		}

		public Bitmap GetAvatar()
		{
			return m_avatar;
		}

		/**
		 * Takes the picture as avatar; false when it cannot be read.
		 */
		public boolean SetNewAvatar(Uri uriImage)
		{
			Bitmap avatar = null;
			try
			{
				InputStream stream = CSysMgr.Instance().GetAppContext().getContentResolver().openInputStream(uriImage);
				avatar = BitmapFactory.decodeStream(stream);
				stream.close();
			}
			catch (Exception e)
			{
				CTrace.Exception(this, "SetNewAvatar", e);
			}
			if (avatar != null)
			{
				m_avatar = avatar;
				NotifyActiveBuddyChanged();
			}
			return avatar != null;
		}

		/**
		 * Attribute set on the card; the name and main number default to those of the user's
		 * contact.
		 */
		public String GetBuddyAttribute(EBuddyAttribute eAttribute)
		{
			String strValue = m_mapAttributes.get(eAttribute);
			if (strValue == null && eAttribute == EBuddyAttribute.eATTRIBUTE_PHONE_MAIN)
			{
				strValue = m_loggedInContact.GetAttribute(IContact.EAttributeType.ePHONE_MAIN);
			}
			else if (strValue == null && eAttribute == EBuddyAttribute.eATTRIBUTE_NAME_DISPLAY)
			{
				strValue = m_loggedInContact.GetAttribute(IContact.EAttributeType.eNAME_DISPLAY);
			}
			return strValue;
		}

		public void SetBuddyAttribute(EBuddyAttribute eAttribute, String strValue)
		{
			m_mapAttributes.put(eAttribute, strValue);
			if (eAttribute == EBuddyAttribute.eATTRIBUTE_MOOD)
			{
				CSFoneClientManager.Instance().PublishPresencePublicMessageA(new CString(strValue));
			}
			NotifyActiveBuddyChanged();
		}
	}

	private static CPresenceManager ms_instance = null;

	private final CLoggedInContact m_loggedInContact = new CLoggedInContact();
	private final CJoynPresenceManager m_joynPresenceManager = new CJoynPresenceManager();
	private final CRcsPresenceManager m_rcsPresenceManager = new CRcsPresenceManager();
	private final CActiveBuddy m_activeBuddy = new CActiveBuddy();
	private final CObserverManager<IPresenceListener> m_listeners = new CObserverManager<IPresenceListener>();

	/**
	 * Joyn capabilities of contacts, keyed by the digits of the phone number that holds them, and
	 * the periodic discovery that walks the address book.
	 */
	public class CJoynPresenceManager
	{
		private final Map<String, CContactCaps> m_mapCaps = new HashMap<String, CContactCaps>();
		/** Native contacts still to discover in the current periodic round. */
		private final ArrayList<Long> m_lstDiscovery = new ArrayList<Long>();

		/**
		 * Capabilities of the first number of the contact that has some; null when none known.
		 */
		public CContactCaps GetCapabilities(CContactId contactId)
		{
			CContactCaps caps = null;
			if (!m_mapCaps.isEmpty())
			{
				IContact contact = CDatabaseContacts.GetContactFromId(contactId);
				if (contact != null)
				{
					for (IContact.CAttribute phone : contact.GetPhoneNumbers())
					{
						caps = m_mapCaps.get(CPhoneNumber.GetOnlyDigits(phone.m_strValue));
						if (caps != null)
						{
							break;
						}
					}
				}
			}
			return caps;
		}

		public void HandleCapsUpdated(SRcsContactCaps stCaps)
		{
			StoreCaps(stCaps.getPhoneNumber().CStr(), (int) stCaps.getCapabilities());
		}

		public void HandleCapsUpdatedForNumber(SRcsContactCaps stCaps)
		{
			StoreCaps(stCaps.getPhoneNumber().CStr(), (int) stCaps.getCapabilities());
		}

		/**
		 * The engine asks for the next contact of the periodic discovery: the next native contact
		 * of the round, or the end of the discovery when every contact was asked.
		 */
		public void HandleRcsPeriodicDiscoveryGetNextContact()
		{
			if (m_lstDiscovery.isEmpty() && CDatabaseNativeContacts.Instance() != null)
			{
				Cursor cursor = CDatabaseNativeContacts.Instance().QueryContacts("%%");
				int nIdColumn = cursor.getColumnIndex("_id");
				while (cursor.moveToNext())
				{
					Long id = Long.valueOf(cursor.getLong(nIdColumn));
					if (!m_lstDiscovery.contains(id))
					{
						m_lstDiscovery.add(id);
					}
				}
				cursor.close();
			}

			boolean bStarted = false;
			while (!bStarted && !m_lstDiscovery.isEmpty())
			{
				CNativeContact contact = new CNativeContact(new CContactId(m_lstDiscovery.remove(0).longValue(), CContactId.EContactType.eNATIVE));
				bStarted = contact.RefreshCapabilitiesForDiscovery();
				contact.Release();
			}
			if (!bStarted)
			{
				CSFoneClientManager.Instance().StopPeriodicDiscoveryA();
			}
		}

		/**
		 * Reloads the capabilities known by the engine when joyn is on; forgets them otherwise.
		 */
		public void RefreshCaps()
		{
			m_mapCaps.clear();
			if (CSFoneClientManager.Instance().GetSettings().GetJoynMasterSwitch())
			{
				CSFoneClientManager.Instance().LoadAllRcsCapsA();
			}
		}

		void StoreCaps(String strPhone, int nCapabilities)
		{
			CTrace.L4(this, "StoreCaps-" + strPhone + "=" + nCapabilities);
			CContactCaps caps = new CContactCaps();
			caps.m_strPhoneNumber = strPhone;
			caps.m_nCapabilities = Integer.valueOf(nCapabilities);
			m_mapCaps.put(CPhoneNumber.GetOnlyDigits(strPhone), caps);
		}
	}

	synchronized public static CPresenceManager Instance()
	{
		if (ms_instance == null)
		{
			ms_instance = new CPresenceManager();
		}
		return ms_instance;
	}

	public static boolean IsLogginContactId(CContactId contactId)
	{
		return Instance().GetLoggedInContact().GetId().equals(contactId);
	}

	/**
	 * Small picture of a presence state; null when the state is unknown.
	 */
	public static Bitmap GetPresenceImage(EPresenceState eState, IContact contact)
	{
		Bitmap image = null;
		if (eState != null)
		{
			int nDrawableId;
			switch (eState)
			{
			case eONLINE:
				nDrawableId = android.R.drawable.presence_online;
				break;
			case eDO_NOT_DISTURB:
				nDrawableId = android.R.drawable.presence_busy;
				break;
			case eUNAVAILABLE:
			case eAWAY:
				nDrawableId = android.R.drawable.presence_away;
				break;
			case eOFFLINE:
				nDrawableId = android.R.drawable.presence_offline;
				break;
			default:
				nDrawableId = 0;
				break;
			}
			Drawable drawable = nDrawableId == 0 ? null : CSysMgr.Instance().GetAppContext().getResources().getDrawable(nDrawableId);
			if (drawable instanceof BitmapDrawable)
			{
				image = ((BitmapDrawable) drawable).getBitmap();
			}
		}
		return image;
	}

	/**
	 * Small picture of a presence state of the user's card.
	 */
	public static Bitmap GetPresenceImage(com.garderix.m5f.Common.Library.EPresenceState eState)
	{
		int nDrawableId;
		switch (eState)
		{
		case eONLINE:
			nDrawableId = android.R.drawable.presence_online;
			break;
		case eDO_NOT_DISTURB:
			nDrawableId = android.R.drawable.presence_busy;
			break;
		case eUNAVAILABLE:
		case eAWAY:
			nDrawableId = android.R.drawable.presence_away;
			break;
		case eOFFLINE:
			nDrawableId = android.R.drawable.presence_offline;
			break;
		default:
			nDrawableId = android.R.drawable.presence_invisible;
			break;
		}
		Drawable drawable = CSysMgr.Instance().GetAppContext().getResources().getDrawable(nDrawableId);
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
	}

	/**
	 * Name of a presence state of the user's card.
	 */
	public static String GetPresenceStateName(com.garderix.m5f.Common.Library.EPresenceState eState)
	{
		int nStringId;
		switch (eState)
		{
		case eONLINE:
			nStringId = R.string.PresenceStateOnline;
			break;
		case eOFFLINE:
			nStringId = R.string.PresenceStateOffline;
			break;
		case eDO_NOT_DISTURB:
			nStringId = R.string.PresenceStateDoNotDisturb;
			break;
		case eUNAVAILABLE:
			nStringId = R.string.PresenceStateUnavailable;
			break;
		case eAWAY:
			nStringId = R.string.PresenceStateAway;
			break;
		case ePENDING:
			nStringId = R.string.PresenceStatePending;
			break;
		default:
			nStringId = R.string.PresenceStateUnknown;
			break;
		}
		return CSysMgr.Instance().GetAppContext().getString(nStringId);
	}

	public void AddListener(IPresenceListener listener)
	{
		m_listeners.Add(listener);
	}

	public void RemoveListener(IPresenceListener listener)
	{
		m_listeners.Remove(listener);
	}

	public CActiveBuddy GetActiveBuddy()
	{
		return m_activeBuddy;
	}

	private void NotifyActiveBuddyChanged()
	{
		for (IPresenceListener listener : m_listeners)
		{
			listener.EvActiveBuddyChanged();
		}
	}

	public CLoggedInContact GetLoggedInContact()
	{
		return m_loggedInContact;
	}

	public CJoynPresenceManager GetJoynPresenceManager()
	{
		return m_joynPresenceManager;
	}

	public CRcsPresenceManager GetRcsPresenceManager()
	{
		return m_rcsPresenceManager;
	}
}
