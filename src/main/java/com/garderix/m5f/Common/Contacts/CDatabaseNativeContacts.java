package com.garderix.m5f.Common.Contacts;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Contactables;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.ContactsContract.RawContacts;

import com.garderix.m5f.Common.CFactory;
import com.garderix.m5f.Common.Utils.CStringHelper;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Native contacts database.
 * 
 * Provides functions to search for contacts from the Android
 * native contact list.
 */
public class CDatabaseNativeContacts extends CDatabaseContacts implements CFactory.IFactoryInitialization, CContactsCacheCleaner.IEventContactCacheCleaner {
    /** The max number of entries in the look up cache. **/
    private static final int ms_nMAX_DATABASE_SIZE = 256;
    /** The Android application's context. **/
	protected Context m_context = null;
	/** The Content Resolver instance. **/
	protected ContentResolver m_contentResolver = null;
	
	/**
	 * Keyed by the lookup form of a phone number. A null value records that no contact matched.
	 */
	private Map<String, ArrayList<CDatabaseContacts.CEntry>> m_mapLookUpCache = null;
	private CContactsCacheCleaner m_lookUpCacheCleaner = null;
	private CPrivateContentObserver m_privateObserver = null;
	
	/**
	 * Holds pending asynchronous queries by request. An entry is removed on completion or
	 * cancellation.
	 */
	private HashMap<CQueryContactsRequest, CQueryTask> m_mapQueries = new HashMap<CQueryContactsRequest, CQueryTask>();
	
	// public interface
	/**
	 * Return the singleton instance.
	 * 
	 * @return the singleton instance
	 */
	public static CDatabaseNativeContacts Instance() {
		return (CDatabaseNativeContacts)CFactory.Get(CFactory.EClass.eDATABASE_NATIVE_CONTACTS);
	}
	
	/**
	 * Tells you if a contact still exists in the contact database.
	 * 
	 * @param contactId The contactId to verify existence of.
	 * @return true if the contact still exists, false otherwise.
	 */
	public boolean IsContactExist(CContactId contactId) {
		boolean bRes = false;
		Cursor cursor = m_contentResolver.query(Contacts.CONTENT_URI, new String[]{Contacts._ID}, Contacts._ID + " = " + contactId.GetId(), null, null);
		
		if (cursor != null)	{
			// At least one row with this id means the contact exists.
			if (cursor.moveToNext())
				bRes = true;

			cursor.close();
		}
		
		return (bRes);
	}
	
	/**
	 * Get the address for a specified contact
	 * 
	 * @param contactId The contact's Id
	 * @return The contact's address.
	 */	
	public String GetContactAddress(CContactId contactId) {
		String strAddressFields = "";

		String[] strProjection = new String[] {
				StructuredPostal.STREET,
				StructuredPostal.CITY,
				StructuredPostal.POSTCODE,
				StructuredPostal.REGION,
				StructuredPostal.COUNTRY
				};
		
		Cursor cursor = m_contentResolver.query(
				StructuredPostal.CONTENT_URI,
				strProjection, 
				ContactsContract.Data.CONTACT_ID + " = " + contactId.GetId() + " AND " + 
                ContactsContract.Data.MIMETYPE + "= '" + StructuredPostal.CONTENT_ITEM_TYPE + "'",
                null, null);

		if (cursor != null)	{
			// Only the first postal row of the contact is used.
			if (cursor.moveToFirst())
				strAddressFields = ParseContactAddress(cursor);
			cursor.close();
		}

		return (strAddressFields);
	}

	/**
	 * Get all the email addresses for a specified contact
	 * 
	 * @param contactId The contact's Id
	 * @return A list of the contact's email addresses
	 */
	public ArrayList<CEmail> GetContactEmail(CContactId contactId) {
		ArrayList<CEmail> lstEmails = new ArrayList<CEmail>();

		String[] strProjection = new String[] {	
				CommonDataKinds.Email.DATA, 
				CommonDataKinds.Email.TYPE};

		Cursor cursor = m_contentResolver.query(
				CommonDataKinds.Email.CONTENT_URI, 
				strProjection,
				CommonDataKinds.Email.CONTACT_ID + " = " + contactId.GetId(), 
				null, null);

		if (cursor != null)	{
			while (cursor.moveToNext()) {
				lstEmails.add(new CEmail(cursor.getString(0), cursor.getInt(1)));
			}
			cursor.close();
		}

		return (lstEmails);
	}

	/**
	 * Get the website for a specified contact
	 * 
	 * @param contactId The contact's Id
	 * @return The contact's website
	 */
	public String GetContactWebsite(CContactId contactId) {
		String strWebsite = null;

		String[] strProjection = new String[] {	Website.URL };

		Cursor cursor = m_contentResolver.query(
				ContactsContract.Data.CONTENT_URI, 
				strProjection,
				ContactsContract.Data.CONTACT_ID + " = " + contactId.GetId() + " AND " + 
						Website.MIMETYPE + "= '" + Website.CONTENT_ITEM_TYPE + "'", 
				null, null);

		if (cursor != null)	{
			// Only the first website row is returned, and null is returned when the contact has
			// none.
			if (cursor.moveToFirst()) 
				strWebsite = cursor.getString(cursor.getColumnIndex(Website.URL));
			cursor.close();
		}

		return (strWebsite);
	}
	
