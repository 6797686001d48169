/*
 * Runs sign-in through HTTP provisioning: Start either opens the sign-in screen or goes straight
 * to provisioning with the stored credentials. HttpSignInButtonPressedHelper saves the credentials
 * and asks first for terms and conditions when a T&C URL is configured, otherwise for the settings
 * document. Replies come back through HandleHttpProvisioningResponse and
 * HandleHttpProvisioningFailure. These end the native provisioning session, save ETags, version
 * and token in CAppSharedPreferences, and finish through SignInCompleted or SignInError. Each
 * request's server URL is picked by CreateMpsServerUrl from the alternate-server preferences, and
 * the fields keep the last credentials so later sign-in screens can be pre-filled.
 */
package com.garderix.m5f.Common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneUiHelper;
import com.garderix.m5f.Common.Library.Swig.CString;
import com.garderix.m5f.Common.Library.Swig.EProvisioningDocumentType;
import com.garderix.m5f.Common.Library.Swig.EProvisioningError;
import com.garderix.m5f.Common.Library.Swig.SProvisioningFailureParams;
import com.garderix.m5f.Common.Library.Swig.SProvisioningRequestParams;
import com.garderix.m5f.Common.Library.Swig.SProvisioningResponseParams;
import com.garderix.m5f.Common.Utils.CTrace;

import java.net.URI;

/**
 * Implements the notification dialog callback so that the dialog shown for a settings message
 * returns here through EventNotificationDialogResult.
 */
public class CSignInMgrHttpProvisioning extends CSignInMgr implements CNotificationDialog.INotificationDialogResult
{
	/**
	 * Last username given to HttpSignInButtonPressedHelper; it stays null until then, so the
	 * sign-in screen opened before any attempt gets a null username.
	 */
	protected String 			m_strUsername 	= null;
	protected String 			m_strPassword 	= null;
	/**
	 * MNC and MCC kept from the last sign-in attempt so LaunchSignInPasswordActivity can pass them
	 * to the password screen.
	 */
	protected String 			m_strMnc 		= null;
	protected String 			m_strMcc 		= null;
	/**
	 * Set once a T&C screen has been launched and never cleared in this class; while true, every
	 * provisioning failure is reported through SignInError instead of being recovered from.
	 */
	protected boolean			m_bNewTAndC 	= false;
	
	/**
	 * Looks up the sign-in manager registered in CFactory and casts it, so the cast fails if a
	 * different class is registered there.
	 */
	public static CSignInMgrHttpProvisioning Instance(){ return (CSignInMgrHttpProvisioning)CFactory.Get(CFactory.EClass.eSIGN_IN_MANAGER); }
	
	public void Start()
	{
		CTrace.Entry(this, "Start");
		
		String strUsername = LoadUsername();
		String strPassword = LoadPassword();
		String strMnc = CAppSharedPreferences.GetProvisionMnc();
		String strMcc = CAppSharedPreferences.GetProvisionMcc();
		
		// A first boot, or an empty or missing username or password, opens the sign-in screen
		// without a password; otherwise the stored values, for example user "a" with password "b",
		// are sent into provisioning at once.
		if (m_bFirstBoot || strUsername == null || strUsername.length() == 0 || strPassword == null || strPassword.length() == 0)
			LaunchSignInActivity(false);
		
		else
			SignInButtonPressed(strUsername, strPassword, strMnc, strMcc);
			
		CTrace.Exit(this, "Start");
	}
	
	// INTERFACE
	protected void SignInButtonPressed(String strUsername, String strPassword, String strMnc, String strMcc)
	{
		// The password is traced as "..." so it never reaches the trace output.
		CTrace.Entry(this, "SignInButtonPressed", strUsername, "...", strMnc, strMcc);
		
		HttpSignInButtonPressedHelper(strUsername, strPassword, strMnc, strMcc);
		
		CTrace.Exit(this, "SignInButtonPressed");
	}
	
	/**
	 * Sends the password with MNC and MCC as an OTP request to the native client; nothing is
	 * stored locally here.
	 */
	protected void SignInPasswordButtonPressed(String strPassword, String strMnc, String strMcc)
	{
		CSFoneClientManager.Instance().SendRcsOTPRequestA(new CString(strPassword), new CString(strMnc), new CString(strMcc));
	}
	
