/*
 * A dial pad fragment where keypad presses become simulated key events in the number field, and
 * each text change drives text refitting, powered-by image dimming, action button state and
 * contact suggestions. Pressing call or SMS runs the cheat-code check, then the registration gate,
 * then the suggestion manager, and finally CDialerManager; the field is cleared afterwards unless
 * a branch keeps it. onResume subscribes to registration, MWI, native-call, network-diagnostic,
 * contact-database, handset and headset events, and onPause unsubscribes from the same set. Those
 * events redraw the call and SMS button levels, mode icons and indicators. onCreateView must run
 * before onResume, because onResume uses the views and managers it creates, and m_eMode must be
 * set before onCreateView to shape the layout.
 */
package com.garderix.m5f.Common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.garderix.m5f.Common.Contacts.CContactHelper;
import com.garderix.m5f.Common.Contacts.CContactId;
import com.garderix.m5f.Common.Contacts.CDatabaseContacts;
import com.garderix.m5f.Common.Contacts.CDatabaseNetworkContacts;
import com.garderix.m5f.Common.Contacts.CRcsPresenceManager;
import com.garderix.m5f.Common.Contacts.CSelectContactGroupsDialog;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.CSFoneAccountSettings;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneSettings;
import com.garderix.m5f.Common.Library.Swig.CSFoneSettings.EOutgoingCallMode;
import com.garderix.m5f.Common.Library.Swig.CSFoneUiHelper;
import com.garderix.m5f.Common.Library.Swig.CString;
import com.garderix.m5f.Common.Library.Swig.ERegistrationStatus;
import com.garderix.m5f.Common.Utils.CButtonHelper;
import com.garderix.m5f.Common.Utils.CCallActivityWrapper;
import com.garderix.m5f.Common.Utils.CDtmfFeedback;
import com.garderix.m5f.Common.Utils.CImageHelper;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.ArrayList;

// Represent the dial fragment.
public class CFragDial extends SherlockFragment implements CRegistration.IRegistrationListener, View.OnClickListener, View.OnLongClickListener, TextView.OnEditorActionListener, CMwiManager.IMwiListener, CNativeCallHandler.INativeCallHandlerListener, CNetworkDiagnosticManager.INetworkDiagnosticListener, CDatabaseContacts.IDatabaseObserver, CHandsetManager.ISFoneGuiHandsetListener, CHeadsetManager.IRj9HeadsetListener
{
	//------------------------------------------------------------------------------------------
	// DEFINES
	//------------------------------------------------------------------------------------------

	// Request code for activity result.
	public static final int ms_nPICK_CONTACT = 0;
	/**
	 * Request code for the CActAddContact activity started from AddContact; onActivityResult uses
	 * it to tell this result apart from ms_nPICK_CONTACT, which is handed to
	 * CContactHelper.PickContact.
	 */
	public static final int ms_nADD_CONTACT = 1;
	/**
	 * Delay in milliseconds before onResume shows the inactive sign-in notification.
	 */
	private static final int ms_nDELAY_VALUE = 500;

	//------------------------------------------------------------------------------------------
	// ENUMERATIONS
	//------------------------------------------------------------------------------------------

	// Defines the state of a button.
	private enum ECallButtonState
	{
		// Button has no calling capabilities.
		eUNREGISTED_NO_CALL,

		// Button only calls with native call.
		eUNREGISTED_NATIVE_CALL,

		// Button calls with native call when registered.
		eREGISTERED_NATIVE_CALL,

		// Button calls with SIP.
		eREGISTERED_SIP_CALL;

		/**
		 * The ordinal is used directly as the drawable level of the call button background, so
		 * declaration order is the colour mapping: eUNREGISTED_NO_CALL is level 0 and
		 * eREGISTERED_SIP_CALL is level 3. Reordering the constants changes which colour each
		 * state shows.
		 */
		public int GetLevel()
		{
			return this.ordinal();
		}
	}

	/**
	 * Drawable levels for the SMS button background: level 0 when not registered at all, level 1
	 * when registered in either registered state.
	 */
	private enum ESmsButtonState
	{
		eUNREGISTED_NO_SMS,
		eREGISTERED_SIP_SMS;

		/**
		 * As with ECallButtonState, the ordinal is the background level, so the order of the two
		 * constants matters.
		 */
		public int GetLevel()
		{
			return this.ordinal();
		}
	}

	//------------------------------------------------------------------------------------------

	// Defines the mode of the fragment.
	public enum EMode
	{
		// Default mode. The fragment shows all information.
		eDEFAULT,

		// Defines the fragment as a target picker. All actions are hidden from the gui.
		eTARGET_PICKER,

		// Emergency mode. Only emergency numbers can be dialed.
		eEMERGENCY
	}

	/**
	 * Read in onCreateView to decide which buttons are wired and shown, and again on every
	 * refresh. Changing it after the view exists only affects later refreshes.
	 */
	protected CFragDial.EMode m_eMode = EMode.eDEFAULT;

	//------------------------------------------------------------------------------------------
	// MEMBERS
	//------------------------------------------------------------------------------------------

	// Reference to the views.
	private View m_buttonCall;
	/**
	 * Null when the layout has no SMS button; UpdateSmsButton checks for that.
	 */
	private View m_buttonSms;
	private ImageView m_imgVoiceMail;
	private ImageView m_poweredByImage;
	private ImageView m_poweredByImageDim;
	private ImageView m_imgNetworkDiagnosticFailure;
	private TextView m_textViewProvider;
	/**
	 * The number field that all keypad, suggestion and dial paths read and write. It is replaced
	 * on every onCreateView.
	 */
	private CEditTextCheatWatcher m_editTextNumber;
	/**
	 * Stays null in emergency mode and when the action button is configured as a favorites
	 * shortcut, so every use checks for null.
	 */
	private CActionButtonLogic m_actionButtonLogic = null;
	private TextView m_textViewAccountTitle = null;
	/**
	 * A copy of the number field's paint, used only by RefitText to measure trial sizes without
	 * changing the visible text.
	 */
	private Paint m_testPaint = null;
	/**
	 * Exists only between onResume and onPause, and stays null if its constructor throws. While it
	 * is null, keypad clicks, digit long presses and volume-key handling do nothing.
	 */
	private CDtmfFeedback m_dtmfFeedback = null;
	private CSuggestionManager m_suggestionManager = null;
	/**
	 * Cached field and title sizes: getHeight and getWidth return 0 before layout, so RefitText
	 * uses the last non-zero values instead.
	 */
	private int m_nHeightTextNumber = 0;
	private int m_nWidthTextNumber = 0;
	private int m_nHeightAccountTitle = 0;

	//------------------------------------------------------------------------------------------

