/*
 * Shows the logged-in user's own profile: contact-information rows built from a fixed item order,
 * the avatar and display name when presence is enabled, a voicemail summary, and a My Line / CDG
 * section. onActivityCreated binds the views and fills the item lists. onResume registers with the
 * network contacts database, the logged-in contact, the CDG GUI manager and the MWI manager, then
 * calls Refresh; onPause removes the same registrations. Observer callbacks react only to the
 * logged-in contact and redo either the whole screen or just the avatar and name. Refresh rebuilds
 * every row and can give focus and a cursor position back to a row EditText chosen earlier through
 * SetFocus and SetCursorPosition.
 */
package com.garderix.m5f.Common;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.garderix.m5f.Common.CContactInfoAdapter.EItem;
import com.garderix.m5f.Common.Cdg.CCdgServiceManager;
import com.garderix.m5f.Common.Cdg.CFragCdgGroupsDialog;
import com.garderix.m5f.Common.Cdg.CSFoneCdgGuiManager;
import com.garderix.m5f.Common.Contacts.CContactId;
import com.garderix.m5f.Common.Contacts.CContactsAdapterManager;
import com.garderix.m5f.Common.Contacts.CDatabaseContacts;
import com.garderix.m5f.Common.Contacts.CDatabaseNetworkContacts;
import com.garderix.m5f.Common.Contacts.CLoggedInContact;
import com.garderix.m5f.Common.Contacts.CPresenceManager;
import com.garderix.m5f.Common.Contacts.CRcsPresenceManager;
import com.garderix.m5f.Common.Contacts.IContact;
import com.garderix.m5f.Common.Contacts.IContact.IContactObserver;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Utils.CActCommonHelper;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.ArrayList;

/**
 * Fragment to manage my profile
 */