	/**
	 * Unregisters before wiping the provisioning preferences, then lets the base class finish
	 * signing out.
	 */
	public void SignOut()
	{
		CRegistration.Instance().Unregister();
		ResetMpsApplicationSettings();
		super.SignOut();
	}
	
	// MNG -- HTTP EVENTS
	public void HandleHttpProvisioningResponse(boolean bApplySettings, final SProvisioningResponseParams stResponseParams)
	{
		// The native provisioning session is ended first on every call, even when the parameters
		// are null.
		CTrace.Entry(this, "HandleHttpProvisioningResponse", bApplySettings, stResponseParams);
		
		CSFoneClientManager.Instance().TerminateMpsProvisioningA();
		
		if(stResponseParams != null)
		{
			CTrace.L4(this, "HandleHttpProvisioningResponse-DocumentType="+stResponseParams.getDocumentType());
			// Handle terms and conditions
			if(stResponseParams.getDocumentType() == EProvisioningDocumentType.ePROVISIONING_DOCUMENT_TYPE_TERMS_AND_CONDITIONS &&
			   stResponseParams.getTAndCParams() != null)
			{
				final String strETag = stResponseParams.getETag().CStr();
				final String strTAndC = stResponseParams.getTAndCParams().getMessage().CStr();
				// The T&C screen is shown only if the text is non-empty and either its ETag
				// differs from the stored one or no T&C text is stored. Example: stored ETag "x"
				// and reply ETag "x" with stored text present skips straight to the settings
				// request.
				if(strTAndC.length() > 0 && 
				   (!stResponseParams.getETag().CStr().equals(CAppSharedPreferences.GetTAndCETag()) || CAppSharedPreferences.GetTAndC().length() < 1))
				{
					// Closes any T&C screen already open before the listener is replaced, so only
					// one screen answers.
					CActTermsAndConditions.DismissCurrent();
					CActTermsAndConditions.SetListener(new CActTermsAndConditions.ITermsAndConditionsListener(){

						@Override
						public void EvRejected()
						{			
							// The listener is cleared on both paths so a later screen cannot call
							// into this one.
							CActTermsAndConditions.SetListener(null);
							LaunchSignInActivity(false);
						}

						@Override
						public void EvAccepted()
						{
							CActTermsAndConditions.SetListener(null);
							// ETag and text are saved only on acceptance, so a rejection makes the
							// same T&C appear on the next sign-in.
							CAppSharedPreferences.StoreTAndCETag(strETag);
							CAppSharedPreferences.StoreTAndC(strTAndC);
							RequestProvisioningSettings();
						}});
					Intent intent = CDefinesList.Instance().GetIntentTermsAndConditions(strTAndC, CActTermsAndConditions.EMode.eMODE_ASK);
					CSysMgr.Instance().StartActivity(intent);
					// Marks that the user saw a new T&C, which changes how
					// HandleHttpProvisioningFailure treats later failures.
					m_bNewTAndC = true;
				}
				else
				{
					// T&C unchanged or empty: go on directly to the settings request.
					RequestProvisioningSettings();
				}
			}
			// Handle settings
			else if(stResponseParams.getDocumentType() == EProvisioningDocumentType.ePROVISIONING_DOCUMENT_TYPE_SETTINGS)
			{
				// When bApplySettings is false, no ETag, version or token is saved, yet the
				// sign-in still continues below.
				if (bApplySettings == true)
				{
					if(!stResponseParams.getETag().CStr().equals(CAppSharedPreferences.GetProvisioningETag()))
					{
						CAppSharedPreferences.StoreProvisioningETag(stResponseParams.getETag().CStr());
					}
					
					if(stResponseParams.getRcsSettingParams() != null)
					{
						// The version is compared as a number and written only when it differs.
						if(stResponseParams.getRcsSettingParams().getVersion() != CAppSharedPreferences.GetProvisionVersion())
						{
							CAppSharedPreferences.StoreProvisionVersion(stResponseParams.getRcsSettingParams().getVersion());
						}
						
						if(!stResponseParams.getRcsSettingParams().getToken().CStr().equals(CAppSharedPreferences.GetProvisionToken()))
						{
							CAppSharedPreferences.StoreProvisionToken(stResponseParams.getRcsSettingParams().getToken().CStr());
						}
					}
				}
				if(m_bFirstBoot)
				{
					CSfoneAndroidSettings.Instance().SetFirstAccountCreated(true);
				}
				
				// A settings reply with both a title and a message shows a dialog whose OK or
				// dismiss completes sign-in. Otherwise an update check runs if allowed, and in the
				// last case sign-in completes at once.
				if(stResponseParams.getRcsSettingParams() != null && 
				   stResponseParams.getRcsSettingParams().getTitle().CStr().length()!=0 &&
				   stResponseParams.getRcsSettingParams().getMessage().CStr().length()!= 0)
				{
					CNotificationDialog.Instance().ShowNotification(64, CNotificationDialog.EDialogType.eOK_DISMISS, stResponseParams.getRcsSettingParams().getTitle().CStr(), stResponseParams.getRcsSettingParams().getMessage().CStr(), this);
				}
				else if(CAppUpdateNotificationManager.Instance() != null && CDefinesList.CanExecuteAppUpdateNotificationRequest())
				{
					// Check For Application Update Notifications
					CAppUpdateNotificationManager.Instance().ExecuteAppUpdateNotificationRequest();
				}
				else
				{
					SignInCompleted();
				}
				// Sign-in is marked active for every settings reply, whichever branch above ran.
				CAppSharedPreferences.SetSignInActive(true);
			}
			else if(stResponseParams.getDocumentType() == EProvisioningDocumentType.ePROVISIONING_DOCUMENT_TYPE_APP_UPDATE_NOTIFICATION)
			{
				// Passes the update parameters with a null failure. Sign-in only completes here
				// during startup and when the update is not mandatory.
				CAppUpdateNotificationManager.Instance().EvAppUpdateNotificationResponseReceived(null, stResponseParams.getAppUpdateNotifParams());
				//Do normal processing when the app was just being started by the user
				if (!CSysMgr.Instance().IsApplicationInitialized() && !CAppUpdateNotificationManager.Instance().IsMandatory())
				{
					SignInCompleted();
				}			
			}
			else
			{
				CTrace.L2(this, "HandleHttpProvisioningResponse-Unsupported document type " + stResponseParams.getDocumentType());
			}
		}
		else
		{
			CTrace.L2(this, "HandleHttpProvisioningResponse-Response params is null");
		}
		CTrace.Exit(this, "HandleHttpProvisioningResponse");
	}
	
