package com.garderix.m5f.Common;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;

import com.garderix.m5f.Common.Contacts.CContactId;
import com.garderix.m5f.Common.Contacts.CContactPhotoDatabase;
import com.garderix.m5f.Common.Contacts.CContactsCacheCleaner;
import com.garderix.m5f.Common.Contacts.CDatabaseNetworkContacts;
import com.garderix.m5f.Common.Contacts.CPhoneNumber;
import com.garderix.m5f.Common.Contacts.CRcsPresenceManager;
import com.garderix.m5f.Common.Library.CSFoneBuddy;
import com.garderix.m5f.Common.Library.CSfoneSettings;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*====================================================================================================================*/
/**
 * CPhoneLookupDatabase
 * */
/*====================================================================================================================*/
public class CPhoneLookupDatabase implements CFactory.IFactoryInitialization, CContactsCacheCleaner.IEventContactCacheCleaner
{
/*====================================================================================================================*/
// Public
/*====================================================================================================================*/

/*--------------------------------------------------------------------------------------------------------------------*/
/**
 * CEntry
 * */
/*--------------------------------------------------------------------------------------------------------------------*/
public class CEntry
  {
private final String       m_strName;
private final CContactId   m_contactId;
private final String       m_strPhoneNumber;
    
  /*..................................................................................................................*/
/**
 * CEntry
 * @param strName         : [in] Entry name. Can be null.
 * @param strPhoneNumber  : [in] Entry phone number. Cannot be null.
 * @param contactId       : [in] Entry Contact ID. Can be null.
 * */
  /*..................................................................................................................*/
public CEntry(String strName, String strPhoneNumber, CContactId contactId)
	{
	m_strName        = strName;
	m_contactId      = contactId;
	m_strPhoneNumber = strPhoneNumber;
	}
	
  /*..................................................................................................................*/
/**
 * GetName
 * @returns entry name. Can be null.
 * */
  /*..................................................................................................................*/
public String GetName()
	{
	return m_strName;
	}
	
  /*..................................................................................................................*/
/**
 * GetContactId
 * 
 * @returns entry contact ID. Can be null.
 * */
  /*..................................................................................................................*/
public CContactId GetContactId()
	{
	return m_contactId;
	}
	
  /*..................................................................................................................*/
/**
 * GetPhoneNumber
 * 
 * @returns the entry phone number.
 * */
  /*..................................................................................................................*/
public String GetPhoneNumber()
	{
	return m_strPhoneNumber;
	}
	
  /*..................................................................................................................*/
/**
 * GetPhotos
 * 
 * @returns the entry photo.
 * */
  /*..................................................................................................................*/
public Bitmap GetPhotos()
  {
  return CContactPhotoDatabase.Instance().GetPhoto(m_contactId);
  }
    
  /*..................................................................................................................*/
/**
 * GetPhotosAsync
 * 
 * @returns the entry photo.
 * */
  /*..................................................................................................................*/
public Bitmap GetPhotosAsync()
  {
  return CContactPhotoDatabase.Instance().GetPhotoAsync(m_contactId);
  }
  
} // End - CEntry.

/*====================================================================================================================*/
// Public
/*====================================================================================================================*/

  /*..................................................................................................................*/
/**
 * Instance
 * 
 * @returns the singleton of this class.
 * */
  /*..................................................................................................................*/
public static CPhoneLookupDatabase Instance()
  {
  return (CPhoneLookupDatabase)CFactory.Get(CFactory.EClass.ePHONE_LOOKUP_DATABASE);
  }
  
  /*..................................................................................................................*/
/**
 * LookUp
 * @param strPhone: [in] Phone number to look for.
 * @param strName   : [in] Wanted name. Use this if the phone number has more than 1 entry.
 * 
 * @returns the found Entry. Can be null if the Phone number is invalid or cannot be found.
 * */
  /*..................................................................................................................*/
public CEntry LookUp(String strPhone, String strName)
  {
  // First, lookup all the matching entries.
  CEntry entry = null;
  ArrayList<CEntry> lstEntry = LookUpList(strPhone);
  if ((lstEntry != null) && (lstEntry.size() > 0))
    {
    // By default, let's return the first entry.
    entry = lstEntry.get(0);
    
    // But look for a specific matching name.
    if ((strName != null) && (strName.length() > 0))
      {
      // Names must match exactly and case-sensitively. With no match, or with a null or empty
      // name, the first entry is kept.
      for (CEntry loopEntry : lstEntry)
        {
        if (strName.equals(loopEntry.m_strName))
          {
          entry = loopEntry;
          break;
          }
        }
      }
    }
  
  return entry;
  }

  /*..................................................................................................................*/
/**
 * LookUpList
 * @param strPhone: [in] Phone number to look for.
 * 
 * @returns the found Entryes. Can be null if the Phone number is invalid or cannot be found.
 * */
  /*..................................................................................................................*/
public ArrayList<CEntry> LookUpList(String strPhone)
  {
  ArrayList<CEntry> lstEntry = null;
  
  // Get a version of the Phone number with only digit. This is to avoid using different Phone number having the same value.
  if (strPhone != null)
    {
    // The digit-only form is the cache key, so numbers that reduce to the same digits share one
    // cache slot.
    strPhone = CPhoneNumber.GetOnlyDigits(strPhone);
    }
  
  // Do not try to resolve an empty phone.
  if (strPhone != null && (strPhone.length() > 0))
    {
    // Do we have a result in cache?
    if (m_mapDatabase.containsKey(strPhone))
      {
      // The cached list itself is returned, not a copy, so any change a caller makes to it also
      // changes the cache.
      lstEntry = m_mapDatabase.get(strPhone);
      }
    
    // No, let's find it.
    else
      {
      // First, find it.
      lstEntry = LookUpHelper(strPhone);
      
      // Cache it, as long as there are available space.
      if (m_mapDatabase.size() < ms_nMAX_DATABASE_SIZE)
        {
        m_mapDatabase.put(strPhone, lstEntry);
        }
      }
      
    // Always tell the cleaner that we are using the cache.
    m_contactsCacheCleaner.CacheUsed();
    }
  
  return lstEntry;
  }
  
