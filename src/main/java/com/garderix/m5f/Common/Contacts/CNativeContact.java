package com.garderix.m5f.Common.Contacts;

import android.graphics.Bitmap;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneUiHelper;
import com.garderix.m5f.Common.Library.Swig.CString;
import com.garderix.m5f.Common.Library.Swig.CVectorCString;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.ArrayList;

/**
 * Class representing a native contact.
 *
 * Contact only fetch data from database when it is requested. Data is then
 * cached and is available until the contact is modified.
 */
public class CNativeContact extends CContactBase implements CDatabaseContacts.IDatabaseObserver
{
    static int nCount = 0;

    /**
     * Interface used to interact with the CCachedData class. Must provide data
     * manipulation capabilities for a given data type
     *
     * @param <DataTypeInterface>
     *            Type of the data to manage.
     */
    public interface IDataManager<DataTypeInterface>
    {
        /**
         * Fetch the data associated with the specified contact from the
         * database.
         *
         * @param contact
         *            Associated contact.
         */
        public DataTypeInterface FetchData(CNativeContact contact);

        /**
         * This is called when the data has been modified. It is called after
         * the data has been re-fetched from the database.
         *
         * @param contact
         *            Associated contact.
         * @param oldData
         *            Old data value.
         * @param newData
         *            New data value.
         */
        public void DataModified(CNativeContact contact, DataTypeInterface oldData, DataTypeInterface newData);
    }

    /**
     * Helper class used in the CContactData class in order to avoid overhead
     * when updating. Allows caching of data for a given data type.
     *
     * @param <DataTypeClass>
     *            Class of the data type to cache.
     */
    private static class CCachedData<DataTypeClass>
    {
        /**
         * Manager used to process data.
         */
        private final IDataManager<DataTypeClass> m_manager;

        /**
         * Class containing the cached data.
         */
        private DataTypeClass m_data;

        /**
         * Status of the current data cache status. True if the data is already
         * cached, false otherwise.
         */
        private boolean m_bCached;

        /**
         * Constructor.
         *
         * @param manager
         *            Object used to process the data.
         */
        public CCachedData(IDataManager<DataTypeClass> manager)
        {
            m_manager = manager;
            // Nothing is fetched at construction; the first Get performs the query.
            m_data = null;
            m_bCached = false;
        }

        /**
         * Get the data. Data will first be fetched in the database if it is not
         * already cached.
         *
         * @param contact
         *            Associated contact.
         * @return Data.
         *
         * @see IDataManager#FetchData(CNativeContact)
         */
        public DataTypeClass Get(CNativeContact contact)
        {
            // The flag, not m_data, marks the cache as filled. A fetch that returns null is cached
            // too and is not repeated on the next Get.
            if (!m_bCached)
            {
                m_data = m_manager.FetchData(contact);
                m_bCached = true;
            }

            return m_data;
        }

        /**
         * Clear the data. Should only be called in case the contact is deleted.
         */
        public void Clear()
        {
            // After Clear, the next Get fetches again instead of returning the old value.
            m_bCached = false;
            m_data = null;
        }

        /**
         * This is called after the database has been modified. Will perform a
         * fetch and make sure the data has been modified, and call the
         * IDataManager class in order to notify the upper layers if this is the
         * case. Only performed if the data is currently cached.
         *
         * @param contact
         *            Associated contact.
         * @see IDataManager#DataModified(CNativeContact, Object, Object)
         */
        public void Refresh(CNativeContact contact)
        {
            // Only data that has already been read is re-fetched. A value nobody asked for causes
            // no database query and no notification.
            if (m_bCached)
            {
                DataTypeClass oldData = m_data;
                DataTypeClass newData = m_manager.FetchData(contact);

                // The new value is stored before DataModified runs, so listeners that read the
                // attribute back during notification already get the fresh value.
                m_data = newData;

                // Notification fires only on a real change: null to value, value to null, or
                // unequal values by equals. For the list types, equals compares element by element
                // in order, so a reordered list counts as a change. Two nulls, or two equal
                // values, stay silent.
                if (oldData == null && newData != null || oldData != null && newData == null
                        || oldData != null && newData != null && !oldData.equals(newData))
                {
                    m_manager.DataModified(contact, oldData, newData);
                }
            }
        }
    }

    /**
     * Class used to interact with the contact cached data.
     */
    private class CContactData
    {
        /**
         * Cached data for the contact display name.
         */
        private CCachedData<String> m_cachedDisplayName;

