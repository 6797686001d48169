package com.garderix.m5f.Common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garderix.m5f.Common.ActBase.CSfoneListActivity;
import com.garderix.m5f.Common.Contacts.CPresenceManager;
import com.garderix.m5f.Common.Library.EBuddyAttribute;
import com.garderix.m5f.Common.Library.EPresenceState;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.ArrayList;

/**
 * Activity to edit the signed-in presence contact.
 */
public class CActMyProfile extends CSfoneListActivity implements AdapterView.OnItemClickListener, CPresenceManager.IPresenceListener {

	/**
	 * Request code for the image library; onActivityResult tells the two sources apart by this
	 * value and by ms_nTAKE_PICTURE.
	 */
	private static final int ms_nPICK_IMAGE = 0;
	private static final int ms_nTAKE_PICTURE = 1;
	
	private Uri m_uriPictureTaken = null;
	/**
	 * Row order on screen. onItemClick maps a clicked position back to an item by indexing this
	 * list, so it must stay the adapter's own list.
	 */
	private ArrayList<EItem> m_lstItems = new ArrayList<EItem>();
	private CMyProfileAdapter m_adapter = null;
	
	@Override
	public void OnPostCreate() {
		
		super.OnPostCreate();
		
		// Add items
		m_lstItems.add(EItem.ePRESENCE_STATE);
		m_lstItems.add(EItem.eMOOD);
		m_lstItems.add(EItem.eAVATAR);
		m_lstItems.add(EItem.eFIRST_NAME);
		m_lstItems.add(EItem.eLAST_NAME);
		m_lstItems.add(EItem.ePHONE_MAIN);
		m_lstItems.add(EItem.ePHONE_HOME);
		m_lstItems.add(EItem.ePHONE_WORK);
		m_lstItems.add(EItem.ePHONE_MOBILE);
		
		// Initialize the list view
		getListView().setOnItemClickListener(this);
		
		// The adapter wraps this same list instance, so a list position and an index into
		// m_lstItems always name the same item.
		m_adapter = new CMyProfileAdapter(this, m_lstItems);
		setListAdapter(m_adapter);
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		
		// Rows read the active buddy's values live in getView, so refreshing here picks up changes
		// made while the activity was stopped.
		super.onStart();
		
		// Update front end
		m_adapter.notifyDataSetChanged();
		
		// Paired with RemoveListener in onStop, so presence events only reach this activity while
		// it is visible.
		CPresenceManager.Instance().AddListener(this);
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		
		super.onStop();
		
		CPresenceManager.Instance().RemoveListener(this);
	}
	
	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	public void onItemClick(AdapterView<?> listAdapter, View view, int nPosition, long nId) {
		
		// Any exception from a click is logged at level 2 and swallowed, so a failed edit simply
		// does nothing.
		try {
			
			// Get item that was clicked
			EItem eItemClicked = m_lstItems.get(nPosition);
			
			switch (eItemClicked) {
				
				case ePRESENCE_STATE:
					
					// Editing the presence state
					EditPresenceState();
				break;
				
				case eFIRST_NAME:
				case eLAST_NAME:
				case eMOOD:
				case ePHONE_HOME:
				case ePHONE_WORK:
				case ePHONE_MOBILE:				

					// Get current value
					String strCurrentValue = "";
					// The current value is taken from the row's summary text. A row whose summary
					// was set to null gives an empty string here.
					TextView textViewSummary = (TextView)view.findViewById(R.id.txtValue);
					if (textViewSummary != null) {
						strCurrentValue = textViewSummary.getText().toString();
					}
					EditDialog(eItemClicked, strCurrentValue);
				break;
				
				case eAVATAR:

					// Editing the avatar
					EditAvatar();
				break;
				
				// The main number has an attribute but is read-only here; only a message is shown.
				case ePHONE_MAIN:
					
					// Not editable
					Toast.makeText(this, getString(R.string.PresenceEditMainNumberMessage), Toast.LENGTH_LONG).show();
				break;
				
				default:
				break;
			}

		}
		catch (Exception e) {
			CTrace.L2(this, e.toString());
		}
	}

