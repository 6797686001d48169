package com.garderix.m5f.Common;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.garderix.m5f.Common.CRegistration.EState;
import com.garderix.m5f.Common.ActBase.CActivityManager;
import com.garderix.m5f.Common.ActBase.CSfoneActivity;
import com.garderix.m5f.Common.ActBase.CSfoneTabActivity;
import com.garderix.m5f.Common.Contacts.CContactId;
import com.garderix.m5f.Common.InAppPurchase.CActStorePurchaseFeature;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.CSFoneAccountSettings;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.ERegistrationStatus;
import com.garderix.m5f.Common.Settings.CActSettingsBase;
import com.garderix.m5f.Common.Utils.COnLongClickHelper;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class used to implement all our main activity.
 */
public class CActMain extends CSfoneTabActivity implements COnLongClickHelper.IOnLongClickHelperListener<Integer>, TabHost.OnTabChangeListener, CEventLogManager.IEventLogListener, CEventLogManager.IEventUpdateLogListener, CRegistration.IRegistrationListener, CNetworkDiagnosticManager.INetworkDiagnosticListener, CMwiManager.IMwiListener, CHandsetManager.ISFoneGuiHandsetListener, CHeadsetManager.IRj9HeadsetListener {
	/**
	 * These keys are shared between the intent builders and onResume; both sides must use the same
	 * names.
	 */
	protected static final String ms_strINTENT_EXTRA_TAGNAME_PANEL = "PanelToOpen";
	protected static final String ms_strINTENT_EXTRA_TAGNAME_DIALNUMBER = "DialNumber";
	protected static final String ms_strINTENT_EXTRA_TAGNAME_CALL = "Call";
	protected static final String ms_strINTENT_EXTRA_TAGNAME_CHAT_ID = "ChatId";
	public static final String ms_strINTENT_EXTRA_TAGNAME_MISSEDCALL = "MissedCall";
	protected static final String ms_strINTENT_EXTRA_TAGNAME_CONTACT_ID = "ContactId";
	
	/**
	 * Interface to allow activity to receive some tab event.
	 */
	public interface ITabActivityEvent {
		/**
		 * Called when backpressed is about to be pressed.
		 * @return Return true to prevent the backpressed or false to let processing continue.
		 */
		public boolean EvOnBackPressed();
		
		/**
		 * Event triggered when the activity is selected.
		 */
		public void EvOnTabSelected();

		/**
		 * Event triggered when the activity is unselected.
		 */
		public void EvOnTabUnselected();

		/**
		 * Event triggered when the activity is reselected.
		 */
		public void EvOnTabReselected();

		/**
		 * Event triggered on resume, after the main activity has set its soft input mode,
		 * so the activity can adjust itself if needed.
		 */
		public void EvOnAdjustSoftInputMode();
	}
	
	/**
	 * Get the intent to go to the dial pad.
	 * @param strDialNumber The dialed number.
	 * @param bCall True to place a call on activity resume.
	 * @return The intent.
	 */
	public static Intent GetIntentGotoDialTab(final String strDialNumber, final boolean bCall) {
		final Intent intent = GetIntentGotoSpecifiedPanel(EPanel.eCOMMON_DIAL);
		if ( strDialNumber != null ) {
			// The call flag is only added together with a number; with a null number the intent
			// just opens the dial tab.
			intent.putExtra(ms_strINTENT_EXTRA_TAGNAME_DIALNUMBER, strDialNumber);
			if ( bCall ) {
				intent.putExtra(ms_strINTENT_EXTRA_TAGNAME_CALL, true);
			}
		}
		
		return intent;
	}
	
	/**
	 * Get the intent to go to recent panel in missed calls filter mode
	 * @return The intent.
	 */
	public static Intent GetIntentGotoMissedCallPanel() {
		final Intent intent = GetIntentGotoSpecifiedPanel(EPanel.eCOMMON_RECENT);
		intent.putExtra(ms_strINTENT_EXTRA_TAGNAME_MISSEDCALL, true);
		return intent;
	}

	/**
	 * Get the intent to bring CActMain and go to the specified panel.
	 * @param ePanel The panel to show.
	 * @return The intent.
	 */
	public static Intent GetIntentGotoSpecifiedPanel(final EPanel ePanel) {
    	final Intent intent = CDefinesList.Instance().GetIntentMain();
    	intent.putExtra(ms_strINTENT_EXTRA_TAGNAME_PANEL, ePanel.name());
    	// SINGLE_TOP makes a running instance on top receive the intent through OnNewIntent
    	// instead of a new instance. The panel travels as its enum name and is resolved back by
    	// CPanelManager.FindPanel in onResume.
    	intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    	
    	return intent;
	}
	
	/**
	 * Get the intent to bring CActMain and the chat('dialogue entry')  with the specified id to the front 
	 * @param opqChatId The Chat id to show.
	 * @return The intent.
	 */
	public static Intent GetIntentGotoChat(final int opqChatId) {
    	final Intent intent = GetIntentGotoSpecifiedPanel(EPanel.eCOMMON_RECENT);
    	intent.putExtra(ms_strINTENT_EXTRA_TAGNAME_CHAT_ID, opqChatId);
    	return intent;
	}
	
	/**
	 * Get the intent to bring CActMain and the contact page to the front 
	 * @param contactId The contact id
	 * @return The intent.
	 */
	public static Intent GetIntentGotoContactDetails(final CContactId contactId) {
	    final Intent intent = GetIntentGotoSpecifiedPanel(EPanel.eCOMMON_CONTACTS);
	    intent.putExtra(ms_strINTENT_EXTRA_TAGNAME_CONTACT_ID, contactId);
	    return intent;
	}

	/**
	 * Show the specified panel in the more tab.
	 * The welcome panel is not shown there: the home tab is selected and the main activity is finished.
	 * @param ePanel The panel to show.
	 */
	public void SetMoreTabContent(final EPanel ePanel) {
		CTrace.Entry(this, "SetMoreTabContent", ePanel);
		// The welcome panel never goes into the more tab: home is selected and CSysMgr finishes
		// the main activity.
		if (ePanel != EPanel.eTELECOM_ITALIA_WELCOME) {
			m_tabMoreManager.SetMoreTabContent(ePanel);
		} else {
			getTabHost().setCurrentTab(GetHomeTabPosition());
			CSysMgr.Instance().FinishCActMain(this);
		}
		CTrace.Exit(this, "SetMoreTabContent");
	}

	/**
	 * Get the panel used as the more tab.
	 * @return The more tab panel.
	 */
	public EPanel GetMoreTabType() {
		// Falls back to eCOMMON_MORE before OnPostCreate and after OnPreDestroy, while the manager
		// is null.
		return m_tabMoreManager != null ? m_tabMoreManager.GetMoreTab() : EPanel.eCOMMON_MORE;
	}