        /**
         * Cached data for the contact phone numbers.
         */
        private CCachedData<ArrayList<CPhoneNumber>> m_cachedPhoneNumber;

        /**
         * Cached data for the contact e-mails.
         */
        private CCachedData<ArrayList<CEmail>> m_cachedEmail;

        /**
         * Cached data for the contact address.
         */
        private CCachedData<String> m_cachedAddress;

        /**
         * Cached data for the contact website.
         */
        private CCachedData<String> m_cachedWebsite;

        /**
         * Cached data for the contact ringtone URI.
         */
        private CCachedData<String> m_cachedRingtoneUri;

        /**
         * Returns the contact display name.
         *
         * @return Contact's display name.
         */
        public String GetDisplayName()
        {
            // Each cache object is created on first access. DatabaseModified skips those still
            // null, so an attribute never read costs nothing on database changes.
            if (m_cachedDisplayName == null)
            {
                m_cachedDisplayName = new CCachedData<String>(ms_managerDisplayName);
            }

            return m_cachedDisplayName.Get(CNativeContact.this);
        }

        /**
         * Returns the contact phone numbers.
         *
         * @return Contact's phone numbers.
         */
        public ArrayList<CPhoneNumber> GetPhoneNumbers()
        {
            if (m_cachedPhoneNumber == null)
            {
                m_cachedPhoneNumber = new CCachedData<ArrayList<CPhoneNumber>>(ms_managerPhoneNumber);
            }

            return m_cachedPhoneNumber.Get(CNativeContact.this);
        }

        /**
         * Returns the contact e-mails.
         *
         * @return Contact's e-mails.
         */
        public ArrayList<CEmail> GetEmail()
        {
            if (m_cachedEmail == null)
            {
                m_cachedEmail = new CCachedData<ArrayList<CEmail>>(ms_managerEmail);
            }

            return m_cachedEmail.Get(CNativeContact.this);
        }

        /**
         * Returns the contact address.
         *
         * @return Contact's addresses.
         */
        public String GetAddress()
        {
            if (m_cachedAddress == null)
            {
                m_cachedAddress = new CCachedData<String>(ms_managerAddress);
            }

            return m_cachedAddress.Get(CNativeContact.this);
        }

        /**
         * Returns the contact website.
         *
         * @return Contact's website.
         */
        public String GetWebsite()
        {
            if (m_cachedWebsite == null)
            {
                m_cachedWebsite = new CCachedData<String>(ms_managerWebsite);
            }

            return m_cachedWebsite.Get(CNativeContact.this);
        }

        /**
         * Returns the contact ringtone URI.
         *
         * @return Contact's ringtone URI.
         */
        public String GetRingtoneUri()
        {
            if (m_cachedRingtoneUri == null)
            {
                m_cachedRingtoneUri = new CCachedData<String>(ms_managerRingtoneUri);
            }

            return m_cachedRingtoneUri.Get(CNativeContact.this);
        }

        /**
         * Returns the phone number of a given type.
         *
         * @param eType
         *            Type of the phone number to be returned.
         * @param bFirstNumber
         *            If true, returns the first phone number with the given
         *            type, otherwise, returns the second one.
         * @return specified phone number of the given type.
         */
        public String GetPhone(EAttributeType eType, boolean bFirstNumber)
        {
            String strPhone = null;

            // This local counter hides the static nCount of the class; only the local one counts
            // matches here.
            int nCount = 0;
            for (CPhoneNumber phone : GetPhoneNumbers())
            {
                if (ConvertPhoneType(phone.GetType()) == eType)
                {
                    ++nCount;
                    // bFirstNumber returns the first number of the type. Otherwise the second one
                    // is returned, and null if there are fewer than two. Example: with [mobile A,
                    // home B, mobile C], (MOBILE, true) gives A, (MOBILE, false) gives C, and
                    // (HOME, false) gives null.
                    if (bFirstNumber || nCount == 2)
                    {
                        strPhone = phone.GetNumber();
                        break;
                    }
                }
            }

            return strPhone;
        }

