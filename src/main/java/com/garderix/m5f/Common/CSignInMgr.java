/*
 * Manages the signed-in state of the client. Start and SignInValidate both lead to
 * SignInButtonPressedHelper, which loads the default provider list URLs into the client settings,
 * persists the sign-in-active flag and tells CSysMgr that sign-in is complete. SignOut undoes
 * this: it wipes the activity log, message counts, stored preferences and the active account's
 * persistence directory. SignOutWithConfirmation wraps SignOut in a dialog that also terminates
 * the application.
 */
package com.garderix.m5f.Common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.garderix.m5f.Common.Contacts.CContactId;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneSettings;
import com.garderix.m5f.Common.Library.Swig.CString;
import com.garderix.m5f.Common.Library.Swig.SProvisioningFailureParams;
import com.garderix.m5f.Common.Library.Swig.SProvisioningResponseParams;
import com.garderix.m5f.Common.Utils.CFileHelper;
import com.garderix.m5f.Common.Utils.CTrace;

public class CSignInMgr
{
	/**
	 * True while no account has been created according to CSfoneAndroidSettings; SignOut sets it
	 * back to true.
	 */
	boolean m_bFirstBoot;
	
	// ---------------------------------------------------------------------------------------------------------------
	// CONSTRUCTOR / SINGLETON
	// ---------------------------------------------------------------------------------------------------------------
	public CSignInMgr()
	{
		// Reads the persisted first-account flag once, so later changes to that setting are not
		// seen unless SignOut resets this field.
		m_bFirstBoot = !CSfoneAndroidSettings.Instance().GetFirstAccountCreated();
	}

	public static CSignInMgr Instance()
	{
		// The single instance is owned by CFactory, so callers should use this rather than
		// constructing the class.
		return (CSignInMgr)CFactory.Get(CFactory.EClass.eSIGN_IN_MANAGER);
	}
		
	// ---------------------------------------------------------------------------------------------------------------
	// METHODS
	// ---------------------------------------------------------------------------------------------------------------
	public void Start()
	{
		CTrace.Entry(this,"Start");
		// Starts sign-in with no credentials; the helper reached from here does not read any of
		// its arguments.
		SignInButtonPressed(null, null, null, null);
		CTrace.Exit(this,"Start");
	}

	public void SignOut()
	{
		// Activity history and the missed-call counter are cleared first, then each persisted
		// preference is reset to its signed-out default.
		ClearActivityLog();
		
		CMwiManager.Instance().SetMessages(0,  0);
		CSfoneAndroidSettings.Instance().SetFirstAccountCreated(false);
		CAppSharedPreferences.StoreSplashETag(null);
		CAppSharedPreferences.SetSignInActive(false);
		CSfoneAndroidSettings.Instance().SetLastContactListType(CContactId.EContactType.eNATIVE);
		CSfoneAndroidSettings.Instance().SetLastContactListGroup(null);
		
		// Delete all the account files (all the files in this accountId sub-directory).
		String strNameDirectory;
		CString cstrPath = new CString("");
		// GetAccountPersistencePath writes the active account's directory into cstrPath; this must
		// run before the directory is removed, while the active account is still set in the
		// settings.
		CSFoneClientManager.Instance().GetAccountPersistencePath(CSFoneClientManager.Instance().GetSettings().GetActiveAccount(), cstrPath);
		strNameDirectory = cstrPath.CStr();
		CFileHelper.RemoveDirectoryPath(strNameDirectory);

		// Marks the next sign-in as a first boot, matching the first-account flag cleared above.
		m_bFirstBoot = true;
	}

	public void SignOutWithConfirmation(Context ctx)
	{
		// The dialog text is the sign-out label and the restart notice, separated by a blank line.
		String strMessage = ctx.getResources().getString(R.string.SignOutScreenLabelText);
		strMessage += "\n\n";
		strMessage += ctx.getResources().getString(R.string.SignOutScreenRestartText);

		// Display the alert to the user.
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setMessage(strMessage);
		builder.setPositiveButton(ctx.getResources().getString(R.string.GeneralSignOut), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface logoutDialog, int id)
			{
				// SignOut runs before TerminateApplication so the account data is already gone
				// when the process shuts down.
				CSignInMgr.Instance().SignOut();
				CSysMgr.Instance().TerminateApplication();
			}
		});
		builder.setNegativeButton(ctx.getResources().getString(R.string.GeneralCancel), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface logoutDialog, int id )
			{
				logoutDialog.cancel();
			}
		});

		builder.create().show();
	}
	
	/**
	 * Public entry for sign-in with user-entered values; it goes through the same traced path as
	 * Start.
	 */
	public void SignInValidate(String strUsername, String strPassword, String strMnc, String strMcc)
	{
		SignInButtonPressed(strUsername, strPassword, strMnc, strMcc);
	}
	
	protected void ClearActivityLog()
	{
		CSFoneClientManager.Instance().GetActivityLog().EraseAllDatabase();
		CEventLogManager.Instance().ClearNewMissed();	
	}
	
	protected void SignInButtonPressed(String strUsername, String strPassword, String strMnc, String strMcc)
	{
		// The password is traced as "..." so it never reaches the log.
		CTrace.Entry(this,"SignInButtonPressed",strUsername,"...",strMnc,strMcc);

		SignInButtonPressedHelper(strUsername, strPassword, strMnc, strMcc);
		
		CTrace.Exit(this,"SignInButtonPressed");
	}
	
	protected void SignInButtonPressedHelper(String strUsername, String strPassword, String strMnc, String strMcc)
	{
		CTrace.Entry(this, "SignInButtonPressedHelper",strUsername,"...",strMnc,strMcc);
		// Setup the provider list URLs
		CSFoneSettings settings = CSFoneClientManager.Instance().GetSettings();
		// The provider list URL and the image base URL are always reset to the CDefinesList
		// defaults on each sign-in.
		settings.SetProviderListFileUrl(new CString(CDefinesList.Instance().GetDefaultValueProvidersItspListUrl()));
		settings.SetProviderDefaultImagesBaseUrl(new CString(CDefinesList.Instance().GetDefaultValueProvidersItspListImageBaseUrl()));
		// The persisted sign-in-active flag is what CSvcSfone checks when it is created without
		// the application running.
		CAppSharedPreferences.SetSignInActive(true);
		CSysMgr.Instance().SignInCompleted();
		CTrace.Exit(this, "SignInButtonPressedHelper");
	}			

	protected void SignInPasswordButtonPressed(String strPassword, String strMnc, String strMcc) 
	{
	}
	
	protected void HandleHttpProvisioningResponse(boolean bApplySettings, SProvisioningResponseParams stParams) 
	{
	}
	
	protected void HandleHttpProvisioningFailure(SProvisioningFailureParams stFailureParams) 
	{
	}
	
	protected void HandleHttpForceProvisioning() 
	{
	
	}
	
	protected void HandleHttpProvisioningSeizeOTP() 
	{
	}
	
	protected void HandleHttpProvisioningResetToken() 
	{
	}
}