	/**
	 * Go back to the more tab root content when leaving the settings.
	 */
	public void MoveBackFromSettings() {
		SetMoreTabContent(GetMoreTabType());
	}

	/**
	 * Show the specified intent in the more tab.
	 * @param intent The intent to show.
	 */
	public void SetMoreTabContent(final Intent intent) {
		CTrace.Entry(this, "SetMoreTabContent", intent);
		if (m_tabMoreManager != null) {
			m_tabMoreManager.SetMoreTabContent(intent);
		}
		CTrace.Exit(this, "SetMoreTabContent");
	}

	/**
	 * Test if the CActMain should hide quit and settings menu item.
	 * @return True if they should be hidden.
	 */
	public static boolean IsActivityHideQuitAndSettingsMenu() {
		// True only for a non-RCS edition whose main tabs include the profile panel; false while
		// either singleton is unavailable.
		return (CDefinesList.Instance() != null) && !CDefinesList.Instance().IsRcsEdition() && (CPanelManager.Instance() != null) && CPanelManager.Instance().IsMainTabsContainPanel(EPanel.eCOMMON_PROFILE);
	}	
	
	/**
	 * Prepare the menu.
	 * Hide settings and quit menu item when required, when we use ActionBarSherlock.
	 * @param menu The menu.
	 * @return True.
	 */
	public static boolean PrepareMainMenu(final Menu menu) {
		if ( (menu != null) && IsActivityHideQuitAndSettingsMenu() ) {
			menu.removeItem(R.id.menu_item_settings);
			menu.removeItem(R.id.menu_item_quit);
		}
		
		return true;
	}
	
	/**
	 * Prepare the menu.
	 * Hide settings and quit menu item when required, when we use android menu.
	 * @param menu The menu.
	 * @return True.
	 */
	public static boolean PrepareMainMenu(final android.view.Menu menu) {
		if ( (menu != null) && IsActivityHideQuitAndSettingsMenu() ) {
			menu.removeItem(R.id.menu_item_settings);
			menu.removeItem(R.id.menu_item_quit);
		}
		
		return true;
	}

	/**
	 * Fired when the window is created.
	 * Set the FLAG_DISMISS_KEYGUARD flag on.
	 */
	@Override
	public void onAttachedToWindow() {
		CTrace.Entry(this, "onAttachedToWindow");
		super.onAttachedToWindow();
		
		Window window = getWindow();
		if (window != null) {
			// FLAG_DISMISS_KEYGUARD lets this window dismiss a non-secure keyguard when shown;
			// onDetachedFromWindow clears it again.
			window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
			CTrace.L4(this, "onAttachedToWindow - dismiss keyguard");
		}
		CTrace.Exit(this, "onAttachedToWindow");
	}
	
	/**
	 * Fired when the window is detached.
	 * Reset the FLAG_DISMISS_KEYGUARD flag.
	 */
	@Override
	public void onDetachedFromWindow() {
		CTrace.Entry(this, "onDetachedFromWindow");
		Window window = getWindow();
		if (window != null) {
			// Cleared before super so the flag does not outlive the window attachment.
			window.clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
			CTrace.L4(this, "onDetachedFromWindow - reset dismiss keyguard");
		}
		super.onDetachedFromWindow();
		CTrace.Exit(this, "onDetachedFromWindow");
	}

	@SuppressWarnings("deprecation")
	@Override
	public void OnPostCreate() {
		super.OnPostCreate();

		setContentView(R.layout.cactmain);
		m_tabMoreManager = new CTabMoreManager();
		
		// Create the tab to display
		m_lstMainTabSpec = new ArrayList<TabHost.TabSpec>();
		final TabHost tabHost = getTabHost();
		tabHost.setOnTabChangedListener(this);
		final TabWidget tabWidget = getTabWidget();
		
		final ArrayList<EPanel> lstTabs = CPanelManager.Instance().GetMainTabs();
		for ( int i = 0; i < lstTabs.size(); i++) {
		    final EPanel eTab = lstTabs.get(i);
            // The loop stops at the first more or profile panel. That panel becomes the more tab,
            // whose two entries are appended after the main tabs, and any panel listed after it
            // gets no tab. So main tab indices follow the list order and the more tabs take the
            // next indices.
            if ((eTab == EPanel.eCOMMON_MORE) || (eTab == EPanel.eCOMMON_PROFILE)) {
                m_tabMoreManager.AddMoreTab(eTab);
                break;
            }
            
			final TabHost.TabSpec spec = tabHost.newTabSpec("tab" + i);
			final View tabIndicator = GetTabIndicator(this, eTab);
			spec.setIndicator(tabIndicator);
			spec.setContent(eTab.GetActivityIntent());
			
			tabHost.addTab(spec);
			m_lstMainTabSpec.add(spec);
			tabIndicator.setOnClickListener(new COnTabclickListener(this, i));
			// The indicator just added is the widget's last child; its long click reports index i
			// so CSelectTabDialog knows which tab to customize.
			tabWidget.getChildAt(tabWidget.getChildCount() - 1).setOnLongClickListener(new COnLongClickHelper<Integer>(this, i));
		}
        
		// The action bar must be set up before EventRegistrationStateChanged below, which writes
		// into its custom view.
		m_actionBar = getActionBar();
		if (m_actionBar != null) {
			m_actionBar.setDisplayShowTitleEnabled(false);
			m_actionBar.setDisplayShowHomeEnabled(true);
			m_actionBar.setDisplayHomeAsUpEnabled(false);
			m_actionBar.setDisplayShowCustomEnabled(true);
			m_actionBar.setCustomView(R.layout.actionbar);			
		}
		
		// Add the listener methods
		CEventLogManager.Instance().AddListener(this);
		CEventLogManager.Instance().AddUpdateListener(this);
		// The current state is applied once before listening, so the status text is right at once
		// instead of after the next change.
		EventRegistrationStateChanged(CRegistration.Instance().GetState());
		CRegistration.Instance().AddListener(this);
		CHandsetManager.Instance().AddListener(this);
		CHeadsetManager.Instance().AddRj9HeadsetListener(this);
		
		GoToHomeTab();
	}
	
	@Override
	protected void onResume() {
		// The main tabhost always uses SOFT_INPUT_ADJUST_NOTHING, but EvOnAdjustSoftInputMode must always be called to
		// provide feedback to the activity so the activity could perform some work if needed.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		if ( getCurrentActivity() instanceof ITabActivityEvent ) {
			((ITabActivityEvent)getCurrentActivity()).EvOnAdjustSoftInputMode();
		}
					