	/**
	 * Get the ringtone URI associated to a contact
	 * 
	 * @param contactId The contact's Id
	 * @return Returns the URI of the contact's ringtone.
	 */
	public String GetNativeContactRingtoneUri(CContactId contactId) {
		CTrace.Entry(this, "GetNativeContactRingtoneUri", contactId);

		String strRingtoneUri = null;
		Cursor cursor = null;

		try {
			String[] strProjection = new String[] {Contacts.CUSTOM_RINGTONE };

			cursor = m_contentResolver.query(
					Data.CONTENT_URI, 
					strProjection,
					Data.CONTACT_ID + " = " + contactId.GetId(), null, null);

			// The ringtone is read from the first Data row of the contact. Any exception is traced
			// and null is returned.
			if (cursor != null && cursor.moveToFirst()) 
				strRingtoneUri = cursor.getString(cursor.getColumnIndex(Contacts.CUSTOM_RINGTONE));
		}
		catch (Exception ex) {
			CTrace.Exception("GetNativeContactRingtoneUri", ex);
		}
		finally {
			if (cursor != null) 
				cursor.close();
		}

		CTrace.Exit(this, "GetNativeContactRingtoneUri", strRingtoneUri);

		return (strRingtoneUri);
	}

	/**
	 * Export an internal or native contact as an android native contact.
	 * 
	 * @param context - Context used to gain access to the android native contact database
	 * @param contact - Contact to export
	 * @return true if it succeeded, false otherwise
	 */
	public static boolean ExportContactAsNativeContact(Context context, IContact contact) {
		boolean bExportResult = false;
		if (context != null && contact != null) {
			try {
				ArrayList<ContentProviderOperation> lstContentProviderOperation = new ArrayList<ContentProviderOperation>();
				//Export the display name, first name and last name.
				int nCurrentContactIndex = lstContentProviderOperation.size();
				lstContentProviderOperation.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
						.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
						.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
						.build());				
				lstContentProviderOperation.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, nCurrentContactIndex)
						.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
						.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contact.GetAttribute(IContact.EAttributeType.eNAME_DISPLAY))
						.withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, contact.GetAttribute(IContact.EAttributeType.eNAME_LAST))
						.withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, contact.GetAttribute(IContact.EAttributeType.eNAME_FIRST))
						.build());

				//Export phone numbers
				class SFoneNativeExportPhoneEntry {
					public IContact.EAttributeType m_eAtributeType;
					public int m_eNativeAddressBookType;
					public SFoneNativeExportPhoneEntry(IContact.EAttributeType eAtributeType, int eNativeAddressBookType){
						m_eAtributeType = eAtributeType;
						m_eNativeAddressBookType = eNativeAddressBookType;
					}
				}

				SFoneNativeExportPhoneEntry[] lstNativeExportPhoneEntries = {
						new SFoneNativeExportPhoneEntry(IContact.EAttributeType.ePHONE_MAIN, ContactsContract.CommonDataKinds.Phone.TYPE_MAIN),
						new SFoneNativeExportPhoneEntry(IContact.EAttributeType.ePHONE_HOME, ContactsContract.CommonDataKinds.Phone.TYPE_HOME),
						new SFoneNativeExportPhoneEntry(IContact.EAttributeType.ePHONE_WORK, ContactsContract.CommonDataKinds.Phone.TYPE_WORK),
						new SFoneNativeExportPhoneEntry(IContact.EAttributeType.ePHONE_MOBILE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE),
						new SFoneNativeExportPhoneEntry(IContact.EAttributeType.ePHONE_FAX, ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK),
						new SFoneNativeExportPhoneEntry(IContact.EAttributeType.ePHONE_OTHER, ContactsContract.CommonDataKinds.Phone.TYPE_OTHER),
						new SFoneNativeExportPhoneEntry(IContact.EAttributeType.ePHONE_CUSTOM,ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM),
				};

				// Only non-empty phone, email and address attributes produce rows, and the array
				// order sets the insert order.
				for (int nIndex = 0; nIndex< lstNativeExportPhoneEntries.length; nIndex++) {
					String strPhoneNumber = contact.GetAttribute(lstNativeExportPhoneEntries[nIndex].m_eAtributeType);
					if (strPhoneNumber != null && strPhoneNumber.length() > 0) {
						ContentProviderOperation.Builder currentBuilder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
								.withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, nCurrentContactIndex)
								.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
								.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, strPhoneNumber)
								.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, lstNativeExportPhoneEntries[nIndex].m_eNativeAddressBookType);	
						String strLabel = ""; //Provide custom label. For now use an empty String
						currentBuilder.withValue(ContactsContract.CommonDataKinds.Phone.LABEL, strLabel);
						lstContentProviderOperation.add(currentBuilder.build());
					}
				}

				//Export E-Mails
				SFoneNativeExportPhoneEntry[] lstNativeExportUriEntries = {
						new SFoneNativeExportPhoneEntry(IContact.EAttributeType.eURI_EMAIL_WORK, ContactsContract.CommonDataKinds.Email.TYPE_WORK),
						new SFoneNativeExportPhoneEntry(IContact.EAttributeType.eURI_EMAIL_HOME, ContactsContract.CommonDataKinds.Email.TYPE_HOME),

				};
				for (int nIndex = 0; nIndex< lstNativeExportUriEntries.length; nIndex++) {
					String strContactUri = contact.GetAttribute(lstNativeExportUriEntries[nIndex].m_eAtributeType);
					if (strContactUri != null && strContactUri.length() > 0) {
						ContentProviderOperation.Builder currentBuilder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
								.withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, nCurrentContactIndex)
								.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
								.withValue(ContactsContract.CommonDataKinds.Email.DATA, strContactUri)									
								.withValue(ContactsContract.CommonDataKinds.Email.TYPE, lstNativeExportUriEntries[nIndex].m_eNativeAddressBookType);	
						lstContentProviderOperation.add(currentBuilder.build());
					}
				}

				//Export Contact address.
				class SFoneNativeExportAddressEntry {
					public IContact.EAttributeType m_eAtributeType;
					public String m_strNativeAddressBookType;
					public SFoneNativeExportAddressEntry(IContact.EAttributeType eAtributeType, String strNativeAddressBookType){
						m_eAtributeType = eAtributeType;
						m_strNativeAddressBookType = strNativeAddressBookType;
					}
				}				
				// All address parts are combined into a single StructuredPostal row.
				SFoneNativeExportAddressEntry[] lstNativeExportAddressEntry = {
						new SFoneNativeExportAddressEntry(IContact.EAttributeType.eADDRESS_POSTCODE, ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE),					
						new SFoneNativeExportAddressEntry(IContact.EAttributeType.eADDRESS_STREET, ContactsContract.CommonDataKinds.StructuredPostal.STREET),
						new SFoneNativeExportAddressEntry(IContact.EAttributeType.eADDRESS_CITY, ContactsContract.CommonDataKinds.StructuredPostal.CITY),
						new SFoneNativeExportAddressEntry(IContact.EAttributeType.eADDRESS_COUNTRY, ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY),
						new SFoneNativeExportAddressEntry(IContact.EAttributeType.eADDRESS_STATE, ContactsContract.CommonDataKinds.StructuredPostal.REGION),
				};

				ContentProviderOperation.Builder addressBuilder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, nCurrentContactIndex)
						.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
				boolean bHasAddress = false;
				for (int nIndex = 0; nIndex< lstNativeExportAddressEntry.length; nIndex++) {
					String strAddressContent = contact.GetAttribute(lstNativeExportAddressEntry[nIndex].m_eAtributeType);
					if (strAddressContent != null && strAddressContent.length() > 0) {
						addressBuilder.withValue(lstNativeExportAddressEntry[nIndex].m_strNativeAddressBookType, strAddressContent);
						bHasAddress = true;
					}
				}
				if (bHasAddress) {
					lstContentProviderOperation.add(addressBuilder.build());
				}

				//Export the WebSite
				lstContentProviderOperation.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, nCurrentContactIndex)
						.withValue(ContactsContract.Data.MIMETYPE, CommonDataKinds.Website.CONTENT_ITEM_TYPE)
						.withValue(CommonDataKinds.Website.URL, contact.GetAttribute(IContact.EAttributeType.eURI_OTHER))
						.build());

				//Apply all the operations to the native database.
				if (lstContentProviderOperation.size() > 0) {
					// The batch always holds at least the raw contact and name inserts, so the
					// size check always passes. The website row is added even when its attribute
					// is null or empty. A true result only means applyBatch returned without
					// throwing.
					context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, lstContentProviderOperation);
					bExportResult= true;
				}
			} catch (RemoteException e) {
				CTrace.Exception("ExportContactAsNativeContact", e);
			} catch (OperationApplicationException e) {
				CTrace.Exception("ExportContactAsNativeContact", e);
			} catch (Exception e) {
				CTrace.Exception("ExportContactAsNativeContact", e);
			}				
		}

		return bExportResult; 
	}

	@Override
	/**
	 * Initialize the Singleton class since this singleton can be linked with the Android life-cycle.
	 */
	public void FactoryInitialize(Context context){
		// Only the first call with a null context initializes. Later calls are logged and ignored
		// until FactoryFinalize resets m_context.
		if (m_context == null){
			m_context = context;
			m_contentResolver = m_context.getContentResolver();					

			m_privateObserver = new CPrivateContentObserver();
			m_lookUpCacheCleaner = new CContactsCacheCleaner(context,this);
			m_mapLookUpCache = new HashMap<String, ArrayList<CEntry>>();
			// Descendant notifications are enabled, so a change anywhere under the contacts URI
			// clears the lookup cache.
			m_contentResolver.registerContentObserver(Contacts.CONTENT_URI, true, m_privateObserver);
		}
		else{
			CTrace.L2(this,"FactoryInitialize-Already initialized");
		}
	}
	@Override
	public void FactoryFinalize(){
		if (m_lookUpCacheCleaner != null){
			m_lookUpCacheCleaner.Finalize();
			m_lookUpCacheCleaner = null;
		}
		
		if (m_mapLookUpCache != null){
			m_mapLookUpCache.clear();
			m_mapLookUpCache = null;
		}

		if (m_contentResolver != null){
			// The map was already set to null above. onChange checks for null, so a notification
			// that is still pending is harmless.
			m_contentResolver.unregisterContentObserver(m_privateObserver);
			m_privateObserver = null;
		}
		
		m_contentResolver = null;
		m_context =null;
	}
	
	@Override
	/**
	 * Called by the CContactsCacheCleaner to make the cleaning of the cache
	 */
	public void EventClearCache(){
		if (m_mapLookUpCache != null){
			m_mapLookUpCache.clear();
		}
	}
	
	/**
	 * Queries contacts from the native database.  The data returned by the
	 * cursor contains the following columns:
	 * @see Data#CONTACT_ID Data.ContactId
	 * @see Data#DISPLAY_NAME Data.DisplayName (with prefix)
	 * 
	 * @param strSearchPattern The search pattern to look from the database.
	 * The pattern is optional : Specify /"%%/" or /"/" or null to get all the contact 
	 * from the database.
	 * @return Return the Cursor for all matching contact. It is the responsibility of the caller 
	 * to close the cursor when done using the results.
	 */
	@Override
	public CContactCursorWrapper QueryContacts(String strSearchPattern){
		return QueryContacts(m_contentResolver, strSearchPattern);
	}
	/**
	 * Queries contacts from the native database.
	 * 
	 * @param request The search query to look from the database.
	 * @return Return the Cursor for all matching contact. It is the responsibility of the caller 
	 * to close the cursor when done using the results.
	 * 
	 * @see QueryContacts(String)
	 */
	@Override
	public CContactCursorWrapper QueryContacts(CQueryContactsRequest request){
		CContactCursorWrapper cursor;
		if (request.IsAsyncAllowed()){
			// The caller gets an empty wrapper at once, and results arrive later through the
			// request's AsyncSearchCompleted. A request equal to an existing key replaces that
			// key's map entry.
			cursor = new CContactCursorWrapper(null);	//Will be loaded asynchronously.		
			m_mapQueries.put(request, new CQueryTask(m_contentResolver, request));
		}
		else{
			cursor = QueryContacts(m_contentResolver, request.GetSearch());
		}
		return cursor;
	}
	
	/**
	 * Cancel an asynchronous query. 
	 * @param request	Cancel this request
	 */
	@Override
	public void CancelQueryContacts(CQueryContactsRequest request){
		CQueryTask task = m_mapQueries.get(request);
		if (task != null){
			m_mapQueries.remove(request);
			// cancel(false) does not interrupt a query already running. When the task ends,
			// onCancelled runs instead of onPostExecute and closes the unused cursor.
			task.cancel(false);
		}
	}
	
	/**
	 * Get the phone numbers associated with a contact id. 
	 */
	@Override
	public ArrayList<CPhoneNumber> GetContactPhoneNumbers(CContactId contactId) {
		ArrayList<CPhoneNumber> lstPhones = new ArrayList<CPhoneNumber>();

		String phoneNumberProjection[] = new String[] { CommonDataKinds.Phone.NUMBER, Phone.TYPE, Phone.LABEL };
		Cursor cur = m_contentResolver.query(Phone.CONTENT_URI, phoneNumberProjection, CommonDataKinds.Phone.CONTACT_ID + " = " + contactId.GetId(), null, null);

		if ( cur != null )
		{
			while(cur.moveToNext())
			{
				lstPhones.add(GetContactPhoneNumber(cur));
			}
			cur.close();
		}

		return lstPhones;
	}

	@Override
	public String GetContactDisplayName(CContactId contactId){
		String astrProjection[] = { ContactsContract.Contacts.DISPLAY_NAME };
		Cursor cur = m_contentResolver.query(ContactsContract.Contacts.CONTENT_URI, astrProjection, ContactsContract.Contacts._ID + " = " + contactId.GetId(), null, null);
		
		String strDisplayName = null;
		if (cur != null){
			if (cur.moveToNext()){
				strDisplayName = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			}
			cur.close();
		}		
		return strDisplayName;
	}

	@Override
	public IContact GetContact(CContactId contactId) {
		IContact contact = null;
		// Only native ids produce a contact. Any other type returns null.
		if (contactId.GetType() == CContactId.EContactType.eNATIVE) {
			contact = new CNativeContact(contactId);
		}
		return contact;
	}

	@Override
	public boolean CanEdit(CContactId contactId) {
		return true;
	}

	@Override
	public boolean CanDelete(CContactId contactId) {
		return true;
	}	
	
	/**
	 * Find the contacts matching phone number.
	 * 
	 * @param strPhone	The phone number.
	 * @return	The contacts in a CEntry list or null.
	 */
	@Override
	public ArrayList<CEntry> LookUpList(String strPhone){
		ArrayList<CEntry> lstEntry = null;	
		String strPhoneLookup = GetPhoneForLookup(strPhone);
		if (strPhoneLookup != null && strPhoneLookup.length() > 0){
			// The cache stores a null list for numbers that matched no contact, so containsKey is
			// what tells a cached "no match" apart from a number never looked up. Such numbers are
			// not queried again until the cache is cleared.
			if (m_mapLookUpCache.containsKey(strPhoneLookup)){
				lstEntry = m_mapLookUpCache.get(strPhoneLookup);
			}
			else{
				lstEntry = LookUpHelper(strPhoneLookup);				
				// The cache holds at most 256 distinct lookup keys. Once full, misses are still
				// resolved against the native database but are no longer stored, until the cleaner
				// or a contacts change empties the map.
				if (m_mapLookUpCache.size()< ms_nMAX_DATABASE_SIZE){
					m_mapLookUpCache.put(strPhoneLookup, lstEntry);
				}
			}
			// Both hits and misses count as cache use for the cleaner. A phone that yields an
			// empty lookup string never touches the cache.
			m_lookUpCacheCleaner.CacheUsed();
		}
		return (lstEntry);		
	}
	// protected interface
	/**
	 * Use the Native Content Pattern to search contacts.
	 * 
	 * @param contentResolver	The object to get the possible contact
	 * @param strSearchPattern	Optional pattern to filter contact
	 * @return	The results from the search
	 * @see #QueryContacts(String)
	 */
	@SuppressWarnings("deprecation")
	protected static CContactCursorWrapper QueryContacts(ContentResolver contentResolver, String strSearchPattern) {
		Cursor cursor = null;
		// A null, empty or "%%" pattern falls through to the unfiltered query. Any other pattern
		// goes to LIKE unchanged, so the caller must supply wildcards, e.g. "%ann%". Phone.NUMBER
		// is the generic data1 column, so the second LIKE also matches email addresses, postal
		// addresses and website URLs.
		if ( strSearchPattern != null && strSearchPattern.length() > 0 && strSearchPattern.compareTo("%%") != 0) {
		    String whereClause = "(" + ContactsContract.Data.DISPLAY_NAME + " IS NOT NULL AND " + 
		            "(" + ContactsContract.Data.MIMETYPE + "=? OR " + 
		            ContactsContract.Data.MIMETYPE + "=? OR " + 
		            ContactsContract.Data.MIMETYPE + "=? OR " + 
                            ContactsContract.Data.MIMETYPE + "=?" + ")" + ") AND ((" + ContactsContract.Data.DISPLAY_NAME + " LIKE ?" + ") OR(" + 
		                 Phone.NUMBER + " " + "LIKE ?" + "))";	            
		    
		    final String[] astrParams = { ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, 
		                              Phone.CONTENT_ITEM_TYPE, 
		                              StructuredPostal.CONTENT_ITEM_TYPE, 
		                              Website.CONTENT_ITEM_TYPE, 
		                              strSearchPattern, 
		                              strSearchPattern };  		                  		                                 
                        String strSortOrder = Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC";


            // Rows come from the Data table, one per matching data row, so a contact with two
            // phone numbers and an email appears three times.
            Cursor cursorContacts = contentResolver.query(ContactsContract.Data.CONTENT_URI, 
                    new String[] {CommonDataKinds.Contactables.CONTACT_ID,
                	              CommonDataKinds.Contactables.DISPLAY_NAME }, 
                    whereClause, astrParams, strSortOrder);
			//Requests for the _id column are redirected to contact_id.
            cursor =new CContactCursorColumnRenameWrapper(cursorContacts);
		}
		else{
            Cursor cursorContacts = contentResolver.query(ContactsContract.Data.CONTENT_URI, 
                    new String[] {CommonDataKinds.Contactables.CONTACT_ID, CommonDataKinds.Contactables.DISPLAY_NAME }, 
                    ContactsContract.Data.DISPLAY_NAME + " IS NOT NULL AND (" + 
                    ContactsContract.Data.MIMETYPE + "=? OR " + 
                    ContactsContract.Data.MIMETYPE + "=? OR " +
                    ContactsContract.Data.MIMETYPE + "=? OR " +
                    ContactsContract.Data.MIMETYPE + "=?" + 
            		")", 
                    new String[] { 
                        ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                        Phone.CONTENT_ITEM_TYPE, 
                        StructuredPostal.CONTENT_ITEM_TYPE, 
                        Website.CONTENT_ITEM_TYPE }, 
                    Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
            if (cursorContacts!= null){
                //Requests for the _id column are redirected to contact_id.
                cursor =new CContactCursorColumnRenameWrapper(cursorContacts);
            }
		}
		
		//Many companies and organizations have the Prefix as suffix.  This is added to the 
		//DisplayName of the contact, which is bad as sorting is done on the DisplayName.
		//This block of code removes the prefix from the DisplayName before sorting.
		if (cursor != null){	
			//Get all the prefixes at once instead of querying them for each contact.
			Map<Integer, String> mapPrefixes = GetNativeContactPrefixes(contentResolver);
			// When no contact has a prefix, the provider's own sorted cursor is returned as is.
			// Only otherwise is it copied, re-sorted and replaced.
			if (mapPrefixes.size() > 0){
				//Transfer the cursor information in a list.
				ArrayList<CSortContact> lstSortContact = new ArrayList<CDatabaseNativeContacts.CSortContact>();
				// This cursor is fully read and closed here, and the caller receives the
				// MatrixCursor built below instead.
				cursor.moveToFirst();
				while (cursor.isAfterLast() == false) {
					int nContactId =  cursor.getInt(cursor.getColumnIndexOrThrow(Contactables.CONTACT_ID)); 
					String strDisplayName = cursor.getString(cursor.getColumnIndexOrThrow(Contactables.DISPLAY_NAME));
					
					//Add the contact in the list after adjusting the DisplayName.  Remove the Prefix.
					if (mapPrefixes.containsKey(nContactId)){
						String strPrefix = mapPrefixes.get(nContactId);
						// The prefix is removed only when it is a strict leading part of the name,
						// so a name equal to its prefix is kept whole. Example: prefix "Dr." and
						// name "Dr. Ann Lee" give "Ann Lee" after the trim, and that contact then
						// sorts under A.
						if (strPrefix.length() < strDisplayName.length() && strDisplayName.startsWith(strPrefix)) {
							//The DisplayName has the strPrefix.  Remove it.
							strDisplayName = strDisplayName.substring(strPrefix.length(), strDisplayName.length());
						}
						// Trimming applies to every contact that has a prefix, even when the
						// prefix was not at the start of the name.
						strDisplayName = strDisplayName.trim();
					}
					
					lstSortContact.add(new CSortContact(nContactId, strDisplayName));
					cursor.moveToNext();
				}
				cursor.close();
				
				//Sort the list and create a new compatible cursor.
				Collections.sort(lstSortContact, new Comparator<CSortContact>() {
					public int compare(CSortContact sortContact1, CSortContact sortContact2) {
						// The sort uses the adjusted name, so prefixes no longer affect the order.
						return CStringHelper.LocalizedCompare(sortContact1.GetSortName(),sortContact2.GetSortName());
					}
				});
				
				// The first column is named _id but holds the contact id. This matches what the
				// rename wrapper exposes, so callers read the contact id through "_id" on both
				// paths.
				MatrixCursor cursorSortedContacts = new MatrixCursor(new String[] {Contactables._ID, Contactables.DISPLAY_NAME});
				for (CSortContact sortContact : lstSortContact){
					cursorSortedContacts.addRow(new Object[] {sortContact.GetContactId(), sortContact.GetSortName()});
				}				
				return new CContactCursorWrapper(cursorSortedContacts);
			}			
		}
		//Cursor may be null if the query failed.
		return new CContactCursorWrapper(cursor);
	}
	/**
	 * Build a phone number from the current row of a native phone cursor.
	 * 
	 * @param cursor	The cursor to the contact information in the Native Contact Database.
	 * @return	Return a processed CPhoneNumber with the available information.
	 */
	protected CPhoneNumber GetContactPhoneNumber(Cursor cursor){
		CPhoneNumber phoneNumber = new CPhoneNumber();
		String strNumber = cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER));
		phoneNumber.SetNumber(strNumber);
		phoneNumber.SetType(cursor.getInt(cursor.getColumnIndex(Phone.TYPE)));
		// Standard types get the platform's localized label, which needs m_context set by
		// FactoryInitialize. Custom types use the stored label, which may be null.
		if (phoneNumber.GetType() != Phone.TYPE_CUSTOM) {
			phoneNumber.SetLabel(Phone.getTypeLabel(m_context.getResources(), cursor.getInt(cursor.getColumnIndex(Phone.TYPE)), "").toString());
		} else {
			phoneNumber.SetLabel(cursor.getString(cursor.getColumnIndex(Phone.LABEL)));
		}			
		return phoneNumber;
	}	
	
	// private interface
	/**
	 * Try to resolve who is the strPhone.
	 * 
	 * The strPhone is first transformed into an url that can be entered as is into the native address book
	 * database.  Then the information associated with this phone number is used to create CEntry list.
	 * 
	 * @param strPhone	The phone number to look up.
	 * @return	The matching contacts, or null if none match.
	 */
	private ArrayList<CEntry> LookUpHelper(String strPhone) {
		ArrayList<CEntry> lstEntry = null;
		
		lstEntry = new ArrayList<CEntry>();
		
		// device phone number lookup
		Uri lookupUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(strPhone));
		// Each match is returned with its display name and the number as stored in the native
		// database.
		Cursor cur = m_context.getContentResolver().query(lookupUri,
				new String[] { PhoneLookup.DISPLAY_NAME, PhoneLookup.NUMBER,  PhoneLookup._ID }, null, null, null);


		if (cur != null){
			while (cur.moveToNext()) {
				CContactId contactId = new CContactId(Long.decode(cur.getString(cur.getColumnIndexOrThrow(PhoneLookup._ID))), CContactId.EContactType.eNATIVE);			
				lstEntry.add(new CEntry(
						cur.getString(cur.getColumnIndexOrThrow(PhoneLookup.DISPLAY_NAME)),
						cur.getString(cur.getColumnIndexOrThrow(PhoneLookup.NUMBER)),
						contactId));
			}
			cur.close();
		}
		// An empty result is turned into null, so callers and the cache see null for "no match".
		if (lstEntry.size() == 0){
			lstEntry = null;
		}
		return (lstEntry);		
	}
	/**
	 * Query the Contact Native Database and returns a map with all possible prefixes
	 * for every contact.
	 * 
	 * The Android Native Contact Database retrieves the hierarchy of information using the
	 * mime-type column.  The contact prefix is always in the column 4 of the
	 * mime-type CONTENT_ITEM_TYPE.
	 * 
	 * @param contentResolver	The object used to query the native database.
	 * @return All possible prefixes for every contact.
	 */
	private static Map<Integer, String> GetNativeContactPrefixes(ContentResolver contentResolver){
		Cursor cursor = null;
	   
		Map<Integer, String> mapPrefixes = new HashMap<Integer, String>();
		try {
			String astrColumns[]  = new String[] {ContactsContract.Data.MIMETYPE, 
			                                        Phone.CONTACT_ID,	
			                                        ContactsContract.CommonDataKinds.StructuredName.PREFIX };
			String strWhere = ContactsContract.Data.MIMETYPE + "=? AND (" + ContactsContract.CommonDataKinds.StructuredName.PREFIX  + 
					" IS NOT NULL AND length(trim(" + ContactsContract.CommonDataKinds.StructuredName.PREFIX + ")) > 0)";
			String astrWhereParams [] = new String[] {ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE};
			cursor = contentResolver.query(
					ContactsContract.Data.CONTENT_URI,
					astrColumns,
					strWhere,
					astrWhereParams,
					null);
			
			// Results are keyed by contact id, so if a contact has several name rows with a
			// prefix, the last one read wins. The where clause already drops null and
			// whitespace-only prefixes.
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {			
				int nContactId = cursor.getInt(cursor.getColumnIndexOrThrow(Phone.CONTACT_ID));
				String strPrefix = cursor.getString(cursor.getColumnIndexOrThrow(StructuredName.PREFIX));
				mapPrefixes.put(nContactId, strPrefix);
				cursor.moveToNext();
			}
			cursor.close();			
		}
		catch (Exception ex){
			// On failure the map holds whatever was read so far, possibly nothing. An empty map
			// makes QueryContacts skip the re-sort.
			CTrace.Exception("CDatabaseNativeContacts::GetNativeContactPrefixes", ex);
			if (cursor != null){
				cursor.close();
			}
		}
		return mapPrefixes;
	}
	/**
	 * Parse the native Cursor
	 * 
	 * @param cursor	The postal information of a contact
	 * @return	A formatted address ready to display
	 */
	private String ParseContactAddress(Cursor cursor){
	    StringBuilder addressBuilder = new StringBuilder();

	    // Present parts are joined by newlines and null parts are skipped. Country has no trailing
	    // newline, so without a country the text ends in "\n". Example: street "1 Main" and city
	    // "Ville" only give "1 Main\nVille\n".
	    if (cursor.getString(cursor.getColumnIndex(StructuredPostal.STREET)) != null) {
		    addressBuilder.append(cursor.getString(cursor.getColumnIndex(StructuredPostal.STREET)) + "\n");
	    }
	    if (cursor.getString(cursor.getColumnIndex(StructuredPostal.CITY)) != null) {
		    addressBuilder.append(cursor.getString(cursor.getColumnIndex(StructuredPostal.CITY)) + "\n");
	    }
	    if (cursor.getString(cursor.getColumnIndex(StructuredPostal.POSTCODE)) != null) {
		    addressBuilder.append(cursor.getString(cursor.getColumnIndex(StructuredPostal.POSTCODE))+ "\n");
	    }
	    if (cursor.getString(cursor.getColumnIndex(StructuredPostal.REGION)) != null) {
		    addressBuilder.append(cursor.getString(cursor.getColumnIndex(StructuredPostal.REGION))+ "\n");
	    }
	    if (cursor.getString(cursor.getColumnIndex(StructuredPostal.COUNTRY)) != null) {
		    addressBuilder.append(cursor.getString(cursor.getColumnIndex(StructuredPostal.COUNTRY)));
	    }

	    return addressBuilder.toString();
	}

	//
	// CSortContact
	private static class CSortContact{
		private Integer m_nContactId = null;
		private String m_strSortName = "";
		public CSortContact(int nContactId, String strDisplayName){
			m_nContactId = nContactId;
			m_strSortName = strDisplayName;
		}
		public int GetContactId(){
			return m_nContactId;
		}
		public String GetSortName(){
			return m_strSortName;
		}
	}

	//
	// CQueryTask
	private class CQueryTask extends AsyncTask<Object, Void, CContactCursorWrapper>{
	
		final CQueryContactsRequest m_request;

		public CQueryTask(ContentResolver contentResolver, CQueryContactsRequest request){	
			// m_request must be set before executeOnExecutor, because that call runs onPreExecute
			// synchronously on the calling thread and onPreExecute reads m_request.
			m_request = request;
			
			//Use an Executor instead of "execute".
			executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, contentResolver, m_request.GetSearch());
		}
		
		@Override
		protected void onPreExecute(){
			if (m_request != null){
				m_request.AsyncSearchStarted();
			}
		}
		
		@Override
		protected CContactCursorWrapper doInBackground(Object... aParam){		
			CContactCursorWrapper cursor = null;
			// Cancellation is only checked before the query starts. A cancel arriving later still
			// lets the query finish, and its result is then closed in onCancelled.
			if (!isCancelled()){
				cursor = QueryContacts((ContentResolver)aParam[0], (String)aParam[1]);
			}
			return cursor;			
		}
		@Override
		protected void onPostExecute(CContactCursorWrapper cursor){
			if (m_request != null){
				m_request.AsyncSearchCompleted(cursor);
				// onPostExecute and onCancelled run on the main thread, which is where the map
				// entry for a finished task is dropped.
				if (m_mapQueries.get(m_request) == this){
					m_mapQueries.remove(m_request);
				}
			}
		}
		
		@Override
		protected void onCancelled(CContactCursorWrapper cursor){
			if (m_request != null){
				m_request.AsyncSearchCanceled();
				if (m_mapQueries.get(m_request) == this){
					m_mapQueries.remove(m_request);
				}
				// A cancelled task's cursor reaches no caller, so it must be closed here.
				if (cursor != null){
					cursor.close();			
				}
			}
		}		
	} //End CQueryTask
	
	//
	// CContactCursorColumnRenameWrapper
	private static class CContactCursorColumnRenameWrapper extends CursorWrapper{

		public CContactCursorColumnRenameWrapper(Cursor cursor) {
			super(cursor);
		}
	
		@Override
		public int getColumnIndex(String columnName){
			// The projection has no _id column, only contact_id. Redirecting _id here lets a
			// caller asking for _id get the contact id instead of -1 or an exception.
			if (columnName.equals("_id")){
				columnName= "contact_id";
			}
			return super.getColumnIndex(columnName);
		}

		@Override
		public int getColumnIndexOrThrow(String columnName) throws IllegalArgumentException{
			if (columnName.equals("_id")){
				columnName= "contact_id";
			}
			return super.getColumnIndexOrThrow(columnName);
		}

		@Override
		public String getColumnName(int columnIndex){
			String strColumnName = super.getColumnName(columnIndex);
			if (strColumnName.equals("_id")){					
				strColumnName= "contact_id";
			}
			return strColumnName;
		}

		@Override
		public String[] getColumnNames(){
			String[] astrColumnNames = super.getColumnNames();
			for (int nIndex = 0; nIndex< astrColumnNames.length; nIndex++){
				if (astrColumnNames[nIndex].equals("_id")){									
					astrColumnNames[nIndex]= "contact_id";
				}
			}
			return	astrColumnNames;	
		}

	}
	
	//
	// CPrivateContentObserver
	private class CPrivateContentObserver extends ContentObserver{
		public CPrivateContentObserver(){
			// The Handler binds to the looper of the constructing thread, so onChange runs on the
			// thread that called FactoryInitialize, which must have a looper.
			super(new Handler());
		}
		@Override
		public boolean deliverSelfNotifications (){
			// Notifications flagged as self changes are also delivered, so they clear the cache
			// too.
			return true;
		}
		@Override
		public void onChange(boolean bSelfChange){
			super.onChange(bSelfChange);
			//If there is a change in the database, clear the cache.
			if (m_mapLookUpCache != null){
				m_mapLookUpCache.clear();
			}			
			// Listeners are notified after the cache is cleared, so a lookup they trigger reads
			// fresh data.
			NotifyDatabaseChanged();
		}
	}
}