	public void HandleHttpProvisioningFailure(final SProvisioningFailureParams stFailureParams)
	{
		CTrace.Entry(this, "HandleHttpProvisioningFailure", stFailureParams);

		CSFoneClientManager.Instance().TerminateMpsProvisioningA();
		
		if(stFailureParams != null)
		{	
			CTrace.L2(this, "HandleHttpProvisioningFailure-ErrorType="+stFailureParams.getErrorType()+" ErrorCode="+stFailureParams.getErrorCode()+
					         " Title="+stFailureParams.getTitle().CStr()+" Message="+stFailureParams.getMessage().CStr());
			// A failure is shown as an error on first boot, after a new T&C was shown, or for
			// codes 402, 403 and 404. Otherwise provisioning recovers: for example, a 500 on the
			// settings document completes sign-in with the stored settings.
			if (m_bFirstBoot || m_bNewTAndC || stFailureParams.getErrorCode() == 402  || stFailureParams.getErrorCode() == 403 || stFailureParams.getErrorCode() == 404)
			{
				SignInError(stFailureParams.getDocumentType(), stFailureParams.getErrorType(), stFailureParams.getErrorCode(), stFailureParams.getTitle().CStr(), stFailureParams.getMessage().CStr());				
			}	
			else
			{
				if(stFailureParams.getDocumentType() == EProvisioningDocumentType.ePROVISIONING_DOCUMENT_TYPE_TERMS_AND_CONDITIONS)
				{
					// A failed T&C fetch does not block sign-in; provisioning goes on to the
					// settings document.
					RequestProvisioningSettings();
				}
				else if(stFailureParams.getDocumentType() == EProvisioningDocumentType.ePROVISIONING_DOCUMENT_TYPE_SETTINGS)
				{
					SignInCompleted();
				}
				else if(stFailureParams.getDocumentType() == EProvisioningDocumentType.ePROVISIONING_DOCUMENT_TYPE_APP_UPDATE_NOTIFICATION)
				{
					CAppUpdateNotificationManager.Instance().EvAppUpdateNotificationResponseReceived(stFailureParams, null);
					// The update manager gets the failure. Sign-in only completes during startup,
					// because an app that is already running needs no further step.
					if (!CSysMgr.Instance().IsApplicationInitialized()) // Do normal processing when the app was just being started by the user
					{
						SignInCompleted();
					}					
				}
				else
				{
					CTrace.L2(this, "HandleHttpProvisioningFailure-Unsupported document type " + stFailureParams.getDocumentType());
				}
			}
		}
		else
		{
			CTrace.L2(this, "HandleHttpProvisioningFailure-Failure param is null");
		}
		CTrace.Exit(this, "HandleHttpProvisioningFailure");
	}

