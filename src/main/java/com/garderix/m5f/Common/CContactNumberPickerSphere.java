/*
 * A number picker that shows the sphere contact list, allows volatile contacts found by search,
 * and passes dialog cancellation on to the listener as EvCancel.
 */
package com.garderix.m5f.Common;

import android.support.v4.app.FragmentActivity;

import com.garderix.m5f.Common.Contacts.CContactId;
import com.garderix.m5f.Common.Contacts.EContactActivities;

public class CContactNumberPickerSphere extends CContactNumberPicker implements CFragContactListSphere.IFragContactListMgr
{
	/**
	 * Repeats the base setup without tracing and builds the sphere fragment; unlike the base, any
	 * nonzero title resource, negative ones included, sets a title.
	 */
	@Override
	public void Show(FragmentActivity activity, int nTitleRes, int nOpqId, IContactNumberPickerListener listener, CContactId.EContactType eContactType)
	{
		// Cleanup
		Cancel();
		
		// Initialize state
		m_activity = activity;
		m_nOpqId = nOpqId;
		m_listener = listener;
		
		// Display the contact list fragment 
		m_fragmentContactList = new CFragContactListSphere();
		((CFragContactListSphere)m_fragmentContactList).EnableVolatileContactFromSearch(true);
		((CFragContactListSphere)m_fragmentContactList).SetContactListMgr(this);
		((CFragContactListSphere)m_fragmentContactList).ForceContactType(eContactType);
		if(nTitleRes != 0)
			m_fragmentContactList.SetDialogTitle(m_activity.getString(nTitleRes));
		m_fragmentContactList.show(m_activity.getSupportFragmentManager(), CContactNumberPicker.ms_strTAG);		
	}	
	
	/**
	 * Ignored: this event produces no pick result.
	 */
	public void EvContactClicked(CContactId contactId, EContactActivities eButton)
	{
		// Not used
	}

	public void EvContactGroupsClicked()
	{
		// Not used
	}
	
	/**
	 * Runs when the fragment's dialog is cancelled and calls the listener stored by Show.
	 */
	public void EvContactDialogCancelled()
	{
		m_listener.EvCancel();
	}				
}