        /**
         * Returns a custom label, eventually attached to a phone number.
         *
         * @param bFirstOccurence
         *            If true, returns the first occurrence found, otherwise,
         *            returns the second one.
         * @return Specified custom label.
         */
        public String GetCustomLabel(boolean bFirstOccurence)
        {
            String strLabel = null;

            int nCount = 0;
            for (CPhoneNumber phone : GetPhoneNumbers())
            {
                if (ConvertPhoneType(phone.GetType()) == EAttributeType.ePHONE_CUSTOM)
                {
                    ++nCount;
                    if (bFirstOccurence || nCount == 2)
                    {
                        strLabel = phone.GetLabel();
                        break;
                    }
                }
            }

            return strLabel;
        }

        /**
         * Returns the e-mail address of the given type.
         *
         * @param eType
         *            Requested e-mail address type.
         * @return Specified e-mail address.
         */
        public String GetEmail(EAttributeType eType)
        {
            String strEmail = null;
            for (CEmail email : GetEmail())
            {
                if (ConvertEmailType(email.GetType()) == eType)
                {
                    strEmail = email.GetAddress();
                    break;
                }
            }
            return strEmail;
        }

        /**
         * Returns the contact attribute of the given type.
         *
         * @param eAttribute
         *            Requested attribute type.
         * @return Contact attribute.
         */
        public String GetAttribute(EAttributeType eAttribute)
        {
            String strAttribute = null;

            switch (eAttribute)
            {
            case eNAME_DISPLAY:
                strAttribute = GetDisplayName();
                break;

            case eNAME_FIRST:
                // Always returns the full name
                strAttribute = GetDisplayName();
                break;

            case ePHONE_FAX:
            case ePHONE_HOME:
            case ePHONE_MOBILE:
            case ePHONE_WORK:
            case ePHONE_MAIN:
            case ePHONE_OTHER:
            case ePHONE_CUSTOM:
                strAttribute = GetPhone(eAttribute, true);
                break;

            // The "2" attributes map to the second number of the base type through GetPhone(...,
            // false).
            case ePHONE_HOME2:
                strAttribute = GetPhone(EAttributeType.ePHONE_HOME, false);
                break;

            case ePHONE_MOBILE2:
                strAttribute = GetPhone(EAttributeType.ePHONE_MOBILE, false);
                break;

            case ePHONE_WORK2:
                strAttribute = GetPhone(EAttributeType.ePHONE_WORK, false);
                break;

            case ePHONE_CUSTOM2:
                strAttribute = GetPhone(EAttributeType.ePHONE_CUSTOM, false);
                break;

            // The joyn number comes from the presence capabilities, not from the cached data.
            // DatabaseModified therefore never refreshes it or notifies about it, and it is only
            // returned when the capabilities are non-zero.
            case ePHONE_JOYN:
                if (IsJoynSupported())
                {
                    CContactCaps rcsCaps = CPresenceManager.Instance().GetJoynPresenceManager().GetCapabilities(m_contactId);

                    // A null capabilities object, or a zero capability mask, leaves the joyn
                    // attribute null.
                    if (rcsCaps != null && rcsCaps.m_nCapabilities.intValue() != 0)
                    {
                        strAttribute = rcsCaps.m_strPhoneNumber;
                    }
                }
                break;

            case eADDRESS_STRING:
                strAttribute = GetAddress();
                break;

            case eURI_EMAIL_HOME:
            case eURI_EMAIL_WORK:
                // Only the first email whose mapped type matches is returned; later matches are
                // ignored.
                strAttribute = GetEmail(eAttribute);
                break;

            case eURI_OTHER:
                strAttribute = GetWebsite();
                break;

            case eURI_RINGTONE:
                strAttribute = GetRingtoneUri();
                break;
            }

            return strAttribute;
        }

