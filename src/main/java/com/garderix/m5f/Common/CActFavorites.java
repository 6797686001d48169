/*
 * Shows a grid of favorite buttons, where the button at index i of anFAVORITE_RESSOURCES_IDS
 * stands for the favorite id at index i of CFavoritesManager.ms_astrFAVORITE_IDS. A tap dials a
 * valid favorite, or opens the contact picker for an empty user-configurable one. A long press on
 * a valid configurable favorite offers to change the number, edit the contact or remove it. Picker
 * and editor results come back through onActivityResult, where CPickPhoneTypeDialog stores the
 * chosen number, and CRefreshSyncTimeout waits briefly for a change event after an edit. Buttons
 * are redrawn on resume and on each manager change event received between onResume and onPause.
 */
package com.garderix.m5f.Common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garderix.m5f.Common.ActBase.CSfoneActivity;
import com.garderix.m5f.Common.Contacts.CContactHelper;
import com.garderix.m5f.Common.Contacts.CContactId;
import com.garderix.m5f.Common.Contacts.CDatabaseNativeContacts;
import com.garderix.m5f.Common.Contacts.CPhoneNumber;
import com.garderix.m5f.Common.Contacts.CPhoneNumberAdapter;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.ArrayList;

public class CActFavorites extends CSfoneActivity implements CFavoritesManager.IFavoriteListener
{
	/********************************************************************/
	/**** Contants													***/
    /********************************************************************/  
	/*
	 * Activity request code
	 */
	private static final int ms_nCONTACT_PICKER_RESULT = 1001;
	/**
	 * Request codes used to tell picker results from editor results in onActivityResult; any other
	 * code goes to the superclass.
	 */
	private static final int ms_nCONTACT_EDIT_RESULT = 1002;

	/*
	 * Resource id table
	 */
	private static final int[] anFAVORITE_RESSOURCES_IDS = new int[] 
	{
		R.id.Button_Favorite_0, R.id.Button_Favorite_1, R.id.Button_Favorite_2,
		R.id.Button_Favorite_3, R.id.Button_Favorite_4, R.id.Button_Favorite_5,
		R.id.Button_Favorite_6, R.id.Button_Favorite_7, R.id.Button_Favorite_8,
		R.id.Button_Favorite_9, R.id.Button_Favorite_s, R.id.Button_Favorite_p
	}; 
	
	/********************************************************************/
	/**** Member variables		 									   ***/
	/********************************************************************/
	private ArrayList<View>            m_lstButtons = null;
	/**
	 * Favorite being configured across a trip to another activity: set before launching the picker
	 * or the contact editor, and read back in onActivityResult.
	 */
	private String                     m_strCurrentFavoriteId = new String();
	/**
	 * Shared by both click listeners, onPause, onActivityResult and EventFavoriteChanged; any tap
	 * or long press stops it, which cancels a pending wait for a change event.
	 */
	private CRefreshSyncTimeout        m_refreshSyncTimeout = new CRefreshSyncTimeout(); 
	/**
	 * Long-press menu currently shown; it and m_strAlertFavoriteId are reset when the menu is
	 * dismissed, so that onResume can close the menu if its favorite became invalid in the
	 * meantime.
	 */
	private AlertDialog                m_alertDialog = null;
	private String                     m_strAlertFavoriteId = new String();