	/**
	 * Handle the return of the intent used to pick an image or take a picture.
	 */
	@Override
	protected void onActivityResult(int nRequestCode, int nResultCode, Intent data) {
		
		super.onActivityResult(nRequestCode, nResultCode, data);
		
		CTrace.Entry(this, "EditAvatar.onActivityResult",  nRequestCode,  nResultCode, data);
		
		// A cancelled or failed pick leaves the avatar untouched.
		if (nResultCode != RESULT_OK) {
			
			return;
		}

		// Determine requester
		Uri selectedImageUri = null;
		// A null URI (no data returned, or an unknown request code) is still passed on to
		// EditAvatarCompleted.
		if (nRequestCode == ms_nPICK_IMAGE) {
			
			// Get the result from the library explorer
			if (data != null) {
				selectedImageUri = data.getData();
			}
			CTrace.L4(this, "EditAvatar.onActivityResult()-User picked image " + selectedImageUri);			
		}
		else if (nRequestCode == ms_nTAKE_PICTURE) {
			
			// Get the result from the camera
			if (m_uriPictureTaken != null) {

				// Use the known URI of the picture taken
				selectedImageUri = m_uriPictureTaken;
				CTrace.L4(this, "EditAvatar.onActivityResult()-User took picture " + selectedImageUri + " (URI forced)");
			}
			else {

				// Check the passed data to attempt to fetch the last picture taken
				if (data != null) {
					selectedImageUri = data.getData();
				}

				// When the camera returns no URI, the newest image in external storage is taken as
				// the picture just taken.
				if (selectedImageUri == null) {

					// Cursor to the last image taken on the device
					Cursor cursor = getContentResolver().query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, null,
							null, MediaStore.Images.Media._ID + " DESC");

					// Sorted by _ID descending, so the first row has the highest ID. For IDs 10,
					// 11 and 12 this picks 12 and yields the media URI with "12" appended.
					if (cursor != null) {

						// Get the first entry (which is the last ID)
						if (cursor.moveToNext()) {
							int nImageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
							selectedImageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Integer.toString(nImageId));							
						}

						// Close the cursor
						cursor.close();
					}
					CTrace.L4(this, "EditAvatar.onActivityResult()-User took picture, probably " + selectedImageUri);
				}
				else {
					CTrace.L4(this, "EditAvatar.onActivityResult()-User took picture " + selectedImageUri);
				}
			}
		}

		// Apply the new avatar
		EditAvatarCompleted(selectedImageUri);
	}

	/*
	 * (non-Javadoc) *
	 * @see com.garderix.m5f.Common.Contacts.CPresenceManager.IPresenceListener#EvActiveBuddyChanged()
	 */
	public void EvActiveBuddyChanged() {
		
		CTrace.Entry(this, "EvActiveBuddyChanged");

		// The active buddy changed, so every row must be rebuilt from its current values.
		m_adapter.notifyDataSetChanged();
	}
	
	/**
	 * Displays a list of choices to select an avatar.
	 */
	private void EditAvatar() {
		
		CTrace.Entry(this, "EditAvatar");
		
		// Show a dialog listing the avatar sources
		String[] aMenu = new String[]{getString(R.string.CActMyProfileEditAvatarUseCamera), getString(R.string.CActMyProfileEditAvatarShowImageLibrary)};
		ListView listview = new ListView(this);
		listview.setAdapter(new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1, aMenu));

		// Kept final so the list's click listener can cancel the dialog.
		final AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.MyProfileEditAvatarTitle)
				.setView(listview)
				.create();
				
		// Receive the click
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> myListView, View v, int nPos, long nId) {

				// Dismiss dialog
				alertDialog.cancel();
				
				// Position 1 is the image library and anything else is the camera, matching the
				// order of aMenu. Reordering aMenu means changing this test.
				if (nPos == 1) {
					
					// Trigger an intent to get the image
					Intent imagePickerIntent = new Intent(Intent.ACTION_PICK);
			        imagePickerIntent.setType("image/*");
					startActivityForResult(imagePickerIntent, ms_nPICK_IMAGE);					
				}
				else {
					
					// Trigger an intent to take a picture
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(intent, ms_nTAKE_PICTURE);
				}
			}
		});
		
		// Pop the dialog
		alertDialog.show();
	}
	
	/**
	 * Called once the user has picked an avatar image.
	 * 
	 * @param	selectedImageUri	Picture that was selected.
	 */
	private void EditAvatarCompleted(Uri selectedImageUri) {

		CTrace.Entry(this, "EditAvatarCompleted", selectedImageUri);
		
		// Transmit to the presence manager
		if (!CPresenceManager.Instance().GetActiveBuddy().SetNewAvatar(selectedImageUri)) {
			
			// Failed
			CTrace.L2(this, "EditAvatarCompleted(" + selectedImageUri + ")-There was a problem retrieving the picture URI");
			Toast.makeText(this, getString(R.string.MyProfileEditAvatarError), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Displays the list of presence states the user can pick from.
	 */
	private void EditPresenceState() {

		CTrace.Entry(this, "EditPresenceState");
		
		// Create the alert dialog
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		ListView listview = new ListView(this);
		// No title; the dialog shows only the list of states.
		alertDialogBuilder.setTitle(null);
		alertDialogBuilder.setView(listview);
		
		final AlertDialog alertDialog = alertDialogBuilder.create(); 

		// Receive the click
		AdapterView.OnItemClickListener listViewClickListener = 
		new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> myListView, View v, int nPos, long nId) {

				// Dismiss dialog and edit the item
				alertDialog.cancel();
				// The chosen state comes from the row's tag, set in CPresenceStateAdapter.getView,
				// not from the position.
				EditPresenceStateCompleted((EPresenceState)v.getTag());
			}
			};
		listview.setOnItemClickListener(listViewClickListener);

		// Populate the list.
		ArrayList<EPresenceState> lstPresenceStates = new ArrayList<EPresenceState>();
		// States appear in the dialog in this order.
		lstPresenceStates.add(EPresenceState.eONLINE);
		lstPresenceStates.add(EPresenceState.eUNAVAILABLE);
		lstPresenceStates.add(EPresenceState.eDO_NOT_DISTURB);
		lstPresenceStates.add(EPresenceState.eOFFLINE);

		// Initialize the list
		CPresenceStateAdapter adapter = new CPresenceStateAdapter(this, lstPresenceStates);
		listview.setAdapter(adapter);

		// Pop the dialog
		alertDialog.show();
	}

	/**
	 * User has picked a new presence.
	 * 
	 * @param	eNewState	New state set by user.
	 */
	private void EditPresenceStateCompleted(EPresenceState eNewState) {

		CTrace.Entry(this, "EditPresenceStateCompleted", eNewState);

		// Tranmit to presence manager
		CPresenceManager.Instance().GetActiveBuddy().SetPresenceState(eNewState);
	}

	/**
	 * Displays a dialog to edit a text item.
	 * 
	 * @param	eItemClicked	Item selected in the list view.
	 * @param	strCurrentText	Current value of the item.
	 */
	private void EditDialog(EItem eItemClicked, String strCurrentText) {
		
		CTrace.Entry(this, "EditDialog", eItemClicked, strCurrentText);
		
		// Create an edittext in which the user will write the new value
		final EditText input = new EditText(this);		
		input.setSelectAllOnFocus(true);
		// Two lines by default. Mood is raised to five below.
		input.setMaxLines(2);
		
		if ((eItemClicked == EItem.ePHONE_HOME) || (eItemClicked == EItem.ePHONE_WORK) || (eItemClicked == EItem.ePHONE_MOBILE)) {
			
			// Phone number
			input.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		}
		else if (eItemClicked == EItem.eMOOD) {
			
			// Mood
			input.setMaxLines(5);
		}
		
		// Initialize default text
		input.setText(strCurrentText);
		
		// Create the alert dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(eItemClicked.GetLabel())
				.setNegativeButton(R.string.GeneralCancel, null)
				.setPositiveButton(R.string.GeneralOk, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int nButton) {
						
						EditDialogCompleted(eItemClicked, input.getText().toString());
					}
				});
		
		// Create the dialog without running it
		AlertDialog dialog = builder.create();

		// Set some nicer margins
		dialog.setView(input, 6, 6, 6, 6);
		// Opens the soft keyboard together with the dialog, so the user can type at once.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		
		// Display the dialog box
		dialog.show();
	}

	/**
	 * User has completed editing of a text item.
	 * 
	 * @param	eItemClicked	Item selected in the list view.
	 * @param	strNewText		New value of the item.
	 */
	private void EditDialogCompleted(EItem eItemClicked, String strNewText) {
		
		CTrace.Entry(this, "EditDialogCompleted", eItemClicked, strNewText);
		
		// Get the matching attribute
		EBuddyAttribute eAttribute = eItemClicked.GetMatchingBuddyAttribute();
		
		// Tranmit change to the presence manager
		CPresenceManager.Instance().GetActiveBuddy().SetBuddyAttribute(eAttribute, strNewText);
	}