        /**
         * Invalidates the cached data of all the methods that are currently
         * cached
         */
        private void DatabaseModified()
        {
            // If the contact still exists, each cached value is refreshed and notifies on change.
            // Otherwise every cache is cleared without change notifications, and NotifyDeleted is
            // sent once. A later Get after a Clear fetches again.
            if (CDatabaseNativeContacts.Instance().IsContactExist(m_contactId))
            {
                if (m_cachedDisplayName != null)
                {
                    m_cachedDisplayName.Refresh(CNativeContact.this);
                }

                if (m_cachedPhoneNumber != null)
                {
                    m_cachedPhoneNumber.Refresh(CNativeContact.this);
                }

                if (m_cachedEmail != null)
                {
                    m_cachedEmail.Refresh(CNativeContact.this);
                }

                if (m_cachedAddress != null)
                {
                    m_cachedAddress.Refresh(CNativeContact.this);
                }

                if (m_cachedWebsite != null)
                {
                    m_cachedWebsite.Refresh(CNativeContact.this);
                }

                if (m_cachedRingtoneUri != null)
                {
                    m_cachedRingtoneUri.Refresh(CNativeContact.this);
                }
            }
            else
            {
                // If the contact doesn't exist anymore, delete it
                if (m_cachedDisplayName != null)
                {
                    m_cachedDisplayName.Clear();
                }

                if (m_cachedPhoneNumber != null)
                {
                    m_cachedPhoneNumber.Clear();
                }

                if (m_cachedEmail != null)
                {
                    m_cachedEmail.Clear();
                }

                if (m_cachedAddress != null)
                {
                    m_cachedAddress.Clear();
                }

                if (m_cachedWebsite != null)
                {
                    m_cachedWebsite.Clear();
                }

                if (m_cachedRingtoneUri != null)
                {
                    m_cachedRingtoneUri.Clear();
                }

                NotifyDeleted();
            }
        }
    }

    /**
     * Manager object in charge of getting/setting contact display name.
     */
    private static IDataManager<String> ms_managerDisplayName = new IDataManager<String>()
    {
        @Override
        public String FetchData(CNativeContact contact)
        {
            return CDatabaseNativeContacts.Instance().GetContactDisplayName(contact.m_contactId);
        }

        @Override
        public void DataModified(CNativeContact contact, String oldData, String newData)
        {
            // eNAME_FIRST also returns the display name, so both attributes are notified together.
            contact.NotifyAttributeChanged(EAttributeType.eNAME_DISPLAY);
            contact.NotifyAttributeChanged(EAttributeType.eNAME_FIRST);
        }
    };

    /**
     * Manager object in charge of getting/setting contact phone numbers.
     */
    private static IDataManager<ArrayList<CPhoneNumber>> ms_managerPhoneNumber = new IDataManager<ArrayList<CPhoneNumber>>()
    {
        @Override
        public ArrayList<CPhoneNumber> FetchData(CNativeContact contact)
        {
            return CDatabaseNativeContacts.Instance().GetContactPhoneNumbers(contact.m_contactId);
        }

        @Override
        public void DataModified(CNativeContact contact, ArrayList<CPhoneNumber> oldData, ArrayList<CPhoneNumber> newData)
        {
            // A number added or removed notifies the attribute for its own type. A number whose
            // type changed differs by equals, so it notifies both its old and its new type.
            // Several changes of the same type notify that type several times.
            for (CPhoneNumber phone : oldData)
            {
                if (!newData.contains(phone))
                {
                    contact.NotifyAttributeChanged(contact.ConvertPhoneType(phone.GetType()));
                }
            }

            for (CPhoneNumber phone : newData)
            {
                if (!oldData.contains(phone))
                {
                    contact.NotifyAttributeChanged(contact.ConvertPhoneType(phone.GetType()));
                }
            }
        }
    };

    /**
     * Manager object in charge of getting/setting contact e-mails.
     */
    private static IDataManager<ArrayList<CEmail>> ms_managerEmail = new IDataManager<ArrayList<CEmail>>()
    {
        @Override
        public ArrayList<CEmail> FetchData(CNativeContact contact)
        {
            return CDatabaseNativeContacts.Instance().GetContactEmail(contact.m_contactId);
        }

        @Override
        public void DataModified(CNativeContact contact, ArrayList<CEmail> oldData, ArrayList<CEmail> newData)
        {
            for(CEmail email : oldData)
            {
                if(!newData.contains(email))
                {
                    contact.NotifyAttributeChanged(contact.ConvertEmailType(email.GetType()));
                }
            }

            for(CEmail email : newData)
            {
                if(!oldData.contains(email))
                {
                    contact.NotifyAttributeChanged(contact.ConvertEmailType(email.GetType()));
                }
            }
        }
    };

    /**
     * Manager object in charge of getting/setting contact address.
     */
    private static IDataManager<String> ms_managerAddress = new IDataManager<String>()
    {
        @Override
        public String FetchData(CNativeContact contact)
        {
            return CDatabaseNativeContacts.Instance().GetContactAddress(contact.m_contactId);
        }

        @Override
        public void DataModified(CNativeContact contact, String oldData, String newData)
        {
            contact.NotifyAttributeChanged(EAttributeType.eADDRESS_STRING);
        }
    };

