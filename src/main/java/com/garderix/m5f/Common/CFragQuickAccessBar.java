package com.garderix.m5f.Common;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.garderix.m5f.Common.Contacts.EContactActivities;
import com.garderix.m5f.Common.Contacts.IContact;
import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.CCallActivity;
import com.garderix.m5f.Common.Library.Swig.CSFoneAccountSettings;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneSettings;
import com.garderix.m5f.Common.Library.Swig.EActivityType;
import com.garderix.m5f.Common.Utils.CCallActivityObserver;
import com.garderix.m5f.Common.Utils.CFileTransferActivityObserver;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.ArrayList;

/**
 * Quick Access Bar component
 *
 */
public class CFragQuickAccessBar extends Fragment implements View.OnClickListener, IContact.IContactObserver, CNativeCallHandler.INativeCallHandlerListener
{
	/*========================================
	 * IFragQuickAccessBarMgr Interface
	 *=======================================*/
	public interface IFragQuickAccessBarMgr
	{
		/**
		 * bt is null when eActivity is eACTIVITY_NONE and no button was involved. bt may also be a
		 * hidden button, in which case eActivity is still eACTIVITY_NONE.
		 */
		void EvQuickAccessBarButtonClicked(View buttonView, EContactActivities eActivity);
	}
	
	/*========================================
	 * CCallActivityObserver class
	 *=======================================*/
	private CCallActivityObserver m_callActivityObserver = new CCallActivityObserver()
	{

		@Override
		public void EvDeleteActivity(CActivity pActivity)
		{
			RefreshView();
		}

		@Override
		public void EvNewActivity(CActivity pActivity)
		{
			RefreshView();
		}

		@Override
		public void EvActivityTypeChange(CCallActivity pCall)
		{
			RefreshView();
		}
		
	};	
	
	/*========================================
	 * CFileTransferActivityObserver class
	 *=======================================*/
 	private CFileTransferActivityObserver m_fileTransferObserverUpdater = new CFileTransferActivityObserver()
	{

		@Override
		public void EvNewActivity(CActivity pActivity)
		{
			RefreshView();
		}


		@Override
		public void EvDeleteActivity(CActivity pActivity)
		{
			RefreshView();
		}
		
	};
	