	/**
	 * Only the provisioning ETag is cleared; no request is sent from here.
	 */
	public void HandleHttpForceProvisioning()
	{
		CTrace.Entry(this, "HandleHttpForceProvisioning");

		// Clear the ETag so the next request fetches the full settings
		CAppSharedPreferences.StoreProvisioningETag("");
		
		CTrace.Exit(this, "HandleHttpForceProvisioning");
	}
	
	
	/**
	 * The server asks for a one-time password, so the password screen opens with the saved
	 * username, MNC and MCC.
	 */
	public void HandleHttpProvisioningSeizeOTP()
	{
		LaunchSignInPasswordActivity();
	}
	
	public void HandleHttpProvisioningResetToken()
	{
		CTrace.Entry(this, "HandleHttpProvisioningResetToken");

		// Clearing the token makes the next settings request send an empty token.
		CAppSharedPreferences.StoreProvisionToken("");
		
		CTrace.Exit(this, "HandleHttpProvisioningResetToken");
	}
	
	// INTERNAL - CBACKS
	@Override
	public void EventNotificationDialogResult(EResult eResult)
	{
		CTrace.Entry(this, "EventNotificationDialogResult", eResult);

		// OK and dismiss both complete sign-in; any other result leaves the flow where it is.
		if(eResult.equals(EResult.eOK))
		{
			SignInCompleted();
		}
		else if(eResult.equals(EResult.eDISMISS))
		{
			SignInCompleted();
		}
		
		CTrace.Exit(this, "EventNotificationDialogResult");
	}
	
	// INTERNAL - UTILS
	
	public void ResetMpsApplicationSettings()
	{
		CAppSharedPreferences.StoreProvisioningETag(""); // Reset ETag value up on logout
		// Along with the ETag, this clears saved credentials, MNC/MCC, version, token and T&C
		// data, so Start will open the sign-in screen next time.
		CAppSharedPreferences.StoreUrlParameterUsername("");
		CAppSharedPreferences.StoreUrlParameterPassword("");
		CAppSharedPreferences.StoreProvisionMnc("");
		CAppSharedPreferences.StoreProvisionMcc("");
		CAppSharedPreferences.StoreProvisionVersion(0);
		CAppSharedPreferences.StoreProvisionToken("");
		CAppSharedPreferences.StoreTAndC("");
		CAppSharedPreferences.StoreTAndCETag("");
	}
	
	/**
	 * An explicit alternate host turns off the Media5 alternate server, because CreateMpsServerUrl
	 * checks that flag first and would otherwise ignore the host.
	 */
	public static void SetMpsAlternateServerUrl(String strMpsAlternateServerUrl)
	{
		CAppSharedPreferences.StoreMpsAlternateServerHost(strMpsAlternateServerUrl);
		CAppSharedPreferences.StoreIsUseMedia5AlternateServer(false);
	}
	
