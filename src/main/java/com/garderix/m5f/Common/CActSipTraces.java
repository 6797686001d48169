/*
 * Shows the SIP trace files through the trace viewer base, supplying their titles, file names and
 * menu. The Clear item wipes the SIP traces, and sending copies the backup and current files to
 * temporary files for a send helper; m_tempFileMgr carries those copies until CleanTempFiles
 * deletes them.
 */
package com.garderix.m5f.Common;

import android.view.MenuItem;
import android.widget.TextView;

import com.garderix.m5f.Common.Library.CSfoneLibrary;
import com.garderix.m5f.Common.Utils.CSendSipTraceHelper;
import com.garderix.m5f.Common.Utils.CTempFilePersistenceHelper;

public class CActSipTraces extends CActTraceBase {

	/**
	 * Stays null until the first send.
	 */
	CTempFilePersistenceHelper m_tempFileMgr = null;
		
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean bHandled = true;

		
		if (item.getItemId() == R.id.menu_Clear) {
			
			// Clear the SIP traces
			CSfoneLibrary.ClearSipTraces();
			
			// When the backup file is on screen, its text is left as it is.
			if (IsShowingCurrentFile()) {

				// Blank out the screen
				TextView textViewFile = (TextView)findViewById(R.id.TracesOutput);
				textViewFile.setText("");
			}
		}
		else {
			
			// Generic handling
			bHandled = super.onOptionsItemSelected(item);
		}
		return bHandled;
	}
	
	@Override
	protected void SendToSupport() {
		
		// Each send replaces the helper, so CleanTempFiles only deletes copies from the latest
		// attempt.
		m_tempFileMgr = new CTempFilePersistenceHelper();
		
		// Copy the backup and current traces to temporary files with short names
		if (m_tempFileMgr.CopyAndKeep(GetFilenameBackup(), "SipTracesBackup.txt") &&
			m_tempFileMgr.CopyAndKeep(GetFilenameCurrent(), "SipTraces.txt")) {
														
			// Create the helper class
			CSendSipTraceHelper helper = new CSendSipTraceHelper(this, m_tempFileMgr);
			helper.PopDialogAndSend();
		}
		else {
			
			// Reached if either copy fails; the current file is not copied when the backup copy
			// fails.
			ToastSdCardMissing();
		}
	}
	
	@Override
	protected void CleanTempFiles() {
		
		if (m_tempFileMgr != null) {
			
			m_tempFileMgr.DeleteTempFiles();
		}
	}
	
	@Override
	protected String GetTitleCurrent() {
		return getString(R.string.TabBarItemSipTracesLabel) + " - " + getString(R.string.SipTracesCurrentButtonLabel);
	}
	
	@Override
	protected String GetTitleBackup() {
		return getString(R.string.TabBarItemSipTracesLabel) + " - " + getString(R.string.SipTracesBackupButtonLabel);		
	}
	
	@Override
	protected String GetFilenameCurrent() {
		
		return "Media5-fone_SipTraces_0.txt";
	}
	
	@Override
	protected String GetFilenameBackup() {

		return "Media5-fone_SipTraces_0.bak";
	}
	
	@Override
	protected int GetMenuRessourceId() {
		
		return R.menu.cactsiptraces;
	}

}