	/**
	 * The six slots are filled left to right from the order given by
	 * AddAvailableActivitiesForContact. Each button's tag holds the EContactActivities it
	 * currently stands for, or null while it is hidden.
	 */
	protected IFragQuickAccessBarMgr m_mgr = null;
	private IContact m_contact = null;
	protected ArrayList<ImageButton> m_lstButtons = new ArrayList<ImageButton>();
	
	
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}
	
	@Override
    public void onDetach() 
	{
         super.onDetach();
    }
	
	
	/********************************************************************************
	 * Called when the view is created
	 *******************************************************************************/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// Any layout returned by GetBarLayout must contain imageButton1 to imageButton6. A missing
		// id adds a null entry, which fails when its listener is set below.
		View view = inflater.inflate(GetBarLayout(), container, false);
		
		// Find all components
		m_lstButtons.clear();
		m_lstButtons.add((ImageButton)view.findViewById(R.id.imageButton1));
		// The order of these adds is the order in which activities are assigned to buttons.
		m_lstButtons.add((ImageButton)view.findViewById(R.id.imageButton2));
		m_lstButtons.add((ImageButton)view.findViewById(R.id.imageButton3));
		m_lstButtons.add((ImageButton)view.findViewById(R.id.imageButton4));
		m_lstButtons.add((ImageButton)view.findViewById(R.id.imageButton5));
		m_lstButtons.add((ImageButton)view.findViewById(R.id.imageButton6));
		
		// Set Callbacks
		for (ImageButton button : m_lstButtons)
		{
			button.setOnClickListener(this);
		}
		
		// Return result to caller
		return view;
	}
	
	
	/********************************************************************************
	 * Called when activity is resumed
	 *******************************************************************************/
	@Override
	public void onResume()
	{
		CTrace.Entry(this, "onResume");
		
		super.onResume();
		
		if (m_contact != null)
		{
			// This registration is paired with the removal in onPause, so the contact only
			// notifies this fragment while it is resumed.
			m_contact.AddObserver(this);
		}
		
		m_callActivityObserver.Start();
		m_fileTransferObserverUpdater.Start();
		CNativeCallHandler.Instance().AddListener(this);
		
		// Capabilities or ongoing activities may have changed while paused, so the bar is rebuilt
		// on every resume.
		RefreshView();
		
		CTrace.Exit(this, "onResume");
	}
	
	/********************************************************************************
	 * Called when activity goes to paused state
	 *******************************************************************************/
	@Override
	public void onPause()
	{
		CTrace.Entry(this, "onPause");
				
		// Listeners are removed in the reverse order of onResume, so no refresh arrives after the
		// contact is detached.
		CNativeCallHandler.Instance().RemoveListener(this);
		m_fileTransferObserverUpdater.Stop();
		m_callActivityObserver.Stop();
		
		if (m_contact != null)
		{
			m_contact.RemoveObserver(this);
		}
		
		super.onPause();
		
		CTrace.Exit(this, "onPause");
	}

	
	/********************************************************************************
	 * When a button is clicked, dispatch the event to the correct member function
	 * IN:
	 *      buttonView - Button who's status changed
	 *******************************************************************************/
	@Override
	public void onClick(View buttonView) 
	{
		if (buttonView instanceof ImageButton)
		{
			HandleButtonClick((ImageButton)buttonView);
		}
	}
	
	
	/********************************************************************************
	 * Sets the Quick Access Bar Manager
	 * IN
	 * 		mgr - Quick Access Bar Manager
	 *******************************************************************************/
	public void SetManager(IFragQuickAccessBarMgr mgr) 
	{
		m_mgr = mgr;
	}

	
	/********************************************************************************
	 * Sets the contact to work with
	 * IN
	 * 		contact - Contact to work with
	 *******************************************************************************/
	public void SetContact(IContact contact) 
	{
		if (m_contact != null)
		{
			// Detach from the previous contact first so its events no longer refresh a bar showing
			// another contact.
			m_contact.RemoveObserver(this);
			m_contact = null;
		}
		
		m_contact = contact;
		if (m_contact != null)
		{
			m_contact.AddObserver(this);
		}
		
		// Clearing the selection also notifies the manager with eACTIVITY_NONE and a null button.
		SelectButton(EContactActivities.eACTIVITY_NONE);
		RefreshView();
	}
	
	
	/********************************************************************************
	 * Gets the contact we work with
	 *******************************************************************************/
	public IContact GetContact()
	{
		return (m_contact);
	}
	
	
	/********************************************************************************
	 * Selects a button based on input ID
	 * IN
	 * 		eButtonId - Button to select
	 *******************************************************************************/
	public void SelectButton(EContactActivities eButtonId)
	{

		if (eButtonId == EContactActivities.eACTIVITY_NONE)
		{
			HandleButtonClick(null);
		}
		else
		{
			// Find button linked to ID
			ImageButton bt = GetButtonFromEnum(eButtonId);
			// A hidden button may still carry a stale selected flag, so only a visible match
			// counts.
			if ((bt == null) || (bt.getVisibility() != View.VISIBLE))
			{
				// Fallback to info
				bt = GetButtonFromEnum(EContactActivities.eACTIVITY_INFO);
			}
			
			HandleButtonClick(bt);
		}
	}

	
	/********************************************************************************
	 * Gets the current selected button
	 *******************************************************************************/
	public EContactActivities GetSelectedButton()
	{
		// Returns null, not eACTIVITY_NONE, when no visible button is selected.
		EContactActivities eButton = null;

		for (ImageButton bt : m_lstButtons)
		{
			if (bt.isSelected() && (bt.getVisibility() == View.VISIBLE))
			{
				eButton = (EContactActivities)bt.getTag();
				break;
			}
		}
		
		return (eButton);
	}
		
	
	/********************************************************************************
	 * Get a list of activitities that can be performed by a contact. This list is 
	 * alos sorted according to the logic of the Quick Activity Bar
	 * IN
	 * 		lstActivities	- List of activity to fill
	 * 		inContact		- Contact to check
	 *******************************************************************************/
	public static void AddAvailableActivitiesForContact(ArrayList<EContactActivities> lstActivities, IContact inContact)
	{
		// Only the chat check guards against a missing active account.
		CSFoneSettings settings = CSFoneClientManager.Instance().GetSettings();
		CSFoneAccountSettings accountSettings = settings.GetActiveAccount();
		
		// A null contact leaves the list untouched, which hides every button.
		if (inContact != null)
		{
			// Check CONTACT LIST ACTIVITIES
			if (inContact.CanDoActivity(EContactActivities.eACTIVITY_VOICE_CALL) && inContact.CanCallVoice())
			{
				// The order of these checks is the left-to-right order of the bar. Up to nine
				// entries can be produced, but only six buttons exist, so the entries beyond the
				// sixth are dropped.
				lstActivities.add(EContactActivities.eACTIVITY_VOICE_CALL);
			}
			
			if (inContact.CanDoActivity(EContactActivities.eACTIVITY_CHAT) && inContact.CanChat() &&
					accountSettings != null && accountSettings.IsSipIMSupported())
			{
				lstActivities.add(EContactActivities.eACTIVITY_CHAT);
			}
			
			// Video is offered when the contact can either call by video or share video.
			if (inContact.CanDoActivity(EContactActivities.eACTIVITY_VIDEO_CALL) && (inContact.CanCallVideo() || inContact.CanShareVideo()))
			{
				lstActivities.add(EContactActivities.eACTIVITY_VIDEO_CALL);
			}
			
			if (inContact.CanDoActivity(EContactActivities.eACTIVITY_FILE_SHARE) && inContact.CanShareImage())
			{
				lstActivities.add(EContactActivities.eACTIVITY_FILE_SHARE);
			}
			
			if (inContact.CanDoActivity(EContactActivities.eACTIVITY_INVITE) && (inContact.CanInviteByEmail() || inContact.CanInviteBySMS()))
			{
				lstActivities.add(EContactActivities.eACTIVITY_INVITE);
			}
			
			if (inContact.CanDoActivity(EContactActivities.eACTIVITY_COME_ONLINE) && (inContact.CanInviteOnlineByEmail() || inContact.CanInviteOnlineBySMS()))
			{
				lstActivities.add(EContactActivities.eACTIVITY_COME_ONLINE);
			}
			
			// Check GROUP-ONLY ACTIVITIES
			if (inContact.CanGroupInfo())
			{
				// Deal with group button depending on activities we can do with it
				EContactActivities eGroupActivity = EContactActivities.eACTIVITY_GROUP_CHAT; 
				// A non-group contact that can use group info always gets the group chat button.
				// For a group, video is preferred over voice, and chat is the last choice.
				if (inContact.IsGroup())
				{
					if (inContact.CanDoActivity(EContactActivities.eACTIVITY_GROUP_VIDEO))
					{
						eGroupActivity = EContactActivities.eACTIVITY_GROUP_VIDEO;
					}
					else if (inContact.CanDoActivity(EContactActivities.eACTIVITY_GROUP_VOICE))
					{
						eGroupActivity = EContactActivities.eACTIVITY_GROUP_VOICE;
					}
				}
				
				// Add the group button to list
				lstActivities.add(eGroupActivity);
			}
			
			if (inContact.CanDoActivity(EContactActivities.eACTIVITY_DATA_COLLABORATION) && inContact.CanDataCollaboration())
			{
				lstActivities.add(EContactActivities.eACTIVITY_DATA_COLLABORATION);
			}
			
			// Info always comes last, so it takes the right-most visible slot. Group info replaces
			// plain info and is never shown together with it.
			if (inContact.CanGroupInfo())
			{
				lstActivities.add(EContactActivities.eACTIVITY_GROUP_INFO);
			}
			else if (inContact.CanDoActivity(EContactActivities.eACTIVITY_INFO))
			{
				// Add info button
				lstActivities.add(EContactActivities.eACTIVITY_INFO);
			}
		}
	}
	
	
	/*========================================
	 * IContactObserver callbacks 
	 *=======================================*/
	/********************************************************************************
	 * Invoked when a contact attribute changed
	 * IN
	 * 		inContact	 - Concerned contact 
	 * 		inAttribute	 - Concerned attribute
	 *******************************************************************************/
	@Override
	public void EvAttributeChanged(IContact inContact, IContact.EAttributeType inAttribute)
	{
	}	

	
	/********************************************************************************
	 * Invoked when a contact capability changed
	 * IN
	 * 		inContact	 - Concerned contact 
	 *******************************************************************************/
	@Override
	public void EvCapabilitiesChanged(IContact inContact)
	{
		RefreshView();
	}

	
	/********************************************************************************
	 * Invoked when a contact presence status changed
	 * IN
	 * 		inContact	 - Concerned contact 
	 *******************************************************************************/
	@Override
	public void EvPresenceStateChanged(IContact inContact)
	{
		RefreshView();
	}

	
	/********************************************************************************
	 * Invoked when a contact image changed
	 * IN
	 * 		inContact	 - Concerned contact 
	 *******************************************************************************/
	@Override
	public void EvPhotoChanged(IContact inContact)
	{
	}

	
	/********************************************************************************
	 * Invoked when the contact is typing status has changed
	 * IN
	 * 		inContact	 - Concerned contact 
	 *******************************************************************************/
	@Override
	public void EvIsTypingStatusChanged(IContact inContact)
	{
	}
	
	
	/********************************************************************************
	 * Invoked when the contact is deleted
	 * IN
	 * 		inContact	 - Concerned contact 
	 *******************************************************************************/
	@Override
	public void EvDeleted(IContact inContact) 
	{
	}
	
	
	/********************************************************************************
	 * Invoked when the shouldUseNativeCall property changed
	 * IN
	 * 		nativeCallHandler - Concerned handler 
	 *******************************************************************************/
	@Override
	public void EvShouldUseNativeCallChanged(CNativeCallHandler nativeCallHandler)
	{
		RefreshView();
	}
	
	
	/*========================================
	 * Other Member Functions
	 *=======================================*/
	/********************************************************************************
	 * Reconfigures the Quick Access Bar buttons according to the contact capabilities
	 *******************************************************************************/
	private void RefreshView()
	{		
		// Get capabilities
		ArrayList<EContactActivities> lstButtons = new ArrayList<EContactActivities>();
		// The list is built fresh each time, because SetButtons consumes it.
		AddAvailableActivitiesForContact(lstButtons, m_contact);
		
		// Save selected button before removing buttons
		EContactActivities ePreviousSelectedButton = GetSelectedButton();

		// Set buttons
		SetButtons(lstButtons);
		
		// Restore selected button if his still enabled
		EContactActivities eCurrentSelectedButton = GetSelectedButton();
		// SetButtons retags buttons without touching their selected flags, so the flag may now sit
		// on another activity or a hidden button. Re-selecting goes through HandleButtonClick and
		// therefore notifies the manager. A null previous selection does not match eACTIVITY_NONE,
		// so it takes the lookup path and ends on the info fallback.
		if(ePreviousSelectedButton != eCurrentSelectedButton)
		{
			// re-select it
			SelectButton(ePreviousSelectedButton);
		}
	}
	
	
	/********************************************************************************
	 * Update all buttons according to list
	 * IN
	 * 		lstButtons - List of buttons to set
	 *******************************************************************************/
	private void SetButtons(ArrayList<EContactActivities> lstButtons) 
	{
		CSFoneSettings settings = CSFoneClientManager.Instance().GetSettings();
		CSFoneAccountSettings accountSettings = settings.GetActiveAccount();
		
		// Show/hide buttons according to list
		for (ImageButton button : m_lstButtons)
		{
			// Every button is visited even after the list is empty, so leftover buttons from a
			// contact with more activities are hidden.
			if (lstButtons.size() > 0)
			{
				EContactActivities eButton = lstButtons.remove(0);					// Remove at index 0 (left-most button will be filled first)
				EActivityType eType = GetActivityEnumFromButton(eButton);
				
				// An entry whose feature is disabled in the account still consumes its slot; it is
				// hidden rather than shifted. File sharing is hidden only when both image sharing
				// and file transfer are unsupported.
				if (((eType == EActivityType.eAT_VIDEO_CALL) && ((accountSettings == null) || (accountSettings.IsVideoEnabled() == false))) ||
					((eType == EActivityType.eAT_FILE_TRANSFER) && ((accountSettings == null) || ((accountSettings.IsGSMAImageSharingSupported() == false) && (accountSettings.IsFileTransferSupported() == false)))) ||
					((eType == EActivityType.eAT_CHAT) && ((accountSettings == null) || (accountSettings.IsSipIMSupported() == false))))
				{
					button.setTag(null);
					button.setVisibility(View.GONE);
				}
				else
				{
					// Set tag
					button.setTag(eButton);

					// Show the button
					button.setVisibility(View.VISIBLE);
					
					// Check if an activity of this type is ongoing
					boolean bSelected = false;
					// Group chat shares eAT_CHAT with one-to-one chat, so it is excluded here and
					// never drawn as active.
					if ((eButton != EContactActivities.eACTIVITY_GROUP_CHAT) && CActivityList.Instance().HasOngoingActivity(m_contact, eType))
					{
						bSelected = true;
					}
					
					// A live video stream with the contact also shows the video button as active.
					if ((eType == EActivityType.eAT_VIDEO_CALL) && (bSelected == false))
					{
						bSelected = CActivityList.Instance().HasOngoingActivity(m_contact, EActivityType.eAT_LIVE_VIDEO_STREAM);
					}
					
					// Set image based on activity state
					button.setImageResource(GetImageIdFromEnum(eButton, bSelected));
				}
			}
			else
			{
				button.setTag(null);
				button.setVisibility(View.GONE);
			}
		}
	}
	
	
	/********************************************************************************
	 * Gets the button linked to an enumeration ID 
	 * IN
	 * 		eButtonId - Enum to look for
	 *******************************************************************************/
	protected ImageButton GetButtonFromEnum(EContactActivities eButtonId)
	{
		// A null eButtonId matches the first untagged button, which is a hidden one.
		ImageButton buttonFound = null;

		for (ImageButton button : m_lstButtons)
		{
			EContactActivities eButton = (EContactActivities)button.getTag();
			if (eButton == eButtonId)
			{
				// The button with the specified tag
				buttonFound = button;
				break;
			}
		}
		
		return (buttonFound);
	}
	
	
	/********************************************************************************
	 * Gets the images ID for a specific button and selection status
	 * IN
	 * 		eButtonId		- Button to check
	 * 		bActive 		- True if selected, false otherwise
	 *******************************************************************************/
	private int GetImageIdFromEnum(EContactActivities eButtonId, boolean bActive)
	{
		// Returns 0 for a null or unmapped activity.
		int nImageId = 0;
		
		if (eButtonId != null)
		{
			switch (eButtonId)
			{
			case eACTIVITY_VOICE_CALL:
				{
					// The voice icon depends on the native call setting, which is why
					// EvShouldUseNativeCallChanged triggers a refresh.
					if (CNativeCallHandler.ShouldUseNativeCall())
					{
						nImageId = (bActive ? R.drawable.cellular_active : R.drawable.cellular_inactive);
					}
					else
					{
						nImageId = (bActive ? R.drawable.call_active : R.drawable.call_inactive);
					}
				}
				break;

			case eACTIVITY_CHAT:
				nImageId = (bActive ? R.drawable.im_active : R.drawable.im_inactive);
				break;

			case eACTIVITY_VIDEO_CALL:
				nImageId = (bActive ? R.drawable.videocall_active : R.drawable.videocall_inactive);
				break;

			case eACTIVITY_FILE_SHARE:
				nImageId = (bActive ? R.drawable.fileshare_active : R.drawable.fileshare_inactive);
				break;

			case eACTIVITY_INFO:
				nImageId = (bActive ? R.drawable.info_active : R.drawable.info_inactive);
				break;

			case eACTIVITY_GROUP_VIDEO:
				nImageId = (bActive ? R.drawable.videocall_active : R.drawable.videocall_inactive);
				break;

			case eACTIVITY_GROUP_VOICE:
				nImageId = (bActive ? R.drawable.call_active : R.drawable.call_inactive);
				break;

			case eACTIVITY_GROUP_CHAT:
				nImageId = (bActive ? R.drawable.im_group_active : R.drawable.im_group_inactive);
				break;

			case eACTIVITY_GROUP_INFO:
				// Group info uses the same image in both states.
				nImageId = (bActive ? R.drawable.im_list : R.drawable.im_list);
				break;

			case eACTIVITY_INVITE:
			case eACTIVITY_COME_ONLINE:
				nImageId = (bActive ? R.drawable.invite_active : R.drawable.invite_inactive);
				break;

			case eACTIVITY_DATA_COLLABORATION:
				nImageId = (bActive ? R.drawable.dc_active : R.drawable.dc_inactive);
				break;

			default:
				// Do nothing
				break;
			}
		}
		
		return (nImageId);
	}
	
	
	/********************************************************************************
	 * Click Processing Method. Update the image status and forward event to manager
	 * IN
	 * 		bt - Button who's status changed
	 *******************************************************************************/
	private void HandleButtonClick(ImageButton bt)
	{
		EContactActivities eActivity = EContactActivities.eACTIVITY_NONE;
		if ((bt != null) && (bt.getVisibility() == View.VISIBLE))
		{
			// Visible buttons always carry a tag set by SetButtons.
			eActivity = (EContactActivities)bt.getTag();
		}
		
		// Selection is left unchanged for the "quick data collaboration" button
		if (eActivity != EContactActivities.eACTIVITY_DATA_COLLABORATION)
		{
			
			// Unselect every button
			for (ImageButton button : m_lstButtons)
			{
				button.setSelected(false);
			}
				
			// Select clicked button
			if ((bt != null) && (bt.getVisibility() == View.VISIBLE))
			{
				bt.setSelected(true);
			}
		}
		
		// Forward to listener
		if (m_mgr != null)
		{
			// The event is forwarded even for data collaboration, whose click leaves the selection
			// as it was.
			m_mgr.EvQuickAccessBarButtonClicked(bt, eActivity);
		}
	}
	
	
	/********************************************************************************
	 * Activity type that can be linked to a button
	 * IN
	 * 		eButtonId - ID to get linked activity type
	 *******************************************************************************/
	private EActivityType GetActivityEnumFromButton(EContactActivities eButtonId)
	{
		// Returns null for activities with no matching EActivityType. SetButtons then applies no
		// account setting filter to them.
		EActivityType eActivityId = null;
		
		if (eButtonId != null)
		{
			switch (eButtonId)
			{
			case eACTIVITY_VOICE_CALL:
				{
					eActivityId = EActivityType.eAT_CALL;
				}
				break;

			case eACTIVITY_CHAT:
			case eACTIVITY_GROUP_CHAT:
				eActivityId = EActivityType.eAT_CHAT;
				break;

			case eACTIVITY_VIDEO_CALL:
				eActivityId = EActivityType.eAT_VIDEO_CALL;
				break;

			case eACTIVITY_FILE_SHARE:
				eActivityId = EActivityType.eAT_FILE_TRANSFER;
				break;

			case eACTIVITY_INFO:
			case eACTIVITY_GROUP_VIDEO:
			case eACTIVITY_GROUP_VOICE:
			case eACTIVITY_GROUP_INFO:
			case eACTIVITY_INVITE:
			case eACTIVITY_COME_ONLINE:
			case eACTIVITY_DATA_COLLABORATION:
			default:
				// Do nothing
				break;
			}
		}
		
		return (eActivityId);
	}
	
	
	/*========================================
	 * Member Function Used To Override
	 *=======================================*/	
	/********************************************************************************
	 * Gets the Quick Access Bar Layout
	*******************************************************************************/
	protected int GetBarLayout() 
	{
		// Subclasses may supply another layout, but it must keep the six button ids used in
		// onCreateView.
		return(R.layout.cfragquickaccessbar);
	}
}