		final String strPanel = getIntent().getStringExtra(ms_strINTENT_EXTRA_TAGNAME_PANEL);
		if ( strPanel != null ) {
			// The panel name is the enum name written by GetIntentGotoSpecifiedPanel. A main tab
			// is searched first, then the more list, whose panels are shown inside the more tab;
			// unknown names are logged and ignored.
			EPanel ePanel = CPanelManager.FindPanel(strPanel, CPanelManager.Instance().GetMainTabs());
			if ( ePanel != null) {
				if( !ePanel.equals(EPanel.eCOMMON_MORE) ) {
					if ( getTabHost().getCurrentTab() != ePanel.GetPosition() ) {
						getTabHost().setCurrentTab(ePanel.GetPosition());							
					}					
				} else {
					SetMoreTabContent(m_tabMoreManager != null ? m_tabMoreManager.GetMoreTab() : EPanel.eCOMMON_MORE);
				}
			} else {		
				ePanel = CPanelManager.FindPanel(strPanel, CPanelManager.Instance().GetMoreList());
				if ( ePanel != null) {
					SetMoreTabContent(ePanel);
				}
			}
			
			if ( ePanel == null ) {
				CTrace.L2(this, "onResume-Ignoring unsupported panel '" + strPanel + "'");
			} else {
				switch ( ePanel ) {
					case eCOMMON_DIAL:
					    String strTabCommand = getIntent().getStringExtra(ms_strINTENT_EXTRA_TAGNAME_DIALNUMBER);
						if ( strTabCommand != null ) {
							// The cast assumes that after the tab switch above the current
							// activity is the dial tab's CActDial.
							final CActDial dial = ((CActDial)getCurrentActivity());
							dial.SetDialNumber(strTabCommand);
							// The call extra is only read when a number is present, matching
							// GetIntentGotoDialTab, which only adds it then.
							if ( getIntent().getBooleanExtra(ms_strINTENT_EXTRA_TAGNAME_CALL, false) ) {
								dial.ExternalCall();
							}
						}
	
						break;
	                case eCOMMON_RECENT:
	                    OnResumeSwitchToRecentPanel();
	                    break;
					case eCOMMON_CONTACTS:
					    OnResumeSwitchToContactPanel();
					    break;
					case eSPHERE_ACTIVE:
					    OnResumeSwitchToUncommonPanel(ePanel);
					    break;
					default:
						break;
				}
			}

            // The handled intent is replaced by an empty one so the same panel request and dial or
            // call extras are not acted on again at the next resume.
            setIntent(new Intent());
		}
		
		// The MWI and network diagnostic listeners live only between resume and pause, so both
		// badges are refreshed here to cover changes missed while paused.
		CMwiManager.Instance().AddListener(this);
		EventMwiChanged(false);
		CNetworkDiagnosticManager.Instance().AddListener(this);
		SetDialerBadge();
		EventLogNewMissedCount();