	private View.OnClickListener       m_favoriteOnClickListener = new View.OnClickListener() 
	{
        public void onClick (View view) 
        {
        	/*
        	 * Stop timer if a sync request is running.
        	 */
        	m_refreshSyncTimeout.Stop();
        	
        	/*
        	 * Call to favorite if defined
        	 */
        	CFavoritesManager.CFavorite favorite = CFavoritesManager.Instance().GetFavorite(ButtonIdToFavoriteId(view.getId()));
        	// A button id not found in the table maps to "", and a null favorite is only traced.
        	// An invalid favorite that is not user configurable does nothing on tap.
        	if (favorite != null)
        	{
    			if (favorite.IsValid())
    			{
    	    		CDialerManager.Instance().DialNativeContact
    	    			(CActFavorites.this, favorite.GetDestination(), favorite.GetContactId(), favorite.GetName(), false);
    			}
    			else if (favorite.IsUserConfigurable())
    			{
    	        	/*
    	        	 * The favorite is not defined and is user configurable, ask to pick a contact
    	        	 */
    				m_strCurrentFavoriteId = favorite.GetId();
    				// The picked contact comes back in onActivityResult under
    				// ms_nCONTACT_PICKER_RESULT, and m_strCurrentFavoriteId tells which slot it
    				// fills.
    				CContactHelper.PickContact(CActFavorites.this, ms_nCONTACT_PICKER_RESULT);					
    			}
        	}
    		else
                CTrace.L2(this, "onClick-Unable to find the favorite");
        }
    }; 
	
	/**
	 * Returning true consumes the long press, so no click (and no dial) follows it.
	 */
	private View.OnLongClickListener   m_favoriteOnLongClickListener = new View.OnLongClickListener() 
	{
        public boolean onLongClick (View view) 
        {
        	/*
        	 * Stop timer if a sync request is running.
        	 */
        	m_refreshSyncTimeout.Stop();

        	final CFavoritesManager.CFavorite favorite = CFavoritesManager.Instance().GetFavorite(ButtonIdToFavoriteId(view.getId()));
        	if (favorite != null)
        	{
        		/*
        		 * Popup only if the favorite is configurable.
        		 */
        		if (favorite.IsValid() && favorite.IsUserConfigurable())
        		{
        			// Existence is checked once, when the menu is built. If the contact was
        			// deleted, only Remove is offered.
        			final boolean bContactExist = DoContactExist(favorite.GetContactId());
        			
                	CharSequence itemsSequence[];
                	
                	/*
                	 * Item selection for User configurable favorite
                	 */  
                	if (bContactExist)
                		itemsSequence = new CharSequence[] 
                		{
                			getResources().getString(R.string.FavoritesEdit), 
                			getResources().getString(R.string.ContactsEditContact),
                			getResources().getString(R.string.FavoritesRemove) 
                		}; 
                	else
                		itemsSequence = new CharSequence[] 
                		{
                			getResources().getString(R.string.FavoritesRemove) 
                		}; 
            		
                	AlertDialog.Builder builder = new AlertDialog.Builder(CActFavorites.this);
                	builder.setTitle(favorite.GetName());
                	builder.setItems(itemsSequence, new DialogInterface.OnClickListener() 
                	{
                		public void onClick (DialogInterface dialog, int item) 
                		{
            				// Item indexes depend on bContactExist. With the contact, 0 re-picks
            				// the phone number, 1 edits the contact and 2 removes. Without it, the
            				// only item is 0, which falls through to the remove branch.
            				if (item == 0 && bContactExist)
            				{
                				// true makes the dialog list the numbers even when the contact has
                				// only one, so a change-number request always shows a choice.
                				new CPickPhoneTypeDialog(favorite.GetId(), favorite.GetContactId(), true);
            				}
            				else if (item == 1 && bContactExist)
            				{
                				m_strCurrentFavoriteId = favorite.GetId();
                				// The editor result is handled in onActivityResult under
                				// ms_nCONTACT_EDIT_RESULT, which reads m_strCurrentFavoriteId
                				// back.
                				CContactHelper.EditContact(CActFavorites.this, favorite.GetContactId(), ms_nCONTACT_EDIT_RESULT);
            				}
            				else
            				{
            					// The button is redrawn right after Clear rather than waiting for
            					// a change event.
            					favorite.Clear();
            					UpdateFavoriteView(favorite);
            				}
                		}
                	});
                	
            		AlertDialog alert = builder.create();
            		// Resets the tracking fields however the menu closes: item chosen, back
            		// pressed or dismissed from onResume.
            		alert.setOnDismissListener(new DialogInterface.OnDismissListener() 
            		{
            			public void onDismiss (DialogInterface dialog) 
            			{
            				m_alertDialog = null;
            				m_strAlertFavoriteId = "";
            			}
            		});
                	
               		alert.show();
            		m_alertDialog = alert;
            		// The id comes from the button id, which the index mapping ties to the same
            		// favorite as favorite.GetId().
            		m_strAlertFavoriteId = ButtonIdToFavoriteId(view.getId());
        		}
        	}
    		else
                CTrace.L2(this, "onLongClick-Unable to find the favorite");

        	return true;
        }
    }; 

