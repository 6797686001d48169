/*
 * Contacts tab hosted inside a parent activity, showing either the contact list or one contact's
 * details in a single container. Clicking a list item goes through ShowContact to the details
 * fragment. Pressing back or reselecting the tab while details are shown goes back to the list.
 * Menu building is shared with CActMain.PrepareMainMenu, and item handling is passed to a CActMain
 * parent.
 */
package com.garderix.m5f.Common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.garderix.m5f.Common.ActBase.CSfoneFragmentActivity;
import com.garderix.m5f.Common.Contacts.CContactId;
import com.garderix.m5f.Common.Contacts.EContactActivities;

/**
 * The contact tab activity.
 */
public class CActContacts extends CSfoneFragmentActivity implements CActMain.ITabActivityEvent, CFragContactList.IFragContactListMgr {

	// -------------------------------------------------------------
	// Public methods
	// -------------------------------------------------------------

	/**
	 * Display the contact info for a specific contact ID.
	 * 
	 * @param contactId The specific contact ID.
	 */
	public void ShowContact(CContactId contactId) {
		// Ignored before OnPostCreate has created the fragments, or for a null contact id.
		if (m_fragContactDetails != null && contactId != null) {
			m_fragContactDetails.SetInfo(contactId, EContactActivities.eACTIVITY_INFO);
			ShowFragment(m_fragContactDetails);
		}
	}

	// -------------------------------------------------------------
	// CSfoneFragmentActivity method to override
	// -------------------------------------------------------------

	@Override
	public void OnPostCreate() {
		super.OnPostCreate();

		// Set main layout.
		setContentView(R.layout.cactfragment);

		// Create fragments.
		m_fragContacts = new CFragContactList();
		m_fragContactDetails = new CFragContactDetails();

		// The details fragment runs in target-picker mode when the hosting parent is a
		// CActInCallDialer, and in default mode otherwise.
		m_fragContactDetails.SetMode(getParent() instanceof CActInCallDialer ? CFragContactDetails.EMode.eTARGET_PICKER : CFragContactDetails.EMode.eDEFAULT);

		ShowContactList();
	}

	// -------------------------------------------------------------
	// ActionBarSherlock
	// -------------------------------------------------------------

	@Override
	public void invalidateOptionsMenu() {
		super.invalidateOptionsMenu();
		// The invalidation is passed on to the hosting parent activity as well, when there is one.
		if (getParent() != null)
			getParent().invalidateOptionsMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.cactmain_menu, menu);

		return CActMain.PrepareMainMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items are only handled when the parent is a CActMain; otherwise false is returned, so
		// the selection is not consumed.
		return getParent() instanceof CActMain ? ((CActMain) getParent()).handleOptionsItemSelected(item.getItemId()) : false;
	}

	// -------------------------------------------------------------
	// CActMain.ITabActivityEvent
	// -------------------------------------------------------------

	@Override
	public boolean EvOnBackPressed() {
		// Returns true only when the details fragment was attached and the list has been restored;
		// otherwise the parent handles the back press.
		boolean bHandled = false;

		// Contact details are shown: go back to the contact list.
		if (m_fragContactDetails != null && m_fragContactDetails.isAdded()) {
			bHandled = true;
			ShowContactList();
		}

		return bHandled;
	}

	@Override
	public void EvOnTabSelected() {
	}

	@Override
	public void EvOnTabUnselected() {
	}

	@Override
	public void EvOnTabReselected() {
		// Reselecting the tab while details are shown goes back to the list; on the list it does
		// nothing.
		if (m_fragContactDetails != null && m_fragContactDetails.isAdded()) {
			ShowContactList();
		}
	}

	@Override
	public void EvOnAdjustSoftInputMode() {
	}

	// -------------------------------------------------------------
	// CFragContactList.IFragContactListMgr
	// -------------------------------------------------------------

	/**
	 * Contact clicked.
	 */
	@Override
	public void EvContactClicked(CContactId contactId) {
		ShowContact(contactId);
	}

	// -------------------------------------------------------------
	// protected
	// -------------------------------------------------------------

	/**
	 * Contact list fragment.
	 */
	protected CFragContactList m_fragContacts = null;

	/**
	 * Contact details fragment.
	 */
	protected CFragContactDetails m_fragContactDetails = null;

	/**
	 * Show contact list fragment.
	 */
	private void ShowContactList() {
		ShowFragment(m_fragContacts);
	}

	/**
	 * Show the given fragment.
	 */
	private void ShowFragment(Fragment fragment) {
		// replace removes whatever fragment occupies cactfragment_vg, so only one is shown at a
		// time, which is why isAdded on the details fragment tells which view is visible; commit
		// schedules the transaction rather than running it at once.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.cactfragment_vg, fragment);

		fragmentTransaction.commit();
	}
}
