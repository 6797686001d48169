/*
 * Shows a Yes/No dialog, then mails support the URIs held by the temp file helper.
 * PopDialogAndSend registers this object as the listener for both buttons, so onClick runs with
 * the chosen button. On Yes the settings file is first copied through the helper; if that copy
 * fails, a toast is shown and nothing is mailed. Any other button mails the current URI list
 * without the copy.
 */
package com.garderix.m5f.Common.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.garderix.m5f.Common.CDefinesList;
import com.garderix.m5f.Common.R;

/**
 * Asks the user whether to attach the settings file, then mails it (on Yes) with the files held by the
 * temp file manager to support.
 */
public class CSendSipTraceHelper implements DialogInterface.OnClickListener {
	
//********************************************** Constants *************************************************//
	
	public static final String ms_strENGINE_FILENAME_SETTINGS = "SoftfoneSettings.xml";
	public static final String ms_strENGINE_FILENAME_SIPTRACES_CURRENT = "Media5-fone_SipTraces_0.txt";
	public static final String ms_strENGINE_FILENAME_SIPTRACES_BACKUP = "Media5-fone_SipTraces_0.bak";
	public static final String ms_strPUBLIC_FILENAME_SIPTRACES_CURRENT = "SipTraces.txt";
	public static final String ms_strPUBLIC_FILENAME_SIPTRACES_BACKUP = "SipTracesBackup.txt";
	
//********************************************** Variables *************************************************//
	
	private CTempFilePersistenceHelper m_tempFileMgr = null;
	/**
	 * Used to build the dialog, resolve every string and show the error toast.
	 */
	private Context m_ctx = null;
	
//********************************************** Implementation *************************************************//
	
	public CSendSipTraceHelper(Context context, CTempFilePersistenceHelper tempFileManager) {
		m_tempFileMgr = tempFileManager;
		m_ctx = context;
	}
	
	//----------------------------------------------
	public final void PopDialogAndSend() {
		AlertDialog.Builder builder = new AlertDialog.Builder(m_ctx);
		builder.setTitle(m_ctx.getString(R.string.HelpDisclaimerTitle));
		//--
		String strMessage = String.format(m_ctx.getString(R.string.HelpDisclaimerText), m_ctx.getString(R.string.appApplicationName));
		builder.setMessage(strMessage);
		//--
		builder.setCancelable(true);
		// Both buttons share this listener, and onClick tells them apart by nWhich.
		builder.setPositiveButton(m_ctx.getString(R.string.GeneralYes), this);
		builder.setNegativeButton(m_ctx.getString(R.string.GeneralNo), this);
		//--
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	//----------------------------------------------
	public void onClick(DialogInterface dialog, int nWhich) {
		//----
		if (nWhich == DialogInterface.BUTTON_POSITIVE) {
			//----------------------------------------
			//----- Create SDcard temp settings file
			//----------------------------------------
			boolean bSuccess = m_tempFileMgr.CopyAndKeep(ms_strENGINE_FILENAME_SETTINGS, ms_strENGINE_FILENAME_SETTINGS);
			// The copy result alone decides between mailing and the toast.
			if (bSuccess) {
				//File copied to SDCard
				//--> ATTACH FILES TO EMAIL
				CMailToSupportHelper mail = CDefinesList.Instance().GetSupportMailSender();
				// The URI list is read after the copy, so it reflects whatever CopyAndKeep kept.
				mail.SendEmail(m_tempFileMgr.GetUriArrayList());
			}
			else {
				//File not in SDCard
				Toast.makeText(m_ctx, m_ctx.getString(R.string.SipTracesEmailErrorNoSDCardFound), Toast.LENGTH_LONG).show();
			}
		}
		else {
			//---- Cancel
			CMailToSupportHelper mail = CDefinesList.Instance().GetSupportMailSender();
			// No copy is made here, so the mail carries only the URIs the helper already held.
			mail.SendEmail(m_tempFileMgr.GetUriArrayList());
		}
	}
	
}