    /**
     * Manager object in charge of getting/setting contact website.
     */
    private static IDataManager<String> ms_managerWebsite = new IDataManager<String>()
    {
        @Override
        public String FetchData(CNativeContact contact)
        {
            return CDatabaseNativeContacts.Instance().GetContactWebsite(contact.m_contactId);
        }

        @Override
        public void DataModified(CNativeContact contact, String oldData, String newData)
        {
            contact.NotifyAttributeChanged(EAttributeType.eURI_OTHER);
        }
    };

    /**
     * Manager object in charge of getting/setting contact ringtone URI.
     */
    private static IDataManager<String> ms_managerRingtoneUri = new IDataManager<String>()
    {
        @Override
        public String FetchData(CNativeContact contact)
        {
            return CDatabaseNativeContacts.Instance().GetNativeContactRingtoneUri(contact.m_contactId);
        }

        @Override
        public void DataModified(CNativeContact contact, String oldRingtoneUri, String newRingtoneUri)
        {
        }
    };

    /**
     * Data used to interact with the database, if needed.
     */
    private CContactData m_data;

    /**
     * Creates a new contact with the provided unique identifier.
     *
     * @param contactId
     *            Contact unique identifier.
     */
    public CNativeContact(CContactId contactId)
    {
        super(contactId);

        m_data = new CContactData();

        // Every instance registers itself as a database observer at construction; Release undoes
        // this.
        CDatabaseNativeContacts.Instance().AddObserver(this);
    }

    @Override
    public void Release()
    {
        // The observer is removed before the base release, so no database event reaches this
        // contact while it is being torn down.
        CDatabaseNativeContacts.Instance().RemoveObserver(this);

        super.Release();
    }

    @Override
    public boolean RefreshCapabilitiesForDiscovery()
    {
        return RefreshTheCapabilities(true, true);
    }

    @Override
    public boolean CanBeImported()
    {
        return true;
    }

    @Override
    protected CVectorCString BuildPhoneListForCapabilitiesDiscover()
    {
        // When joyn is off this returns null rather than an empty vector, so callers must handle
        // null.
        CVectorCString vecPhoneNumbers = null;

        if (IsJoynSupported())
        {
            vecPhoneNumbers = new CVectorCString();

            for (CPhoneNumber phone : m_data.GetPhoneNumbers())
            {
                vecPhoneNumbers.Append(new CString(phone.GetNumber()));
            }
        }

        return vecPhoneNumbers;
    }

    @Override
    protected int GetInstigatorIdForDiscovery(boolean bPeriodicDiscovery, boolean bUsePresence)
    {
        // -1 is used only when the discovery is both periodic and presence-based; every other
        // combination gives 0.
        return bPeriodicDiscovery && bUsePresence ? -1 : 0;
    }

    @Override
    public Bitmap GetPresenceStateImage()
    {
        Bitmap stateImage = null;
        if (IsJoyn())
        {
            stateImage = CPresenceManager.GetPresenceImage(GetPresenceState(), this);
        }
        return stateImage;
    }

    @Override
    public boolean CanInviteOnlineBySMS()
    {
        return false;
    }

    @Override
    public boolean CanInviteOnlineByEmail()
    {
        return false;
    }

    @Override
    public boolean IsJoynSupported()
    {
        return CSFoneClientManager.Instance().GetSettings().GetJoynMasterSwitch();
    }

    @Override
    public String GetAttribute(EAttributeType eAttribute)
    {
        return m_data.GetAttribute(eAttribute);
    }

	@Override
	public String GetDisplayAttribute(EAttributeType eAttribute)
	{
	    String str = GetAttribute(eAttribute);
	    
	    // Only the joyn number is reformatted for display. Other attributes are shown exactly as
	    // stored.
	    if(str != null && eAttribute == EAttributeType.ePHONE_JOYN)
	    {
	        str = CSFoneUiHelper.GetDisplayPhoneNumber(str).CStr();
	    }
	    
		return str;
	}