	/**
	 * Choosing the Media5 alternate clears any explicit alternate host.
	 */
	public static void SetMedia5MpsAlternateServer(Boolean bUseAlternate)
	{
		CAppSharedPreferences.StoreMpsAlternateServerHost("");
		CAppSharedPreferences.StoreIsUseMedia5AlternateServer(bUseAlternate);
	}
	
	/**
	 * Clears both alternate settings so CreateMpsServerUrl falls back to the default URL.
	 */
	public static void ResetMpsAlternateServer()
	{
		CAppSharedPreferences.StoreMpsAlternateServerHost("");
		CAppSharedPreferences.StoreIsUseMedia5AlternateServer(false);
	}
	
	/**
	 * Fills in texts only when the title or the message is empty. The title depends on the
	 * document type (the app-update document keeps the title it was given), and the message
	 * depends on the error type, with the HTTP-code text formatted with nErrorCode as fallback.
	 * Example: settings document with HOST_UNREACHABLE gives a general error title joined to the
	 * sign-in title, plus the server-unreachable message.
	 */
	protected void SignInError(EProvisioningDocumentType eDocumentType, EProvisioningError eErrorType, int nErrorCode, String strTitle, String strMsg)
	{
		CTrace.Entry(this, "SignInError", eDocumentType, eErrorType, nErrorCode, strTitle, strMsg);
		
		if(strTitle.length() == 0 || strMsg.length() == 0)
		{
			Context ctx = CSysMgr.Instance().GetAppContext();
			if(eDocumentType == EProvisioningDocumentType.ePROVISIONING_DOCUMENT_TYPE_APP_UPDATE_NOTIFICATION)
			{
				strMsg =  ctx.getString(R.string.HttpSignInErrorHttp, nErrorCode);
			}
			else if(eDocumentType == EProvisioningDocumentType.ePROVISIONING_DOCUMENT_TYPE_TERMS_AND_CONDITIONS)
			{
				strTitle = ctx.getString(R.string.GeneralErrorTitle) + " : " + ctx.getString(R.string.TAndCAskTitle);
			}
			else if(eDocumentType == EProvisioningDocumentType.ePROVISIONING_DOCUMENT_TYPE_SETTINGS)
			{
				strTitle = ctx.getString(R.string.GeneralErrorTitle) + " : " + ctx.getString(R.string.GeneralSignIn);
			}
			else
			{
				strTitle = ctx.getString(R.string.GeneralErrorTitle);
			}
			
			if(eErrorType == EProvisioningError.ePROVISIONING_ERROR_XML_INVALID)
			{
				strMsg = ctx.getString(R.string.HttpSignInErrorInvalidInformation);
			}
			else if(eErrorType == EProvisioningError.ePROVISIONING_ERROR_HOST_UNREACHABLE)
			{
				strMsg = ctx.getString(R.string.HttpSignInErrorServerUnreachable);
			}
			else if(eErrorType == EProvisioningError.ePROVISIONING_ERROR_USER_INACTIVE)
			{
				strMsg = ctx.getString(R.string.HttpSignInAccountInactiveTitle);				
			}
			else
			{
				strMsg =  ctx.getString(R.string.HttpSignInErrorHttp, nErrorCode);
			}
		}			
		SignInError(strTitle, strMsg);
		
		CTrace.Exit(this, "SignInError");
	}
	
	/**
	 * The dialog is shown with no listener, and the sign-in screen opens right away without a
	 * password.
	 */
	protected void SignInError(String strTitle, String strMessage)
	{
		CTrace.Entry(this, "SignInError", strTitle, strMessage);
		
		CNotificationDialog.Instance().ShowNotification(32, CNotificationDialog.EDialogType.eDISMISS, strTitle, strMessage, null);
		LaunchSignInActivity(false);
		
		CTrace.Exit(this, "SignInError");
	}
	
	/**
	 * If the app is already running, provisioning was repeated, so it registers again and jumps to
	 * the dial panel; during startup the system manager continues startup instead.
	 */
	protected void SignInCompleted()
	{
		CTrace.Entry(this, "SignInCompleted");
		
		if (CSysMgr.Instance().IsApplicationInitialized())
		{
			CRegistration.Instance().Register();
			CSysMgr.Instance().StartActivity(CActMain.GetIntentGotoSpecifiedPanel(EPanel.eCOMMON_DIAL));
		}
		else
		{
			CSysMgr.Instance().SignInCompleted();			
		}
			
		CTrace.Exit(this, "SignInCompleted");
	}
	