		super.onResume();
	}

	@Override
	protected void onPause() {
		// Unregisters the two listeners added in onResume.
		CNetworkDiagnosticManager.Instance().RemoveListener(this);
		CMwiManager.Instance().RemoveListener(this);		
		super.onPause();
	}
	
	@Override
	public void OnPreDestroy() {
		super.OnPreDestroy();
		
		CEventLogManager.Instance().RemoveListener(this);
		CEventLogManager.Instance().RemoveUpdateListener(this);
		CRegistration.Instance().RemoveListener(this);
		CHandsetManager.Instance().RemoveListener(this);
		CHeadsetManager.Instance().RemoveRj9HeadsetListener(this);
		// The listeners removed here pair with those added in OnPostCreate. After the manager is
		// nulled, the guarded uses fall back to eCOMMON_MORE or do nothing.
		m_tabMoreManager = null;
	}
	
	@Override
	public void OnNewIntent(Intent intent) {
		// With FLAG_ACTIVITY_SINGLE_TOP a running main activity receives new requests here;
		// storing the intent lets onResume act on it.
		this.setIntent(intent);
	}
	
	@Override
	public boolean onCreatePanelMenu(final int nFeatureId, final android.view.Menu menu) {
    	// Options menu creation is passed to Sherlock tab activities through onCreatePanelMenu and
    	// to CSfoneActivity tabs through onCreateOptionsMenu.
    	if (nFeatureId == Window.FEATURE_OPTIONS_PANEL) {
    		if (getCurrentActivity() instanceof SherlockFragmentActivity) {
    			return getCurrentActivity().onCreatePanelMenu(nFeatureId, menu);
    		} else if (getCurrentActivity() instanceof CSfoneActivity) {
    			return getCurrentActivity().onCreateOptionsMenu(menu);
    		}
    	}

    	return super.onCreatePanelMenu(nFeatureId, menu);
	}

	@Override
	public boolean onMenuItemSelected(final int nFeatureId, final MenuItem item) {
		// Only Sherlock tab activities receive options panel selections directly; all others go
		// through super.
		return (nFeatureId == Window.FEATURE_OPTIONS_PANEL) && (getCurrentActivity() instanceof SherlockFragmentActivity) ? getCurrentActivity().onMenuItemSelected(nFeatureId, item) : super.onMenuItemSelected(nFeatureId, item);
	}		

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu1) {
		final int nTabPos = getTabHost().getCurrentTab();
		//If we are not in the more tab or the sub activity is not Blocked Number Settings or Auto Update Notification Settings or Call Forward Settings, display Dialer Repository Manager's menu.
		menu1.clear();
		// && binds tighter than ||. The main menu is used on any tab other than 4 and 5, and on
		// those only when none of the three flagged more screens is shown. m_tabMoreManager is
		// dereferenced only for tabs 4 and 5.
		if (nTabPos != 4 && nTabPos != 5 || !m_tabMoreManager.IsOnBlockedNumbers() && !m_tabMoreManager.IsOnAppUpdateNotification() && !m_tabMoreManager.IsOnCallForwardList()) {
			final MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.cactmain_menu, menu1);
		} else
		// Otherwise use current activity default menu, this is used for example by CActSettingsAccounts which is not defined in manifest.
			if (m_tabMoreManager.GetMoreTab() == EPanel.eCOMMON_PROFILE) {
				final MenuInflater inflater = getMenuInflater();
				inflater.inflate(R.menu.cactmain_menu, menu1);
			} else {
				getCurrentActivity().onCreateOptionsMenu(menu1);
			}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		final int nItemId = item.getItemId();		
		// Items the main menu does not handle go to the current tab's activity. Its return value
		// is not used, so the result then comes from super.
		boolean bValue = handleOptionsItemSelected(nItemId);
		if ( !bValue ) {
			getCurrentActivity().onOptionsItemSelected(item);
		}
		
		return (bValue || super.onOptionsItemSelected(item));
	}

	public boolean handleOptionsItemSelected(final int nItemId) {
		boolean bRes = true;
		if ( nItemId == R.id.menu_item_settings ) {
			// When the quit and settings items are hidden, settings opens as a separate activity
			// instead of inside the more tab.
			if ( IsActivityHideQuitAndSettingsMenu() ) {
				startActivity(CDefinesList.Instance().GetIntentSettings());
			} else {
				SetMoreTabContent(EPanel.eCOMMON_SETTINGS);
			}
		} else if (nItemId == R.id.menu_item_quit) {
			CSysMgr.Instance().TerminateApplication();
		} else {
			bRes = false;
		}
		
		return bRes;
	}
	
	@Override
	public void onBackPressed() {
		CTrace.Entry(this, "onBackPressed");
		
		// Order: the more tab handles back itself, going from a sub panel to its list and from the
		// list to home. Other tabs may consume it through EvOnBackPressed. Otherwise a non-home
		// tab goes home, and only the home tab leaves the activity.
		if (m_tabMoreManager != null && m_tabMoreManager.IsOnMoreTab()) {
			if (!m_tabMoreManager.IsShowingMoreList()) {
				// Back pressed while the more tab shows a sub panel.
				OnBackPressedTabMore();
			} else {
				GoToHomeTab();
			}
		} else if ( !(getCurrentActivity() instanceof ITabActivityEvent) || !((ITabActivityEvent)getCurrentActivity()).EvOnBackPressed() ) {
			// The current tab did not handle the back press.
			if ( !IsOnHomeTab() ) {
				// Switch to the home when user presses back on another tab than home.
				GoToHomeTab();
			} else {
				// User pressed back on home.
				super.onBackPressed();
			}
		}
		
		CTrace.Exit(this, "onBackPressed");
	}
	
	@Override
	public void onTabChanged(final String tabId) {
		CTrace.Entry(this, "onTabChanged", tabId);

		// The options menu depends on the current tab, so it is rebuilt on every change.
		invalidateOptionsMenu();
		
		// Notify previous current tab.
		if ( m_previousAct != null && m_previousAct instanceof ITabActivityEvent ) {
    		((ITabActivityEvent)m_previousAct).EvOnTabUnselected();
		}
		
		// Notify newly current tab.
		if ( getCurrentActivity() instanceof ITabActivityEvent) {
			((ITabActivityEvent)getCurrentActivity()).EvOnTabSelected();
		}
		
		// Remembered so the next change can send EvOnTabUnselected to this activity.
		m_previousAct = getCurrentActivity();

		CTrace.Exit(this, "onTabChanged");
	}
	
	/**
	 * Manage the tab long click, to bring the tab customization dialog.
	 */
    @Override
    public boolean OnLongClick(final View v, final Integer nPosition) {
    	boolean bHandled = false;

    	// nPosition is the value given to COnLongClickHelper: the main tab index, or 990 and 991
    	// from SetOnLongClickListener for the more tabs. CPanelManager decides which positions
    	// accept customization.
    	if (CPanelManager.Instance().IsCustomizableTab(nPosition)) {
    		new CSelectTabDialog(nPosition);
    		bHandled = true;
    	}

    	return bHandled;
    }

    @Override
	public void EvNetworkDiagnosticFailureChanged(final boolean bFailure) {
    	SetDialerBadge();
  	}

	/**
	 * Helper going to the main tab.
	 */
	protected void GoToHomeTab() {
		getTabHost().setCurrentTab(GetHomeTabPosition());
	}

	/**
	 * Verify if we are on the home tab.
	 * @return True if it is the case.
	 */
	protected boolean IsOnHomeTab() {
		return getTabHost().getCurrentTab() == GetHomeTabPosition();
	}
		
	/**
	 * Get the main tab.
	 * @return The home position.
	 */
	protected int GetHomeTabPosition() {
		// The home tab is the tab position of the configured starting screen.
		return CDefinesList.Instance().GetGuiSettingValueStartingScreen().GetPosition();
	}

	protected void OnResumeSwitchToUncommonPanel(final EPanel ePanel) {		
	}

	protected void OnResumeSwitchToContactPanel() {		
	    if (getIntent().hasExtra(ms_strINTENT_EXTRA_TAGNAME_CONTACT_ID)) {
            final CActContacts contacs = (CActContacts) getCurrentActivity();
	        contacs.ShowContact((CContactId) getIntent().getSerializableExtra(ms_strINTENT_EXTRA_TAGNAME_CONTACT_ID));
	    }
	}

	protected void OnResumeSwitchToRecentPanel() {		
        // The missed call filter takes precedence over a chat id when both extras are present.
        if ( getIntent().getBooleanExtra(ms_strINTENT_EXTRA_TAGNAME_MISSEDCALL, false) ) {
            final CActRecent recent = (CActRecent) getCurrentActivity();
            recent.ShowMissedCalls();
        } else if (getIntent().hasExtra(ms_strINTENT_EXTRA_TAGNAME_CHAT_ID)) {
            final CActRecent recent = (CActRecent) getCurrentActivity();
            recent.ShowChat(getIntent().getIntExtra(ms_strINTENT_EXTRA_TAGNAME_CHAT_ID, 0));
        }
	}

	/**
	 * Return the content view for a given tab.
	 * @param context The related applciation context.
	 * @param ePanel The panel to differentiate the tab display.
	 * @return The tab view.
	 */
	protected View GetTabIndicator(final Context context, final EPanel ePanel) {
		final View tabIndicator = LayoutInflater.from(context).inflate(R.layout.tabwidget_tabs, null);
		final TextView title = (TextView) tabIndicator.findViewById(R.id.tabTextView);
		title.setText(getString(ePanel.GetStringId()));
		final ImageView icon = (ImageView) tabIndicator.findViewById(R.id.tabImageView);
		icon.setImageDrawable(getResources().getDrawable(ePanel.GetIconId()));
		return tabIndicator;
	}
	
	/**
	 * Called when backpressed when we are on the more tab.
	 */
	protected void OnBackPressedTabMore() {
		Activity act = getCurrentActivity();
		// Let the more tab handle its own backpress.
		if (act != null && (act instanceof CActSettingsBase || act instanceof CActStorePurchaseFeature
		        || act.getClass().getName().contains("CActStorePurchaseTelecomItalia")
		        || act.getClass().getName().contains("CActCreditsHistory")
		        )) {
			act.onBackPressed();
		} else if ( !(getCurrentActivity() instanceof ITabActivityEvent) || !((ITabActivityEvent)getCurrentActivity()).EvOnBackPressed() ) {
			// Go back the more tab content to its default behavior.
			SetMoreTabContent(m_tabMoreManager != null ? m_tabMoreManager.GetMoreTab() : EPanel.eCOMMON_MORE);
		}
	}
	
	/**
	 * Show or hide the network failure alert badge over the dial tab.
	 */
	private void SetDialerBadge() {
		final CSFoneAccountSettings account = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();
    	final List<View> tabDialer = SearchTabByPanel(EPanel.eCOMMON_DIAL);
        // SearchTabByPanel never returns null; an empty list means there is no dial tab and no
        // badge to set.
        if (tabDialer != null && tabDialer.size() > 0) {

	    	// Display the network diagnostic badge text when a failure is detected.
        	final TextView textViewBubble = (TextView)tabDialer.get(0).findViewById(R.id.TextView_Bubble);
        	if (textViewBubble != null) {
        		// The badge shows only with an active account that enables the warning icon and a
        		// current diagnostic failure; otherwise it is hidden.
        		if ((account != null) && account.IsDisplayNetworkWarningIconEnabled() && CNetworkDiagnosticManager.Instance().IsNetworkDiagnosticFailure()) {
        			textViewBubble.setVisibility(View.VISIBLE);
    				textViewBubble.setText(CNetworkDiagnosticManager.Instance().GetBadgeText());
       			} else {
       				textViewBubble.setVisibility(View.GONE);
       			}
        	}
        }
	}
	
	/**
	 * Clear dial numbers in main tabs when physical handset/headset is ON_HOOK.
	 * @param bIsOnHook True if the physical handset/headset is ON_HOOK.
	 */
	private void ClearDialNumbers(final boolean bIsOnHook) {
		CTrace.Entry(this, "ClearDialNumbers", bIsOnHook);
		
		// Acts only when audio routes are usable, no call exists and some activity is active. On
		// hook clears the dial number; off hook brings the main activity to its default screen.
		if ( CAudioRouteManager.CanUseAudioRoute() ) {
			if ( (CActivityList.Instance() != null) && (CActivityList.Instance().GetCallCount() == 0) && (CActivityManager.Instance() != null) && (CActivityManager.Instance().GetActive() != null) ) {
				if ( bIsOnHook ) {
					final Activity dialActivity = CActivityManager.Instance().GetActivity(CActDial.class);
					if (dialActivity != null) {
						((CActDial)dialActivity).ClearDialNumber();
					} else {
						CTrace.L2(this, "EvHandsetHookStateChanged-CActDial activity not found.");
					}
				} else {
					startActivity(CDefinesList.Instance().GetIntentMainAndGotoDefault());
				}
			}
		}
		CTrace.Exit(this, "ClearDialNumbers");
	}		
	
	@Override
	public void EventLogNewMissedCount() {
        final List<View> tabLog = SearchTabByPanel(EPanel.eCOMMON_RECENT);
        // Without a Recent tab the count goes on every more tab view. Both more entries share the
        // more label, so both are updated.
        if (tabLog.size() > 0) {
        	SetRecentsBadge(tabLog.get(0));
        }
        else{
             final List<View> tabsMore = SearchTabByPanel(EPanel.eCOMMON_MORE);
             for (View v: tabsMore){
                 SetRecentsBadge(v);
             }
         }
	}

	@Override
	public void EventLogEntriesUpdated() {
		EventLogNewMissedCount();
	}
	
	/**
	 * Search for tab by panel.
	 * @param ePanel The panel to search for.
	 * @return The list of tab views.
	 */
	private List<View> SearchTabByPanel(final EPanel ePanel){

    	List<View> tabs = new ArrayList<View>();

    	for (int i=0; i<getTabHost().getTabWidget().getChildCount(); i++) {
            final TextView textView = (TextView) getTabHost().getTabWidget().getChildTabViewAt(i).findViewById(R.id.tabTextView); //tabTextView is resource used to get default view of the tab
    	    // Tabs are matched by label text against the panel's string, not by panel, so every
    	    // tab with that label matches. That is why the more panel can return both more
    	    // entries. The list is empty, never null, when nothing matches.
    	    if (textView != null && textView.getText().equals(getString(ePanel.GetStringId()))) {
    	    	tabs.add(getTabHost().getTabWidget().getChildTabViewAt(i));
    	    }
    	}

    	return tabs;
	}
	
    /**
     * Set number of items inside of badge. "nCount=0" cause to hide badge.
     * @param nCount the number of items to be set inside of badge
     * @param tab the View representing tab of interest
     */
    private void SetTabBadge(final int nCount, final View tab)
    {
	    if (tab != null) {
	       	final TextView textViewBubble = (TextView)tab.findViewById(R.id.TextView_Bubble);
	       	if (textViewBubble != null) {
	       		// Zero hides the bubble; any other value, negative included, is shown as its
	       		// number.
	       		if (nCount == 0) {
	   				textViewBubble.setVisibility(View.GONE);
	   			} else {
	   				textViewBubble.setText(String.valueOf(nCount));
	   				textViewBubble.setVisibility(View.VISIBLE);
	   			}
	       	}
	    }   	
    }
    
    /**
     * Compute number of missed calls and unreaed messages and displays them on "Recent" tab.
     * @param tab view which we want to set number of items on (either "Recent" or "More") 
     */
    private void SetRecentsBadge(final View tab)
    {
    	final int nMissedCount = CEventLogManager.Instance().GetNewMissedCount();
    	final int nUnreadCount = GetImUnreadCount();
    	// Example: 3 new missed calls and 2 unread IM messages show "5".
    	final int nCount = nMissedCount + nUnreadCount;
    	
    	SetTabBadge(nCount, tab);
    }
    
    /**
     * Set number of unreaded voice messages on "Voicemail" tab or in "More" tab.
     * (If "Voicemail" tab is availble, it is shown. Otherwise "More" tab is show.)
     * @param tab view which we want to set number of items on (either "Voicemal" or "More") 
     */
    private void SetVoiceMailBadge(final View tab)
    {
    	final int nCount = CMwiManager.Instance().GetNewMessages();
    	
    	SetTabBadge(nCount, tab);
    }
    
    /**
     * @return number of unreaded messages in instant messaging extansion.
     */
    private int GetImUnreadCount(){
    	final CSFoneAccountSettings account = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();
    	int nUnreadCount = 0;
    	// Unread IM messages count only when the active account supports SIP page IM; otherwise
    	// the count is 0.
    	if ((account != null) && (account.IsSipPageIMSupported())){
    		nUnreadCount = CSFoneClientManager.Instance().GetActivityLog().GetImUnreadCount();    		
    	}
    	return nUnreadCount; 
    }
    
	@Override
	public void EventMwiChanged(final boolean bNewMessageIncrease) {
		CTrace.Entry(this, "EventMwiChanged", bNewMessageIncrease);
		
	    // Badge target in order of preference: the voicemail tab, then the profile tab, then every
	    // more tab.
	    List<View> lstTabLog = SearchTabByPanel(EPanel.eCOMMON_VOICEMAIL);
		if (lstTabLog.size() > 0) {
	       	SetVoiceMailBadge(lstTabLog.get(0));
	    } else if (CPanelManager.Instance().IsMainTabsContainPanel(EPanel.eCOMMON_PROFILE)) {
	    	lstTabLog = SearchTabByPanel(EPanel.eCOMMON_PROFILE);
			if (lstTabLog.size() > 0) {
		       	SetVoiceMailBadge(lstTabLog.get(0));
		    }
		} else if (CPanelManager.Instance().IsMainTabsContainPanel(EPanel.eCOMMON_MORE)) {
			final List<View> tabsMore = SearchTabByPanel(EPanel.eCOMMON_MORE);
			for (View tabView : tabsMore) { //we may have more than one children.
				SetVoiceMailBadge(tabView);
            }
		}
		
		CTrace.Exit(this, "EventMwiChanged");
	}

	@Override
	public void EventRegistrationStateChanged(final EState eState) {
		// Both registered states show the same text. When the GUI setting hides registration
		// status the text is empty, yet the progress bar below still follows the registering
		// state.
		final int nResId = CDefinesList.Instance().GetGuiDisplayRegistrationStatus() ? (((eState == EState.eSTATE_REGISTERED_CALL_ALLOWED) || (eState == EState.eSTATE_REGISTERED_CALL_NOT_ALLOWED)) ? R.string.NetworkStatusRegistered : (eState == EState.eSTATE_REGISTERING ? R.string.NetworkStatusRegistering : R.string.NetworkStatusNotRegistered)) : R.string.EmptyString;
		if (m_actionBar != null) {
			final TextView statusText = (TextView)m_actionBar.getCustomView().findViewById(R.id.action_status_text);
			statusText.setText(nResId);
			statusText.setSelected(true);
			final ProgressBar statusProgressBar = (ProgressBar)m_actionBar.getCustomView().findViewById(R.id.action_status_progress_bar);
			if (eState == EState.eSTATE_REGISTERING) {
				statusProgressBar.setVisibility(View.VISIBLE);
			}
			else {
				statusProgressBar.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void EventRegistrationStatusReceived(ERegistrationStatus eStatus) {
	}
	
	@Override
	public void EvHandsetHookStateChanged(final boolean bHandsetOn) {
		CTrace.Entry(this, "EvHandsetHookStateChanged", bHandsetOn);
		ClearDialNumbers(bHandsetOn);		
		CTrace.Exit(this, "EvHandsetHookStateChanged");
	}
	
	@Override
	public void EvRj9HeadsetHookStateChanged(final boolean bIsOnHook) {
		CTrace.Entry(this, "EvRj9HeadsetHookStateChanged", bIsOnHook);
		ClearDialNumbers(bIsOnHook);
		CTrace.Exit(this, "EvRj9HeadsetHookStateChanged");
	}
    
	/**
	 * Listener called when user press on a tab actually selected. 
	 */
	protected static class COnTabclickListener implements View.OnClickListener {
		final int m_nTabIndex;
		final CSfoneTabActivity m_activity;

		/**
		 * Constructor.
		 * @param activity Main activity.
		 * @param nTabIndex Clicked tab position.
		 */
		COnTabclickListener(final CSfoneTabActivity activity, final int nTabIndex) {
			m_activity = activity;
			m_nTabIndex = nTabIndex;
		}

		@Override
		public void onClick(final View v) {
			// A click on the tab already selected does not change tabs; it is reported as
			// EvOnTabReselected instead.
			if (m_activity.getTabHost().getCurrentTab() != m_nTabIndex) {
				m_activity.getTabHost().setCurrentTab(m_nTabIndex);
			} else {
				if ( m_activity.getCurrentActivity() instanceof ITabActivityEvent ) {
					((ITabActivityEvent)m_activity.getCurrentActivity()).EvOnTabReselected();
				}
			}
		}
	}
	
	/**
	 * More tab management class.
	 */
	protected class CTabMoreManager implements View.OnClickListener {	
		
        /**
         * Handle info to a tab with overload GUI.
         */
        private class CTabInfo {
            /**
             * Handle info to a tab with overload GUI.
             * @param nIndex Index of the tab.
             * @param viewTab View used to draw the main tab.
             * @param tabSpec Tab specification with the 1st activity.
             */
            public CTabInfo(final int nIndex, final View viewTab, final TabHost.TabSpec tabSpec) {
                m_nIndex = nIndex;
                m_viewTab = viewTab;
                m_tabSpec = tabSpec;
            }
            
            public final int m_nIndex;
            public final View m_viewTab;
            public final TabHost.TabSpec m_tabSpec;
        }
	    
		/**
		 * The panel shown at the root of the more tab, set by AddMoreTab to the more or profile
		 * panel.
		 */
		private EPanel m_eMoreTab = EPanel.eCOMMON_MORE;
		private CTabInfo m_more1Tab = null;
        private CTabInfo m_more2Tab = null;
        private CTabInfo m_currentMoreTab = null;
        private boolean m_bIsMoreList = true;
        private boolean m_bIsBlockedNumbers = false;
        private boolean m_bIsAppUpdateNotification = false;
        private boolean m_bIsCallForwardList = false;

		public EPanel GetMoreTab() {
		    return m_eMoreTab;
		}
		
	    public void AddMoreTab(EPanel eTab) {
	        CTrace.Entry(this, "AddMoreTab", eTab);

            // Called once from OnPostCreate. It creates two tab entries for the same panel, only
            // the first visible, so content can alternate between them.
            m_eMoreTab = eTab;
            
            m_more1Tab = CreateTab("1");
            m_more2Tab = CreateTab("2");
            
            m_more1Tab.m_viewTab.setOnClickListener(this);
            m_more2Tab.m_viewTab.setOnClickListener(this);

            m_more2Tab.m_viewTab.setVisibility(View.GONE);
            m_currentMoreTab = m_more1Tab;

            CTrace.Exit(this, "AddMoreTab");
	    }

	    public boolean IsShowingMoreList() {
	        return m_bIsMoreList;
	    }

	    public boolean IsOnMoreTab() {
	        boolean bResult = false;
	        if (getTabHost() != null) {
	            final int nCurrent = getTabHost().getCurrentTab();
	            if (m_more1Tab != null) {
	                bResult |= (nCurrent == m_more1Tab.m_nIndex);
	            }
	            if (m_more2Tab != null) {
	                bResult |= (nCurrent == m_more2Tab.m_nIndex);
	            }
	        }
	        
	        return bResult;
	    }
	    
	    public boolean IsOnBlockedNumbers() {
	    	return m_bIsBlockedNumbers;
	    }
	    
	    public boolean IsOnAppUpdateNotification() {
	    	return m_bIsAppUpdateNotification;
	    }
	    
	    public boolean IsOnCallForwardList() {
	    	return m_bIsCallForwardList;
	    }
	    
        public int GetCurrentMoreTabIndex() {
            return m_currentMoreTab.m_nIndex;
        }

        public void SetMoreTabContent(final EPanel ePanel) {
		    CTrace.Entry(this, "SetMoreTabContent", ePanel);
		    
		    // Asking for the root, either the more panel or the configured more tab panel, reloads
		    // it only when a sub panel is shown, so pressing again on the list does not restart
		    // it.
		    if (ePanel.equals(EPanel.eCOMMON_MORE) || (m_eMoreTab == ePanel)) {
                if (!IsShowingMoreList()) {
                    m_bIsMoreList = true;
                    SetMoreTabContentHelper(ePanel.GetActivityIntent());
                }
		    } else {
		    	m_bIsMoreList = false;
	            SetMoreTabContentHelper(ePanel.GetActivityIntent());
		    }
		    
			invalidateOptionsMenu();
			
		    CTrace.Exit(this, "SetMoreTabContent");
		}
        
        public void SetMoreTabContent(final Intent intent) {
            // An intent is always treated as a sub panel, never as the root list.
            m_bIsMoreList = false; // Assume it's not one of root tab view
    		SetMoreTabContentHelper(intent);
			invalidateOptionsMenu();
        }
        
        public void SetOnLongClickListener(final COnLongClickHelper.IOnLongClickHelperListener<Integer> onLongClickHelperListener) {
            m_more1Tab.m_viewTab.setOnLongClickListener(new COnLongClickHelper<Integer>(onLongClickHelperListener, 990));
            m_more2Tab.m_viewTab.setOnLongClickListener(new COnLongClickHelper<Integer>(onLongClickHelperListener, 991));
        }

        @Override
        public void onClick(final View v) {
            CTrace.Entry(this, "onClick", v);
            
            // On the more tab, settings activities get OnMorePressed and other content returns to
            // the root. From another tab, the more entry in use is selected with its content
            // unchanged.
            if (IsOnMoreTab()) {
                final Activity act = getCurrentActivity();
                if (act instanceof CActSettingsBase) {
                    ((CActSettingsBase)act).OnMorePressed();
                } else {
                    SetMoreTabContent(m_eMoreTab);
                }
            } else {
                getTabHost().setCurrentTab(m_currentMoreTab.m_nIndex);
            }
            
            getTabHost().getTabContentView().requestFocus(View.FOCUS_FORWARD);
            
            CTrace.Exit(this, "onClick");
        }
        
        
        /**
         * Create a new CTabInfo.
         * @param strId Suffix to put at the end of a tag used to identified the tab. 
         * @return The newly created tab.
         */
        private CTabInfo CreateTab(final String strId) {
            final TabHost tabHost = getTabHost();
            final TabWidget tabWidget = getTabWidget();

            final TabHost.TabSpec spec = getTabHost().newTabSpec("tabmore" + strId);
            final View tabIndicator = GetTabIndicator(getApplicationContext(), m_eMoreTab);
            spec.setIndicator(tabIndicator);
            spec.setContent(m_eMoreTab.GetActivityIntent());

            tabHost.addTab(spec);
            // The new tab is the widget's last child, so its index and indicator are taken from
            // the last position.
            return new CTabInfo(tabWidget.getChildCount() - 1, tabWidget.getChildAt(getTabWidget().getChildCount() - 1), spec);
        }
        
		/**
		 * Helper setting the More activity add a point in the tab stack.
		 * @param intent Intent to start.
		 */
        private void SetMoreTabContentHelper(final Intent intent) {
            CTrace.Entry(this, "SetMoreTabContentHelper", intent);

            // The three flags are recomputed on every load from the target class name, so each is
            // true only while that screen is the latest more content; onCreateOptionsMenu reads
            // them. The intent must name a component, since getComponent() is dereferenced.
            m_bIsBlockedNumbers = false;
            if(intent.getComponent().getClassName().contains("CActPrefBlockedNumbers")){
            	m_bIsBlockedNumbers = true;
            }
            
            m_bIsAppUpdateNotification = false;
            if(intent.getComponent().getClassName().contains("CActPrefAppUpdateNotification")){
            	m_bIsAppUpdateNotification = true;
            }

            m_bIsCallForwardList = false;
            if(intent.getComponent().getClassName().contains("CActPrefForwardList")){
            	m_bIsCallForwardList = true;
            }
            
            CTrace.L8(this, "SetMoreTabContentHelper-currentMoreTab=" + m_currentMoreTab + " more2Tab=" + m_more2Tab + " more1Tab=" + m_more1Tab);
            
            // The two more tabs take turns: new content always goes into the tab that is not
            // current, then SwitchTab makes it current. For example, with more1 current, the
            // intent is loaded into more2, more1's indicator is hidden and more2 becomes the shown
            // and selected tab; the next call goes back to more1. When AddMoreTab never ran, all
            // three are null and nothing switches, though the flags above are still updated.
            if ((m_currentMoreTab != null) || (m_more1Tab != null) || (m_more2Tab != null)) {
                //  load the next tab content with the selected more intent 

                final CTabInfo m_NextMoreTab;
                
                // get the next tab to display based on the current selected tab in order to have a valid pointeur
                m_NextMoreTab = (m_currentMoreTab == m_more1Tab) ? m_more2Tab : m_more1Tab;
                
                if (m_NextMoreTab != null) {
                    m_NextMoreTab.m_tabSpec.setContent(intent);
                    SwitchTab(m_NextMoreTab);
                }
            }
            
            CTrace.Exit(this, "SetMoreTabContentHelper");
        }
        

        /**
         * Requires m_currentMoreTab to be set, which AddMoreTab ensures. Only one of the two more
         * indicators is visible at a time.
         */
        private void SwitchTab(final CTabInfo targetTab) {
            // Switch View visibility to move to new load view   
            m_currentMoreTab.m_viewTab.setVisibility(View.GONE);
            m_currentMoreTab = targetTab;
            m_currentMoreTab.m_viewTab.setVisibility(View.VISIBLE);

            // keep current tab for tab management 
            getTabHost().setCurrentTab(m_currentMoreTab.m_nIndex);
        }
	}
	
	/**
	 * Dialog helping the user to select the panel shown in a tab.
	 */
	class CSelectTabDialog {
	    private final Dialog m_dialog;
	    private final int m_nTabPosition;
	    private final ArrayList<EPanel> m_lstPanels;
	    
	    private class CAdapter extends ArrayAdapter<EPanel> {
	        private ArrayList<EPanel> m_lstItems;
	        
	        public CAdapter(final Context context, final ArrayList<EPanel> lstItems) {
	            super(context, R.layout.cactmain_selecttab_item, lstItems);
	            m_lstItems = lstItems;
	        }

	        @Override
	        public View getView(final int nPosition, final View convertView, final ViewGroup parent) {
	            View view = convertView;
	            if (view == null) {
	                view = getLayoutInflater().inflate(R.layout.cactmain_selecttab_item, null);
	            }
	            
	            final EPanel ePanel = m_lstItems.get(nPosition);
	            final TextView textView = (TextView) view.findViewById(R.id.TextView_Label);
	            textView.setText(ePanel.GetStringId());
	            final ImageView imageView = (ImageView)view.findViewById(R.id.ImageView_Icon);
	            imageView.setImageResource(ePanel.GetIconId());
	            
	            return view;
	        }
	    }

	    /**
	     * The dialog is shown as soon as the object is built; its item click listener keeps the
	     * object referenced.
	     */
	    public CSelectTabDialog(final int nTabPosition) {
	        m_nTabPosition = nTabPosition;
	        m_lstPanels = CPanelManager.Instance().GetConfigurableTabs();   
	        
	        final AlertDialog.Builder builder = new AlertDialog.Builder(CActMain.this);
	        builder.setTitle(R.string.MainTabCustomizationDialogTitle);
	        builder.setCancelable(true);
	        
	        final ListView listview = new ListView(CActMain.this);
	        listview.setAdapter(new CAdapter(CActMain.this, m_lstPanels));
	        listview.setOnItemClickListener(
	                    new AdapterView.OnItemClickListener() {
	                        @Override
	                        public void onItemClick(AdapterView<?> arg0, View arg1, int nPosition, long arg3) {
	                            SelectPanel(m_lstPanels.get(nPosition));
	                            m_dialog.cancel();
	                        }
	        });
	        builder.setView(listview);

	        m_dialog = builder.create();
	        m_dialog.show();
	    }
	    
	    private void SelectPanel(final EPanel eSelectedPanel) {
	        // If the chosen panel already sits in another main tab, the two are swapped. For
	        // example, tab 1 shows Recent and tab 2 Contacts; choosing Contacts on tab 1 first
	        // puts Recent on tab 2, then Contacts on tab 1. Choosing the panel already shown
	        // changes no tab.
	        final EPanel eCurrentPanel = CPanelManager.Instance().GetMainTabs().get(m_nTabPosition);
	        if (!eSelectedPanel.equals(eCurrentPanel)) {
	            if (eSelectedPanel.IsTab()) {
	                CustomizeTab(eSelectedPanel.GetPosition(), eCurrentPanel);
	            }
	            
	            CustomizeTab(m_nTabPosition, eSelectedPanel);
	        }

	        // Once Recent has its own tab, the recent count no longer belongs on the more tab, so
	        // the more bubbles are hidden.
	        if(eSelectedPanel == EPanel.eCOMMON_RECENT) {
	            final List<View> tabsMore = SearchTabByPanel(EPanel.eCOMMON_MORE);
	            for (View v: tabsMore){
	                TextView textViewBubble = (TextView)v.findViewById(R.id.TextView_Bubble);
	                if (textViewBubble != null) {
	                    textViewBubble.setVisibility(View.GONE);
	                }
	            }
	        }
	        // The more tab is reset to its list and the customized tab is selected.
	        SetMoreTabContent(EPanel.eCOMMON_MORE);
	        getTabHost().setCurrentTab(m_nTabPosition);
	    }
	    
	    private void CustomizeTab(final int nPosition, final EPanel ePanel) {
	        // When the customized tab is current, selection moves to the more tab while its spec
	        // is replaced and returns at the end, so the tab is selected again after the change.
	        final boolean bFocusOnCurrentTab = nPosition == getTabHost().getCurrentTab(); 

	        CTrace.L4(this, "CustomizeTab-Move panel " + ePanel +  " to tab " + nPosition);
            CPanelManager.Instance().CustomizeTab(nPosition, ePanel);

            if (bFocusOnCurrentTab) {
                getTabHost().setCurrentTab(m_tabMoreManager.GetCurrentMoreTabIndex());
            }

            // m_lstMainTabSpec holds only main tabs, so nPosition must be a main tab index.
            final TabHost.TabSpec tabSpec = m_lstMainTabSpec.get(nPosition);
            final View tabIndicator = GetTabIndicator(getApplicationContext(), ePanel);
            tabSpec.setIndicator(tabIndicator);
            tabSpec.setContent(ePanel.GetActivityIntent());
            
            final View view = getTabWidget().getChildTabViewAt(nPosition);
	    	final TextView textView = (TextView) view.findViewById(R.id.tabTextView);
	    	if (textView != null) {
	    		textView.setText(ePanel.GetStringId());
	    	}
	    	final ImageView imageView = (ImageView)view.findViewById(R.id.tabImageView);
	    	if (imageView != null) {
	    		imageView.setImageResource(ePanel.GetIconId());
	    	}
	    	
	        // The bubble is cleared for the new panel; EventLogNewMissedCount below puts the
	        // recent count back wherever it now belongs.
	        final TextView textViewBubble = (TextView)view.findViewById(R.id.TextView_Bubble);
	        if (textViewBubble != null) {
	            textViewBubble.setVisibility(View.GONE);
	        }
	        
	    	EventLogNewMissedCount();
	    	
            if (bFocusOnCurrentTab) {
                getTabHost().setCurrentTab(nPosition);
            }
	    }
	}

	// The tab more manager.
	protected CTabMoreManager m_tabMoreManager = null;
	// The action bar.
    protected ActionBar m_actionBar = null;
    // Tabs tab specifications.
    private ArrayList<TabHost.TabSpec> m_lstMainTabSpec;
    
    /**
     * Activity of the last selected tab, used to send it EvOnTabUnselected on the next change.
     */
    private Activity m_previousAct = null;
}