    @Override
    public String GetMainPhoneNumber()
    {
        // Lookup order: the joyn number if the master switch is on, then the first main number,
        // then the first number of any type. Null is returned, with a trace, only when all three
        // fail.
        String strPhone = null;
        if (IsJoynSupported())
        {
            strPhone = m_data.GetAttribute(EAttributeType.ePHONE_JOYN);
        }
        if (strPhone == null)
        {
            strPhone = GetAttribute(EAttributeType.ePHONE_MAIN);
            // The second GetPhoneNumbers call is served from the cache, so the database is not
            // queried again.
            if (strPhone == null && m_data.GetPhoneNumbers().size() > 0)
            {
                strPhone = m_data.GetPhoneNumbers().get(0).GetNumber();
            }

            if (strPhone == null)
            {
                CTrace.L4(this, "GetMainPhoneNumber-Phone number is null!");
            }
        }

        return strPhone;
    }

    @Override
    public ArrayList<CAttribute> GetPhoneNumbers()
    {
        ArrayList<CAttribute> listAttribute = new ArrayList<CAttribute>();

        for (CPhoneNumber phone : m_data.GetPhoneNumbers())
        {
            CAttribute att = new CAttribute();
            att.m_eType = ConvertPhoneType(phone.GetType());
            att.m_strValue = phone.GetNumber();
            if (att.m_eType == EAttributeType.ePHONE_JOYN)
            {
                // The display value is formatted through CSFoneUiHelper only for the joyn type.
                // Every other type shows the raw number.
                att.m_strDisplayValue = CSFoneUiHelper.GetDisplayPhoneNumber(att.m_strValue).CStr();
            }
            else
            {
                att.m_strDisplayValue = att.m_strValue;
            }
            listAttribute.add(att);
        }

        // An empty result is only traced; the empty list is still returned, never null.
        if (listAttribute.size() == 0)
        {
            CTrace.L4(this, "GetPhoneNumbers-No phone number availables!");
        }

        return listAttribute;
    }

    public String GetCustomLabel(boolean bFirstNumber)
    {
        return m_data.GetCustomLabel(bFirstNumber);
    }

    @Override
    public void EvDatabaseChanged(CDatabaseContacts database)
    {
        // Contents has changed, refresh the data
        m_data.DatabaseModified();
    }

    @Override
    public void EvContactChanged(CContactId contactId)
    {
        // Contact-level events for other contacts are ignored.
        if (m_contactId.equals(contactId))
        {
            // Contents has changed, refresh the data
            m_data.DatabaseModified();
        }
    }

    private EAttributeType ConvertPhoneType(int nNativeType)
    {
        // The switch assigns eAtt on every path, including default, so this initial value is never
        // the one returned.
        EAttributeType eAtt = EAttributeType.ePHONE_OTHER;

        switch (nNativeType)
        {
        case Phone.TYPE_HOME:
            eAtt = EAttributeType.ePHONE_HOME;
            break;

        case Phone.TYPE_MOBILE:
            eAtt = EAttributeType.ePHONE_MOBILE;
            break;

        case Phone.TYPE_WORK:
            eAtt = EAttributeType.ePHONE_WORK;
            break;

        case Phone.TYPE_FAX_WORK:
        case Phone.TYPE_FAX_HOME:
        case Phone.TYPE_OTHER_FAX:
            eAtt = EAttributeType.ePHONE_FAX;
            break;

        case Phone.TYPE_OTHER:
            eAtt = EAttributeType.ePHONE_OTHER;
            break;

        case Phone.TYPE_MAIN:
            eAtt = EAttributeType.ePHONE_MAIN;
            break;
        case Phone.TYPE_CUSTOM:
            eAtt = EAttributeType.ePHONE_CUSTOM;
            break;

        // Any native type not listed here, such as car or assistant, maps to ePHONE_CUSTOM, not
        // ePHONE_OTHER. Such numbers are then returned by ePHONE_CUSTOM lookups and
        // GetCustomLabel.
        default:
            eAtt = EAttributeType.ePHONE_CUSTOM;
            break;
        }

        return eAtt;
    }

    private EAttributeType ConvertEmailType(int nNativeType)
    {
        // Every email type other than work, including "other" or "mobile", maps to
        // eURI_EMAIL_HOME. So GetEmail(eURI_EMAIL_HOME) returns whichever of those comes first in
        // the list.
        EAttributeType eAtt = EAttributeType.eURI_EMAIL_HOME;

        switch (nNativeType)
        {
            case Email.TYPE_HOME:
                eAtt = EAttributeType.eURI_EMAIL_HOME;
                break;

            case Email.TYPE_WORK:
                eAtt = EAttributeType.eURI_EMAIL_WORK;
                break;
        }

        return eAtt;
    }
}