/***************************************************************************************************
 * Internal code
 **************************************************************************************************/
	private enum EItem {
		
		/**
		 * An image ID of 0 means no icon; getView clears the image for it. A null attribute means
		 * the row has its own branch in getView.
		 */
		ePRESENCE_STATE(0, R.string.MyProfilePresenceState, null),
		eMOOD(R.drawable.edit_mood, R.string.MyProfileMood, EBuddyAttribute.eATTRIBUTE_MOOD),
		eAVATAR(R.drawable.avatar, R.string.MyProfileAvatar, null),
		eFIRST_NAME(0, R.string.MyProfileFirstName, EBuddyAttribute.eATTRIBUTE_NAME_FIRST),
		eLAST_NAME(0, R.string.MyProfileLastName, EBuddyAttribute.eATTRIBUTE_NAME_LAST),
		ePHONE_MAIN(R.drawable.edit_phone, R.string.MyProfilePhoneMain, EBuddyAttribute.eATTRIBUTE_PHONE_MAIN),
		ePHONE_HOME(R.drawable.edit_phone, R.string.MyProfilePhoneHome, EBuddyAttribute.eATTRIBUTE_PHONE_HOME),
		ePHONE_WORK(R.drawable.edit_phone, R.string.MyProfilePhoneWork, EBuddyAttribute.eATTRIBUTE_PHONE_WORK),
		ePHONE_MOBILE(R.drawable.edit_phone, R.string.MyProfilePhoneMobile, EBuddyAttribute.eATTRIBUTE_PHONE_MOBILE);
		
		/**
		 * Constructor.
		 * 
		 * @param	nImageResId		Resource ID of the drawable image associated with the item.
		 * @param 	nLabelId		String resource ID of the label.
		 * @param	eBuddyAttribute	Corresponding buddy attribute if any.
		 */
		EItem(int nImageResId, int nLabelId, EBuddyAttribute eBuddyAttribute) {
			
			m_nImageResId = nImageResId;
			m_nLabelId = nLabelId;
			m_eBuddyAttribute = eBuddyAttribute;
		}
		
		private String GetLabel() {
			
			// The label is resolved through the application context on every call, not cached.
			return(CAppSfone.Instance().getApplicationContext().getString(m_nLabelId));
		}
		
		private int GetImageResourceId() {
			
			return(m_nImageResId);
		}
		
		private EBuddyAttribute GetMatchingBuddyAttribute() {
			
			return(m_eBuddyAttribute);
		}

		/**
		 * Resource ID of the drawable image associated with the item.
		 */
		private int m_nImageResId;
		
		/**
		 * String resource ID of the label.
		 */
		private int m_nLabelId;
		
		/**
		 * Corresponding buddy attribute if any.
		 */
		private EBuddyAttribute m_eBuddyAttribute;
	}
	
	/**
	 * Adapter to populate the profile item list.
	 */
	private class CMyProfileAdapter extends ArrayAdapter<EItem> {
		
		/**
		 * Constructor.
		 * 
		 * @param	context		Activity.
		 * @param	lstItems	List of items to show.
		 */
		public CMyProfileAdapter(Context context, ArrayList<EItem> lstItems) {
			
			super(context, R.layout.row_image_with_text_and_summary, lstItems);
		}
		
		/**
		 * Creates a view at the specific position.
		 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		public View getView(int nPosition, View convertView, ViewGroup parent) {
			
			// Rows are recycled, so each branch below must set its own padding, image and summary.
			// Otherwise a reused row would keep the avatar's 5-pixel padding or bitmap.
			View view = convertView;
			if (view == null) {
				
				// Inflate
				view = getLayoutInflater().inflate(R.layout.row_image_with_text_and_summary, null);
			}

			// Element to enumerate
			EItem eItem = getItem(nPosition);
			
			// Interesting data
			ImageView imageView = (ImageView)view.findViewById(R.id.imgIcon);
			TextView textViewName = (TextView)view.findViewById(R.id.txtName);
			TextView textViewSummary = (TextView)view.findViewById(R.id.txtValue);
						
			// Set the text
			textViewName.setText(eItem.GetLabel());

			// Set image depending on item type
			if (eItem == EItem.ePRESENCE_STATE) {
				
				// Get presence state of the signed in contact
				EPresenceState eState = CPresenceManager.Instance().GetActiveBuddy().GetPresenceState();
				
				// Set icon
				imageView.setPadding(0, 0, 0, 0);
				// The presence row's icon and summary follow the active buddy's current state.
				imageView.setImageBitmap(CPresenceManager.GetPresenceImage(eState));
				
				// Set summary to the presence state of the active buddy
				textViewSummary.setText(CPresenceManager.GetPresenceStateName(eState));
				textViewSummary.setVisibility(View.VISIBLE);
			}
			else if (eItem == EItem.eAVATAR) {
				
				// Avatar
				imageView.setPadding(5, 5, 5, 5);
				// A null avatar falls back to the default avatar drawable.
				Bitmap avatar = CPresenceManager.Instance().GetActiveBuddy().GetAvatar();
				if (avatar != null) {
					
					imageView.setImageBitmap(avatar);					
				}
				else {

					// Default icon
					imageView.setImageResource(R.drawable.avatar);
				}
					
				// No summary
				textViewSummary.setVisibility(View.GONE);
			}
			else {
				
				// Set image depending on item type
				imageView.setPadding(0, 0, 0, 0);
				int nImageId = eItem.GetImageResourceId(); 
				if (nImageId != 0) {
					imageView.setImageResource(nImageId);
				}
				else {						
					imageView.setImageBitmap(null);
				}

				// Get corresponding buddy attribute
				String strText = null;
				EBuddyAttribute eAttribute = eItem.GetMatchingBuddyAttribute();
				if (eAttribute != null) {

					// Get the corresponding buddy attribute of the signed in contact
					strText = CPresenceManager.Instance().GetActiveBuddy().GetBuddyAttribute(eAttribute);
				}
				textViewSummary.setText(strText);
				// A null attribute value hides the summary, while an empty string keeps it visible
				// but blank.
				textViewSummary.setVisibility(strText != null ? View.VISIBLE : View.GONE);
			}
			
			return(view);
		}
	}
	
	/**
	 * Adapter to populate the presence list.
	 */
	private class CPresenceStateAdapter extends ArrayAdapter<EPresenceState> {
		
		/**
		 * Constructor.
		 * 
		 * @param	context				Activity.
		 * @param	lstPresenceStates	Presence states to show.
		 */
		public CPresenceStateAdapter(Context context, ArrayList<EPresenceState> lstPresenceStates) {
			
			super(context, R.layout.row_image_with_text_and_summary, lstPresenceStates);
			// Kept so getView reads states straight from the list handed in by EditPresenceState.
			m_lstPresenceStates = lstPresenceStates;
		}
		
		/**
		 * Creates a view at the specific position.
		 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		public View getView(int nPosition, View convertView, ViewGroup parent) {
			
			View view = convertView;
			if (view == null) {
				
				// Inflate
				view = getLayoutInflater().inflate(R.layout.row_image_with_text_and_summary, null);
			}

			// Presence state to enumerate
			EPresenceState eState = m_lstPresenceStates.get(nPosition);
			
			// Interesting data
			ImageView imageView = (ImageView)view.findViewById(R.id.imgIcon);
			TextView textViewName = (TextView)view.findViewById(R.id.txtName);
			TextView textViewSummary = (TextView)view.findViewById(R.id.txtValue);
						
			// Set the text and image
			textViewName.setText(CPresenceManager.GetPresenceStateName(eState));
			imageView.setImageBitmap(CPresenceManager.GetPresenceImage(eState));
			textViewName.setTypeface(null, Typeface.NORMAL);
			
			// No summary
			textViewSummary.setVisibility(View.GONE);
			
			// Save associated user data
			view.setTag(eState);
			
			return(view);
		}
		
		/**
		 * List of presence states associated with this adapter.
		 */
		private ArrayList<EPresenceState> m_lstPresenceStates;		
	}}
