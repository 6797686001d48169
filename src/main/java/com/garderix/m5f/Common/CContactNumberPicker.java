/*
 * Lets the user choose one phone number of one contact and reports it to a listener together with
 * an opaque id. Show opens a contact-list fragment with this object as its manager.
 * EvContactClicked then loads the contact's numbers and reports the only one, asks in a second
 * dialog when there are several, or shows a toast when there are none. Cancel closes both dialogs
 * and clears all request state; it runs at the start of Show and after each pick, so one picker
 * serves one request at a time.
 */
package com.garderix.m5f.Common;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.garderix.m5f.Common.Contacts.CContactId;
import com.garderix.m5f.Common.Contacts.CDatabaseContacts;
import com.garderix.m5f.Common.Contacts.CPhoneNumber;
import com.garderix.m5f.Common.Contacts.CPhoneNumberAdapter;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.ArrayList;

public class CContactNumberPicker implements CFragContactList.IFragContactListMgr
{
	// Interface
	public interface IContactNumberPickerListener 
	{
		void EvCancel();
		/**
		 * Receives the opaque id passed to Show, unchanged, together with the contact and the
		 * chosen number.
		 */
		void EvContactNumberPicked(int nOpqId, CContactId entry, String strNumber);
	}
	
	/* ##### Debug info */	
	public static final String ms_strTAG = "CContactNumberPicker";
	
	/* ##### Attributes */
	protected AlertDialog m_alertDialog = null;
	protected CFragContactList m_fragmentContactList = null;
	protected FragmentActivity m_activity;
	/**
	 * The caller's value from Show, echoed back in the pick event; Cancel resets it to 0.
	 */
	protected int m_nOpqId;
	protected IContactNumberPickerListener m_listener;
	
	public CContactNumberPicker()
	{
		super();
	}

	/**
	 * Any pending request is cancelled first, so its dialogs close and its listener gets no event.
	 */
	public void Show(FragmentActivity activity, int nTitleRes, int nOpqId, IContactNumberPickerListener listener, CContactId.EContactType eContactType)
	{
		CTrace.Entry(this, "Show", activity, nTitleRes, nOpqId, listener, eContactType);
		
		// Cleanup
		Cancel();
				
		// Initialize state
		m_activity = activity;
		m_nOpqId = nOpqId;
		m_listener = listener;
		
		// Display the old-school contact list 
		m_fragmentContactList = new CFragContactList();
		m_fragmentContactList.SetContactListMgr(this);
		m_fragmentContactList.ForceContactType(eContactType);
		// A title resource of 0 or below keeps the fragment's default title.
		if(nTitleRes > 0)
			m_fragmentContactList.SetDialogTitle(m_activity.getString(nTitleRes));
		m_fragmentContactList.show(m_activity.getSupportFragmentManager(), ms_strTAG);
		
		CTrace.Exit(this, "Show");
	}
	
	public void Cancel()
	{
		CTrace.Entry(this, "Cancel");
		
		// Dismiss number list
		if (m_alertDialog != null)
		{
			m_alertDialog.dismiss();
			m_alertDialog = null;
		}		

		// Dismiss old-school contact list
		if (m_fragmentContactList != null)
		{
			m_fragmentContactList.dismissAllowingStateLoss();
			m_fragmentContactList = null;
		}	
		
		// Cleanup
		m_activity = null;
		m_nOpqId = 0;
		m_listener = null;
		
		CTrace.Exit(this, "Cancel");
	}
	
	/**
	 * Closes the list fragment before notifying, then calls Cancel, which clears the listener,
	 * activity and id only after the listener has run.
	 */
	private void SendEvContactNumberPicked(CContactId entry, String strNumber)
	{
		// Old-school list mode
		if (m_fragmentContactList != null)
		{
			m_fragmentContactList.dismissAllowingStateLoss();
			m_fragmentContactList = null;
		}
		
		if(m_listener != null)
			m_listener.EvContactNumberPicked(m_nOpqId, entry, strNumber);
		
		Cancel();
	}
	
	/* ##### IFragContactListMgr implementation */
	public void EvContactClicked(final CContactId contactId) 
	{
		try
		{
			// Get the contact's database
			CDatabaseContacts database = CDatabaseContacts.GetDatabaseForContact(contactId);
			if (database != null) 
			{
				// Retrieve the phones numbers
				final ArrayList<CPhoneNumber> lstPhoneNumbers = database.GetContactPhoneNumbers(contactId);
				// A contact with three numbers gets a selection dialog, one with a single number
				// is reported at once, and one with no numbers shows a toast and leaves the list
				// open.
				if (lstPhoneNumbers.size() > 1) 
				{
					// Multiple phone numbers, ask the user to pick one
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(m_activity);
					ListView listview = new ListView(m_activity);
					alertDialogBuilder.setTitle(R.string.ContactsSelectNumber);
					alertDialogBuilder.setView(listview);
					m_alertDialog = alertDialogBuilder.create();
					
					// Build the adapter
					listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
					{
						// nPos indexes the same list the adapter was built from, so the tapped row
						// maps directly to its number.
						@Override
						public void onItemClick(AdapterView<?> myListView, View v, int nPos, long nId) 
						{
							// Dismiss the list
							m_alertDialog.cancel();
							// Send the selection
							SendEvContactNumberPicked(contactId, lstPhoneNumbers.get(nPos).GetNumber());
						}
					});
					listview.setAdapter(new CPhoneNumberAdapter(m_activity, lstPhoneNumbers));
					m_alertDialog.show();
					
				} 
				else if(lstPhoneNumbers.size() == 1)
				{
					// One phone number only, send the selection directly
					SendEvContactNumberPicked(contactId, lstPhoneNumbers.get(0).GetNumber());
				}
				else
				{
					Toast.makeText(m_activity, m_activity.getString(R.string.ContactsNoPhoneNumber), Toast.LENGTH_LONG).show();
				}
			} 
			else 
			{
				CTrace.L2(this, "EvContactClicked-Database type not found-Null returned");
			}
		} 
		catch (Exception e) 
		{
			// Any failure while reading the contact is printed and traced; the picker stays open
			// and the listener hears nothing.
			e.printStackTrace();
			CTrace.L2(this, "EvContactClicked-" + e.toString());
		}
	}
}