	/**
	 * Credentials are saved before any request so Start can reuse them and the sign-in screens can
	 * pre-fill them.
	 */
	protected void HttpSignInButtonPressedHelper(String strUsername, String strPassword, String strMnc, String strMcc)
	{
		CTrace.Entry(this, "HttpSignInButtonPressedHelper", strUsername, "...", strMnc, strMcc);
				
		StoreUsernamePassword(strUsername, strPassword);
		CAppSharedPreferences.StoreProvisionMnc(strMnc);
		CAppSharedPreferences.StoreProvisionMcc(strMcc);
		
		m_strUsername = strUsername;
		m_strPassword = strPassword;
		m_strMnc = strMnc;
		m_strMcc = strMcc;
		
		// Request T & C if necessary
		if(!CAppSharedPreferences.IsUseMedia5AlternateServer())
		{
			if(CDefinesList.Instance().GetProvisioningTAndCUrlBase() != null)
			{
				RequestProvisioningTAndC();
			}
			else
			{
				RequestProvisioningSettings();
			}
		}
		else
		{
			if(CDefinesList.Instance().GetAltTAndCUrl() != null)
			{
				RequestProvisioningTAndC();
			}
			else
			{
				RequestProvisioningSettings();
			}
		}
		
		CTrace.Exit(this, "HttpSignInButtonPressedHelper");
	}
	
	protected void LaunchSignInActivity(boolean bWithPassword)
	{
		// Clearing the ETag here makes the next settings request after signing in again fetch the
		// full document.
		CTrace.Entry(this, "LaunchSignInActivity");
		
		// Reset old ETag value up on SignIn Activity
		CAppSharedPreferences.StoreProvisioningETag("");

		// The password is pre-filled only when bWithPassword is true; every call in this class
		// passes false.
		CSysMgr.Instance().StartActivity(CDefinesList.Instance().GetIntentSignIn(m_strUsername, bWithPassword?m_strPassword:null));
		
		CTrace.Exit(this, "LaunchSignInActivity");
	}
	
	protected void LaunchSignInPasswordActivity()
	{
		CTrace.Entry(this, "LaunchSignInPasswordActivity");
		
		Intent intent = CDefinesList.Instance().GetIntentSignInPassword(m_strUsername, m_strMnc, m_strMcc);
		// A product without a password screen gives no intent.
		if (intent != null)
			CSysMgr.Instance().StartActivity(intent);

		CTrace.Exit(this, "LaunchSignInPasswordActivity");
	}
	
	/**
	 * Builds both the default and the alternate URL with the auth user and password put in, then
	 * lets CreateMpsServerUrl choose one; it is static because it uses no instance state.
	 */
	public static void RequestAppUpdateNotification()
	{
		CTrace.Entry(CSignInMgrHttpProvisioning.class, "RequestAppUpdateNotification");
		
		// Update url with username and password
		CString strUrl = CSFoneUiHelper.UpdateInlineUsernameAndPasswordIntoUrl(
				new CString(CDefinesList.Instance().GetMpsAuthUser()), 
				new CString(CDefinesList.Instance().GetMpsAuthPass()), 
				new CString(CDefinesList.Instance().GetAppUpdateNotificationUrlBase()));
		
		CString strUrlAlt = CSFoneUiHelper.UpdateInlineUsernameAndPasswordIntoUrl(
				new CString(CDefinesList.Instance().GetAltMpsAuthUser()), 
				new CString(CDefinesList.Instance().GetAltMpsAuthPass()), 
				new CString(CDefinesList.Instance().GetAltAppUpdateNotificationUrlBase()));
		
		CSFoneClientManager.Instance().SendMpsProvisioningRequestA(
				CreateAppUpdateNotificationSettingsRequestParams(), 
				new CString(CreateMpsServerUrl(strUrl.CStr(), strUrlAlt.CStr())));
		
		CTrace.Exit(CSignInMgrHttpProvisioning.class, "RequestAppUpdateNotification");
	}
	
