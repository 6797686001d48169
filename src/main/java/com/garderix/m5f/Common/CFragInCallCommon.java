/*
 * In-call screen that creates the call info, quality, features, keypad, bottom, action and video
 * panels, then keeps them in step with the current call and with the first and second calls. A
 * call activity observer, started in onResume and stopped in onPause, refreshes the background
 * photo and the quality alert. When the call's contact is a CGroupVolatileContact, it also rebinds
 * the fragment as that group's listener. Member add, remove and update events then re-read the
 * ad-hoc participant list and rebuild the button text and bubble message. Update, a hook over the
 * base class, switches between one main info panel and two per-call panels and launches the
 * incoming or call-waiting action panel.
 */
package com.garderix.m5f.Common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.garderix.m5f.Common.Contacts.CContactPhotoDatabase;
import com.garderix.m5f.Common.Contacts.CDatabaseContacts;
import com.garderix.m5f.Common.Contacts.CGroupVolatileContact;
import com.garderix.m5f.Common.Contacts.IContact;
import com.garderix.m5f.Common.InCall.CActionsPanel;
import com.garderix.m5f.Common.InCall.CBottomPanel;
import com.garderix.m5f.Common.InCall.CCallAdHocConfParticipantsBubble;
import com.garderix.m5f.Common.InCall.CCallInfoPanel;
import com.garderix.m5f.Common.InCall.CCallQualityBubble;
import com.garderix.m5f.Common.InCall.CFeaturesPanel;
import com.garderix.m5f.Common.InCall.CKeypadPanel;
import com.garderix.m5f.Common.InCall.CVideoPanel;
import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Library.Swig.CCallActivity;
import com.garderix.m5f.Common.Library.Swig.CCallServices;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneUiHelper;
import com.garderix.m5f.Common.Library.Swig.EActivityStatus;
import com.garderix.m5f.Common.Library.Swig.EActivityType;
import com.garderix.m5f.Common.Library.Swig.SConfMember;
import com.garderix.m5f.Common.Utils.CCallActivityObserver;
import com.garderix.m5f.Common.Utils.CCallActivityWrapper;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.ArrayList;

public class CFragInCallCommon extends CFragInCallBase implements CGroupVolatileContact.IGroupEventListener, View.OnClickListener
{
	/*
	 *  FIELDS
	 */
	private CGroupVolatileContact m_groupInCallParticipantAdapter = null;
	private View m_viewAdHocConfParticipants;
	private Button m_btn_AdHocConfParticipants;
	/**
	 * Participants shown in the button and bubble, replaced wholesale from GetAllMembers on each
	 * refresh; null until the first refresh, and treated the same as an empty list.
	 */
	private ArrayList<SConfMember> m_lstAdHocConfParticipants;
	protected CCallInfoPanel m_firstCallInfoPanel = null;
	protected CCallInfoPanel m_secondCallInfoPanel = null;
	protected CCallAdHocConfParticipantsBubble m_callAdHocConfParticipantsBubble = null;

	/**
	 * Observers
	 */
	private CCallActivityObserver m_callActivityObserver = new CCallActivityObserver()
	{
		// Status change
		@Override
		public void EvStatusChange(CActivity pActivity, EActivityStatus eOldStatus, EActivityStatus eNewStatus)
		{
			UpdateBackgroundPhoto();
		}
		
		// Contact change
		@Override
		public void EvContactChange(CActivity pActivity)
		{
			UpdateBackgroundPhoto();
			// The setting is read again on every contact change, and only when it is enabled does
			// the fragment bind to a group contact.
			if(CSFoneClientManager.Instance().GetSettings().GetActiveAccount().IsAdHocConferenceAddWithIncomingCallEnabled() == true)
			{
				IContact pContact = pActivity.GetContactInfo().GetContact();
				if(pContact instanceof CGroupVolatileContact)
				{
					// Binding the new group unhooks any previous one, so member events arrive from
					// at most one group at a time.
					SetGroupContactListener(pContact);
					m_lstAdHocConfParticipants = ((CGroupVolatileContact) pContact).GetAllMembers();
					UpdateAdHocParticipantsText();
				}
			}
		}

		@Override
		public void EvAdHocConferenceStatusChanged(CCallActivity pCall)
		{
			// This path does not check the ad-hoc setting; UpdateAdHocParticipantsText does
			// nothing when the button or bubble was never created.
			IContact pContact = pCall.GetContactInfo().GetContact();
			if(pContact instanceof CGroupVolatileContact)
			{
				m_lstAdHocConfParticipants = ((CGroupVolatileContact) pContact).GetAllMembers();
				UpdateAdHocParticipantsText();
			}
		}
		
		// Quality change
		@Override
		public void EvQualityStatusChange(CCallActivity call)
		{ UpdateCallQualityAlert(); }
	};
	
	
	