  /*..................................................................................................................*/
/**
 * EventClearCache
 * */
  /*..................................................................................................................*/
//CContactsCacheCleaner.IEventContactCacheCleaner.
public void EventClearCache()
  {
  // Does nothing when not initialised or after FactoryFinalize has cleared the map.
  if (m_mapDatabase != null)
    {
    m_mapDatabase.clear();
    }
  }
    
  /*..................................................................................................................*/
/**
 * FactoryInitialize
 * @param context: [in] Context to use.
 * */
  /*..................................................................................................................*/
//CFactory.IFactoryInitialization.
public void FactoryInitialize(Context context)
  {
  // A second initialisation is ignored and only traced. FactoryFinalize clears m_context, so the
  // object can be initialised again afterwards.
  if (m_context == null)
    {
    m_context = context;
    
    m_contactsCacheCleaner = new CContactsCacheCleaner(context, this);
    m_mapDatabase = new HashMap<String, ArrayList<CEntry>>();
    }
  else
    {
    CTrace.L2(this, "FactoryInitialize-Already initialized");
    }
  }
    
  /*..................................................................................................................*/
/**
 * FactoryFinalize
 * */
  /*..................................................................................................................*/
public void FactoryFinalize()
  {
  if (m_contactsCacheCleaner != null)
    {
    m_contactsCacheCleaner.Finalize();
    m_contactsCacheCleaner = null;
    }
  if (m_mapDatabase != null)
    {
    m_mapDatabase.clear();
    m_mapDatabase = null;
    }
  m_context = null;
  }

/*====================================================================================================================*/
// Private
/*====================================================================================================================*/

  /*..................................................................................................................*/
/**
 * LookUpHelper
 * @param strPhone: [in] Phone number to lockup for.
 * 
 * @returns the list of result.
 * */
  /*..................................................................................................................*/
private ArrayList<CEntry> LookUpHelper(String strPhone)
  {
  ArrayList<CEntry> lstRes = null;
  
  // Build the urk used to search the phone lookup database.
  ArrayList<CEntry> lstEntry = new ArrayList<CEntry>();
  // Compared against the digit-only number. A match returns only the voicemail entry and skips the
  // contacts and presence lookups.
  if (strPhone.equals((CSfoneSettings.Instance().GetActiveAccount()).GetVoicemailNumber()))
    {
    lstEntry.add (new CEntryVoicemail());
    }
  else
    {
    Uri    uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(strPhone));
    Cursor cursor = m_context.getContentResolver().query(uri, 
                                                         new String[] {
                                                         PhoneLookup.DISPLAY_NAME,       // 0
                                                         PhoneLookup.NUMBER,             // 1
                                                         PhoneLookup._ID},               // 2
                                                         null, null, null);            
    
    if (cursor != null)
      {
      // Convert each entry in a Entry.
      while (cursor.moveToNext())
        {
        // Let's find the corresponding contact ID.
        CContactId contactId = new CContactId(Long.decode(cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup._ID))), CContactId.EContactType.eNATIVE);
        // Add the entry.
        lstEntry.add(new CEntry(cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup.DISPLAY_NAME)),
                                cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup.NUMBER)),
                                contactId));
        }
      cursor.close();
      }
      
    // Find for a result in the network presence database, only if enabled.
    if (CRcsPresenceManager.IsPresenceEnabled())
      {
      CContactId contactId = CDatabaseNetworkContacts.Instance().GetContactIdFromPhoneNumber(strPhone);
      if (contactId != null)
        {
        CSFoneBuddy buddy = CDatabaseNetworkContacts.Instance().GetBuddyFromContactId(contactId);
        lstEntry.add(new CEntry(buddy.m_strDisplayName, strPhone, contactId));
        }
    
      }
    }

  // Set the result if valid.
  if (lstEntry.size() != 0)
    {
    lstRes = lstEntry;
    }
  
  return lstRes;
  }


/*--------------------------------------------------------------------------------------------------------------------*/
/**
 * CEntryVoicemail
 * */
/*--------------------------------------------------------------------------------------------------------------------*/
private class CEntryVoicemail extends CEntry
  {
  /*..................................................................................................................*/
  public CEntryVoicemail()
    {
    super(m_context.getResources().getString(R.string.GeneralVoicemail), (CSfoneSettings.Instance().GetActiveAccount()).GetVoicemailNumber(), null);
    }
  
  /**
   * Overridden because the voicemail entry has no contact ID, so the base class would ask for a
   * photo with a null ID.
   */
  @Override
  public Bitmap GetPhotos()
    {
    return CContactPhotoDatabase.Instance().GetVoicemailPhoto();
    }
    
  @Override
  public Bitmap GetPhotosAsync()
    {
    // Returns the voicemail photo synchronously, since it needs no contact lookup.
    return GetPhotos();
    }
  
  } // End - CEntryVoicemail.

/*====================================================================================================================*/
// Private
/*====================================================================================================================*/
private static final int  ms_nMAX_DATABASE_SIZE = 256;

private Context           m_context              = null;
private Map<String, ArrayList<CEntry> > m_mapDatabase = null;
private CContactsCacheCleaner m_contactsCacheCleaner = null;

} // End - CPhoneLookupDatabase.
