package com.garderix.m5f.Common;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garderix.m5f.Common.ActBase.CSfoneActivity;
import com.garderix.m5f.Common.Utils.CFileHelper;
import com.garderix.m5f.Common.Utils.CTrace;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Base of the trace viewers: shows the current trace file or its backup (the previous one) of the
 * engine, from its options menu, and sends them to support.
 */
public abstract class CActTraceBase extends CSfoneActivity
{
	private boolean m_bShowingCurrentFile = true;

	protected abstract void SendToSupport();

	/**
	 * Deletes the copies made by SendToSupport; called when the screen goes.
	 */
	protected abstract void CleanTempFiles();

	protected abstract String GetTitleCurrent();

	protected abstract String GetTitleBackup();

	protected abstract String GetFilenameCurrent();

	protected abstract String GetFilenameBackup();

	/**
	 * @return The options menu, with the menu_Current, menu_Backup and menu_Send items.
	 */
	protected abstract int GetMenuRessourceId();

	@Override
	public void OnPostCreate()
	{
		super.OnPostCreate();
		final TextView textView = new TextView(this);
		textView.setId(R.id.TracesOutput);
		textView.setTextIsSelectable(true);
		final ScrollView scrollView = new ScrollView(this);
		scrollView.addView(textView);
		setContentView(scrollView);
		ShowFile(true);
	}

	@Override
	public void OnPreDestroy()
	{
		CleanTempFiles();
		super.OnPreDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(GetMenuRessourceId(), menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean bHandled = true;
		if (item.getItemId() == R.id.menu_Current)
		{
			ShowFile(true);
		}
		else if (item.getItemId() == R.id.menu_Backup)
		{
			ShowFile(false);
		}
		else if (item.getItemId() == R.id.menu_Send)
		{
			SendToSupport();
		}
		else
		{
			bHandled = super.onOptionsItemSelected(item);
		}
		return bHandled;
	}

	/**
	 * @return True when the current file is shown, false for the backup.
	 */
	protected boolean IsShowingCurrentFile()
	{
		return m_bShowingCurrentFile;
	}

	/**
	 * Tells the user that the traces could not be copied for sending.
	 */
	protected void ToastSdCardMissing()
	{
		Toast.makeText(this, R.string.SipTracesEmailErrorNoSDCardFound, Toast.LENGTH_LONG).show();
	}

	/**
	 * Shows the current trace file, or the backup. A file not written yet shows empty.
	 */
	private void ShowFile(boolean bCurrent)
	{
		m_bShowingCurrentFile = bCurrent;
		setTitle(bCurrent ? GetTitleCurrent() : GetTitleBackup());
		final File file = new File(CFileHelper.GetApplicationDataPath(), bCurrent ? GetFilenameCurrent() : GetFilenameBackup());
		String strText = "";
		try
		{
			if (file.exists())
			{
				strText = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			}
		}
		catch (IOException e)
		{
			CTrace.L2(this, "ShowFile-" + e);
		}
		((TextView)findViewById(R.id.TracesOutput)).setText(strText);
	}
}
