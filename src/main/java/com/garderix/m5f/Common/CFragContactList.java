/*
 * Shows a search field over a list of contacts, inline or as a dialog, and passes a tapped
 * contact's id to a manager. The views are built in code. The contacts adapter manager is made on
 * the first resume, then resumed and paused with the fragment and released when the view goes.
 * Each edit of the search text reloads the list. Call ForceContactType before the first resume,
 * because the adapter manager is chosen only once per view.
 */
package com.garderix.m5f.Common;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garderix.m5f.Common.Contacts.CContactId;
import com.garderix.m5f.Common.Contacts.CContactsAdapterManager;
import com.garderix.m5f.Common.Contacts.CNativeContactsAdapterManager;
import com.garderix.m5f.Common.Contacts.CNetworkContactsAdapterManager;

/**
 * Searchable contact list, shown in the contacts tab or as a picker dialog. A click on a contact
 * is given to the list manager (set, or else the hosting activity when it is one).
 */
public class CFragContactList extends DialogFragment implements CContactsAdapterManager.IContactsAdapterManagerManager, AdapterView.OnItemClickListener,
		TextWatcher
{
	/**
	 * Receives the contact chosen in the list.
	 */
	public interface IFragContactListMgr
	{
		void EvContactClicked(CContactId contactId);
	}

	/**
	 * A manager set through SetContactListMgr wins over the hosting activity, since onAttach fills
	 * this only while it is still null.
	 */
	protected IFragContactListMgr m_mgr = null;
	/**
	 * Read only in CreateAdapterManager; a change after the first onResume takes effect once
	 * onDestroyView has dropped the adapter manager.
	 */
	protected CContactId.EContactType m_eForcedContactType = null;
	/**
	 * Non-null from the first onResume until onDestroyView; the text and click callbacks check for
	 * null because they can run outside that span.
	 */
	protected CContactsAdapterManager m_adapterManager = null;
	private String m_strDialogTitle = null;
	private ListView m_listView = null;
	private EditText m_editTextSearch = null;

	public void SetContactListMgr(IFragContactListMgr mgr)
	{
		m_mgr = mgr;
	}

	/**
	 * Shows only the contacts of this type (eALL: every contact the user can call).
	 */
	public void ForceContactType(CContactId.EContactType eContactType)
	{
		m_eForcedContactType = eContactType;
	}

	public void SetDialogTitle(String strTitle)
	{
		m_strDialogTitle = strTitle;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		if (m_mgr == null && activity instanceof IFragContactListMgr)
		{
			m_mgr = (IFragContactListMgr) activity;
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// The title is applied only when the dialog is created, so it must be set before the
		// fragment is shown.
		if (m_strDialogTitle != null)
		{
			dialog.setTitle(m_strDialogTitle);
		}
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		m_editTextSearch = new EditText(getActivity());
		m_editTextSearch.setSingleLine(true);
		// The listener is added before any adapter manager exists; afterTextChanged skips the
		// reload until onResume has made one.
		m_editTextSearch.addTextChangedListener(this);
		layout.addView(m_editTextSearch, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		m_listView = new ListView(getActivity());
		m_listView.setOnItemClickListener(this);
		layout.addView(m_listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		return layout;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Made once per view, and made again after onDestroyView has released it, so the forced
		// type is read again at that point.
		if (m_adapterManager == null)
		{
			m_adapterManager = CreateAdapterManager();
		}
		m_adapterManager.Resume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if (m_adapterManager != null)
		{
			m_adapterManager.Pause();
		}
	}

	@Override
	public void onDestroyView()
	{
		if (m_adapterManager != null)
		{
			m_adapterManager.Release();
			m_adapterManager = null;
		}
		m_listView = null;
		m_editTextSearch = null;
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int nPosition, long nId)
	{
		// The adapter manager maps the row to a contact id; a row that gives no id, or a click
		// with no manager, is ignored.
		CContactId contactId = m_adapterManager != null ? m_adapterManager.GetContactIdFromPosition(nPosition) : null;
		if (contactId != null && m_mgr != null)
		{
			m_mgr.EvContactClicked(contactId);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence text, int nStart, int nCount, int nAfter)
	{
	}

	@Override
	public void onTextChanged(CharSequence text, int nStart, int nBefore, int nCount)
	{
	}

	@Override
	public void afterTextChanged(Editable text)
	{
		if (m_adapterManager != null)
		{
			// Reloads the whole list for the text now in the field, once after each edit.
			m_adapterManager.LoadContactsList();
		}
	}

	@Override
	public Activity GetActivity()
	{
		return getActivity();
	}

	@Override
	public ListView GetListView()
	{
		return m_listView;
	}

	/**
	 * Contacts whose name or number contains the typed text; every contact when nothing is typed.
	 */
	@Override
	public String GetSearchPattern()
	{
		// Typing " bob " gives "%bob%", with the spaces trimmed; an empty field gives "%%".
		String strText = m_editTextSearch != null ? m_editTextSearch.getText().toString().trim() : "";
		return "%" + strText + "%";
	}

	@Override
	public CContactsAdapterManager.IAvatarClickObserver GetAvatarClickObserver()
	{
		// Null: the list offers no avatar click handling.
		return null;
	}

	/**
	 * Network buddies for the network type (and by default in the RCS edition); the address book
	 * otherwise.
	 */
	protected CContactsAdapterManager CreateAdapterManager()
	{
		CContactId.EContactType eType = m_eForcedContactType;
		if (eType == null)
		{
			// With no forced type, the edition decides. A forced eALL or eNATIVE gets the address
			// book manager, because only eNETWORK picks the network one.
			eType = CDefinesList.Instance().IsRcsEdition() ? CContactId.EContactType.eNETWORK : CContactId.EContactType.eNATIVE;
		}
		return eType == CContactId.EContactType.eNETWORK ? new CNetworkContactsAdapterManager(this) : new CNativeContactsAdapterManager(this);
	}
}