	protected void RequestProvisioningTAndC()
	{
		CTrace.Entry(this, "RequestProvisioningTAndC");
		
		// Update url with username and password
		CString strUrl = CSFoneUiHelper.UpdateInlineUsernameAndPasswordIntoUrl(
				new CString(CDefinesList.Instance().GetMpsAuthUser()), 
				new CString(CDefinesList.Instance().GetMpsAuthPass()), 
				new CString(CDefinesList.Instance().GetProvisioningTAndCUrlBase()));
		
		
		CString strUrlAlt = CSFoneUiHelper.UpdateInlineUsernameAndPasswordIntoUrl(
				new CString(CDefinesList.Instance().GetAltMpsAuthUser()), 
				new CString(CDefinesList.Instance().GetAltMpsAuthPass()), 
				new CString(CDefinesList.Instance().GetAltTAndCUrl()));
		
		CSFoneClientManager.Instance().SendMpsProvisioningRequestA(
				CreateProvisioningTAndCRequestParams(), 
				new CString(CreateMpsServerUrl(strUrl.CStr(), strUrlAlt.CStr())));
		
		CTrace.Exit(this, "RequestProvisioningTAndC");
	}
	
	protected void RequestProvisioningSettings()
	{
		CTrace.Entry(this, "RequestProvisioningSettings");
		
		// Update url with username and password
		CString strUrl = CSFoneUiHelper.UpdateInlineUsernameAndPasswordIntoUrl(
				new CString(CDefinesList.Instance().GetMpsAuthUser()), 
				new CString(CDefinesList.Instance().GetMpsAuthPass()), 
				new CString(CDefinesList.Instance().GetProvisioningUrlBase()));
		
		CString strUrlAlt = CSFoneUiHelper.UpdateInlineUsernameAndPasswordIntoUrl(
				new CString(CDefinesList.Instance().GetAltMpsAuthUser()), 
				new CString(CDefinesList.Instance().GetAltMpsAuthPass()), 
				new CString(CDefinesList.Instance().GetAltProvisioningUrl()));
		
		CSFoneClientManager.Instance().SendMpsProvisioningRequestA(
				CreateProvisioningSettingsRequestParams(), 
				new CString(CreateMpsServerUrl(strUrl.CStr(), strUrlAlt.CStr())));
		
		CTrace.Exit(this, "RequestProvisioningSettings");
	}
	
	/**
	 * Picks the request URL. It is the Media5 URL when that flag is set, the base URL with its
	 * host replaced when an alternate host is stored, and otherwise the base URL unchanged. Any
	 * URI parse error returns an empty string. Only the host is traced, so credentials inside the
	 * URL stay out of the trace.
	 */
	protected static String CreateMpsServerUrl(String strMpsServerUrlBase, String strMpsServerUrlMedia5)
	{
		CTrace.Entry(CSignInMgrHttpProvisioning.class, "CreateMpsServerUrl", strMpsServerUrlBase, strMpsServerUrlMedia5);
		
		String strMpsServerUrl = strMpsServerUrlBase;
		String strMpsServerHostForTrace;
		if (CAppSharedPreferences.IsUseMedia5AlternateServer())
		{
			strMpsServerUrl = strMpsServerUrlMedia5;
			try 
			{
				URI uri = new URI(strMpsServerUrlMedia5);
				strMpsServerHostForTrace = uri.getHost();
			} 
			catch (Exception e) 
			{
				strMpsServerUrl = "";
				strMpsServerHostForTrace = "AlternateMedia5HostException";
				CTrace.L2(CSignInMgrHttpProvisioning.class, "CreateMpsServerUrl-Mps Media5 Alternate Url- wrong format: "+strMpsServerUrlMedia5);
			}
		}
		else 
		{
			String strAlternateMpsHost = CAppSharedPreferences.GetMpsAlternateServerHost();
			if (strAlternateMpsHost.length()>0)
			{
				try 
				{
					URI uri = new URI(strMpsServerUrlBase);
					strMpsServerUrl = String.format("%s://%s@%s%s", uri.getScheme(), uri.getRawUserInfo(), strAlternateMpsHost, uri.getPath());
					strMpsServerHostForTrace = strAlternateMpsHost;      
				} 
				catch (Exception e) 
				{
					strMpsServerUrl = "";
					strMpsServerHostForTrace = "AlternateHostException";
					CTrace.L2(CSignInMgrHttpProvisioning.class, "CreateMpsServerUrl-Mps Alternate Host- wrong format: "+strAlternateMpsHost);
				}
			}
			else  //If no MPS Alternate Host in shared preferences, then set MPS url with default full provisioning url. 
			{
				try 
				{
					URI uri = new URI(strMpsServerUrlBase);
					strMpsServerHostForTrace = uri.getHost();
				} 
				catch (Exception e) 
				{
					strMpsServerUrl = "";
					strMpsServerHostForTrace = "HostException";
					CTrace.L2(CSignInMgrHttpProvisioning.class, "CreateMpsServerUrl-Mps Default Url- wrong format: "+strMpsServerUrlBase);
				}		
			}
		} //if (CAppSharedPreferences.IsUseMedia5AlternateServer())
		
		CTrace.L4(CSignInMgrHttpProvisioning.class, "CreateMpsServerUrl-MpsServerHost="+strMpsServerHostForTrace);
		CTrace.Exit(CSignInMgrHttpProvisioning.class, "CreateMpsServerUrl");
		
		return strMpsServerUrl;
	}
	
