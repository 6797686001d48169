package com.garderix.m5f.Common;

import android.content.DialogInterface;
import android.text.Editable;

import com.garderix.m5f.Common.Contacts.CContactsAdapterManager;
import com.garderix.m5f.Common.Contacts.CDatabaseContacts;
import com.garderix.m5f.Common.Contacts.CDatabaseNetworkContacts;
import com.garderix.m5f.Common.Contacts.CDatabaseVolatileNetworkContacts;
import com.garderix.m5f.Common.Contacts.CNetworkContactsAdapterManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;

/**
 * Contact list of the RCS edition: the network buddies and, when enabled, the buddies found by a
 * directory search of the typed text. Its manager is also told when the dialog is cancelled.
 */
public class CFragContactListSphere extends CFragContactList
{
	/**
	 * Receives the choices made in the list.
	 */
	public interface IFragContactListMgr extends CFragContactList.IFragContactListMgr
	{
		void EvContactDialogCancelled();
	}

	private boolean m_bVolatileContactFromSearch = false;

	/**
	 * With true, a typed search also asks the network directory and lists what it finds.
	 */
	public void EnableVolatileContactFromSearch(boolean bEnable)
	{
		m_bVolatileContactFromSearch = bEnable;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		super.onCancel(dialog);
		if (m_mgr instanceof IFragContactListMgr)
		{
			((IFragContactListMgr) m_mgr).EvContactDialogCancelled();
		}
	}

	/**
	 * A new text starts a directory search; its results come in the volatile contacts.
	 */
	@Override
	public void afterTextChanged(Editable text)
	{
		if (IsDirectorySearch())
		{
			CSFoneClientManager.Instance().RequestDirectorySearch(text.toString().trim(), new int[1]);
		}
		super.afterTextChanged(text);
	}

	@Override
	protected CContactsAdapterManager CreateAdapterManager()
	{
		return new CNetworkContactsAdapterManager(this)
		{
			@Override
			protected CDatabaseContacts GetDatabase()
			{
				return IsDirectorySearch() ? CDatabaseVolatileNetworkContacts.Instance() : CDatabaseNetworkContacts.Instance();
			}
		};
	}

	private boolean IsDirectorySearch()
	{
		return m_bVolatileContactFromSearch && !GetSearchPattern().equals("%%");
	}
}
