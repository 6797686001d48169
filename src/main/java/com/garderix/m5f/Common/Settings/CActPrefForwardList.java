package com.garderix.m5f.Common.Settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.garderix.m5f.Common.CDefinesList;
import com.garderix.m5f.Common.Contacts.CContactId;
import com.garderix.m5f.Common.Contacts.CContactsAdapterManager;
import com.garderix.m5f.Common.Contacts.CDatabaseForwardListContacts;
import com.garderix.m5f.Common.Contacts.CForwardListContactsAdapterManager;
import com.garderix.m5f.Common.Contacts.IContact;
import com.garderix.m5f.Common.Library.Swig.CSFoneBuddyId;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.R;
import com.garderix.m5f.Common.Utils.CTrace;

public class CActPrefForwardList extends CActSettingsBase
	implements CContactsAdapterManager.IContactsAdapterManagerManager {
    private CForwardListContactsAdapterManager m_forwardListContactsAdapterManager = null;
	/**
	 * Exécute une liste d'instructions juste après que l'activité principale
	 * ait été créée. Charge la liste de transfert.
	 */
	public void OnPostCreate()
	{
		// Orientation is locked to portrait on non-large screens before the base setup runs.
		if (CDefinesList.Instance().IsScreenLarge() !=  true)
		    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.OnPostCreate();
		
		// The adapter manager exists only after this point, and onResume and onPause dereference
		// it.
		m_forwardListContactsAdapterManager = new CForwardListContactsAdapterManager(this);

		m_forwardListContactsAdapterManager.LoadContactsList();
		
		CDatabaseForwardListContacts.Instance().RefreshContactTypes();
		if (CDefinesList.Instance().IsRcsEdition())
		  CDatabaseForwardListContacts.Instance().GetPresenceNetworkVolatileContacts();
	}

	/**
	 * Crée le menu d'options à partir de sa ressource xml.
	 * @param menu le menu à remplir.
	 * @return le résultat de l'implémentation parente.
	 */
  @Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater                      inflater;
		inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.cactprefforwardlist_menu, menu);
		return (super.onCreateOptionsMenu(menu));
	}

	/**
	 * Traite la sélection d'un élément du menu.
	 * @param item l'élément MenuItem cliqué
	 * @return true si le MenuItem a été traité.
	 */
  @Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean                           bConsumed = false;

		// Only the add item is consumed. Any other item returns false without reaching the parent
		// handler.
		if (item.getItemId() == R.id.menu_item_add)
		{
			 GotoSettingsPage(CActSettingsBase.ESettingsPage.eCALLS_FORWARD_LIST_ADD,null);
			 bConsumed = true;
	    } 
		
		return bConsumed;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		m_forwardListContactsAdapterManager.Resume();

	}

	@Override
	public void onPause()
	{
		super.onPause();
		
		m_forwardListContactsAdapterManager.Pause();
	}

	/**
	 * Utiliser ou non le bouton done.
	 * @return false, le bouton done n'est pas utilisé dans la barre d'action de 
	 * l'onglet préférences.
	 */
	@Override
	protected boolean UseDoneButton()
	{
		return false;
	}

	/**
	 * Charge le contenu de la vue associée dans le layout au CactprefForwardlist.
	 * @return the content view ID corresponding to the layout.
	 */
	@Override
	protected int GetContentViewRes()
	{
		return R.layout.cactpref_forwardlist;
	}

	/**
	 * Titre de l'écran des préférences.
	 * @return le titre de la ressource identifiant à partir de strings.xml.
	 */
	@Override
	protected String GetTitle()
	{
		return (getString(R.string.TabBarItemSettingsLabel));
	}

	@Override
	protected void SavePreferencesToTempAccount() {}

	@Override
	protected void LoadPreferencesFromTempAccount() {}
	
	@Override
	protected String GetSubTitle()
	{
		return (getString(R.string.SettingsForwardList));
	}

	/**
	 * Back returns to the calls settings page rather than closing the activity.
	 */
	public void onBackPressed()
	{
		GotoSettingsPage(CActSettingsBase.ESettingsPage.eCALLS);
	}

	public Activity GetActivity() { return (this); }

	public String GetSearchPattern() { return "%%"; }

	/**
	 * Each call installs a fresh long-click listener on the list. A missing view is traced and
	 * null is returned.
	 */
	public ListView GetListView()
	{
		ListView                          hNewContactsListView = (ListView)findViewById(R.id.list_forward);

		if (hNewContactsListView == null)
			CTrace.L2(this, "GetListView-View is null.");
		else
		{
			hNewContactsListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
	    {
	      public boolean onItemLongClick(AdapterView<?>                adapter, View                                view, int nPosition, long id)
	      {
	        final CContactId         contactId;
	        final String                              sDisplayName;
	        contactId = m_forwardListContactsAdapterManager.GetContactIdFromPosition(nPosition);
	        // A position without a contact gives an empty name in the confirmation text.
	        sDisplayName = contactId != null ? contactId.GetIContact().GetAttribute(IContact.EAttributeType.eNAME_DISPLAY) : "";
	        final AlertDialog.Builder         deleteContactBuilder = new AlertDialog.Builder(CActPrefForwardList.this);
	        // The dialog is not cancelable, so it closes only through Yes or No.
	        deleteContactBuilder.setMessage(getString(R.string.ContactsDeleteContactValidation, sDisplayName)).setCancelable(false).setPositiveButton(getString(R.string.GeneralYes),
	          new DialogInterface.OnClickListener()
	        {
	          public void onClick(DialogInterface           deleteContactDialog,int                                      nId)
	          {
		          // The buddy is resolved when Yes is pressed, not at long-click time, and a copy
		          // is passed to the removal request.
		          CSFoneBuddyId forwardBuddyId = CDatabaseForwardListContacts.Instance().GetBuddyIdFromContactId(contactId);
		          if (forwardBuddyId != null)
		          {
		            CSFoneClientManager.Instance().RemoveFromForwardListA(0, forwardBuddyId.Copy());
	            // The confirmation toast is shown only when a removal request was sent; the list
	            // reload happens in either case.
	            Toast.makeText(CActPrefForwardList.this, getString(R.string.ContactsDeleteContactConfirmation), Toast.LENGTH_LONG).show();
		          }
	            m_forwardListContactsAdapterManager.LoadContactsList();
	          }
	        }).setNegativeButton(getString(R.string.GeneralNo),new DialogInterface.OnClickListener()
	        {
	          public void onClick(DialogInterface                           deleteContactDialog,int                                                 nId)
	          {
	            deleteContactDialog.cancel();
	          }
	        });
	        final AlertDialog                         alert = deleteContactBuilder.create();
	        alert.show();
	        // Consuming the long click keeps it from also firing as a normal item click.
	        return true;
	      }
	    });
		}
		return hNewContactsListView;
	}

	public CContactsAdapterManager.IAvatarClickObserver GetAvatarClickObserver()
	{
		// Returns null: this screen supplies no avatar click observer.
		return (null);
	}

	
}