	/*
	 * GETTERS
	 */
	@Override
	public CCallQualityBubble GetCallQualityBubble()
	{ return m_callQualityBubble; }


	/*
	 *  LIFECYCLE
	 */	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		CTrace.Entry(this, "onActivityCreated", savedInstanceState);
				
		// All panels except the first and second info panels share this current-call wrapper;
		// those two each get their own wrapper for the first and second call.
		m_callActivityWrapper = CCallActivityWrapper.CreateCurrentCallWrapper();
		m_mainCallInfoPanel = new CCallInfoPanel(this, m_callActivityWrapper);
		m_firstCallInfoPanel = new CCallInfoPanel(this, CCallActivityWrapper.CreateFirstCallWrapper());
		m_secondCallInfoPanel = new CCallInfoPanel(this, CCallActivityWrapper.CreateSecondCallWrapper());
		m_callQualityBubble = new CCallQualityBubble(this, m_callActivityWrapper);
		m_featuresPanel = new CFeaturesPanel(this, m_callActivityWrapper);
		m_keypadPanel = new CKeypadPanel(this, m_callActivityWrapper);
		m_bottomPanel = new CBottomPanel(this, m_callActivityWrapper);
		m_actionsPanel = new CActionsPanel(this, m_callActivityWrapper);
		m_videoPanel = new CVideoPanel(this, m_callActivityWrapper);
		
		// The bubble and button exist only when the setting is on; otherwise they stay null, and
		// the null checks in UpdateAdHocParticipantsText and onClick turn ad-hoc updates and
		// clicks into no-ops.
		if(CSFoneClientManager.Instance().GetSettings().GetActiveAccount().IsAdHocConferenceAddWithIncomingCallEnabled() == true)
		{
			m_callAdHocConfParticipantsBubble = new CCallAdHocConfParticipantsBubble(this, m_callActivityWrapper);
			m_callAdHocConfParticipantsBubble.SetBubbleTitle(getString(R.string.FragmentGroupInCallParticipantsTitle));
			// getView() is usable here because onActivityCreated runs after the fragment's view
			// has been created.
			m_viewAdHocConfParticipants = getView().findViewById(R.id.View_AdHocConfParticipants);
			m_btn_AdHocConfParticipants = (Button)getView().findViewById(R.id.btn_AdHocConfParticipants);
			if (m_btn_AdHocConfParticipants != null)
			{ m_btn_AdHocConfParticipants.setOnClickListener(this); }
		}

		super.onActivityCreated(savedInstanceState);
		