public class CFragProfile extends SherlockFragment implements View.OnClickListener, IContactObserver, TextView.OnEditorActionListener,
        CMwiManager.IMwiListener, CDatabaseContacts.IDatabaseObserver, CSFoneCdgGuiManager.ISFoneCdgGuiManagerObserver
{
    /**
     * Class constants
     */
    protected static final int ms_nMAX_AVATAR_SIZE_WIDTH_PX = 240;
    protected static final int ms_nMAX_AVATAR_SIZE_HEIGHT_PX = 320;

    /**
     * Class attributes
     */
    protected ArrayList<EItem> m_lstItems = new ArrayList<EItem>();			// Selected info, get from EItem
    /**
     * Filled by SetAddressListItems with the five address parts in street, city, postcode, state,
     * country order, the same order FillInfoFields uses when it composes the home address.
     */
    protected ArrayList<EItem> m_lstAddressItems = new ArrayList<EItem>();
    protected LinearLayout m_linearGeneral; // View to handle all fields
    protected ImageView m_imageAvatar; // the Image profile
    protected TextView m_txtProfileDisplayName; // the present name field
    protected LinearLayout m_linearVoicemailHeader;
    protected TextView m_txtVoicemail;
    protected RelativeLayout m_txtCdgLayout;
    protected TextView m_txtCdgTitle; // the cdg title
    protected ImageView m_imageCdgGlobalState; // the cdg global state
    protected LinearLayout m_linearMyLineServiceHeader;
    protected TextView m_txtMyLineService;

    /**
     * -1 means no focus target; Refresh restores focus only for values above 0, which matches the
     * row EditText ids that FillInfoFields hands out starting from 1.
     */
    protected int m_nFocusId = -1;  // In case of a refresh, the widget identified by m_nFocusId get the focus
    /**
     * Cursor offset applied to the refocused EditText when it is above -1; an offset past the end
     * of the text is caught and traced in Refresh.
     */
    protected int m_nPosition = -1;
    /**
     * Records whether onResume actually added the MWI listener, so onPause removes it only in that
     * case, even if the voicemail number changed while the fragment was resumed.
     */
    protected boolean m_bVoicemailListenerInstalled = false;

    /**
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.cfragprofilepref, container, false);
    }

    /**
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        CTrace.Entry(this, "onActivityCreated", savedInstanceState);

        super.onActivityCreated(savedInstanceState);
        // getView returns the hierarchy inflated in onCreateView, so every lookup below relies on
        // that layout's ids being present.
        View parent = getView();

        m_linearGeneral = (LinearLayout) parent.findViewById(R.id.linearProfileGeneralInfo);
        m_imageAvatar = (ImageView)parent.findViewById(R.id.imageProfile);
        m_txtProfileDisplayName = (TextView)parent.findViewById(R.id.textProfileDisplayName);
        m_linearVoicemailHeader = (LinearLayout)parent.findViewById(R.id.MyProfileVoicemailHeader);
        m_txtVoicemail = (TextView)parent.findViewById(R.id.textProfileVoicemail);
        m_linearMyLineServiceHeader = (LinearLayout)parent.findViewById(R.id.MyProfileMyLineServiceHeader);
        m_txtCdgLayout = (RelativeLayout) parent.findViewById(R.id.layoutMyProfileCdg);
        m_txtCdgTitle = (TextView)parent.findViewById(R.id.textMyProfileCdgTitle);
        m_imageCdgGlobalState = (ImageView) parent.findViewById(R.id.imageMyProfileCdgState);
        m_txtMyLineService = (TextView)parent.findViewById(R.id.textMyProfileMyLineService);

        // The lists must be filled before the first Refresh, which runs from onResume after this
        // method, or FillInfoFields would iterate an empty list.
        this.SetGeneralListItems(this.m_lstItems);
        this.SetAddressListItems(this.m_lstAddressItems);

        m_txtVoicemail.setOnClickListener(this);
        m_txtCdgTitle.setOnClickListener(this);
        m_imageCdgGlobalState.setOnClickListener(this);
        m_txtMyLineService.setOnClickListener(this);
        // Sets the My Line / CDG visibility right away, before the first resume and before any CDG
        // event arrives.
        this.UpdateMyLineService();

        // Without presence, the avatar and name stay hidden; Refresh and the item loop also skip
        // presence-only work in that case.
        if(!CRcsPresenceManager.IsPresenceEnabled())
        {
            m_imageAvatar.setVisibility(View.GONE);
            m_txtProfileDisplayName.setVisibility(View.GONE);
        }

        CTrace.Exit(this, "onActivityCreated");
    }

    /**
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onResume()
     */
    @Override
    public void onResume()
    {
        CTrace.Entry(this, "onResume");
        super.onResume();

        // Every registration made here is undone in onPause, in the reverse order.
        CDatabaseNetworkContacts.Instance().AddObserver(this);
        CPresenceManager.Instance().GetLoggedInContact().AddObserver(this);
        if (CSFoneCdgGuiManager.IsCdgEnabled())
        {
            CSFoneCdgGuiManager.Instance().AddObserver(this);
            // The list arrives later through EvCdgGroupListChanged, which redoes the My Line
            // section.
            CSFoneCdgGuiManager.Instance().RequestGetCdgList();
        }

        // Reset on every resume so a stale value from an earlier resume cannot cause a removal of
        // a listener that was never added.
        m_bVoicemailListenerInstalled = false;
        if (IsVoicemailEnabled()) {
            CMwiManager.Instance().AddListener(this);
            m_bVoicemailListenerInstalled = true;
        }

        // Runs after all registrations, so changes that arrive after this snapshot still reach the
        // observer callbacks.
        Refresh();
        CTrace.Exit(this, "onResume");
    }

    /**
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onPause()
     */
    @Override
    public void onPause()
    {
        CTrace.Entry(this, "onPause");

        // Dismisses the soft keyboard that a focused row EditText may have opened before the
        // fragment leaves the screen.
        CActCommonHelper.HideKeyboard(getSherlockActivity());
        super.onPause();

        // Uses the flag saved in onResume rather than asking IsVoicemailEnabled again.
        if (m_bVoicemailListenerInstalled) {
            CMwiManager.Instance().RemoveListener(this);
        }
        // Mirrors the condition used in onResume for adding the CDG observer.
        if (CSFoneCdgGuiManager.IsCdgEnabled()) {
            CSFoneCdgGuiManager.Instance().RemoveObserver(this);
        }
        CPresenceManager.Instance().GetLoggedInContact().RemoveObserver(this);
        CDatabaseNetworkContacts.Instance().RemoveObserver(this);

        CTrace.Exit(this, "onPause");
    }

    /**
     * @see android.support.v4.app.Fragment#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    /**
     * (non-Javadoc)
     * @see com.actionbarsherlock.app.SherlockFragment#onCreateOptionsMenu(com.actionbarsherlock.view.Menu, com.actionbarsherlock.view.MenuInflater)
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.cfragprofile, menu);
    }

    /**
     * (non-Javadoc)
     * @see com.actionbarsherlock.app.SherlockFragment#onOptionsItemSelected(com.actionbarsherlock.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // No item is handled here; every selection goes to the base class.
        return super.onOptionsItemSelected(item);
    }

    /**
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {
        CTrace.Entry(this, "onClick", v);

        // Dispatches on the view id: voicemail text, CDG title or state image, and My Line text.
        if (v.getId() == R.id.textProfileVoicemail)
        {
            if (IsVoicemailEnabled())
            { // call to voicemail
                // Dials the active account's voicemail number, then clears the message-waiting
                // notification in the status bar.
                CDialerManager.Instance().Dial(getActivity(), CSFoneClientManager.Instance().GetSettings()
                        .GetActiveAccount().GetVoicemailNumber().CStr(), null, null, false);

                CNotificationBar.Instance().ClearMwiNotification();
            }
        }
        else if (v.getId() == R.id.textMyProfileCdgTitle || v.getId() == R.id.imageMyProfileCdgState)
        {
            // Both the CDG title and its state image open the same groups dialog, and only while
            // the CDG service is enabled.
            if (CCdgServiceManager.IsCdgServiceEnabled())
            {
                CFragCdgGroupsDialog.ShowCdgGroups(v.getContext());
            }
        }
        else if (v.getId() == R.id.textMyProfileMyLineService)
        {
            if (CMyLineServiceManager.IsMyLineServiceEnabled())
            {
                CFragMyLineDialog.ShowMyLine(v.getContext());
            }
        }

        CTrace.Exit(this, "onClick");
    }

    /**
     * (non-Javadoc)
     * @see android.widget.TextView.OnEditorActionListener#onEditorAction(android.widget.TextView, int, android.view.KeyEvent)
     */
    @Override
    public boolean onEditorAction(TextView textView, int nActionId, KeyEvent event)
    {
        // Returning false leaves the action to the default handling; each row EditText gets its
        // own editor listener in FillInfoFields instead.
        return false;
    }

    /**
     * (non-Javadoc)
     * @see com.garderix.m5f.Common.Contacts.IContact.IContactObserver#EvAttributeChanged(com.garderix.m5f.Common.Contacts.IContact, com.garderix.m5f.Common.Contacts.IContact.EAttributeType)
     */
    @Override
    public void EvAttributeChanged(IContact a_contact, IContact.EAttributeType a_eAttribute)
    {
        // Both null checks come before the id comparison, so events for other contacts, or with no
        // logged-in contact, are ignored. An attribute change triggers a full Refresh because any
        // info row may depend on it.
        if ((a_contact != null) && (CPresenceManager.Instance().GetLoggedInContact() != null)
                && (a_contact.GetId().equals(CPresenceManager.Instance().GetLoggedInContact().GetId())))
        {
            Refresh();
        }
    }

    /**
     * (non-Javadoc)
     * @see com.garderix.m5f.Common.Contacts.IContact.IContactObserver#EvCapabilitiesChanged(com.garderix.m5f.Common.Contacts.IContact)
     */
    @Override
    public void EvCapabilitiesChanged(IContact a_contact)
    {
    }

    /**
     * (non-Javadoc)
     * @see com.garderix.m5f.Common.Contacts.IContact.IContactObserver#EvPresenceStateChanged(com.garderix.m5f.Common.Contacts.IContact)
     */
    @Override
    public void EvPresenceStateChanged(IContact a_contact)
    {
        if ((a_contact != null) && (CPresenceManager.Instance().GetLoggedInContact() != null)
                && (a_contact.GetId().equals(CPresenceManager.Instance().GetLoggedInContact().GetId())))
        {
            // Presence changes only affect the avatar and name, so the info rows are not rebuilt.
            FillProfileBasicInfo(CPresenceManager.Instance().GetLoggedInContact());
        }
    }

    /**
     * (non-Javadoc)
     * @see com.garderix.m5f.Common.Contacts.IContact.IContactObserver#EvPhotoChanged(com.garderix.m5f.Common.Contacts.IContact)
     */
    @Override
    public void EvPhotoChanged(IContact a_contact)
    {
        if ((a_contact != null) && (CPresenceManager.Instance().GetLoggedInContact() != null)
                && (a_contact.GetId().equals(CPresenceManager.Instance().GetLoggedInContact().GetId())))
        {
            // Same filter as the other contact events; a photo change redraws only the avatar and
            // name.
            FillProfileBasicInfo(CPresenceManager.Instance().GetLoggedInContact());
        }
    }

    /**
     * (non-Javadoc)
     * @see com.garderix.m5f.Common.Contacts.IContact.IContactObserver#EvIsTypingStatusChanged(com.garderix.m5f.Common.Contacts.IContact)
     */
    @Override
    public void EvIsTypingStatusChanged(IContact a_contact)
    {
    }

    /**
     * (non-Javadoc)
     * @see com.garderix.m5f.Common.Contacts.IContact.IContactObserver#EvDeleted(com.garderix.m5f.Common.Contacts.IContact)
     */
    @Override
    public void EvDeleted(IContact a_contact)
    {
    }

    /**
     * (non-Javadoc)
     * @see com.garderix.m5f.Common.CMwiManager.IMwiListener#EventMwiChanged(boolean)
     */
    @Override
    public void EventMwiChanged(boolean bNewMessageIncrease)
    {
        // The boolean is ignored; UpdateVoiceMail rereads both counts from CMwiManager.
        this.UpdateVoiceMail();
    }

    /**
     * (non-Javadoc)
     * @see com.garderix.m5f.Common.Contacts.CDatabaseContacts.IDatabaseObserver#EvDatabaseChanged(com.garderix.m5f.Common.Contacts.CDatabaseContacts)
     */
    @Override
    public void EvDatabaseChanged(CDatabaseContacts a_database)
    {
    }

    /**
     * (non-Javadoc)
     * @see com.garderix.m5f.Common.Contacts.CDatabaseContacts.IDatabaseObserver#EvContactChanged(com.garderix.m5f.Common.Contacts.CContactId)
     */
    @Override
    public void EvContactChanged(CContactId a_id)
    {
        // Database changes lead to a full Refresh only when the id belongs to the logged-in
        // contact.
        if (CPresenceManager.IsLogginContactId(a_id))
        {
            Refresh();
        }
    }

    /**
     * (non-Javadoc)
     * @see com.garderix.m5f.Common.Cdg.CSFoneCdgGuiManager.ISFoneCdgGuiManagerObserver#EvCdgGroupListChanged()
     */
    @Override
    public void EvCdgGroupListChanged()
    {
        // Both CDG events recompute the whole My Line section, because its visibility and state
        // image depend on the same flags.
        this.UpdateMyLineService();
    }

    /**
     * (non-Javadoc)
     * @see com.garderix.m5f.Common.Cdg.CSFoneCdgGuiManager.ISFoneCdgGuiManagerObserver#EvCdgGlobalUserStateChanged()
     */
    @Override
    public void EvCdgGlobalUserStateChanged()
    {
        this.UpdateMyLineService();
    }

    /**
     * This method sets the list of general items to display
     * @param a_lstItems the list to affect
     */
    protected void SetGeneralListItems(ArrayList<EItem> a_lstItems)
    {
        // Clearing first makes repeated calls idempotent; the add order below is the top-to-bottom
        // display order of the rows.
        a_lstItems.clear();

        a_lstItems.add(EItem.ePHONE_SPHERE);
        a_lstItems.add(EItem.ePHONE_HOME);
        a_lstItems.add(EItem.ePHONE_WORK);
        a_lstItems.add(EItem.ePHONE_MOBILE);
        a_lstItems.add(EItem.ePHONE_FAX);
        a_lstItems.add(EItem.ePHONE_OTHER);
        a_lstItems.add(EItem.eEMAIL_HOME);
        a_lstItems.add(EItem.eEMAIL_WORK);
        a_lstItems.add(EItem.eADDRESS_HOME);
        a_lstItems.add(EItem.eURI_OTHER);
    }

    /**
     * This method sets the list of address items
     * @param a_lstItems the list to affect
     */
    protected void SetAddressListItems(ArrayList<EItem> a_lstItems)
    {
        // Cleared first for the same reason; the order matches the parts FillInfoFields joins into
        // the home address.
        a_lstItems.clear();
        a_lstItems.add(EItem.eADDRESS_STREET);
        a_lstItems.add(EItem.eADDRESS_CITY);
        a_lstItems.add(EItem.eADDRESS_POSTCODE);
        a_lstItems.add(EItem.eADDRESS_STATE);
        a_lstItems.add(EItem.eADDRESS_COUNTRY);
    }

    /**
     * Update fields for voicemail.
     */
    protected void UpdateVoiceMail()
    {
        CTrace.Entry(this, "UpdateVoiceMail");

        // Guards against a call made before onActivityCreated has bound the view.
        if (m_txtVoicemail != null)
        {
            String notificationText = null;
            int nOldMessages = 0;
            int nNewMessages = 0;

            // Both counts stay 0 when the manager is unavailable, which leads to the "no message"
            // text.
            if (CMwiManager.Instance() != null)
            {
                nOldMessages = CMwiManager.Instance().GetOldMessages();
                nNewMessages = CMwiManager.Instance().GetNewMessages();
            }

            // With old messages present, the totals are old + new. For example, old 3 and new 1
            // gives the one-new string with 4; old 3 and new 2 gives the new-messages string with
            // 2 and 5; old 3 and new 0 gives the no-new string with 3. With old 0, new 0 gives the
            // plain no-message text.
            if (nOldMessages > 0) // We have voicemail
            {
                if (nNewMessages == 1) // One new out of some total
                    notificationText = this.getResources().getString(R.string.MyProfileVoicemailOneNewMessageOutOf, nOldMessages + nNewMessages);
                else if (nNewMessages > 1) // Some new out of some total
                    notificationText = this.getResources().getString(R.string.MyProfileVoicemailNewMessagesOutOf, nNewMessages, nOldMessages + nNewMessages);
                else
                    // No new, some total
                    notificationText = this.getResources().getString(R.string.MyProfileVoicemailNoNewMessagesOutOf, nOldMessages + nNewMessages);
            }
            else // No voicemail
            {
                if (nNewMessages == 1) // One new
                    notificationText = this.getResources().getString(R.string.MyProfileVoicemailOneNewMessage);
                else if (nNewMessages > 1) // Some new
                    notificationText = this.getResources().getString(R.string.MyProfileVoicemailNewMessages, nNewMessages);
                else
                    // No new
                    notificationText = this.getResources().getString(R.string.MyProfileVoicemailNoMessage);
            }

            CTrace.L8(this, "UpdateVoiceMail-notificationText=" + notificationText);

            if (m_txtVoicemail != null) {
                m_txtVoicemail.setText(notificationText);
                // Bold marks unread messages; the else branch builds a NORMAL typeface from the
                // current family so a previous bold setting is dropped.
                if (nNewMessages > 0) {
                    m_txtVoicemail.setTypeface(m_txtVoicemail.getTypeface(), Typeface.BOLD);
                } else {
                    m_txtVoicemail.setTypeface(Typeface.create(m_txtVoicemail.getTypeface(), Typeface.NORMAL));
                }
            }
        }

        CTrace.Exit(this, "UpdateVoiceMail");
    }

    /**
     * The CDG layout and title need both My Line and the CDG service; the state image needs My
     * Line and the global user state flag. The image resource is refreshed only while the image is
     * shown.
     */
    protected void UpdateMyLineCdgServiceGlobalState(boolean bMyLineFeatureEnabled)
    {
        boolean bCanShowCdgFeature = bMyLineFeatureEnabled && CCdgServiceManager.IsCdgServiceEnabled();
        boolean bCanShowCdgGlobalUserState = bMyLineFeatureEnabled && CCdgServiceManager.IsCdgGlobalUserStateEnabled();

        if (m_txtCdgLayout != null)
        {
            m_txtCdgLayout.setVisibility(bCanShowCdgFeature ? View.VISIBLE : View.GONE);
        }
        if (m_txtCdgTitle != null)
        {
            m_txtCdgTitle.setVisibility(bCanShowCdgFeature ? View.VISIBLE : View.GONE);
            m_txtCdgTitle.setText(R.string.CdgTitle);
        }
        if (m_imageCdgGlobalState != null)
        {
            m_imageCdgGlobalState.setVisibility(bCanShowCdgGlobalUserState ? View.VISIBLE : View.GONE);
            if (bCanShowCdgGlobalUserState)
            {
                m_imageCdgGlobalState.setImageResource(CCdgServiceManager.GetCdgGlobalStateDisplayImageId());
            }
        }
    }

    protected void UpdateMyLineService()
    {
        // The My Line header follows the My Line service flag on every refresh.
        boolean bMyLineFeatureEnabled = CMyLineServiceManager.IsMyLineServiceEnabled();
        if (m_linearMyLineServiceHeader != null)
        {
            m_linearMyLineServiceHeader.setVisibility(bMyLineFeatureEnabled ? View.VISIBLE : View.GONE);
        }
        UpdateMyLineCdgServiceGlobalState(bMyLineFeatureEnabled);
        if (m_txtMyLineService != null)
        {
            // Hidden whatever the flags say, so its click branch in onClick is not reached through
            // this view while it stays gone.
            m_txtMyLineService.setVisibility(View.GONE);   // My Line people section is always hidden
        }
    }

    /**
     * This method refresh the info listed
     */
    protected void Refresh()
    {
        // Refresh order: My Line section, info rows, avatar and name, voicemail, then focus
        // restore, so focus is requested on views that were just rebuilt.
        this.UpdateMyLineService();
        this.FillInfoFields();
        if (CRcsPresenceManager.IsPresenceEnabled())
        {
            FillProfileBasicInfo(CPresenceManager.Instance().GetLoggedInContact());
        }

        // Voicemail
        if (IsVoicemailEnabled())
        {
            // The voicemail views are used without null checks, so Refresh must not run before
            // onActivityCreated has bound them.
            m_linearVoicemailHeader.setVisibility(View.VISIBLE);
            m_txtVoicemail.setVisibility(View.VISIBLE);
            this.UpdateVoiceMail();
        }
        else
        {
            m_linearVoicemailHeader.setVisibility(View.GONE);
            m_txtVoicemail.setVisibility(View.GONE);
        }

        // FillInfoFields reassigns ids 1, 2, 3… in list order, hidden rows included, so the same
        // id finds the same row after a rebuild. For example, SetFocus(3) targets the third item's
        // EditText.
        if (m_nFocusId > 0)
        {
            // Give the focus back to the widget that had the focus when Refresh() was called.
            View viewToFocus = getView().findViewById(m_nFocusId);
            if (viewToFocus != null)
            {
                viewToFocus.requestFocus();
            }
            if (viewToFocus instanceof EditText)
            {
                if (m_nPosition > -1)
                {
                    // setSelection throws when the offset exceeds the text length; the exception
                    // is traced and the focus is kept.
                    try
                    {
                        ((EditText)viewToFocus).setSelection(m_nPosition);
                    }
                    catch (Exception e)
                    {
                        CTrace.Exception("Refresh", e);
                    }
                }
            }
        }
        else
        {
            // With no focus target set, whatever view currently holds focus loses it.
            if (getActivity().getWindow().getCurrentFocus() != null)
            {
                getActivity().getWindow().getCurrentFocus().clearFocus();
            }
        }
    }

    /**
     * This method fill the info fields
     */
    protected void FillInfoFields()
    {
        // All previous rows are removed so the rebuild does not stack duplicates under the earlier
        // ones.
        m_linearGeneral.removeAllViews();

        // Puts the sphere phone item back at index 0 if the list lacks it.
        ChangeSupportList();

        // Starts at 1 so every generated id is above 0, the condition Refresh uses to restore
        // focus.
        int nIdGen = 1;
        for (EItem eItem:m_lstItems)
        {
            // GUI loading
            View portraitInfoEntry = getActivity().getLayoutInflater().inflate(R.layout.contactinformation_listentry, m_linearGeneral, false);

            // Display item
            portraitInfoEntry.setVisibility(View.VISIBLE);
            // Rows are added before they are filled, and empty ones are hidden with GONE rather
            // than removed, so the id sequence stays stable.
            m_linearGeneral.addView(portraitInfoEntry);

            // GUI handling
            ImageView imageView = (ImageView)portraitInfoEntry.findViewById(R.id.contactinformation_listentry_imgIcon);
            EditText textEdit = (EditText)portraitInfoEntry.findViewById(R.id.contactinformation_listentry_txtEdit);
            // Replaces the layout id with a generated one so each row's EditText can be found
            // separately.
            textEdit.setId(nIdGen++);
            TextView textView = (TextView)portraitInfoEntry.findViewById(R.id.contactinformation_listentry_txtType);
            textView.setGravity(Gravity.CENTER);
            TextView textViewSummary = (TextView)portraitInfoEntry.findViewById(R.id.contactinformation_listentry_txtValue);
            TextView textViewTypeSummary = (TextView)portraitInfoEntry.findViewById(R.id.contactinformation_listentry_txtViewType);

            // The logged-in contact is read on each iteration and used below without a null check.
            IContact contact = CPresenceManager.Instance().GetLoggedInContact();

            // Set label
            textView.setText(this.getString(eItem.GetLabelId()));
            textEdit.setTag(eItem);
            // On Next or Done, focus moves to the next focusable view below, searched from the
            // row's grandparent.
            textEdit.setOnEditorActionListener(new OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
                {
                    boolean isHandled = false;
                    if ((actionId == EditorInfo.IME_ACTION_NEXT) || (actionId == EditorInfo.IME_ACTION_DONE))
                    {
                        // Assumes the EditText sits two levels below the row container in the
                        // list-entry layout.
                        final ViewGroup grandViewParent = (ViewGroup)((ViewGroup)v.getParent()).getParent();
                        View parrentNext = null;

                        if (grandViewParent != null)
                        { // Move the focus to the next EditText
                            parrentNext = grandViewParent.focusSearch(v, View.FOCUS_DOWN);
                            if (parrentNext == null)
                            {
                                // Returning false when nothing lies below lets the framework apply
                                // its default action for the key.
                                return false;
                            }
                            parrentNext.requestFocus();
                        }

                        isHandled = true;
                    }

                    return isHandled;
                }
            });

            // Is Address case ?
            if ((eItem == EItem.eADDRESS_HOME) && (CRcsPresenceManager.IsPresenceEnabled()))
            {
                // Set icon
                if (imageView != null)
                {
                    // An image id of 0 means the item has no icon, so the image is cleared
                    // instead.
                    int nImageId = eItem.GetImageResourceId();
                    if (nImageId != 0)
                    {
                        imageView.setImageResource(nImageId);
                    }
                    else
                    {
                        imageView.setImageBitmap(null);
                    }
                }
                // Fill the summary
                String strText = contact.GetAttribute(eItem.GetMatchingAttribute());
                // If the single home-address attribute is empty, it is composed from the five
                // parts, each followed by a newline. trim() removes only leading and trailing
                // whitespace, so street "A", city "" and postcode "B" give "A\n\nB". If nothing
                // remains, the text becomes null and the row is hidden.
                if ((strText == null) || (strText.length() == 0))
                {
                    strText = "";
                    String strTmp;
                    strTmp = contact.GetAttribute(IContact.EAttributeType.eADDRESS_STREET);
                    if (strTmp != null)
                    {
                        strText += strTmp + "\n";
                    }
                    strTmp = contact.GetAttribute(IContact.EAttributeType.eADDRESS_CITY);
                    if (strTmp != null)
                    {
                        strText += strTmp + "\n";
                    }
                    strTmp = contact.GetAttribute(IContact.EAttributeType.eADDRESS_POSTCODE);
                    if (strTmp != null)
                    {
                        strText += strTmp + "\n";
                    }
                    strTmp = contact.GetAttribute(IContact.EAttributeType.eADDRESS_STATE);
                    if (strTmp != null)
                    {
                        strText += strTmp + "\n";
                    }
                    strTmp = contact.GetAttribute(IContact.EAttributeType.eADDRESS_COUNTRY);
                    if (strTmp != null)
                    {
                        strText += strTmp + "\n";
                    }
                    strText = strText.trim();

                    if (strText.length() == 0)
                    {
                        strText = null;
                        portraitInfoEntry.setVisibility(View.GONE);
                    }
                }

                textViewSummary.setText(strText);
            }
            else
            {// Set icon
                if (imageView != null)
                {
                    int nImageId = eItem.GetImageResourceId();
                    if (nImageId != 0)
                    {
                        // Sphere and joyn phone rows switch to the sphere_number icon only outside
                        // the RCS edition and when the profile panel is part of the main tabs.
                        if ((eItem == EItem.ePHONE_SPHERE) || (eItem == EItem.ePHONE_JOYN))
                        {
                            if ((CDefinesList.Instance() != null) && (!CDefinesList.Instance().IsRcsEdition())
                                    && (CPanelManager.Instance() != null)
                                    && (CPanelManager.Instance().IsMainTabsContainPanel(EPanel.eCOMMON_PROFILE)))
                            {
                                nImageId = R.drawable.sphere_number; // Phone to sphere call
                            }
                        }
                        imageView.setImageResource(nImageId);
                    }
                    else
                    {
                        imageView.setImageBitmap(null);
                    }
                }

                String strText;

                if ((eItem == EItem.ePHONE_SPHERE) || (eItem == EItem.ePHONE_JOYN))
                {
                    // These phone items use the display form of the attribute. An empty value
                    // hides the row and continue skips the copy listener and the type-summary
                    // setup for it.
                    strText = contact.GetDisplayAttribute(eItem.GetMatchingAttribute());
                    textViewSummary.setText(strText);
                    if (textViewSummary.getText().toString().length() == 0)
                    {
                        portraitInfoEntry.setVisibility(View.GONE);
                        continue;
                    }
                    else
                    {
                        // A non-empty value is shown read-only: the EditText is hidden and only
                        // the summary text remains visible.
                        textEdit.setVisibility(View.GONE);
                    }
                }
                else
                {
                    // Other items show the raw attribute. An empty value hides the whole row, and
                    // its EditText is left visible inside the hidden row.
                    strText = contact.GetAttribute(eItem.GetMatchingAttribute());

                    textViewSummary.setText(strText);
                    if (textViewSummary.getText().toString().length() == 0)
                    {
                        portraitInfoEntry.setVisibility(View.GONE);
                    }
                    else
                    {
                        textEdit.setVisibility(View.GONE);
                    }
                }
            }

            // The copy helper captures the text as shown now; a later change is picked up only
            // because each Refresh rebuilds every row.
            final String strFieldContent = (String)textViewSummary.getText();
            // Add ability to copy field
            textViewSummary.setLongClickable(true);
            CContactInfoAdapter.CCopyFieldHelper copyFieldHelper = new CContactInfoAdapter.CCopyFieldHelper(strFieldContent, getActivity());
            textViewSummary.setOnLongClickListener(copyFieldHelper);

            // The type summary is always hidden on the profile screen.
            textViewTypeSummary.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the avatar from a given contact
     * @param a_contact The contact
     */
    protected void SetAvatar(IContact a_contact)
    {
        // The photo is shown as returned by GetPhoto, with no scaling or size check here.
        Bitmap avatar = a_contact.GetPhoto();
        m_imageAvatar.setImageBitmap(avatar);
    }

    /**
     * Populates the basic info (avatar, displayName, etc)
     * @param a_contact The contact to use
     */
    protected void FillProfileBasicInfo(CLoggedInContact a_contact)
    {
        SetAvatar(a_contact);
        // The display name is filled by the shared contacts helper, so it is formatted the same
        // way as in the contact lists.
        CContactsAdapterManager.PopulateContactNameView(m_txtProfileDisplayName, a_contact);
    }

    /**
     * This methode allows to set the key of the widget where the focus will be
     * @param a_nFocusId
     */
    public void SetFocus(int a_nFocusId)
    {
        // Only stored; it takes effect at the next Refresh and must match a generated row id (1 or
        // more) to have any effect.
        m_nFocusId = a_nFocusId;
    }

    /**
     * This methode allows to set the cursor position in case of refresh
     * @param a_nPosition
     */
    public void SetCursorPosition(int a_nPosition)
    {
        // -1 disables cursor placement; any other value is applied at the next Refresh.
        m_nPosition = a_nPosition;
    }

    protected void ChangeSupportList()
    {
        // The contains check keeps the sphere item from being inserted twice across refreshes.
        if (!m_lstItems.contains(EItem.ePHONE_SPHERE))
        {
            m_lstItems.add(0, EItem.ePHONE_SPHERE);
        }
    }

    protected boolean IsVoicemailEnabled()
    {
        // Voicemail counts as enabled whenever the active account has a non-empty voicemail
        // number. It is rechecked on every call, so onResume, Refresh and onClick can see
        // different answers if the settings change.
        return (!CSFoneClientManager.Instance().GetSettings().GetActiveAccount().GetVoicemailNumber().IsEmpty());
    }
}
