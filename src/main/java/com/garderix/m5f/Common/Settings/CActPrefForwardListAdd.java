/*
 * Settings screen that lists contacts and, when one is tapped, resolves it to a buddy id, adds
 * that id to the call forward list and returns to the forward-list settings page. OnPostCreate
 * picks the contacts adapter manager by edition (network for RCS, native otherwise), and this
 * activity implements the manager's callback interface to supply its list view, search pattern and
 * avatar observer.
 */
package com.garderix.m5f.Common.Settings;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garderix.m5f.Common.CDefinesList;
import com.garderix.m5f.Common.Contacts.CContactId;
import com.garderix.m5f.Common.Contacts.CContactsAdapterManager;
import com.garderix.m5f.Common.Contacts.CDatabaseContacts;
import com.garderix.m5f.Common.Contacts.CDatabaseNetworkContacts;
import com.garderix.m5f.Common.Contacts.CNativeContactsAdapterManager;
import com.garderix.m5f.Common.Contacts.CNetworkContactsAdapterManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneBuddyId;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.R;
import com.garderix.m5f.Common.Utils.CTrace;

public class CActPrefForwardListAdd extends CActSettingsBase implements CContactsAdapterManager.IContactsAdapterManagerManager {
	
	private CContactsAdapterManager 			m_ContactsAdapterManager = null;
	
	@Override
	public void OnPostCreate(){
		// Portrait is forced only on screens that are not large, and the request is made before
		// the base class finishes its setup.
		if(!CDefinesList.Instance().IsScreenLarge())
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		super.OnPostCreate();
		
		if(CDefinesList.Instance().IsRcsEdition())
			m_ContactsAdapterManager = new CNetworkContactsAdapterManager(this);
		else
			m_ContactsAdapterManager = new CNativeContactsAdapterManager(this);
		
		// The manager must exist before loading, so the list is filled only after the edition
		// check has chosen it.
		m_ContactsAdapterManager.LoadContactsList();
	}

	@Override
	public void onResume(){
		super.onResume();
		
		// Relies on OnPostCreate having assigned the manager; without it this dereferences null,
		// as does onPause.
		m_ContactsAdapterManager.Resume();
	}
	
	@Override
	public void onPause(){
		super.onPause();
		
		m_ContactsAdapterManager.Pause();
	}
		
	@Override
	protected boolean UseDoneButton() {
		return false;
	}

	@Override
	protected int GetContentViewRes() {
		return R.layout.cactpref_forwardlist;
	}

	@Override
	protected String GetTitle() {
		return getString(R.string.TabBarItemSettingsLabel);
	}

	@Override
	protected String GetSubTitle() {
		return getString(R.string.AddForwardContactList);
	}

	/**
	 * Both overrides stay empty because the choice is applied directly on click rather than staged
	 * in the temp account.
	 */
	@Override
	protected void SavePreferencesToTempAccount() {
		
	}

	@Override
	protected void LoadPreferencesFromTempAccount() {
		
	}

	@Override
	public void onBackPressed(){
		GotoSettingsPage(ESettingsPage.eCALLS_FORWARD_LIST);
	}
	
	@Override
	public Activity GetActivity(){
		return this;
	}
	
	@Override
	public ListView GetListView(){
		// Each call attaches a new click listener to the same list view, replacing the previous
		// one.
		final ListView view = (ListView) findViewById(R.id.list_forward);
		
		if (view == null)
			CTrace.L2(this, "GetListView-View is null.");
		else
			view.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int nPosition, long id) {
					CContactId contactId = m_ContactsAdapterManager.GetContactIdFromPosition(nPosition);
					
					CSFoneBuddyId buddyId = null;
					
					// A contact that is neither network nor native, or a native one with no buddy
					// id string, leaves buddyId null, so nothing is added but the screen still
					// goes back.
					if(contactId.GetType() == CContactId.EContactType.eNETWORK)
						buddyId = CDatabaseNetworkContacts.Instance().GetBuddyIdFromContactId(contactId);
					else if (contactId.GetType() == CContactId.EContactType.eNATIVE){
						String strBuddyId = CDatabaseContacts.GetBuddyIdFromContact(contactId.GetIContact());
						
						if(strBuddyId != null)
							buddyId = new CSFoneBuddyId(strBuddyId);
					}
						
					if(buddyId != null)
						CSFoneClientManager.Instance().AddToForwardListA(0, buddyId.Copy());
					
					GotoSettingsPage(ESettingsPage.eCALLS_FORWARD_LIST);
				}});
		
		return view;
	}
	
	@Override
	public String GetSearchPattern(){
		return "%%";
	}

	@Override
	public CContactsAdapterManager.IAvatarClickObserver GetAvatarClickObserver() {
		return null;
	}

}