		CTrace.Exit(this, "onActivityCreated");
	}
	
	@Override
	public void onResume()
	{
		CTrace.Entry(this, "onResume");
		
		m_mainCallInfoPanel.Resume();
		m_firstCallInfoPanel.Resume();
		m_secondCallInfoPanel.Resume();
		m_callQualityBubble.Resume();	
		m_callActivityObserver.Start();
		super.onResume();
		// The observer only reports later changes, so the photo, participant summary and quality
		// alert are drawn once here from the current state.
		UpdateBackgroundPhoto();
		UpdateAdHocConfParticipantSummary();
		UpdateCallQualityAlert();	
		
		CTrace.Exit(this, "onResume");
	}	
	
	@Override
	public void onPause()
	{
		CTrace.Entry(this, "onPause");
		
		// Pausing stops the observer, so no status, contact or quality callbacks touch the views
		// while the fragment is paused.
		super.onPause();
		m_mainCallInfoPanel.Pause();
		m_firstCallInfoPanel.Pause();
		m_secondCallInfoPanel.Pause();
		m_callQualityBubble.Pause();
		m_callActivityObserver.Stop();

		CTrace.Exit(this, "onPause");
	}
	
	@Override
	public void onDestroy()
	{
		CTrace.Entry(this, "onDestroy");
		
		super.onDestroy();

		m_mainCallInfoPanel = null;
		m_firstCallInfoPanel = null;
		m_secondCallInfoPanel = null;
		m_callQualityBubble = null;
		m_viewAdHocConfParticipants = null;
		m_btn_AdHocConfParticipants = null;
		m_lstAdHocConfParticipants = null;
		m_callAdHocConfParticipantsBubble = null;

		// Removing the listener keeps the group contact from calling back into a destroyed
		// fragment.
		if (m_groupInCallParticipantAdapter != null)
		{
			m_groupInCallParticipantAdapter.RemoveListener(this);
			m_groupInCallParticipantAdapter = null;
		}
		
		CTrace.Exit(this, "onDestroy");
	}
	
	
	/*
	 * HOOKS
	 */
	@Override
	protected boolean Update()
	{
		boolean bActive = false;
		
		// Returns true only when the base hook reports active and a current call exists; otherwise
		// no panel is shown, hidden or launched.
		if (super.Update() && m_callActivityWrapper.Get() != null)
		{	
			bActive = true;
			
			// A single call uses the main panel alone; with two calls the main panel is hidden and
			// the first and second panels show each call.
			if (CCallServices.IsSingleCall())
			{
				m_mainCallInfoPanel.Show();
				m_firstCallInfoPanel.Hide();
				m_secondCallInfoPanel.Hide();
			}
			else
			{
				m_mainCallInfoPanel.Hide();
				m_firstCallInfoPanel.Show();
				m_secondCallInfoPanel.Show();
			}
			
			CCallActivity callActivityInCall = CCallActivityWrapper.GetFirstCall();
			CCallActivity callActivityOnStandby = CCallActivityWrapper.GetSecondCall();
			
			// The incoming-call panel, in its video or voice form, is launched when GUI video
			// support is on and the first call is either unanswered or an emergency call that is
			// reconnecting. If that test fails, for example because video support is off, an
			// unanswered second call launches the call-waiting panel instead.
			if ((CDefinesList.Instance().GetGuiVideoSupportEnabled())&&(callActivityInCall != null)&&(callActivityInCall.IsUnanswered() || ((callActivityInCall.IsEmergency())&&(callActivityInCall.GetStatus() == EActivityStatus.eAS_RECONNECTING))))
			{
				if (callActivityInCall.GetActivityType() == EActivityType.eAT_VIDEO_CALL)
				{ m_actionsPanel.Launch(CActionsPanel.EType.eINCOMING_CALL_VIDEO, false); }
				else
				{ m_actionsPanel.Launch(CActionsPanel.EType.eINCOMING_CALL, false); }
			}
			else if ((callActivityOnStandby != null)&&(callActivityOnStandby.IsUnanswered()))
			{
				m_actionsPanel.Launch(CActionsPanel.EType.eCALL_WAITING, false);
			}
			
			UpdateBackgroundPhoto();	
			UpdateCallQualityAlert();
		}
			
		return bActive;
	}
	
	private String GetMemberInfoFromAttribute(SConfMember stMember, IContact.EAttributeType eAttributeType)
	{
	        // The peer number is cleaned and looked up in the contacts database. When a contact
	        // matches, the requested attribute replaces the number; otherwise the cleaned number
	        // itself is returned, so unknown members show as numbers.
	        String strMemberPhone = CSFoneUiHelper.GetCleanPhoneNumber(stMember.getPeer().CStr(), true, true).CStr();
	        CDatabaseContacts.CEntry lstContactsInfo = CDatabaseContacts.LookUpAll(strMemberPhone, null);
	        if(lstContactsInfo != null)
	        {
	        	IContact pContact = lstContactsInfo.GetContactId().GetIContact();
	        	strMemberPhone = pContact.GetAttribute(eAttributeType);
	        }
			return strMemberPhone;
    }
	
	private String GetFormatedBubbleMessage()
    {
    	// Joins every member's display name with newlines; trim drops the trailing one, so members
    	// A and B give "A\nB" rather than "A\nB\n".
    	String strResult = "";
    	// Relies on the list being non-null, which holds because it is only reached from branches
    	// that already tested the list's size.
    	for(SConfMember stMember: m_lstAdHocConfParticipants)
		{
	        strResult += GetMemberInfoFromAttribute(stMember, IContact.EAttributeType.eNAME_DISPLAY);
	        strResult += '\n';
		}
		return strResult.trim();
    }

	private void SetGroupContactListener(IContact pContact)
	{
		if (m_groupInCallParticipantAdapter != null)
		{ 
			m_groupInCallParticipantAdapter.RemoveListener(this);
			m_groupInCallParticipantAdapter = null;
		}
		// The cast relies on the caller having checked instanceof CGroupVolatileContact.
		m_groupInCallParticipantAdapter = (CGroupVolatileContact) pContact;
		m_groupInCallParticipantAdapter.AddListener(this);
	}

	// Update "Show Ad-Hoc conference participants" button text.
	protected void UpdateAdHocParticipantsText()
	{
		if (m_btn_AdHocConfParticipants != null && m_callAdHocConfParticipantsBubble != null)
		{
			// The text is reset to the title before appending, so repeated refreshes do not pile
			// up names.
			m_btn_AdHocConfParticipants.setText(getString(R.string.FragmentGroupInCallParticipantsTitle) + ": ");
			// Null and empty lists both show "none" in the button and in the bubble.
			if(m_lstAdHocConfParticipants == null || (m_lstAdHocConfParticipants != null && m_lstAdHocConfParticipants.size() == 0))
			{
					m_btn_AdHocConfParticipants.append(getString(R.string.GeneralNone));
					m_callAdHocConfParticipantsBubble.SetBubbleMessage(getString(R.string.GeneralNone));
			}
			else if(m_lstAdHocConfParticipants.size() == 1)
			{
				// The button shows first names, while the bubble message lists display names.
				String strName = GetMemberInfoFromAttribute(m_lstAdHocConfParticipants.get(0), IContact.EAttributeType.eNAME_FIRST);
				m_btn_AdHocConfParticipants.append(strName);
				//Update bubbles with info:
				m_callAdHocConfParticipantsBubble.SetBubbleMessage(GetFormatedBubbleMessage());
			}
			else if(m_lstAdHocConfParticipants.size() == 2)
			{
				 //Build "CallAdHocConferenceTwoParticipants" string:
				String strNameFirst = GetMemberInfoFromAttribute(m_lstAdHocConfParticipants.get(0), IContact.EAttributeType.eNAME_FIRST);
				String strNameSecond =  GetMemberInfoFromAttribute(m_lstAdHocConfParticipants.get(1), IContact.EAttributeType.eNAME_FIRST);
				m_btn_AdHocConfParticipants.append(getString(R.string.CallAdHocConferenceTwoParticipants, strNameFirst, strNameSecond));
				//Update bubbles with info:
				m_callAdHocConfParticipantsBubble.SetBubbleMessage(GetFormatedBubbleMessage());
			}
			else if(m_lstAdHocConfParticipants.size() >= 3)
			{
				// With three or more members, the last member is named and the count of the others
				// is passed to the format. For four members, index 3 is named and nOthers is 3.
				int nOthers = (m_lstAdHocConfParticipants.size() - 1);
				String strNameLast = GetMemberInfoFromAttribute(m_lstAdHocConfParticipants.get(nOthers), IContact.EAttributeType.eNAME_FIRST);
				//Build "CallAdHocConferenceMoreTwoParticipants" string:
				m_btn_AdHocConfParticipants.append(getString(R.string.CallAdHocConferenceMoreTwoParticipants, strNameLast, nOthers));
				m_callAdHocConfParticipantsBubble.SetBubbleMessage(GetFormatedBubbleMessage());
			}
			m_viewAdHocConfParticipants.setVisibility(View.VISIBLE);
			// An open bubble is redrawn so its visible text matches the new message.
			if(m_callAdHocConfParticipantsBubble.IsVisible() == true)
			{ m_callAdHocConfParticipantsBubble.UpdateBubbleText(); }
		}
	}
	
	protected void UpdateBackgroundPhoto()
	{
		ImageView imageView = (ImageView)getView().findViewById(R.id.ImageView_CallerPhotos);
		
		if (imageView != null)
		{
			// While video is shown, the photo view is removed so it does not cover the video.
			if (m_videoPanel.IsVideoShown() == true)
			{ imageView.setVisibility(View.GONE); }
			else
			{
				Bitmap bmpPhoto;
				// Opacity is reset to full because the conference branch lowers it to 48. Without
				// the reset, a later contact photo would stay faded.
				imageView.setAlpha(255);
				CCallActivity pActivity = m_callActivityWrapper.Get(); 
				// The default photo is used when there is no call, no contact info, or the caller
				// ID may not be shown.
				if (pActivity == null || pActivity.GetContactInfo() == null || CCallInfoPanel.CanShowCallId(pActivity) == false)
				{ bmpPhoto = CContactPhotoDatabase.Instance().GetDefaultPhoto(); }
				else
				{
					if(pActivity.IsAdHocConference())
					{
						// An ad-hoc conference shows a faint conference image instead of any
						// single contact's photo.
						bmpPhoto = BitmapFactory.decodeResource(getResources(), R.drawable.conference);
						imageView.setAlpha(48);
					}
					else
					{ bmpPhoto = pActivity.GetContactInfo().GetPhoto(); }
				}
				
				imageView.setImageBitmap(bmpPhoto); 
				imageView.setVisibility(View.VISIBLE);
			}
		}
	}
		
	protected void UpdateCallQualityAlert()
	{
		View view = getView().findViewById(R.id.View_CallQualityAlert);
		
		if (view != null)
		{
			if (CDefinesList.Instance().GetGuiCallBadNetworkIndicator() == true)
			{
				CCallActivity firstCall = CCallActivityWrapper.GetFirstCall();
				CCallActivity secondCall = CCallActivityWrapper.GetSecondCall();
				// Quality is compared by enum ordinal. With a threshold ordinal of 1, a call
				// quality of ordinal 0 or 1 shows the alert and ordinal 2 hides it. Either call at
				// or below the threshold is enough.
				int nQualityThreshold = CSFoneClientManager.Instance().GetSettings().GetCallQualityBadConditionThreshold().ordinal();
			
				if ((firstCall != null && firstCall.GetCallQuality().ordinal() <= nQualityThreshold) || 
					(secondCall != null && secondCall.GetCallQuality().ordinal() <= nQualityThreshold))
				{ view.setVisibility(View.VISIBLE); }
				else
				{ view.setVisibility(View.GONE); }
			}
			else
			{ view.setVisibility(View.GONE); }
		}
	}

	//Get Ad Hoc conference participants summary:
	protected void UpdateAdHocConfParticipantSummary()
	{
		// Does nothing until a group contact has been bound through a contact change event.
		if(m_groupInCallParticipantAdapter != null)
		{
			m_lstAdHocConfParticipants = m_groupInCallParticipantAdapter.GetAllMembers();
			UpdateAdHocParticipantsText();	
		}
	}
	
	/*
	 * Methods
	 */
	@Override
	public void onClick(View view)
	{
		// Only the participants button toggles the bubble; the clicked view is passed along with
		// the current call wrapper.
		if (view.getId() == R.id.btn_AdHocConfParticipants)
		{
			if (m_callAdHocConfParticipantsBubble != null)
			{ m_callAdHocConfParticipantsBubble.ToggleShow(m_callActivityWrapper, view); }
		}
	}
	
	/*
	 *  EVENTS
	 */	
	@Override
	public void EvMemberAdded(SConfMember rstMember)
	{
		CTrace.Entry(this, "EvMemberAdded", rstMember);
		
		// Every member event re-reads the whole list rather than applying the single changed
		// member, so added, removed and updated members all take the same path.
		UpdateAdHocConfParticipantSummary();
		
		CTrace.Exit(this, "EvMemberAdded");
	}
		
	@Override
	public void EvMemberRemoved(SConfMember rstMember)
	{
		CTrace.Entry(this, "EvMemberRemoved", rstMember);
		
		UpdateAdHocConfParticipantSummary();
		
		CTrace.Exit(this, "EvMemberRemoved", rstMember);
	}
	
	@Override
	public void EvMemberUpdated(SConfMember rstMember)
	{
		CTrace.Entry(this, "EvMemberUpdated", rstMember);
		
		UpdateAdHocConfParticipantSummary();
		
		CTrace.Exit(this, "EvMemberUpdated", rstMember);
	}	
}