	// Text watcher to know when the number is changing.
	private TextWatcher m_filterTextWatcher = new TextWatcher()
	{
		// The framework requires this callback; only onTextChanged has work to do.
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void afterTextChanged(Editable arg0)
		{
		}

		// Fires on every edit, including programmatic clears and simulated key presses, so the
		// action button, dim image and text size always follow the field contents.
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			NumberChanged();
		}
	};

	//------------------------------------------------------------------------------------------
	// METHODS
	//------------------------------------------------------------------------------------------

	public void SetMode(CFragDial.EMode eMode)
	{
		// Must be called before onCreateView for the mode to affect the button wiring and the
		// hidden action views.
		m_eMode = eMode;
	}

	//------------------------------------------------------------------------------------------

	public void SetDialNumber(String strNumber)
	{
		// Clearing and then appending goes through the Editable, so the text watchers fire and
		// NumberChanged and the suggestion lookup run for the new number.
		m_editTextNumber.getText().clear();
		m_editTextNumber.append(strNumber);
		HandlePoweredByImageVisibility();
	}

	//------------------------------------------------------------------------------------------

	public CEditTextCheatWatcher GetEditTextNumber()
	{
		return m_editTextNumber;
	}

	//------------------------------------------------------------------------------------------

	public void ExternalCall()
	{
		// Force the text view to be unfocused (no cursor is shown).
		m_editTextNumber.setCursorVisible(false);

		// Unlike CallOrSmsButtonPressed, this path skips the suggestion manager and the redial of
		// an empty field, and clears the field only after a real dial.
		String strDestination = m_editTextNumber.getText().toString();

		// HandleCheatCode runs first because of short-circuit evaluation, so a consumed cheat code
		// never dials. A non-emergency number also needs the call-allowed registration state.
		if (!HandleCheatCode() && (IsRegistered(true) || CDialerManager.IsEmergencyCall(strDestination)))
		{
			if (strDestination.length() > 0 && getActivity() != null)
			{
				CDialerManager.Instance().Dial(getActivity(), strDestination, null, null, false);
				m_editTextNumber.getText().clear();
			}
			else
				CTrace.L2(this, "ExternalCall- Failed to make a call. Destination string is empty.");
		}

		HandlePoweredByImageVisibility();
	}

	//------------------------------------------------------------------------------------------

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Fragments do not receive key events on their own, so this runs only when the host
		// forwards a key. The returned flag tells the host whether to skip default handling.
		CTrace.Entry(this, "onKeyDown", keyCode, event);

		boolean bHandled = false;

		// Must preprocess the volume buttons to change the dialtone volume.
		if (m_dtmfFeedback != null && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN))
		{
			AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

			// Raises or lowers the stream the DTMF tones play on rather than the default one,
			// showing the system volume UI. This happens only while m_dtmfFeedback exists.
			audioManager.adjustStreamVolume(m_dtmfFeedback.GetOutputStream(), (keyCode == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER), AudioManager.FLAG_SHOW_UI);

			bHandled = true;
		}

		CTrace.Exit(this, "onKeyDown", bHandled);
		return bHandled;
	}

	/**
	 * Returns false when there is no active account; onActivityResult uses it to decide whether to
	 * offer network group selection.
	 */
	private boolean IsNetworkGroupEnabled()
	{
		CSFoneAccountSettings oActiveAccount = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();
		boolean bIsNetworkGroupEnabled = false;

		if (oActiveAccount != null)
			bIsNetworkGroupEnabled = oActiveAccount.IsNetworkGroupEnabled();

		return bIsNetworkGroupEnabled;
	}

	/**
	 * Returns an empty string when there is no active account. Callers treat an empty result as no
	 * emergency action, so the action button falls back to call pull or add contact.
	 */
	private String GetEmergencyDefaultNumber()
	{
		String strEmergencyDefaultNumber = "";
		CSFoneAccountSettings oActiveAccount = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();
		if (oActiveAccount != null)
			strEmergencyDefaultNumber = oActiveAccount.GetEmergencyDefaultNumber().CStr();

		return strEmergencyDefaultNumber;
	}

	/**
	 * Returns false without an active account, which keeps the SMS button hidden in
	 * UpdateSmsButton.
	 */
	private boolean IsDialSmsEnabled()
	{
		CSFoneAccountSettings oActiveAccount = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();
		boolean bDialSmsEnabled = false;

		if (oActiveAccount != null)
			bDialSmsEnabled = oActiveAccount.IsSipPageIMSupported();

		return bDialSmsEnabled;
	}

	//------------------------------------------------------------------------------------------

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The field sizes cached here and the managers created here are all used later by onResume
		// and the event callbacks.
		CTrace.Entry(this, "onCreateView");

		// Required...
		this.setHasOptionsMenu(true);

		// Inflate the layout.
		View view = inflater.inflate(R.layout.cfragdial, container, false);

		// Keep the last known height and width of the edit text.
		if (m_editTextNumber != null)
		{
			// The old field's sizes are saved before the reference is replaced, so RefitText has
			// non-zero dimensions even before the new view is laid out.
			m_nHeightTextNumber = m_editTextNumber.getHeight();
			m_nWidthTextNumber = m_editTextNumber.getWidth();
		}

		// Find the views and set the listeners.
		m_editTextNumber = (CEditTextCheatWatcher) view.findViewById(R.id.EditText_Number);
		m_poweredByImage = (ImageView) view.findViewById(R.id.img_PoweredByMedia5Image);
		m_poweredByImageDim = (ImageView) view.findViewById(R.id.img_PoweredByMedia5Image_Dim);
		m_imgNetworkDiagnosticFailure = (ImageView) view.findViewById(R.id.img_NetworkDiagnostic);

		if (m_textViewAccountTitle != null)
			m_nHeightAccountTitle = m_textViewAccountTitle.getHeight();

		m_textViewAccountTitle = (TextView) view.findViewById(R.id.TextView_Account);

		m_textViewProvider = (TextView) view.findViewById(R.id.TextView_Provider);

		// With the powered-by display off, the main image is made fully transparent instead of
		// GONE. The visibility toggles in the suggestion manager therefore still never show it.
		if (!CDefinesList.Instance().GetGuiDisplayPoweredByMedia5())
		{
			m_poweredByImageDim.setVisibility(View.GONE);
			m_poweredByImage.setAlpha(0);
		}

		// Create a new paint to query the size of the text and compare.
		m_testPaint = new Paint();
		// Copying the paint gives the test paint the field's typeface and settings, so measureText
		// in RefitText matches what the field would draw.
		m_testPaint.set(m_editTextNumber.getPaint());

		// Instantiate the suggestion manager (add suggestion group).
		m_suggestionManager = new CSuggestionManager(view, m_editTextNumber);

		// Initialize the layout buttons.
		InitializeButton(view, R.id.Button_Dial_0);
		InitializeButton(view, R.id.Button_Dial_1);
		InitializeButton(view, R.id.Button_Dial_2);
		InitializeButton(view, R.id.Button_Dial_3);
		InitializeButton(view, R.id.Button_Dial_4);
		InitializeButton(view, R.id.Button_Dial_5);
		InitializeButton(view, R.id.Button_Dial_6);
		InitializeButton(view, R.id.Button_Dial_7);
		InitializeButton(view, R.id.Button_Dial_8);
		InitializeButton(view, R.id.Button_Dial_9);
		InitializeButton(view, R.id.Button_Dial_Star);
		InitializeButton(view, R.id.Button_Dial_Pound);
		InitializeButton(view, R.id.Button_BackSpace);

		// InitializeButton returns null when the layout lacks the id, which is why the update
		// methods null-check these fields.
		m_buttonCall = InitializeButton(view, R.id.Button_Call);
		m_buttonSms = InitializeButton(view, R.id.Button_Sms);

		// In emergency mode the action button gets no listeners at all, so it never reaches
		// onClick.
		if (m_eMode != CFragDial.EMode.eEMERGENCY)
			InitializeButton(view, R.id.Button_Action);

		m_imgNetworkDiagnosticFailure.setOnClickListener(this);

		// Set the listeners.
		m_editTextNumber.setOnClickListener(this);

		// Posting defers this until the view is attached. Re-setting the same text and then
		// selecting its length puts the caret after the last character.
		m_editTextNumber.post(new Runnable()
		{
			@Override
			public void run()
			{
				//move the caret to the end of the string and make it visible
				m_editTextNumber.setText(m_editTextNumber.getText());
				m_editTextNumber.setCursorVisible(true);
				m_editTextNumber.setSelection(m_editTextNumber.getText().length());
			}
		});

		m_editTextNumber.addTextChangedListener(m_filterTextWatcher);

		// The email-address variation lets the soft keyboard enter letters and '@' as well as
		// digits, so the field can hold non-numeric destinations; the SMS path checks for this
		// with CSFoneUiHelper.IsPhoneNumber.
		m_editTextNumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

		m_editTextNumber.setOnEditorActionListener(this);

		// Emergency mode hides both parts of the action button. Together with the unwired
		// listeners, this leaves no action button path.
		if (m_eMode == CFragDial.EMode.eEMERGENCY)
		{
			view.findViewById(R.id.imgActionButton).setVisibility(View.GONE);
			view.findViewById(R.id.txtActionButton).setVisibility(View.GONE);
		}
		else
		{
			if (CDefinesList.Instance().IsMainDialerActionButtonFavorite())
			{
				// The padding values are raw pixels, not density-independent units.
				view.findViewById(R.id.imgActionButton).setPadding(0, 7, 0, 7); // To reduce the size of the favorite button.
				view.findViewById(R.id.txtActionButton).setVisibility(View.GONE);
			}
			else
			{
				// The action button logic exists only in this branch, when the button can show
				// call pull, emergency or add contact.
				m_actionButtonLogic = new CActionButtonLogic(view);
				m_actionButtonLogic.OnPostCreate();
			}
		}

		// Initialize voice mail.
		m_imgVoiceMail = (ImageView) view.findViewById(R.id.imgVoiceMail);
		UpdateVoiceMail();

		// Initialize the call image.
		ImageView imgCallActive = (ImageView) view.findViewById(R.id.imgCallInactive1);
		// An alpha of 64 out of 255 draws the alternative call-mode icons at a quarter opacity
		// beside the active mode icon.
		if (imgCallActive != null)
			imgCallActive.setAlpha(64);

		imgCallActive = (ImageView) view.findViewById(R.id.imgCallInactive2);
		if (imgCallActive != null)
			imgCallActive.setAlpha(64);

		// Return the view.
		return view;
	}

	//------------------------------------------------------------------------------------------

	@Override
	public void onResume()
	{
		CTrace.Entry(this, "onResume");
		super.onResume();

		// The feedback is created once per resume. The second argument is true only while a call
		// exists, so tones are quieter during a call.
		if (m_dtmfFeedback == null)
		{
			try
			{
				// only lower audio volume if a call is active
				m_dtmfFeedback = new CDtmfFeedback(getActivity(), CCallActivityWrapper.GetCurrentCall() != null);
			}
			catch (RuntimeException e)
			{
				// Failed to instantiate the controller for the dtmf feedback.
				m_dtmfFeedback = null;
			}
		}

		// Add ourselves as listeners.
		CRegistration.Instance().AddListener(this);
		CMwiManager.Instance().AddListener(this);
		CNativeCallHandler.Instance().AddListener(this);
		CNetworkDiagnosticManager.Instance().AddListener(this);
		CDatabaseNetworkContacts.Instance().AddObserver(this);

		if (CHandsetManager.Instance() != null)
			CHandsetManager.Instance().AddListener(this);

		if (CHeadsetManager.Instance() != null)
			CHeadsetManager.Instance().AddRj9HeadsetListener(this);

		// Registration and native-call state may have changed while paused, so every indicator is
		// recomputed rather than waiting for the next event.
		UpdateCallButtonColor();
		UpdateCallButtonImages();
		UpdateSmsButton();

		UpdateAccountInformation();
		UpdateProviderInformation();

		// Reruns refitting and action button evaluation for whatever text survived the pause.
		NumberChanged();

		// Avoid Android system dialer feedback sound.
		AllowSystemFeedbackSound(false);

		// Update network diagnostic icon visibility
		UpdateNetworkDiagnosticIcon();

		// Move the caret to the end of the string and make it visible.
		m_editTextNumber.setSelection(m_editTextNumber.getText().length());
		m_editTextNumber.setCursorVisible(true);

		//  Enable or disable the contact suggestion system.
		boolean bTelNumberEmpty = (CSFoneClientManager.Instance().GetSettings().IsFreeVersionLocked() || m_eMode == EMode.eEMERGENCY);
		m_suggestionManager.EnableSuggestion(!bTelNumberEmpty);

		if (m_actionButtonLogic != null)
			m_actionButtonLogic.OnResume();

		// The notification is posted 500 ms later on the main thread's looper, because onResume
		// runs there and the Handler binds to the current looper.
		if (CAppSharedPreferences.IsSignInActive() == false)
		{
			Handler handler = new Handler();
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					CNotificationDialog.Instance().ShowNotification(-1, CNotificationDialog.EDialogType.eDISMISS, R.string.HttpSignInAccountInactiveTitle, R.string.HttpSignInAccountInactiveMessage, null);
				}
			}, ms_nDELAY_VALUE);
		}

		UpdateVoiceMail();

		CTrace.Exit(this, "onResume");
	}

	//------------------------------------------------------------------------------------------

	@Override
	public void onPause()
	{
		// Listener removal mirrors onResume. The DTMF feedback is released and nulled here, which
		// is what disables keypad tones until the next resume.
		CTrace.Entry(this, "onPause");

		// Remove ourselves as listeners.

		if (CHandsetManager.Instance() != null)
			CHandsetManager.Instance().RemoveListener(this);

		if (CHeadsetManager.Instance() != null)
			CHeadsetManager.Instance().RemoveRj9HeadsetListener(this);

		CDatabaseNetworkContacts.Instance().RemoveObserver(this);
		CMwiManager.Instance().RemoveListener(this);
		CRegistration.Instance().RemoveListener(this);
		CNativeCallHandler.Instance().RemoveListener(this);
		CNetworkDiagnosticManager.Instance().RemoveListener(this);

		if (m_dtmfFeedback != null)
		{
			m_dtmfFeedback.Release();
			m_dtmfFeedback = null;
		}

		// Allow the system feedback sound.
		AllowSystemFeedbackSound(true);

		if (m_actionButtonLogic != null)
			m_actionButtonLogic.OnPause();

		// super.onPause runs last so the fragment's own cleanup finishes while it is still in the
		// resumed state.
		super.onPause();

		CTrace.Exit(this, "onPause");
	}

	//------------------------------------------------------------------------------------------

	@Override
	public void onActivityResult(int nRequestCode, int nResultCode, Intent data)
	{
		switch (nRequestCode)
		{
			// After a contact is picked, the current number is added to it. The contact id is the
			// last path segment of the returned URI, and nothing happens when the field is empty
			// or the URI is missing.
			case ms_nPICK_CONTACT:
				if (nResultCode == Activity.RESULT_OK)
				{
					String strNumber = m_editTextNumber.getText().toString();

					if (strNumber.length() > 0 && data != null)
					{
						if (data.getData() != null && data.getData().getLastPathSegment() != null)
							CContactHelper.EditContact(getActivity(), data.getData().getLastPathSegment(), strNumber);
					}
				}

				break;

			// Reached after CActAddContact finishes. Only when network groups are enabled is the
			// returned "phoneNumber" extra passed to the group selection dialog.
			case ms_nADD_CONTACT:
				if (nResultCode == Activity.RESULT_OK && IsNetworkGroupEnabled() == true)
				{
					Bundle data1 = data.getExtras();
					String phoneNumber = data1.getString("phoneNumber");

					CSelectContactGroupsDialog.ShowAddNetworkContact(getActivity(), phoneNumber);
				}

				break;

			default:
				super.onActivityResult(nRequestCode, nResultCode, data);
				break;
		}
	}

	//------------------------------------------------------------------------------------------
	//	IMWIListener
	//------------------------------------------------------------------------------------------

	@Override
	public void EventMwiChanged(boolean bNewMessageIncrease)
	{
		// The increase flag is ignored; voicemail icon visibility depends only on configuration
		// and the active account.
		UpdateVoiceMail();
	}

	//------------------------------------------------------------------------------------------
	//	IRegistrationListener
	//------------------------------------------------------------------------------------------

	@Override
	public void EventRegistrationStateChanged(CRegistration.EState eState)
	{
		// Update button colors.
		UpdateCallButtonColor();
		UpdateCallButtonImages();
		UpdateSmsButton();
	}

	//------------------------------------------------------------------------------------------

	@Override
	public void EventRegistrationStatusReceived(ERegistrationStatus eStatus)
	{
		// Account and provider text refresh only on a successful registration; other statuses
		// leave the last text in place.
		if (eStatus == ERegistrationStatus.eRS_REGISTERED)
		{
			UpdateAccountInformation();
			UpdateProviderInformation();
		}
	}

	//------------------------------------------------------------------------------------------
	//	INativeCallHandlerListener
	//------------------------------------------------------------------------------------------

	@Override
	public void EvShouldUseNativeCallChanged(CNativeCallHandler nativeCallHandler)
	{
		// Switching native calling changes both the call button level and the voice-mode icon,
		// which becomes cellular when native calls are used.
		UpdateCallButtonColor();
		UpdateCallButtonImages();
	}

	//------------------------------------------------------------------------------------------
	//	onClick
	//------------------------------------------------------------------------------------------

	@Override
	public void onClick(View v)
	{
		// A single dispatcher for every view wired in onCreateView, keyed by view id.
		int nButtonId = v.getId();

		if (nButtonId == R.id.Button_BackSpace)
			BackSpace();
		else if (nButtonId == R.id.Button_Call)
			CallOrSmsButtonPressed(false);
		else if (nButtonId == R.id.Button_Sms)
			CallOrSmsButtonPressed(true);
		else if (nButtonId == R.id.Button_Action)
		{
			if (m_eMode != CFragDial.EMode.eEMERGENCY)
			{
				// Action button precedence is: favorites configuration, then call pull (only while
				// the field is empty), then the emergency default number, then add contact.
				if (CDefinesList.Instance().IsMainDialerActionButtonFavorite())
					CSysMgr.Instance().StartActivity(CActMain.GetIntentGotoSpecifiedPanel(EPanel.eCOMMON_FAVORITES));
				else if (!GetEmergencyDefaultNumber().isEmpty() && !(CSFoneClientManager.Instance().GetSettings().GetActiveAccount() != null && !CSFoneClientManager.Instance().GetSettings().GetActiveAccount().GetCallPullNumber().IsEmpty() && m_editTextNumber.getText().toString().isEmpty()))
				{
					// Without a telephony feature the user must confirm before the emergency
					// default number is dialed; with one, it is dialed immediately.
					if(!CNativeCallHandler.HasPhoneFeature())
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

						builder.setTitle(getString(R.string.EmergencyCallTitle));
						builder.setMessage(getString(R.string.EmergencyCallMessage));

						builder.setPositiveButton(getString(R.string.GeneralYes), new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int which)
							{
								CDialerManager.Instance().Dial(getActivity(), GetEmergencyDefaultNumber(), null, null, true);
							}
						});
						builder.setNegativeButton(getString(R.string.GeneralNo), new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.cancel();
							}
						});
						builder.setCancelable(false);
						builder.show();
					}else{
						CDialerManager.Instance().Dial(getActivity(), GetEmergencyDefaultNumber(), null, null, true);
					}
				}
				else
				{
					// With a call-pull number and an empty field, the call-pull number is dialed.
					// Otherwise AddContact runs, and it shows nothing when the field is empty.
					CSFoneAccountSettings oSettings = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();

					if (oSettings != null && !oSettings.GetCallPullNumber().IsEmpty() && m_editTextNumber.getText().toString().isEmpty())
						CDialerManager.DialCallPull(getActivity(), oSettings.GetCallPullNumber().CStr());
					else
						AddContact();
				}
			}
		}
		else if (nButtonId == R.id.EditText_Number)
		{
			// Tapping the field brings back the caret hidden by the call, SMS or editor action
			// paths.
			m_editTextNumber.setCursorVisible(true);
			HandlePoweredByImageVisibility();
		}
		else if (m_dtmfFeedback != null && (nButtonId == R.id.Button_Dial_0 || nButtonId == R.id.Button_Dial_1 || nButtonId == R.id.Button_Dial_2 || nButtonId == R.id.Button_Dial_3
		  || nButtonId == R.id.Button_Dial_4 || nButtonId == R.id.Button_Dial_5 || nButtonId == R.id.Button_Dial_6 || nButtonId == R.id.Button_Dial_7 || nButtonId == R.id.Button_Dial_8
		  || nButtonId == R.id.Button_Dial_9 || nButtonId == R.id.Button_Dial_Star || nButtonId == R.id.Button_Dial_Pound))
		{
			// The tone plays first; then the first character of the key's DTMF string goes through
			// Dial as a simulated key press, so the EditText inserts it at the caret.
			m_dtmfFeedback.PlayDtmf(v);
			String strDtmf = m_dtmfFeedback.GetDtmf(nButtonId);

			if (strDtmf.length() > 0)
				Dial(strDtmf.charAt(0));
			else
				CTrace.L2(this, "onClick-String representation of the dialpad button not found.");
		}
		else if (nButtonId == R.id.img_NetworkDiagnostic)
		{
			// Opens the activity configured as the network diagnostic screen.
			Intent intentNetworkDiag = CDefinesList.Instance().GetIntentNetworkDiagnostic();
			CSysMgr.Instance().StartActivity(intentNetworkDiag);
		}
	}

	//------------------------------------------------------------------------------------------
	// onLongClick
	//------------------------------------------------------------------------------------------

	@Override
	public boolean onLongClick(View v)
	{
		// Returns true for every handled id so a long press does not also fire onClick, and false
		// for any other view.
		boolean bConsumed = true;
		int nButtonId = v.getId();

		if (nButtonId == R.id.Button_Dial_0)
		{
			// With an empty field, a long press on 0 types '+'; otherwise it acts as a plain
			// press. For example, empty gives "+" and "12" gives "120".
			if (m_editTextNumber.getText().length() == 0)
				Dial('+');
			else
				onClick(v);
		}
		else if (nButtonId == R.id.Button_Dial_1 || nButtonId == R.id.Button_Dial_2 || nButtonId == R.id.Button_Dial_3 || nButtonId == R.id.Button_Dial_4 || nButtonId == R.id.Button_Dial_5
		  || nButtonId == R.id.Button_Dial_6 || nButtonId == R.id.Button_Dial_7 || nButtonId == R.id.Button_Dial_8 || nButtonId == R.id.Button_Dial_9 || nButtonId == R.id.Button_Dial_Star
		  || nButtonId == R.id.Button_Dial_Pound)
		{
			// With an empty field outside emergency mode, the key's DTMF string selects a favorite
			// to dial. Otherwise the long press just types the digit.
			if (m_editTextNumber.getText().length() == 0 && m_eMode != CFragDial.EMode.eEMERGENCY)
			{
				if (m_dtmfFeedback != null)
					DialFavorite(m_dtmfFeedback.GetDtmf(nButtonId));
			}
			else
				onClick(v);
		}
		else if (nButtonId == R.id.Button_BackSpace)
			BackSpaceLong();
		else if (nButtonId == R.id.Button_Call)
		{
			// When not registered at all and the configuration allows it, a long press
			// re-registers instead of toggling the call mode.
			if (IsRegistered(false) == false && CDefinesList.Instance().GetGuiResetRegistrationOnDialWhenNotRegistered())
				ForceRegistration();
			else if (m_eMode != CFragDial.EMode.eEMERGENCY)
			{
				CSFoneSettings oSettings = CSFoneClientManager.Instance().GetSettings();
				ArrayList<EOutgoingCallMode> arrayModes = GetOutgoingCallOptions();

				// Three modes get a chooser dialog. Its items are built in the same order as
				// arrayModes, so the clicked index maps straight back to a mode.
				if (arrayModes.size() > 2)
				{
					ArrayList<CharSequence> arrayString = new ArrayList<CharSequence>();

					for (EOutgoingCallMode eMode : arrayModes)
					{
						switch (eMode)
						{
							case eOCM_CALLBACK_CALL:
								arrayString.add(getString(R.string.CallModeCallback));
								break;

							case eOCM_VIDEO_CALL:
								arrayString.add(getString(R.string.CallModeVideo));
								break;

							default:
								arrayString.add(getString(R.string.CallModeAudio));
								break;
						}
					}

					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(getString(R.string.CallMode));

					builder.setItems(arrayString.toArray(new CharSequence[arrayString.size()]), new DialogInterface.OnClickListener()
					{
						// The oSettings and arrayModes locals are captured by this listener; the
						// chosen mode is saved as the new default and the button icons are
						// redrawn.
						public void onClick(DialogInterface dialog, int nItem)
						{
							// Set the call type in the profile.
							oSettings.SetDefaultOutgoingCallMode(arrayModes.get(nItem));
							oSettings.SaveSettings();

							UpdateCallButtonImages();
						}
					});

					builder.show();
				}
				else if (arrayModes.size() == 2)
				{
					// Exactly two modes toggle: if the default is the first, pick the second,
					// otherwise the first. For example, [VOICE, VIDEO] with VOICE gives VIDEO, and
					// with VIDEO gives VOICE. With only voice available, nothing happens.
					EOutgoingCallMode eCallMode;

					if (oSettings.GetDefaultOutgoingCallMode() == arrayModes.get(0))
						eCallMode = arrayModes.get(1);
					else
						eCallMode = arrayModes.get(0);

					// Set the call type in the profile.
					oSettings.SetDefaultOutgoingCallMode(eCallMode);
					oSettings.SaveSettings();

					// Update the icon on the call button.
					UpdateCallButtonImages();

					// Show a notification for the change.
					int nRes;

					// The toast text follows the new mode, and the voice case names cellular or
					// voice depending on native calling.
					switch (eCallMode)
					{
						case eOCM_CALLBACK_CALL:
							nRes = R.string.SwitchedToCallbackCallMode;
							break;

						case eOCM_VIDEO_CALL:
							nRes = R.string.SwitchedToVideoCallMode;
							break;

						default:
							if (CNativeCallHandler.ShouldUseNativeCall())
								nRes = R.string.SwitchedToCellularCallMode;
							else
								nRes = R.string.SwitchedToVoiceCallMode;
							break;
					}

					Toast.makeText(getActivity(), nRes, Toast.LENGTH_SHORT).show();
				}
			}
		}
		else
			bConsumed = false;

		return bConsumed;
	}

	//------------------------------------------------------------------------------------------

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// Returning false leaves the default editor action handling in place after hiding the
		// caret and moving the selection to the end.
		m_editTextNumber.setCursorVisible(false);
		m_editTextNumber.setSelection(m_editTextNumber.getText().length());
		return false;
	}

	//------------------------------------------------------------------------------------------
	// INetworkDiagnosticListener
	//------------------------------------------------------------------------------------------

	@Override
	public void EvNetworkDiagnosticFailureChanged(boolean bFailure)
	{
		// Update network diagnostic icon visibility
		UpdateNetworkDiagnosticIcon();
	}

	//------------------------------------------------------------------------------------------
	// 	IDatabaseObserver
	//------------------------------------------------------------------------------------------

	@Override
	public void EvDatabaseChanged(CDatabaseContacts database)
	{
		// A contact database change can make the current number known or unknown, which changes
		// whether the add-contact button is enabled.
		NumberChanged();
	}

	//------------------------------------------------------------------------------------------

	@Override
	public void EvContactChanged(CContactId contactId)
	{
		// ignore.
	}

	//------------------------------------------------------------------------------------------

	@Override
	public void EvHandsetHookStateChanged(boolean bHandsetOn)
	{
		CTrace.Entry(this, "EvHandsetHookStateChanged", bHandsetOn);
		// Taking the handset off hook may start a call with the number already typed.
		SimulateCallOrSmsButtonPressedOnOffHook(bHandsetOn);
		CTrace.Exit(this, "EvHandsetHookStateChanged");
	}

	//------------------------------------------------------------------------------------------
	// IRj9HeadsetListener
	//------------------------------------------------------------------------------------------

	@Override
	public void EvRj9HeadsetHookStateChanged(boolean bIsOnHook)
	{
		CTrace.Entry(this, "EvRj9HeadsetHookStateChanged", bIsOnHook);
		// The headset's on-hook flag follows the same rule as the handset event.
		SimulateCallOrSmsButtonPressedOnOffHook(bIsOnHook);
		CTrace.Exit(this, "EvRj9HeadsetHookStateChanged");
	}

	//------------------------------------------------------------------------------------------

	private void SimulateCallOrSmsButtonPressedOnOffHook(boolean bIsOnHook)
	{
		CTrace.Entry(this, "SimulateCallOrSmsButtonPressedOnOffHook", bIsOnHook);

		//If user remove handset AND there is a phone number in the dialpad AND there are no current calls, that simulate a press on call button

		if (!bIsOnHook && m_editTextNumber != null && m_editTextNumber.getText() != null && m_editTextNumber.getText().length() > 0 && CActivityList.Instance() != null && CActivityList.Instance().GetCallCount() == 0
		  && CSysMgr.Instance() != null && CSysMgr.Instance().GetProduct() == CSysMgr.EProduct.eVANTAGE)
			CallOrSmsButtonPressed(false);

		CTrace.Exit(this, "SimulateCallOrSmsButtonPressedOnOffHook");
	}


	//------------------------------------------------------------------------------------------
	// PRIVATE METHODS
	//------------------------------------------------------------------------------------------

	// Shows a dialog to prompt the user for the action to make on the number.
	private void AddContact()
	{
		// Get the string from the edit text.
		final String strNumber = m_editTextNumber.getText().toString();
		// Declared final so the dialog listener sees the account captured when the dialog opened.
		final CSFoneAccountSettings account;
		CharSequence[] arrayItems;

		// An empty field shows no dialog.
		if (strNumber.length() > 0)
		{
			// We copy the reference to the active account, to ensure it does not change in between here and the dialog listener.
			account = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();

			if(CDefinesList.Instance().IsRcsEdition() == false)
			{
				// The only possible choices are the ones to add a contact without presence. [create or add to existing]
				arrayItems = new String[] {getString(R.string.ContactsCreateNew), getString(R.string.ContactsAddToExisting)};
			}
			else
			{
				if(CRcsPresenceManager.IsStaticPccEnabled())
				{
					// we only return a network contact with or without a picture. [create, no pick contact]
					arrayItems = new String[] {getString(R.string.SphereAddNetworkContactTitle)};
				}
				else
				{
					if(account != null && account.IsPresenceEnabled())
					{
						// We show all 3 options for the PCC version [add network contact, add to native contact with presence, add to existing native contact with presence]
						arrayItems = new String[] {getString(R.string.SphereAddNetworkContactTitle), getString(R.string.ActionBarAddContactNativeNoPresence), getString(R.string.SphereAddToExistingNativeContactTitle)};
					}
					else
					{
						// If the account has presence disabled, it is the same as having a non-PCC build.
						arrayItems = new String[] {getString(R.string.ContactsCreateNew), getString(R.string.ContactsAddToExisting)};
					}
				}
			}

			// Create the dialog box
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
			builder.setTitle(strNumber);

			// Item indexes match the arrays built above: 0 is always create, 1 depends on the
			// edition and presence, and 2 exists only in the three-item presence list.
			builder.setItems(arrayItems, new DialogInterface.OnClickListener()
			{
				// The 'nItem' argument contains the index position of the selected item
				public void onClick(DialogInterface dialog, int nItem)
				{
					if(nItem == 0)
					{
						// The first option is always "create [network/native] contact"
						if(CRcsPresenceManager.IsStaticPccEnabled())
						{
							Intent oIntent = new Intent(getActivity(), CActAddContact.class);
							oIntent.putExtra("number", strNumber);
							oIntent.putExtra("isContact", false);

							// The result returns to onActivityResult with ms_nADD_CONTACT, which
							// may then offer network groups.
							startActivityForResult(oIntent, ms_nADD_CONTACT);
						}
						else
						{
							// The same presence and edition test used to build the list picks the
							// action, so item 0 creates a network contact only when the three-item
							// list was shown.
							if(account != null && account.IsPresenceEnabled() && CDefinesList.Instance().IsRcsEdition())
								CAddNetworkContact.Prompt(getActivity(), strNumber);
							else
								CContactHelper.AddContact(getActivity(), strNumber);
						}
					}
					else if(nItem == 1)
					{
						// The second option depends on the version.

						if(account != null && account.IsPresenceEnabled() && CDefinesList.Instance().IsRcsEdition())
							CContactHelper.AddContact(getActivity(), strNumber); // Create a native contact w/o presence.
						else
							CContactHelper.PickContact(getActivity(), ms_nPICK_CONTACT); // Add to existing native contact.
					}
					else if(nItem == 2)
					{
						// The third and last option is only available for PCC builds. It is the add to existing native contact with presence.
						CContactHelper.PickContact(getActivity(), ms_nPICK_CONTACT); // Add to existing native contact.
					}
				}
			});

			builder.show();
		}
	}

	//------------------------------------------------------------------------------------------

	// Simulate a pressing of the backspace.
	private void BackSpace()
	{
		// Deleting through a key event lets the EditText remove the character before the caret or
		// the selected text, and fires the text watchers.
		SimulateKeypress(KeyEvent.KEYCODE_DEL);
	}

	//------------------------------------------------------------------------------------------

	// Empty the edit text.
	private void BackSpaceLong()
	{
		// Clearing the Editable also fires the text watchers, which drops any selected suggestion.
		m_editTextNumber.getText().clear();
	}

	//------------------------------------------------------------------------------------------

	// The call or sms button has been pressed with the number received.
	private void CallOrSmsButtonPressed(boolean bSms)
	{
		CTrace.Entry(this, "CallOrSmsButtonPressed", bSms);
		// The field is cleared at the end unless a branch sets this to false, including after
		// failures such as an invalid emergency number or a missing registration.
		boolean bReset = true;
		boolean bEmergencyCall = false;

		// Force the text view to be unfocused (no cursor is shown).
		m_editTextNumber.setCursorVisible(false);

		// Hide keyboard from the screen.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS hides the keyboard only if the user did not explicitly force it open.
		imm.hideSoftInputFromWindow(m_editTextNumber.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		// A consumed cheat code skips dialing, but the field is still cleared because bReset stays
		// true.
		if (HandleCheatCode() == false)
		{
			// Get the string from the edit text.
			String strDestination = m_editTextNumber.getText().toString();

			if (bSms == false)
			{
				// A selected suggestion decides emergency status over the field text; SMS never
				// counts as emergency.
				if (m_suggestionManager.m_selectedEntry != null)
					bEmergencyCall = CDialerManager.IsEmergencyCall(m_suggestionManager.m_selectedEntry.GetPhoneNumber());
				else if (strDestination.length() > 0)
					bEmergencyCall = CDialerManager.IsEmergencyCall(strDestination);
			}

			// A call goes ahead when registered with calls allowed, when the configuration ignores
			// registration, when native calls are used, or for an emergency number. An SMS needs
			// either registered state.
			if (IsRegistered(bSms == false) || (CDefinesList.Instance().GetGuiMainDialerIgnoreRegistrationStatus() && bSms == false) || (CNativeCallHandler.ShouldUseNativeCall() && bSms == false) || bEmergencyCall == true)
			{
				// The suggestion manager gets the first chance, so a selected contact is dialed
				// with its contact id and name.
				int nSuggestionManagerResult = m_suggestionManager.HandleCall(bSms);

				// Handled and the field should be cleared; bReset is already true.
				if (nSuggestionManagerResult == CSuggestionManager.ms_nRESULT_HANDLED_RESET)
				{
				}
				else if (nSuggestionManagerResult == CSuggestionManager.ms_nRESULT_HANDLED_NO_RESET)
				{
					bReset = false;
				}
				else // CSuggestionManager.ms_nRESULT_NOT_HANDLED
				{
					// An empty field redials: the last destination is loaded into the field
					// without dialing, and bReset is false so a second press places the call.
					if (strDestination.length() == 0)
					{
						strDestination = CDialerManager.Instance().GetLastDestination();
						SetDialNumber(strDestination);
						bReset = false;

						// Feedback that it may not have been done through normal key press.
						m_editTextNumber.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
					}
					else
					{
						// SMS requires a plain phone number; a URI-like destination is logged and
						// kept in the field for correction.
						if (bSms)
						{
							// Verify that the destination is valid for a SMS (needs to be a number and no a URI).
							if (CSFoneUiHelper.IsPhoneNumber(new CString(strDestination)))
								CDialerManager.Instance().DialSms(getActivity(), strDestination, null, null);
							else
							{
								bReset = false;
								CTrace.L2(this, "CallOrSmsButtonPressed-Cannot make SMS, destination not a phone number: " + strDestination);
							}
						}
						else
						{
							// In emergency mode, only emergency numbers can be dialed.
							if (m_eMode == CFragDial.EMode.eEMERGENCY && bEmergencyCall == false)
								ShowEmergencyNumberErrorDialog();
							else
								CDialerManager.Instance().Dial(getActivity(), strDestination, null, null, true);
						}
					}
				}
			}
			else
			{
				// Ask the user to force a registration, if possible
				if (CDefinesList.Instance().GetGuiResetRegistrationOnDialWhenNotRegistered() && CRegistration.Instance().IsRegistrationAllowed())
					ShowForceRegistrationDialog();
			}
		}

		// Reset the edit text (if necessary).
		if (bReset)
		{
			m_editTextNumber.getText().clear();
		}

		HandlePoweredByImageVisibility();

		CTrace.Exit(this, "CallOrSmsButtonPressed");
	}

	//------------------------------------------------------------------------------------------

	// Dial a character on the screen.
	private void Dial(char character)
	{
		// Only these fourteen characters map to key codes; anything else is logged and ignored.
		switch (character)
		{
			case '0':
				SimulateKeypress(KeyEvent.KEYCODE_0);
				break;
			case '1':
				SimulateKeypress(KeyEvent.KEYCODE_1);
				break;
			case '2':
				SimulateKeypress(KeyEvent.KEYCODE_2);
				break;
			case '3':
				SimulateKeypress(KeyEvent.KEYCODE_3);
				break;
			case '4':
				SimulateKeypress(KeyEvent.KEYCODE_4);
				break;
			case '5':
				SimulateKeypress(KeyEvent.KEYCODE_5);
				break;
			case '6':
				SimulateKeypress(KeyEvent.KEYCODE_6);
				break;
			case '7':
				SimulateKeypress(KeyEvent.KEYCODE_7);
				break;
			case '8':
				SimulateKeypress(KeyEvent.KEYCODE_8);
				break;
			case '9':
				SimulateKeypress(KeyEvent.KEYCODE_9);
				break;
			case '*':
				SimulateKeypress(KeyEvent.KEYCODE_STAR);
				break;
			case '#':
				SimulateKeypress(KeyEvent.KEYCODE_POUND);
				break;
			case '+':
				SimulateKeypress(KeyEvent.KEYCODE_PLUS);
				break;
			case '-':
				SimulateKeypress(KeyEvent.KEYCODE_MINUS);
				break;
			default:
				CTrace.L2(this, "Dial-Unknown character");
				break;
		}
	}

	//------------------------------------------------------------------------------------------

	private void DialFavorite(String strDtmf)
	{
		// Favorites are looked up by the key's DTMF string. A favorite that is not valid is
		// silently ignored; only a missing one is logged.
		CFavoritesManager.CFavorite oFavorite = CFavoritesManager.Instance().GetFavorite(strDtmf);

		if (oFavorite != null)
		{
			if (oFavorite.IsValid() == true)
			{
				// Dials through the native-contact path with the favorite's contact details, then
				// empties the field.
				CDialerManager.Instance().DialNativeContact(getActivity(), oFavorite.GetDestination(), oFavorite.GetContactId(), oFavorite.GetName(), false);
				m_editTextNumber.getText().clear();
			}
		}
		else
			CTrace.L2(this, "DialFavorite-Unable to find the favorite");
	}

	//------------------------------------------------------------------------------------------

	private void ForceRegistration()
	{
		CRegistration.Instance().Register();
	}

	//------------------------------------------------------------------------------------------

	// Returns if the cheat code has been handled.
	private boolean HandleCheatCode()
	{
		// Cheat codes are checked here only when the configuration requires a dial press;
		// otherwise this always returns false.
		boolean bHandledCheatCode = false;

		if (CDefinesList.Instance().GetGuiCheatCodeRequireDialButtonPress())
			bHandledCheatCode = m_editTextNumber.HandleCheatCode();

		return (bHandledCheatCode);
	}

	//------------------------------------------------------------------------------------------

	// Returns if the desired mode is registered.
	private boolean IsRegistered(boolean bForCall)
	{
		// With bForCall, only the call-allowed registered state passes; without it, either
		// registered state passes. Every other state returns false.
		boolean bRegistered = true;

		if (bForCall)
		{
			if (CRegistration.Instance().GetState() != CRegistration.EState.eSTATE_REGISTERED_CALL_ALLOWED)
				bRegistered = false;
		}
		else
		{
			if (CRegistration.Instance().GetState() != CRegistration.EState.eSTATE_REGISTERED_CALL_ALLOWED && CRegistration.Instance().GetState() != CRegistration.EState.eSTATE_REGISTERED_CALL_NOT_ALLOWED)
				bRegistered = false;
		}

		return bRegistered;
	}

	//------------------------------------------------------------------------------------------
	
	// Show a dialog that asks the user if he wants to proceed with a force registration.
	private void ShowForceRegistrationDialog()
	{
		// Ask the user if he wants to proceed.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getResources().getString(R.string.MainDialerResetRegistrationConfirmationTitle));
		builder.setMessage(getResources().getString(R.string.MainDialerResetRegistrationConfirmationMsg));

		builder.setPositiveButton(getResources().getString(R.string.MainDialerResetRegistrationMsg), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				ForceRegistration();
			}
		}).setNegativeButton(getResources().getString(R.string.GeneralNo), null);

		AlertDialog alert = builder.create();
		alert.show();
	}

	//------------------------------------------------------------------------------------------
	
	// Show a dialog  to notify the user that the emergency number is invalid
	private void ShowEmergencyNumberErrorDialog()
	{
		// Shown when emergency mode gets a number that CDialerManager.IsEmergencyCall rejects.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getResources().getString(R.string.EmergencyCallTitle));
		builder.setMessage(getResources().getString(R.string.EmergencyCallNumberInvalid));

		builder.setPositiveButton(getResources().getString(R.string.GeneralOk), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	//------------------------------------------------------------------------------------------

	// Simulate that a key has been pressed.
	private void SimulateKeypress(int nKeyCode)
	{
		// Sending both down and up events makes the EditText handle the key exactly like hardware
		// input, inserting at the caret and firing the text watchers.
		m_editTextNumber.onKeyDown(nKeyCode, new KeyEvent(KeyEvent.ACTION_DOWN, nKeyCode));
		m_editTextNumber.onKeyUp(nKeyCode, new KeyEvent(KeyEvent.ACTION_UP, nKeyCode));
		HandlePoweredByImageVisibility();
	}

	//------------------------------------------------------------------------------------------

	// Initialize a button (add a listener...)
	private View InitializeButton(View view, int nRessource)
	{
		// Missing ids return null without wiring anything, so layouts may omit optional buttons.
		View button = view.findViewById(nRessource);

		if (button != null)
		{
			button.setOnClickListener(this);
			button.setOnLongClickListener(this);
		}

		return button;
	}

	//------------------------------------------------------------------------------------------

	// Mute or unmute the system sound stream.
	private void AllowSystemFeedbackSound(boolean bAllow)
	{
		AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

		// Below API level 23 the stream is muted with setStreamMute; from API level 23 on, it is
		// muted with ADJUST_MUTE and ADJUST_UNMUTE, with flags 0 so no volume UI appears.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, !bAllow);
		else
			audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, !bAllow ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
	}

	//------------------------------------------------------------------------------------------

	// Show or hide the image and its dim equivalent.
	private void HandlePoweredByImageVisibility()
	{
		if (CDefinesList.Instance().GetGuiDisplayPoweredByMedia5())
		{
			// Only runs when the powered-by display is enabled. The dim image is fully opaque
			// (255) with an empty field and half opaque (128) once anything is typed.
			if (m_editTextNumber.getText().length() == 0)
				m_poweredByImageDim.setAlpha(255);
			else
				m_poweredByImageDim.setAlpha(128);
		}
	}

	//------------------------------------------------------------------------------------------

	private void NumberChanged()
	{
		// The action button is evaluated before the refit, and both run on every text change.
		if (m_actionButtonLogic != null)
			m_actionButtonLogic.NumberChanged();

		HandlePoweredByImageVisibility();
		RefitText();
	}

	/**
	 * Method that refits the destination (text view), that is to say, it will make the text size shrink or expand so that all the text stays in
	 * view and becomes bigger if possible.
	 */
	protected void RefitText()
	{
		// Get the desired text and its length.
		String strText = m_editTextNumber.getText().toString();
		int nLen = strText.length();

		// Keep the last known height and width of the edit text.
		if (m_editTextNumber.getHeight() != 0 && m_textViewAccountTitle.getHeight() != 0)
		{
			m_nHeightAccountTitle = m_textViewAccountTitle.getHeight();

			m_nHeightTextNumber = m_editTextNumber.getHeight();
			m_nWidthTextNumber = m_editTextNumber.getWidth();
		}

		// Get the available space for the text in the edit text.
		float fMaxTextSizePx = (0.7f * (m_nHeightTextNumber - m_nHeightAccountTitle));
		float fMinTextSizePx;
		float fTrySizePx = fMaxTextSizePx;

		// Set the text size to the maximum only until the length is over 10 characters.
		if (nLen > 10)
		{
			fMinTextSizePx = (0.35f * (m_nHeightTextNumber - m_nHeightAccountTitle));

			// Get the available width.
			int nAvailableWidth = m_nWidthTextNumber - m_editTextNumber.getPaddingLeft() - m_editTextNumber.getPaddingRight();

			// Decrease the text size until it fits for the minimum text size value.
			m_testPaint.setTextSize(fTrySizePx);

			// Shrinks in 1 px steps until the text fits the padded width or the minimum is
			// reached. For example, if 14 characters at 112 px are too wide, it tries 111, 110 and
			// so on, never going below 56.
			while (fTrySizePx > fMinTextSizePx && m_testPaint.measureText(strText) > nAvailableWidth)
			{
				fTrySizePx -= 1;

				if (fTrySizePx <= fMinTextSizePx)
				{
					fTrySizePx = fMinTextSizePx;
					break;
				}

				m_testPaint.setTextSize(fTrySizePx);
			}
		}

		// Set the desired text size.
		m_editTextNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, fTrySizePx);
	}

	//------------------------------------------------------------------------------------------

	// Update the account title.
	protected void UpdateAccountInformation()
	{
		if (m_textViewAccountTitle != null)
		{
			String strAccountTitle = "";

			// The title stays empty when the configuration hides the name or there is no active
			// account. An empty account name, or the username-instead-of-provider setting, shows
			// the username.
			if (CDefinesList.Instance().GetMainDialerDisplaysName())
			{
				CSFoneSettings oSettings = CSFoneClientManager.Instance().GetSettings();
				CSFoneAccountSettings oAccountSettings = oSettings.GetActiveAccount();

				if (oAccountSettings != null)
				{
					strAccountTitle = oAccountSettings.GetAccountName().CStr();

					if (strAccountTitle.length() == 0 || CDefinesList.Instance().GetMainDialerDisplaysUsernameInsteadOfProvider())
						strAccountTitle = oAccountSettings.GetUsername().CStr();
				}
			}

			m_textViewAccountTitle.setText(strAccountTitle);
		}
	}

	private void UpdateProviderInformation()
	{
		if (m_textViewProvider != null)
		{
			String strProviderName = "";

			// Shows the application name when configured, otherwise an empty string.
			if (CDefinesList.Instance().GetMainDialerDisplaysProviderName())
				strProviderName = getString(R.string.appApplicationName);

			m_textViewProvider.setText(strProviderName);
		}
	}

	private void UpdateCallButtonColor()
	{
		if (m_buttonCall != null)
		{
			ECallButtonState eState;

			// Checked from strongest to weakest: SIP call allowed, then registered with native
			// calling, then native calling alone, then no way to call.
			if (IsRegistered(true))
				eState = ECallButtonState.eREGISTERED_SIP_CALL;
			else if (IsRegistered(false) && CNativeCallHandler.ShouldUseNativeCall())
				eState = ECallButtonState.eREGISTERED_NATIVE_CALL;
			else if (CNativeCallHandler.ShouldUseNativeCall())
				eState = ECallButtonState.eUNREGISTED_NATIVE_CALL;
			else
				eState = ECallButtonState.eUNREGISTED_NO_CALL;

			// Set the color.
			m_buttonCall.getBackground().setLevel(eState.GetLevel());
		}
	}

	private void UpdateSmsButton()
	{
		if (m_buttonSms != null)
		{
			// The SMS button is visible only in default mode with SIP page IM supported; its level
			// is still set while hidden.
			m_buttonSms.setVisibility((m_eMode == CFragDial.EMode.eDEFAULT && IsDialSmsEnabled()) ? View.VISIBLE : View.GONE);

			ESmsButtonState eState;

			if (IsRegistered(false))
				eState = ESmsButtonState.eREGISTERED_SIP_SMS;
			else
				eState = ESmsButtonState.eUNREGISTED_NO_SMS;

			m_buttonSms.getBackground().setLevel(eState.GetLevel());
		}
	}

	// Update the current call mode images.
	private void UpdateCallButtonImages()
	{
		if (m_buttonCall != null)
		{
			// imgCallActive shows the current default mode, while the two inactive images show the
			// other modes.
			ImageView imgCallActive1 = (ImageView) m_buttonCall.findViewById(R.id.imgCallInactive1);
			ImageView imgCallActive2 = (ImageView) m_buttonCall.findViewById(R.id.imgCallInactive2);
			ImageView imgCallActive = (ImageView) m_buttonCall.findViewById(R.id.imgCallActive);

			CSFoneSettings oSettings = CSFoneClientManager.Instance().GetSettings();
			EOutgoingCallMode eCallMode = oSettings.GetDefaultOutgoingCallMode();
			ArrayList<EOutgoingCallMode> arrayAvailableMode = GetOutgoingCallOptions();

			// A saved default that is no longer offered, such as video after video is disabled, is
			// replaced by the first option and saved. The option list always contains voice, so
			// that is voice.
			if (arrayAvailableMode.contains(eCallMode) == false && arrayAvailableMode.size() > 0)
			{
				eCallMode = arrayAvailableMode.get(0);

				// Set the call type in the profile.
				oSettings.SetDefaultOutgoingCallMode(eCallMode);
				oSettings.SaveSettings();
			}

			// Both inactive slots are hidden first, then each non-default mode takes the first
			// free slot. There are at most three modes, so two slots are enough.
			imgCallActive1.setVisibility(View.GONE);
			imgCallActive2.setVisibility(View.GONE);

			for (EOutgoingCallMode eIndexCallMode : arrayAvailableMode)
			{
				if (eCallMode == eIndexCallMode)
				{
					imgCallActive.setImageResource(GetOutgoingCallModeImage(eIndexCallMode));

					// Every icon is tinted by call-allowed registration, using separate colours
					// for registered and unregistered.
					CImageHelper.SetImageColorFilterForRegistrationState(imgCallActive, IsRegistered(true), R.color.CFRAGDIAL_CALLBUTTON_IMAGE_REGISTERED, R.color.CFRAGDIAL_CALLBUTTON_IMAGE_UNREGISTERED);
				}
				else if (imgCallActive1.getVisibility() == View.GONE)
				{
					imgCallActive1.setImageResource(GetOutgoingCallModeImage(eIndexCallMode));
					imgCallActive1.setVisibility(View.VISIBLE);

					CImageHelper.SetImageColorFilterForRegistrationState(imgCallActive1, IsRegistered(true), R.color.CFRAGDIAL_CALLBUTTON_IMAGE_REGISTERED, R.color.CFRAGDIAL_CALLBUTTON_IMAGE_UNREGISTERED);
				}
				else if (imgCallActive2.getVisibility() == View.GONE)
				{
					imgCallActive2.setImageResource(GetOutgoingCallModeImage(eIndexCallMode));
					imgCallActive2.setVisibility(View.VISIBLE);

					CImageHelper.SetImageColorFilterForRegistrationState(imgCallActive2, IsRegistered(true), R.color.CFRAGDIAL_CALLBUTTON_IMAGE_REGISTERED, R.color.CFRAGDIAL_CALLBUTTON_IMAGE_UNREGISTERED);
				}
			}
		}
	}

	// Update the visibility of the network diagnostic failure icon
	private void UpdateNetworkDiagnosticIcon()
	{
		CSFoneAccountSettings oSfoneAccountSettings = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();

		// The icon is hidden in target-picker mode, when there is no diagnostic failure, when
		// there is no active account, or when the account disables the warning icon.
		if ((m_eMode != EMode.eDEFAULT && m_eMode != EMode.eEMERGENCY) || CNetworkDiagnosticManager.Instance().IsNetworkDiagnosticFailure() == false || oSfoneAccountSettings == null || oSfoneAccountSettings.IsDisplayNetworkWarningIconEnabled() == false)
			m_imgNetworkDiagnosticFailure.setVisibility(View.GONE);
		else
			m_imgNetworkDiagnosticFailure.setVisibility(View.VISIBLE);
	}

	private ArrayList<EOutgoingCallMode> GetOutgoingCallOptions()
	{
		// The order is voice, then video, then callback. The result has one to three entries, and
		// the chooser, the toggle and the icon slots all depend on this order.
		ArrayList<EOutgoingCallMode> arrayModes = new ArrayList<EOutgoingCallMode>();
		CSFoneSettings oSettings = CSFoneClientManager.Instance().GetSettings();

		// Always add the voice call option.
		arrayModes.add(EOutgoingCallMode.eOCM_VOICE_CALL);

		// Add the video option if it is supported.
		if (CDefinesList.Instance().GetGuiDialButtonToggleOutgoingCallModeVideo() && oSettings.GetActiveAccount() != null && oSettings.GetActiveAccount().IsVideoEnabled() && CSFoneUiHelper.IsCameraAvailable() && m_eMode != CFragDial.EMode.eEMERGENCY)
			arrayModes.add(EOutgoingCallMode.eOCM_VIDEO_CALL);

		// Add the callback option if it is supported.
		CSFoneAccountSettings oActiveAccount = oSettings.GetActiveAccount();

		if (CDefinesList.Instance().GetGuiDialButtonToggleOutgoingCallModeCallback())
		{
			// Callback mode needs the configuration flag, an account with HTTP callback enabled, a
			// non-empty callback URL from CSFoneUiHelper, and a mode other than emergency.
			if (oActiveAccount != null && oActiveAccount.IsCallbackHttpEnabled() && CSFoneUiHelper.GetHttpCallbackUrl("").IsEmpty() == false && m_eMode != CFragDial.EMode.eEMERGENCY)
				arrayModes.add(EOutgoingCallMode.eOCM_CALLBACK_CALL);
		}

		return arrayModes;
	}

	private int GetOutgoingCallModeImage(EOutgoingCallMode eMode)
	{
		int nImage;

		switch (eMode)
		{
			case eOCM_CALLBACK_CALL:
				nImage = R.drawable.ic_callback;
				break;

			case eOCM_VIDEO_CALL:
				nImage = R.drawable.ic_video;
				break;

			default:
				// The default case covers voice, whose icon shows cellular when native calls are
				// in use.
				if (CNativeCallHandler.ShouldUseNativeCall())
					nImage = R.drawable.ic_cellular;
				else
					nImage = R.drawable.ic_phone;
				break;
		}

		return nImage;
	}

	private void UpdateVoiceMail()
	{
		int nVisible = View.VISIBLE;

		if (m_imgVoiceMail == null)
			CTrace.L4(this, "UpdateVoiceMail-m_imgVoiceMail is null!");
		else
		{
			boolean bVoiceMailEnabled;

			// The icon shows only when the configuration enables it, the active account has a
			// voicemail number, and the mode is not emergency.
			if (CDefinesList.Instance() != null && CDefinesList.Instance().GetGuiVoicemailOnDialpad() && CSFoneClientManager.Instance() != null && CSFoneClientManager.Instance().GetSettings() != null && CSFoneClientManager.Instance().GetSettings().GetActiveAccount() != null && !CSFoneClientManager.Instance().GetSettings().GetActiveAccount().GetVoicemailNumber().IsEmpty() && m_eMode != CFragDial.EMode.eEMERGENCY)
				bVoiceMailEnabled = true;
			else
				bVoiceMailEnabled = false;

			// Hidden voicemail uses INVISIBLE rather than GONE, so the keypad layout does not
			// shift.
			m_imgVoiceMail.setVisibility(!bVoiceMailEnabled ? View.INVISIBLE : nVisible);
		}
	}

	//------------------------------------------------------------------------------------------
	// CActionButtonLogic
	//------------------------------------------------------------------------------------------

	private class CActionButtonLogic
	{
		private final View m_viewFrag;
		/**
		 * Tracks whether the call-pull icon is showing, so NumberChanged swaps the drawable only
		 * when the state actually changes.
		 */
		private boolean m_bCallPullButtonVisible = false;

		//------------------------------------------------------------------------------------------

		public CActionButtonLogic(View viewFrag)
		{
			m_viewFrag = viewFrag;
		}

		//------------------------------------------------------------------------------------------
		// Set the initial action button image.
		public void OnPostCreate()
		{
			m_viewFrag.findViewById(R.id.txtActionButton).setVisibility(View.GONE);

			if (CDefinesList.Instance().IsMainDialerActionButtonFavorite() == false)
			{
				CSFoneAccountSettings oSettings = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();
				ImageView image = (ImageView) m_viewFrag.findViewById(R.id.imgActionButton);

				// The initial icon follows the precedence call pull, then emergency, then add
				// contact; only call pull sets the tracking flag.
				if (oSettings != null && oSettings.GetCallPullNumber().CStr().length() > 0)
				{
					image.setImageDrawable(getResources().getDrawable(R.drawable.ic_call_pull_dial_pad));
					m_bCallPullButtonVisible = true;
				}
				else
				{
					if (GetEmergencyDefaultNumber().isEmpty() == false)
					{
						image.setImageDrawable(getResources().getDrawable(R.drawable.emergency_button));
					}
					else
					{
						image.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_contact_dial_pad));
					}
				}
			}
		}

		//------------------------------------------------------------------------------------------

		public void OnResume()
		{
		}

		//------------------------------------------------------------------------------------------

		public void OnPause()
		{
		}

		//------------------------------------------------------------------------------------------

		public void NumberChanged()
		{
			// Get the add contact button.
			View buttonContact = m_viewFrag.findViewById(R.id.Button_Action);

			// Null when the layout has no action button; then nothing is updated.
			if (buttonContact != null)
			{
				if (CDefinesList.Instance().IsMainDialerActionButtonFavorite() == false)
				{
					CSFoneAccountSettings oSettings = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();

					// A call-pull number with an empty field shows the call-pull icon and enables
					// the button. Typing anything moves on to the other cases.
					if (oSettings != null && oSettings.GetCallPullNumber().CStr().length() > 0 && m_editTextNumber.getText().toString().length() == 0)
					{
						// Replace the add contact icon by the call pull icon if it is not the case (and enable the button).

						if (m_bCallPullButtonVisible == false)
						{
							ImageView image = (ImageView) m_viewFrag.findViewById(R.id.imgActionButton);
							image.setImageDrawable(getResources().getDrawable(R.drawable.ic_call_pull_dial_pad));
						}

						buttonContact.setEnabled(true);
						CButtonHelper.SetButtonEnable(buttonContact, true);

						m_bCallPullButtonVisible = true;
					}
					else if (GetEmergencyDefaultNumber().isEmpty() == false)
					{
						// With an emergency default number the button stays enabled and its icon
						// is left unchanged.
						buttonContact.setEnabled(true);
					}
					else
					{
						// Enable the button only is the number is valid and the contact unknown.
						boolean bEnabled = (m_editTextNumber.getText().toString().length() <= 0) ? false
						  : CDatabaseContacts.LookUpAll(m_editTextNumber.getText().toString(), null) != null ? false : true;

						// The icon will have de initial value add contact if it is not already the case.
						if (m_bCallPullButtonVisible)
						{
							// Restores the add-contact icon only if call pull was the last icon
							// set.
							ImageView image = (ImageView) m_viewFrag.findViewById(R.id.imgActionButton);
							image.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_contact_dial_pad));
							m_bCallPullButtonVisible = false;
						}

						buttonContact.setEnabled(bEnabled);
						CButtonHelper.SetButtonEnable(buttonContact, bEnabled);
					}
				}
			}
		}
	}

	//------------------------------------------------------------------------------------------
	// CSuggestionManager
	//------------------------------------------------------------------------------------------

	private class CSuggestionManager implements View.OnClickListener, TextWatcher
	{
		//------------------------------------------------------------------------------------------
		// DEFINES
		//------------------------------------------------------------------------------------------

		// Values returned by the HandleCall function.
		public static final int ms_nRESULT_NOT_HANDLED = 0;
		/**
		 * Tells the caller to clear the field after dialing a selected suggestion.
		 */
		public static final int ms_nRESULT_HANDLED_RESET = 1;
		/**
		 * Tells the caller to keep the field, used when a selected contact's number cannot receive
		 * an SMS.
		 */
		public static final int ms_nRESULT_HANDLED_NO_RESET = 2;

		//------------------------------------------------------------------------------------------
		// MEMBERS
		//------------------------------------------------------------------------------------------

		// The composed destination edit text.
		private final EditText m_editTextComposedDestination;

		// The views.
		private View m_viewFrag;
		private View m_viewRoot;
		private View m_viewPanel;
		private View m_viewCurrent;
		private View m_viewSelect;
		private TextView m_textViewName;
		private TextView m_textViewNumber;
		private ImageView m_imageViewPhotos;
		private TextView m_textViewCount;

		// The possible suggested contact.
		private ArrayList<CDatabaseContacts.CEntry> m_lstSuggestedContacts = null;
		/**
		 * Set only when the user picks a suggestion, and cleared by afterTextChanged on every
		 * edit, so any typing drops the selection.
		 */
		private CDatabaseContacts.CEntry m_selectedEntry = null;

		//------------------------------------------------------------------------------------------

		public CSuggestionManager(View viewFrag, EditText editTextComposedDestination)
		{
			// Each view below is optional; later code checks them for null, and a missing panel
			// disables lookups entirely.
			m_viewFrag = viewFrag;
			m_editTextComposedDestination = editTextComposedDestination;

			// TextWatcher to listen for number changes in order to simulate a suggestion.
			m_editTextComposedDestination.addTextChangedListener(this);

			// Get the associated views.
			m_viewRoot = m_viewFrag.findViewById(R.id.Layout_Contact_Suggestion);

			if (m_viewRoot != null)
				m_viewPanel = m_viewRoot.findViewById(R.id.Layout_Contact_Suggestion_Panel);

			if (m_viewPanel != null)
			{
				m_viewCurrent = m_viewPanel.findViewById(R.id.Layout_Contact_Suggestion_Current);
				m_viewSelect = m_viewPanel.findViewById(R.id.Layout_Contact_Suggestion_Select);
				m_textViewName = (TextView) m_viewPanel.findViewById(R.id.TextView_Contact_Suggestion_Name);
				m_textViewNumber = (TextView) m_viewPanel.findViewById(R.id.TextView_Contact_Suggestion_Number);
				m_imageViewPhotos = (ImageView) m_viewPanel.findViewById(R.id.ImageView_Contact_Suggestion_Photos);
				m_textViewCount = (TextView) m_viewPanel.findViewById(R.id.TextView_Contact_Suggestion_Select_Count);
			}

			if (m_viewCurrent != null)
				m_viewCurrent.setOnClickListener(this);

			if (m_viewSelect != null)
				m_viewSelect.setOnClickListener(this);
		}

		//------------------------------------------------------------------------------------------

		// Enable or disable the suggestion.
		public void EnableSuggestion(boolean bEnable)
		{
			// The powered-by dim image is shown when suggestions are off and hidden when they are
			// on, except in emergency mode.
			if (m_viewRoot != null)
			{
				m_viewRoot.setVisibility(bEnable ? View.VISIBLE : View.GONE);

				if (m_eMode != CFragDial.EMode.eEMERGENCY)
					m_poweredByImageDim.setVisibility(bEnable == false ? View.VISIBLE : View.GONE);
			}
		}

		//------------------------------------------------------------------------------------------

		// Handle the selection (if one).
		public int HandleCall(boolean bSms)
		{
			// Without a selected entry the result is NOT_HANDLED, and the caller dials the field
			// text.
			int nResult = ms_nRESULT_NOT_HANDLED;

			if (m_selectedEntry != null)
			{
				if (bSms)
				{
					// Verify that the destination is valid for a SMS (needs to be a number and no a URI).
					if (CSFoneUiHelper.IsPhoneNumber(new CString(m_selectedEntry.GetPhoneNumber())))
					{
						nResult = ms_nRESULT_HANDLED_RESET;
						CDialerManager.Instance().DialSms(getActivity(), m_selectedEntry.GetPhoneNumber(), m_selectedEntry.GetContactId(), m_selectedEntry.GetName());
					}
					else
					{
						nResult = ms_nRESULT_HANDLED_NO_RESET;
						CTrace.L2(this, "HandleCall-Cannot make SMS, destination not a phone number: " + m_selectedEntry.GetPhoneNumber());
					}
				}
				else
				{
					nResult = ms_nRESULT_HANDLED_RESET;
					CDialerManager.Instance().Dial(getActivity(), m_selectedEntry.GetPhoneNumber(), m_selectedEntry.GetContactId(), m_selectedEntry.GetName(), true);
				}
			}

			return nResult;
		}

		//------------------------------------------------------------------------------------------
		// OnClickListener
		//------------------------------------------------------------------------------------------

		@Override
		public void onClick(View v)
		{
			int nButtonId = v.getId();

			// Tapping the current suggestion selects it, or the first match when nothing is
			// selected yet.
			if (nButtonId == R.id.Layout_Contact_Suggestion_Current)
			{
				CDatabaseContacts.CEntry suggestedEntry = m_selectedEntry;

				if (suggestedEntry == null && m_lstSuggestedContacts != null && m_lstSuggestedContacts.size() > 0)
					suggestedEntry = m_lstSuggestedContacts.get(0);

				if (suggestedEntry != null)
					SelectContactSuggestion(suggestedEntry);
			}
			else if (nButtonId == R.id.Layout_Contact_Suggestion_Select)
			{
				// The chooser lists the current matches; tapping one selects it and closes the
				// dialog.
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

				ListView listview = new ListView(getActivity());
				alertDialogBuilder.setView(listview);
				final AlertDialog alertDialog = alertDialogBuilder.create();

				listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					public void onItemClick(AdapterView<?> arg0, View arg1, int nPosition, long arg3)
					{
						SelectContactSuggestion(m_lstSuggestedContacts.get(nPosition));
						alertDialog.cancel();
					}
				});

				listview.setBackgroundColor(getResources().getColor(R.color.CFRAGDIALITEM));
				listview.setAdapter(new CContactSuggestionAdapter());

				alertDialog.show();
			}
		}

		//------------------------------------------------------------------------------------------
		//	TextWatcher
		//------------------------------------------------------------------------------------------

		@Override
		public void afterTextChanged(Editable s)
		{
			if (m_viewPanel != null)
			{
				// Every edit clears the selection and repeats the lookup. A null result hides the
				// panel and shows the powered-by image.
				m_lstSuggestedContacts = null;
				m_selectedEntry = null;
				m_lstSuggestedContacts = CDatabaseContacts.LookUpAllList(m_editTextComposedDestination.getText().toString());

				if (m_lstSuggestedContacts != null)
				{
					UpdateSuggestion();
					m_viewPanel.setVisibility(View.VISIBLE);
					m_poweredByImage.setVisibility(View.GONE);
				}
				else
				{
					m_viewPanel.setVisibility(View.GONE);
					m_poweredByImage.setVisibility(View.VISIBLE);
				}
			}
		}

		//------------------------------------------------------------------------------------------

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		//------------------------------------------------------------------------------------------

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		//------------------------------------------------------------------------------------------
		// PRIVATE METHODS
		//------------------------------------------------------------------------------------------

		// Update the displayed suggestion
		private void UpdateSuggestion()
		{
			CDatabaseContacts.CEntry entry;

			// Shows the selected entry, or the first match when nothing is selected; the count is
			// the number of matches.
			if (m_selectedEntry == null)
				entry = m_lstSuggestedContacts.get(0);
			else
				entry = m_selectedEntry;

			if (m_imageViewPhotos != null)
				m_imageViewPhotos.setImageBitmap(entry.GetPhotoHiQuality());

			if (m_textViewName != null)
				m_textViewName.setText(entry.GetName());

			if (m_textViewNumber != null)
				m_textViewNumber.setText(entry.GetPhoneNumber());

			if (m_textViewCount != null)
			{
				int nContactCount = 0;

				if (m_lstSuggestedContacts != null)
				{
					nContactCount = m_lstSuggestedContacts.size();
				}

				m_textViewCount.setText(String.valueOf(nContactCount));
			}
		}

		//------------------------------------------------------------------------------------------

		private void SelectContactSuggestion(CDatabaseContacts.CEntry entry)
		{
			// setText fires afterTextChanged, which clears m_selectedEntry and reloads the list.
			// The entry must therefore be assigned after setText, or the selection would be lost
			// at once.
			m_editTextComposedDestination.setText(PhoneNumberUtils.formatNumber(entry.GetPhoneNumber()));
			m_editTextComposedDestination.setSelection(m_editTextComposedDestination.getText().length());
			m_selectedEntry = entry;
			UpdateSuggestion();
		}

		public class CContactSuggestionAdapter extends ArrayAdapter<CDatabaseContacts.CEntry>
		{

			public CContactSuggestionAdapter()
			{
				// The adapter is backed by the match list as it is when the dialog opens.
				super(getActivity(), R.layout.cfragdial_contact_suggestion_item, m_lstSuggestedContacts);
			}

			@Override
			public View getView(int nPosition, View convertView, ViewGroup parent)
			{
				View view = convertView;

				// Reuses a recycled row when one is given and inflates a new one only otherwise.
				if (view == null)
				{
					LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					view = vi.inflate(R.layout.cfragdial_contact_suggestion_item, null);
				}

				CDatabaseContacts.CEntry entry = m_lstSuggestedContacts.get(nPosition);

				if (entry != null)
				{
					ImageView imageViewPhoto = (ImageView) view.findViewById(R.id.ImageView_Contact_Suggestion_Photos);
					TextView textViewName = (TextView) view.findViewById(R.id.TextView_Contact_Suggestion_Name);
					TextView textViewNumber = (TextView) view.findViewById(R.id.TextView_Contact_Suggestion_Number);

					if (imageViewPhoto != null)
						imageViewPhoto.setImageBitmap(entry.GetPhotos());

					if (textViewName != null)
						textViewName.setText(entry.GetName());

					if (textViewNumber != null)
						textViewNumber.setText(entry.GetPhoneNumber());
				}

				return view;
			}
		}
	}
}
