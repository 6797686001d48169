/*
 * Keeps twelve speed-dial favorites, one per dial-pad key, and keeps each in step with the device
 * contacts. The list is built lazily by PrepareFavorites once an active account exists. Key "1"
 * becomes a read-only voicemail entry when that account has a voicemail number. Every other key
 * becomes a contact entry restored from saved speed-dial settings and checked against the contacts
 * provider. FactoryInitialize must run before listeners are added, because it creates the listener
 * list and registers a contacts observer. That observer asks every entry to re-match its contact;
 * any change is saved back to settings and reported to listeners.
 */
package com.garderix.m5f.Common;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.garderix.m5f.Common.Contacts.CContactId;
import com.garderix.m5f.Common.Contacts.CContactPhotoDatabase;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.ArrayList;

public class CFavoritesManager implements CFactory.IFactoryInitialization
{
    /**
     * Key whose slot turns into the voicemail entry when the active account has a non-empty
     * voicemail number.
     */
    public static final String ms_strVOICEMAIL_ID = "1";
    /**
     * The favorites list is built in this order, so a key's index here is also its index in
     * m_lstFavorites.
     */
    public static final String[] ms_astrFAVORITE_IDS = new String[] { "0", ms_strVOICEMAIL_ID, "2", "3", "4", "5", "6", "7", "8", "9", "*", "#" };

    protected Context                                       m_context = null;
    /**
     * Created with the instance so the same observer can be registered in FactoryInitialize and
     * unregistered in FactoryFinalize.
     */
    private CPrivateContentObserver                         m_contentObserver = new CPrivateContentObserver();
    private ArrayList<IFavoriteListener>                    m_lstListener = null;
    /**
     * Stays null until PrepareFavorites finds an active account, so every reader checks for null.
     */
    protected ArrayList<CFavorite>                          m_lstFavorites = null;

    public static CFavoritesManager Instance()
    {
        return (CFavoritesManager)CFactory.Get(CFactory.EClass.eFAVORITES_MANAGER);
    }

    /**
     * m_lstListener exists only between FactoryInitialize and FactoryFinalize, so listeners can
     * only be added in that window.
     */
    public void AddListener(IFavoriteListener listener)
    {
        m_lstListener.add(listener);
    }

    public void RemoveListener(IFavoriteListener listener)
    {
        m_lstListener.remove(listener);
    }

    /**
     * Builds the list on demand, then scans it by position using the key array's length. Returns
     * null while there is no active account or when strId is not a key. For example, "#" is found
     * at index 11.
     */
    public CFavorite GetFavorite(String strId)
    {
        CFavorite cRegEntry = null;

        PrepareFavorites();
        if (m_lstFavorites != null)
        {
            for (int nIdx = 0; nIdx < ms_astrFAVORITE_IDS.length; nIdx++)
            {
                if (m_lstFavorites.get(nIdx).GetId().equals(strId))
                {
                    cRegEntry = m_lstFavorites.get(nIdx);
                    break;
                }
            }
        }

        return cRegEntry;
    }
    
    /////////////////////////////////
    //
    //  IFactoryInitialization
    //
    