	/********************************************************************/
	/**** Methods for Actionbar spinner                               ***/
	/********************************************************************/
	/*
	 * onCreateOptionsMenu
	 */
	@Override
	public boolean onCreateOptionsMenu (Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.cactmain_menu, menu);
		// The result of PrepareMainMenu decides whether the menu is shown.
		return CActMain.PrepareMainMenu(menu);
	}

  	/********************************************************************/
	/**** CActivity                                                   ***/
	/********************************************************************/
	public void OnPostCreate ()
	{ 
		super.OnPostCreate();

		setContentView(R.layout.cactfavorites);
		
		m_lstButtons = new ArrayList<View>();
		
		// All twelve table ids are looked up, and only buttons found get the tap and long-press
		// listeners.
		for (int bid: anFAVORITE_RESSOURCES_IDS)
		{
			View button = (View)findViewById(bid);
			if (button != null)
			{
				button.setOnClickListener(m_favoriteOnClickListener);
				button.setOnLongClickListener(m_favoriteOnLongClickListener);
			}
			// A missing button is still added, as null, so list index i stays aligned with
			// anFAVORITE_RESSOURCES_IDS[i] and ms_astrFAVORITE_IDS[i]; UpdateFavoriteView skips
			// null views.
			m_lstButtons.add(button);
		}
	}

	public void onResume ()
	{
		super.onResume();

		/*
		 * In order to avoid unneeded blank area on top of the panel if the
		 * Favorite tab is not visible
		 */
		findViewById(R.id.TextView_Title).setVisibility(EPanel.eCOMMON_FAVORITES.IsTab() ? View.GONE : View.VISIBLE);
		
		/*
		 * If the alert is displayed but the favorite is not valid
		 * dismiss it
		 */
		if (m_alertDialog != null && m_alertDialog.isShowing())
		{
        	// The favorite may have been cleared while the activity was paused, which would leave
        	// the menu offering actions on an empty slot.
        	CFavoritesManager.CFavorite favorite = CFavoritesManager.Instance().GetFavorite(m_strAlertFavoriteId);
    		if (favorite != null && !favorite.IsValid())
    		{
    			m_alertDialog.dismiss();
				m_alertDialog = null;
				m_strAlertFavoriteId = "";
    		}
		}
		
		// Uses the resource table length to index ms_astrFAVORITE_IDS, so that array needs at
		// least as many entries as there are buttons.
		for (int i = 0; i < anFAVORITE_RESSOURCES_IDS.length; ++i)
		{
			UpdateFavoriteView(
				m_lstButtons.get(i),
				CFavoritesManager.Instance().GetFavorite(CFavoritesManager.ms_astrFAVORITE_IDS[i]));
		}
		
		// The listener is added after the views are filled, and removed in onPause.
		CFavoritesManager.Instance().AddListener(this);
	}

	public void onPause ()
	{
		super.onPause();

		// Stop also marks the timer as elapsed, so change events after resume are ignored until
		// the next Start.
		m_refreshSyncTimeout.Stop();
		
		CFavoritesManager.Instance().RemoveListener(this);
	}

	/********************************************************************/
	/**** onActivityResult                                            ***/
	/********************************************************************/
	@Override
	protected void onActivityResult (int nRequestCode, int nResultCode, Intent data)
	{
		CTrace.Entry(this, "onActivityResult", nRequestCode, nResultCode);

		if (nRequestCode == ms_nCONTACT_PICKER_RESULT && nResultCode == Activity.RESULT_OK)
		{
			// The last path segment of the picked contact URI is used as the contact id, which
			// CPickPhoneTypeDialog parses with Long.decode.
			String strContactId = data.getData().getLastPathSegment();
			new CPickPhoneTypeDialog(m_strCurrentFavoriteId, strContactId, false);
		}
		else if (nRequestCode == ms_nCONTACT_EDIT_RESULT)
		{
        	// An edit result is handled whatever its result code, since the user may have changed
        	// the contact before leaving the editor.
        	CFavoritesManager.CFavorite favorite = CFavoritesManager.Instance().GetFavorite(m_strCurrentFavoriteId);
			
			/*
			 * Call RefreshSync with execute sync set to true.
			 * 
			 * If the favorite is still not sync and the contact exists, popup a
			 * CPickPhoneTypeDialog dialog. Otherwise start the timer and wait for
			 * the favorite change event.
			 */
        	favorite.RefreshSync(true);
			// If the refresh already reports the favorite as synced, or the contact no longer
			// exists, the code waits up to 2000 ms for a change event. Otherwise it asks right
			// away which number to store.
			if (favorite.IsSync() || !DoContactExist(favorite.GetContactId()))
				m_refreshSyncTimeout.Start(favorite);
			else
				new CPickPhoneTypeDialog(favorite.GetId(), favorite.GetContactId(), false);
		}
		else
			super.onActivityResult(nRequestCode, nResultCode, data);
	}

	/********************************************************************/
	/**** CFavoritesManager.IFavoriteListener Implementation          ***/
	/********************************************************************/
	@Override
	public void EventFavoriteChanged (CFavoritesManager.CFavorite favorite)
	{
		// The button is redrawn for every event; the timer check below only adds a possible
		// follow-up prompt.
		UpdateFavoriteView(favorite);
		
		/*
		 * If the refresh timeout is elapsed ignore the favorite change event.
		 * 
		 * If the refresh timeout is running, check if the refreshed favorite is the
		 * one who raised the event. If so, stop the timer and refresh the sync again.
		 * 
		 * If the favorite is not sync pop the change contact dialog.
		 */
		if (!m_refreshSyncTimeout.IsElapsed())
		{
			// Only the favorite recorded by Start counts. Stopping first means later events for it
			// are ignored until the next Start.
			if (m_refreshSyncTimeout.ContainsFavorite(favorite))
			{
				m_refreshSyncTimeout.Stop();

				favorite.RefreshSync(true);
				// After the second refresh, an unsynced favorite means the stored number no longer
				// matches the contact, so the user picks again without being prompted for a single
				// number.
				if (!favorite.IsSync())
					new CPickPhoneTypeDialog(favorite.GetId(), favorite.GetContactId(), false);
			}
		}			
	}
	
	/********************************************************************/
	/**** ButtonIdToFavoriteId  										***/
	/**** @param nButtonId											***/
    /**** @return Favorite id											***/
    /********************************************************************/
	private String ButtonIdToFavoriteId (int nButtonId)
	{
		// Linear search of the resource table. For example, R.id.Button_Favorite_s at index 10
		// yields ms_astrFAVORITE_IDS[10]; an id not in the table yields "".
		String strFavoriteId = "";
		
		for (int i = 0; i < anFAVORITE_RESSOURCES_IDS.length; ++i)
		{
			if (anFAVORITE_RESSOURCES_IDS[i] == nButtonId)
			{
				strFavoriteId = CFavoritesManager.ms_astrFAVORITE_IDS[i];
				break;
			}
		}
		
		return strFavoriteId; 
	}
	
	/********************************************************************/
	/**** DoContactExist												***/
	/**** To verify if a contact exists in the database				***/
	/**** @param strContactId									   ***/
	/**** @return Contact exist if True								***/
	/********************************************************************/
	private boolean DoContactExist (String strContactId)
	{
		boolean bResult = false;
		
		// A null id gives false without querying the contacts provider.
		if (strContactId != null)
		{
			// Form an array specifying which columns to return. 
			String[] projection = new String[] 
			{
			    ContactsContract.Contacts._ID
			};

			// Get the base URI for the Contacts table in the Contacts content provider.
			Uri people = ContactsContract.Contacts.CONTENT_URI;

			// Get the contacts. 
		    Cursor cursor = managedQuery(people, projection, ContactsContract.Contacts._ID + " = ?", new String[] { strContactId }, null);

			// The query returns only the _ID column for rows matching the id, so moveToFirst is
			// true when at least one row exists. managedQuery ties the cursor's lifetime to this
			// activity.
			bResult = cursor.moveToFirst();
		}
		
		return bResult;
	}

	/********************************************************************/
	/**** UpdateFavoriteView                                          ***/
	/**** Update the favorite view with new data						***/
	/**** @param favorite (Favorite to update)						   ***/
	/********************************************************************/
	private void UpdateFavoriteView (CFavoritesManager.CFavorite favorite)
	{
		// Finds the button by matching the favorite id against ms_astrFAVORITE_IDS. A null
		// favorite or an id not in the array updates nothing.
		if (favorite != null)
		{
			for (int i = 0; i < CFavoritesManager.ms_astrFAVORITE_IDS.length; ++i)
			{
				if (CFavoritesManager.ms_astrFAVORITE_IDS[i].equals(favorite.GetId()))
				{
					UpdateFavoriteView(m_lstButtons.get(i), favorite);
					return;
				}
			}
		}
	}
	
	/********************************************************************/
	/**** UpdateFavoriteView                                          ***/
	/**** Update the buttonfavorite view with new data				***/
	/**** @param viewFavorite (Favorite button)					   ***/
	/**** @param favorite											   ***/
	/********************************************************************/
	private void UpdateFavoriteView (View viewFavorite, CFavoritesManager.CFavorite favorite)
	{
		if (viewFavorite != null)
		{
			ImageView ivPhoto = (ImageView)viewFavorite.findViewById(R.id.ImageView_Photo);
			TextView tvType = (TextView)viewFavorite.findViewById(R.id.TextView_Type);
			TextView tvName = (TextView)viewFavorite.findViewById(R.id.TextView_Name);
			TextView tvUnsync = (TextView)viewFavorite.findViewById(R.id.TextView_Unsync);

			// The placeholder is shown for a missing favorite or an empty configurable slot. An
			// invalid favorite that is not configurable falls into the else branch and shows its
			// own data.
			if (favorite == null || (!favorite.IsValid() && favorite.IsUserConfigurable()))
			{
				if (ivPhoto != null)
					ivPhoto.setImageResource(R.drawable.ic_add_contact_voice_mail);

				if (tvType != null)
					tvType.setVisibility(View.GONE);
				
				if (tvName != null)
					tvName.setText(R.string.GeneralUndefined);
				
				if (tvUnsync != null)
					tvUnsync.setVisibility(View.INVISIBLE);
			}
			else 
			{
				if (ivPhoto != null)
					ivPhoto.setImageBitmap(favorite.GetPhoto());
				
				if (tvType != null)
				{
					tvType.setText(favorite.GetTypeLabel());
					// The type label is hidden when empty, so it takes no space on the button.
					tvType.setVisibility(tvType.length() > 0 ? View.VISIBLE : View.GONE);
				}

				if (tvName != null)
					tvName.setText(favorite.GetName());
				
				if (tvUnsync != null)
					tvUnsync.setVisibility(favorite.IsSync() ? View.INVISIBLE : View.VISIBLE);
			}
			
			// Enabled state and text colour are set for every non-null view, placeholder or not.
			SetFavoriteButtonEnable(viewFavorite, favorite);
		}
	}

	/********************************************************************/
	/**** SetFavoriteButtonEnable									   ***/
	/**** To define the color of a button (text, icon) when the		***/
	/**** favorite is valid or not.									***/
	/**** @param viewFavorite											***/
	/**** @param favorite											   ***/
	/********************************************************************/
	private void SetFavoriteButtonEnable (View viewFavorite, CFavoritesManager.CFavorite favorite)
	{
		// Views that are not ViewGroups are left unchanged; nested groups are handled by the
		// recursion below.
		if (viewFavorite != null && viewFavorite instanceof ViewGroup)
		{
			ViewGroup vgFavorite = (ViewGroup)viewFavorite;

			/*
			 * If the favorite is not defined and is user configurable, the
			 * button is enabled.
			 */
			vgFavorite.setEnabled(favorite == null || favorite.IsUserConfigurable() || favorite.IsValid());
			
			/*
			 * Change the colour of the text according to the favorite
			 */
			boolean bIsValid = favorite != null ? favorite.IsValid() : false;
			// Every TextView at any depth gets the enabled colour only when the favorite is valid,
			// so an empty but tappable slot still shows the disabled colour.
			for (int i = 0; i < vgFavorite.getChildCount(); ++i)
			{
				View v = vgFavorite.getChildAt(i);
				if (v != null)
				{
					if (v instanceof TextView)
					{
						TextView tv = (TextView)v;
						if (bIsValid)
							tv.setTextColor(vgFavorite.getResources().getColor(R.color.BUTTON_ENABLED));
						else
							tv.setTextColor(vgFavorite.getResources().getColor(R.color.BUTTON_DISABLED));
					}
					else if (v instanceof ViewGroup)
						SetFavoriteButtonEnable(v, favorite);
				}
			}
		}
	}
	
	/********************************************************************/
	/**** Class CRefreshSyncTimeout                                   ***/
	/********************************************************************/
	private class CRefreshSyncTimeout implements Runnable
	{
		/********************************************************************/
		/**** Member variables		 									   ***/
		/********************************************************************/
		private Handler                         	m_handlerTimer = new Handler();
		/**
		 * Set by Start and kept after Stop or timeout; callers check IsElapsed before
		 * ContainsFavorite.
		 */
		private CFavoritesManager.CFavorite		    m_favorite = null;
		/**
		 * Starts false, but ContainsFavorite is false until the first Start because m_favorite is
		 * null, so early change events still trigger nothing.
		 */
		private boolean                             m_bElapsed = false;
		
		/********************************************************************/
		/**** Start														***/
		/**** @param favorite											***/
		/********************************************************************/
		public void Start (CFavoritesManager.CFavorite favorite)
		{
			m_favorite = favorite;
			m_bElapsed = false;
	   		// After 2000 ms run marks the wait as elapsed, and later change events no longer
	   		// prompt.
	   		m_handlerTimer.postDelayed(this, 2000);
		}
		
		/********************************************************************/
		/**** Stop														***/
		/********************************************************************/
		public void Stop ()
		{
			// Removes a pending run and marks the wait elapsed at once, with the same effect as a
			// timeout.
			m_handlerTimer.removeCallbacks(this);
			m_bElapsed = true;
		}
		
		/********************************************************************/
		/**** IsElapsed													***/
		/********************************************************************/
		public boolean IsElapsed ()
		{
			return m_bElapsed;
		}
		
		/********************************************************************/
		/**** ContainsFavorite											***/
		/**** True if favorite is member of the timer					***/
		/**** @param favorite											***/
		/********************************************************************/
		public boolean ContainsFavorite (CFavoritesManager.CFavorite favorite)
		{
			// Compares by id rather than by reference, since the event may carry a different
			// object for the same slot.
			return m_favorite == null ? false : favorite.GetId().equals(m_favorite.GetId());
		}
		
		/********************************************************************/
		/**** Runnable implementation								   ***/
		/********************************************************************/
		public void run ()
		{
			m_bElapsed = true;
		}
	}
	
	/********************************************************************/
	/**** Class CPickPhoneTypeDialog                                  ***/
	/********************************************************************/
	private class CPickPhoneTypeDialog
	{
		private Dialog                          m_dialog = null;
		/**
		 * The contact id and favorite id are kept so SetFavorite can run later from the list
		 * click.
		 */
		private final String                    m_strContactId;
		private String                          m_strFavoriteId;
		private ArrayList<CPhoneNumber>         m_phoneNumbers;
		private String                          m_strDisplayName;
		
		public CPickPhoneTypeDialog (String strFavoriteId, String strContactId, boolean bAskForSinglePhoneNumber)
		{
			m_strContactId = strContactId;
			m_strFavoriteId = strFavoriteId;
			
			/*
			 * Try to get the phone numbers of the contact
			 */
			CContactId contactId = new CContactId(Long.decode(m_strContactId), CContactId.EContactType.eNATIVE);
			// The numbers and display name are read once when the dialog is built; the list
			// positions below index into m_phoneNumbers.
			m_phoneNumbers = CDatabaseNativeContacts.Instance().GetContactPhoneNumbers(contactId);
			m_strDisplayName = CDatabaseNativeContacts.Instance().GetContactDisplayName(contactId);
			// With exactly one number and bAskForSinglePhoneNumber false, that number is stored
			// without a dialog. Zero numbers show a message, and two or more, or one when asked,
			// show a list.
			if (m_phoneNumbers.size() == 1 && !bAskForSinglePhoneNumber)
			{
				/*
				 * If the contact has only one phone number set it as the favorite
				 * phone number
				 */
				SetFavorite(0);
			}
			else
			{
				/*
				 * Build an alert box to have the user select the phone number he/she want to set
				 * as a favorite
				 */
				AlertDialog.Builder builder = new AlertDialog.Builder(CActFavorites.this);
				builder.setTitle(m_strDisplayName);
				builder.setCancelable(true);
				
				// With no numbers, the dialog only informs, and OK cancels it without changing the
				// favorite.
				if (m_phoneNumbers.size() == 0)
				{
					builder.setMessage(R.string.ContactsNoPhoneNumber);
					builder.setPositiveButton(getResources().getString(R.string.GeneralOk), 
						new DialogInterface.OnClickListener() 
						{
							public void onClick (DialogInterface dialog, int id) { dialog.cancel(); }
						});
				}
				else
				{
					ListView list = new ListView(CActFavorites.this);
					list.setBackgroundColor(getResources().getColor(R.color.white));
					list.setAdapter(new CPhoneNumberAdapter(CActFavorites.this, m_phoneNumbers));
					list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
					{
						@Override
						public void onItemClick (AdapterView<?> arg0, View arg1, int nPosition, long arg3)
						{
							// The adapter is built on m_phoneNumbers, so the clicked position
							// indexes that list directly.
							SetFavorite(nPosition);
							m_dialog.cancel();
						}
					});
				
					builder.setView(list);
				}
	
				m_dialog = builder.create();
				m_dialog.show();
			}
		}

		private void SetFavorite (int nPhoneIndex)
		{
			// The favorite is looked up by id when a number is chosen; if its id is not found,
			// nothing is stored.
			CFavoritesManager.CFavorite favorite = CFavoritesManager.Instance().GetFavorite(m_strFavoriteId);
			if (favorite != null)
			{
				// Stores the contact id, the chosen number, display name, number type and label
				// together, then redraws the matching button.
				favorite.Update(
					m_strContactId, 
					m_phoneNumbers.get(nPhoneIndex).GetNumber(), 
					m_strDisplayName, 
					m_phoneNumbers.get(nPhoneIndex).GetType(),
					m_phoneNumbers.get(nPhoneIndex).GetLabel());
				UpdateFavoriteView(favorite);
			}
		}
	}
}