	protected void StoreUsernamePassword(String strUsername, String strPassword)
	{
		// Credentials are stored under the URL-parameter preference keys that LoadUsername and
		// LoadPassword read back.
		CAppSharedPreferences.StoreUrlParameterUsername(strUsername);
		CAppSharedPreferences.StoreUrlParameterPassword(strPassword);
	}
	
	protected String LoadUsername()
	{
		return CAppSharedPreferences.GetUrlParameterUsername();
	}
	
	protected String LoadPassword()
	{
		return CAppSharedPreferences.GetUrlParameterPassword();
	}
	
	private SProvisioningRequestParams CreateProvisioningSettingsRequestParams()
	{
		// Sends the stored version, token and settings ETag, URI-encoded, so the server can tell
		// what the client already has; the ETag is cleared on sign-out, forced provisioning and
		// when the sign-in screen opens.
		SProvisioningRequestParams stParams = CDefinesList.Instance().CreateCommonRequestParams();
		stParams.setVersion(CAppSharedPreferences.GetProvisionVersion());
		stParams.setToken(new CString(Uri.encode(CAppSharedPreferences.GetProvisionToken())));
		stParams.setETag(new CString(Uri.encode(CAppSharedPreferences.GetProvisioningETag())));
		stParams.setDocumentType(EProvisioningDocumentType.ePROVISIONING_DOCUMENT_TYPE_SETTINGS);
		
		return stParams;
	}
	
	private SProvisioningRequestParams CreateProvisioningTAndCRequestParams()
	{
		// A T&C request carries only the T&C ETag, with no version or token.
		SProvisioningRequestParams stParams = CDefinesList.Instance().CreateCommonRequestParams();
		stParams.setETag(new CString(Uri.encode(CAppSharedPreferences.GetTAndCETag())));
		stParams.setDocumentType(EProvisioningDocumentType.ePROVISIONING_DOCUMENT_TYPE_TERMS_AND_CONDITIONS);
		
		return stParams;
	}
	
	protected static SProvisioningRequestParams CreateAppUpdateNotificationSettingsRequestParams()
	{
		// Same fields as the settings request but asks for the app-update document; it is static
		// so RequestAppUpdateNotification can use it.
		SProvisioningRequestParams stParams = CDefinesList.Instance().CreateCommonRequestParams();
		stParams.setVersion(CAppSharedPreferences.GetProvisionVersion());
		stParams.setToken(new CString(Uri.encode(CAppSharedPreferences.GetProvisionToken())));
		stParams.setETag(new CString(Uri.encode(CAppSharedPreferences.GetProvisioningETag())));
		stParams.setDocumentType(EProvisioningDocumentType.ePROVISIONING_DOCUMENT_TYPE_APP_UPDATE_NOTIFICATION);
		
		return stParams;
	}
}