    public void FactoryInitialize(Context context)
    {
        // Only the first call stores the context and registers the observer; later calls are only
        // traced.
        if (m_context == null)
        {
            m_context = context;

            m_lstListener = new ArrayList<IFavoriteListener>();

            PrepareFavorites();
 
            // Passing true also reports changes to descendant URIs, so an edit to any contact
            // reaches the observer.
            m_context.getApplicationContext().getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, m_contentObserver);
        }
        else
        {
            CTrace.L2(this, "FactoryInitialize-Already initialized");
        }
    }
    
    /**
     * Nulling the list makes the next PrepareFavorites rebuild it. Nulling the context lets a
     * later FactoryInitialize run its full setup again.
     */
    public void FactoryFinalize()
    {
        if (m_lstFavorites != null)
        {
            m_lstFavorites.clear();
            m_lstFavorites = null;
        }

        if (m_lstListener != null)
        {
            m_lstListener.clear();
            m_lstListener = null;
        }

        if (m_context != null)
        {
            m_context.getApplicationContext().getContentResolver().unregisterContentObserver(m_contentObserver);
            m_context = null;
        }
    }

    /**
     * The voicemail-or-contact choice is made once, while the list is built. A voicemail number
     * added later does not convert slot "1" until the list is rebuilt.
     */
    protected void InitFavoriteHelper(String strFavoriteId)
    {
        if (strFavoriteId.equals(ms_strVOICEMAIL_ID) && CSFoneClientManager.Instance() != null && CSFoneClientManager.Instance().GetSettings() != null && CSFoneClientManager.Instance().GetSettings().GetActiveAccount() != null
                && CSFoneClientManager.Instance().GetSettings().GetActiveAccount().GetVoicemailNumber().IsEmpty() == false)
        {
            m_lstFavorites.add(new CVoicemailFavorite(strFavoriteId));
        }
        else
        {
            m_lstFavorites.add(new CContactFavorite(strFavoriteId));
        }
    }
    
    /**
     * Turns null into "" so stored fields can be compared and measured without null checks.
     */
    private String StringSafe(String str)
    {
        if (str == null)
            str = "";

        return str;
    }

    private void PrepareFavorites()
    {
        // Builds the list at most once. While no active account exists the list stays null, and
        // each call tries again.
        if (m_lstFavorites == null && CSFoneClientManager.Instance() != null && CSFoneClientManager.Instance().GetSettings() != null && CSFoneClientManager.Instance().GetSettings().GetActiveAccount() != null)
        {
            m_lstFavorites = new ArrayList<CFavorite>();
            for (String strFavoriteId : ms_astrFAVORITE_IDS)
            {
                InitFavoriteHelper(strFavoriteId);
            }
        }
    }
    
    
    //////
    
    private class CPrivateContentObserver extends ContentObserver 
    {
        public CPrivateContentObserver()
        {
            // Handler() binds to the current thread's looper, so onChange runs on the thread that
            // created the manager.
            super(new Handler());
        }
        
        
        @Override
        public boolean deliverSelfNotifications()
        {
            // Also reports changes this app makes to the contacts.
            return true;
        }

        @Override
        public void onChange(boolean bSelfChange)
        {
            super.onChange(bSelfChange);

            // Also builds the list if an active account has appeared since the last attempt.
            PrepareFavorites();
            if (m_lstFavorites != null)
            {
                int nSize = m_lstFavorites.size();
                for (int nIdx = 0; nIdx < nSize; nIdx ++)
                    m_lstFavorites.get(nIdx).RefreshSync(false); 
            }
        }
    }

    public interface IFavoriteListener
    {
        void EventFavoriteChanged(CFavorite favorite);
    }

    /**
     * Holds the key; each subclass decides where destination, name and photo come from.
     */
    public abstract class CFavorite
    {
        protected final String                      m_strId;

        // Abstract
        public abstract boolean IsSync();
        public abstract boolean IsUserConfigurable();
        public abstract boolean IsValid();
        public abstract String GetContactId();
        public abstract String GetDestination();
        public abstract String GetName();
        public abstract CharSequence GetTypeLabel();
        public abstract Bitmap GetPhoto();
        public abstract void Update(String strContactId, String strDestination, String strName, int nType, String strLabel);
        public abstract void Clear();
        public abstract void RefreshSync(boolean bRecover);

        protected CFavorite(String strId)
        {
            m_strId = strId;
        }
        
        // Interface
        public String GetId()
        {
            return m_strId;
        }
    }
    
    public class CContactFavorite extends CFavorite
    {
        protected String                            m_strContactId = null; 
        protected String                            m_strDestination = null;
        protected String                            m_strName = null;
        protected int                               m_nType = 0;
        protected String                            m_strLabel = null;
        /**
         * True only when the last RefreshSync found a matching phone row for the stored contact.
         */
        protected boolean                           m_bSync = false;
        
        protected CContactFavorite(String strId)
        {
            super(strId);

            // Restores this key's saved values; Update then checks them against the contacts
            // provider.
            Update(CSfoneAndroidSettings.Instance().GetSpeedDialContactId(strId),
                   CSfoneAndroidSettings.Instance().GetSpeedDialDestination(strId),
                   CSfoneAndroidSettings.Instance().GetSpeedDialName(strId),
                   CSfoneAndroidSettings.Instance().GetSpeedDialType(strId),
                   CSfoneAndroidSettings.Instance().GetSpeedDialLabel(strId));
        }

        // Interface
        public boolean IsValid()
        {
            // After Update the fields are never null, because StringSafe is applied, so length()
            // can be read directly.
            return m_strContactId.length() > 0 && m_strDestination.length() > 0;
        }

        public boolean IsSync()
        {
            return m_bSync;
        }

        public boolean IsUserConfigurable()
        {
            return true;
        }

        public String GetId()
        {
            return m_strId;
        }

        public String GetContactId()
        {
            return m_strContactId;
        }

        public String GetDestination()
        {
            return m_strDestination;
        }

        public CharSequence GetTypeLabel()
        {
            // Phone.getTypeLabel turns the type code and custom label into display text.
            return Phone.getTypeLabel(m_context.getResources(), m_nType, m_strLabel);
        }

        public String GetName()
        {
            return m_strName;
        }

        public Bitmap GetPhoto()
        {
            Bitmap bmPhoto = null;
            // Long.decode parses the stored id string; the photo is looked up as a native contact.
            CContactId cContactId = new CContactId(Long.decode(m_strContactId), CContactId.EContactType.eNATIVE);
            bmPhoto = CContactPhotoDatabase.Instance().GetPhotoHiQuality(cContactId);
            
            return bmPhoto;
        }

        public void Update(String strContactId, String strDestination, String strName, int nType, String strLabel)
        {
            // The current sync flag is passed through so only the data is stored here; RefreshSync
            // then works out the real flag.
            SetValue(StringSafe(strContactId), StringSafe(strDestination), StringSafe(strName), nType, StringSafe(strLabel), m_bSync);
            RefreshSync(false);  // set sync
        }

        public void Clear()
        {
            // The empty values make IsValid false, so RefreshSync does nothing and the sync flag
            // keeps its previous value.
            Update("", "", "", 0, "");
        }
        
        /**
         * Looks up the stored contact's phone rows and picks one. An exact number match wins. With
         * bRecover set, a contact with a single row, or a single row with the same type and label,
         * is also accepted. If nothing matches, the old values are kept and marked unsynced.
         */
        public void RefreshSync(boolean bRecover)
        {
            CTrace.Entry(this, "RefreshSync", bRecover);
            if (IsValid())
            {
                String strNewDestination = m_strDestination;
                String strNewName = m_strName;
                int    nNewType = m_nType;
                String strNewLabel = m_strLabel;
                boolean                 bNewSync = false;
                int                     nPosition = -1;
                
                String astrProjection[] = new String[4];
                astrProjection[0] = CommonDataKinds.Phone.DISPLAY_NAME;
                astrProjection[1] = CommonDataKinds.Phone.NUMBER;
                astrProjection[2] = CommonDataKinds.Phone.TYPE;
                astrProjection[3] = CommonDataKinds.Phone.LABEL;

                // Selects every phone row of the stored contact id.
                Cursor cur = m_context.getContentResolver().query(CommonDataKinds.Phone.CONTENT_URI, astrProjection, ContactsContract.Data.CONTACT_ID + " = ?", new String[] { m_strContactId }, null);

                // Recovery shortcut: with exactly one phone row, that row is taken whatever its
                // number.
                if (bRecover && cur.getCount() == 1 && cur.moveToFirst())
                {
                    nPosition = 0;
                    //  Exact one entry
                }
                else
                {
                    // Check to see if the exact destination still exists in the new contact
                    while (cur.moveToNext())
                    {
                        String  strCurrLabel = StringSafe(cur.getString(cur.getColumnIndex(CommonDataKinds.Phone.LABEL)));
                        String  strCurrDestination = StringSafe(cur.getString(cur.getColumnIndex(CommonDataKinds.Phone.NUMBER)));
                        int     nCurrType = cur.getInt(cur.getColumnIndex(CommonDataKinds.Phone.TYPE));

                        // An exact number match ends the scan at once, even after a type and label
                        // candidate was seen.
                        if (strCurrDestination.equals(m_strDestination))
                        {
                            // Exact entry found
                            nPosition = cur.getPosition();
                            break;
                        }
                        else if (bRecover && nCurrType == m_nType && strCurrLabel.equals(m_strLabel))
                        {
                            // Save last match
                            if (nPosition < 0)
                                nPosition = cur.getPosition();
                            else
                            {
                                // More than one match
                                nPosition = -1;
                                break;
                            }
                        }
                    }
                }
                
                // Values from the chosen row replace the stored ones; otherwise the stored values
                // stay and bNewSync stays false.
                if (nPosition >= 0)
                {
                    cur.moveToPosition(nPosition);
                    strNewDestination = StringSafe(cur.getString(cur.getColumnIndex(CommonDataKinds.Phone.NUMBER)));
                    strNewName = StringSafe(cur.getString(cur.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME)));
                    nNewType = cur.getInt(cur.getColumnIndex(CommonDataKinds.Phone.TYPE));
                    strNewLabel = StringSafe(cur.getString(cur.getColumnIndex(CommonDataKinds.Phone.LABEL)));
                    bNewSync = true;

                    CTrace.L4(this, "RefreshSync-Favorite=" + m_strId + " Destination=" + strNewDestination + " Name=" + strNewName + " TypeLabel=" + Phone.getTypeLabel(m_context.getResources(),
                            nNewType, strNewLabel));
                }
                cur.close();
    
                // Update
                SetValue(m_strContactId, strNewDestination, strNewName, nNewType, strNewLabel, bNewSync);
            }
        }
        
        private void SetValue(String strContactId, String strDestination, String strName, int nType, String strLabel, boolean bSync)
        {
            // Saves and notifies only when at least one of the six values differs, so refreshing
            // unchanged data fires no events.
            if (strContactId.equals(m_strContactId) == false ||
                    strDestination.equals(m_strDestination) == false ||
                    strName.equals(m_strName) == false ||
                    nType != m_nType ||
                    strLabel.equals(m_strLabel) == false ||
                    m_bSync != bSync)
            {
                // Update Real value
                m_strContactId = strContactId;
                m_strDestination = strDestination; 
                m_strName = strName;
                m_nType = nType;
                m_strLabel = strLabel;
                m_bSync = bSync;

                // Save values
                CSfoneAndroidSettings.Instance().SetSpeedDial(m_strId, m_strContactId, m_strDestination, m_strName, m_nType, m_strLabel);

                // Fire Event
                for (int nIdx = 0; nIdx < m_lstListener.size(); nIdx++)
                {
                    m_lstListener.get(nIdx).EventFavoriteChanged(this);
                }
            }
        }
    }
    
    /**
     * Read-only entry whose number comes live from the active account, so it needs no storage or
     * syncing.
     */
    private class CVoicemailFavorite extends CFavorite
    {
        private CVoicemailFavorite(String strId)
        {
            super(strId);
        }

        // Interface
        public boolean IsValid()
        {
            // Valid only while the active account reports a non-empty voicemail number.
            return GetDestination().length() > 0;
        }

        public boolean IsSync()
        {
            return true;
        }
        public boolean IsUserConfigurable()
        {
            return false;
        }

        public String GetContactId()
        {
            // Cannot be saved so has no ContactId
            return null;
        }
        
        public String GetDestination()
        {
            String strVoiceMailNumber = "";
            // Any missing link in the chain gives an empty number, which IsValid treats as
            // invalid.
            if (CSFoneClientManager.Instance() != null && CSFoneClientManager.Instance().GetSettings() != null && CSFoneClientManager.Instance().GetSettings().GetActiveAccount() != null
                    && CSFoneClientManager.Instance().GetSettings().GetActiveAccount().GetVoicemailNumber() != null)
            {
                strVoiceMailNumber = CSFoneClientManager.Instance().GetSettings().GetActiveAccount().GetVoicemailNumber().CStr();
            }
            return strVoiceMailNumber;
        }

        public CharSequence GetTypeLabel()
        {
            return "";
        }

        public String GetName()
        {
             return m_context.getResources().getString(R.string.GeneralVoicemail);
        }
        
        public Bitmap GetPhoto()
        {
            return CContactPhotoDatabase.Instance().GetVoicemailPhoto();
        }
        
        /**
         * Ignores every argument; this entry cannot be reassigned by the user.
         */
        public void Update(String strContactId, String strDestination, String strName, int nType, String strLabel)
        {
            // Nothing to do, cannot be changed
        }
        
        public void Clear()
        {
            // Nothing to do, cannot be changed
        }
        
        public void RefreshSync(boolean bRecover)
        {
            // Nothing to do, already sync
        }
    }
}
