package com.garderix.m5f.Common.Utils;

import android.net.Uri;

import com.garderix.m5f.Common.CSysMgr;

import java.io.File;
import java.util.ArrayList;

/**
 * Copies engine files (from the application data folder) to the shared storage ("SD card"), where
 * a mail application can read them, and keeps their URIs for attaching them to a mail. The copies
 * are deleted by DeleteTempFiles.
 */
public class CTempFilePersistenceHelper
{
	private final ArrayList<File> m_lstFiles = new ArrayList<File>();
	private final ArrayList<Uri> m_lstUris = new ArrayList<Uri>();

	/**
	 * @return false when there is no shared storage or the engine file cannot be copied.
	 */
	public boolean CopyAndKeep(String strEngineFileName, String strPublicFileName)
	{
		CTrace.Entry(this, "CopyAndKeep", strEngineFileName, strPublicFileName);
		boolean bResult = false;

		File dirShared = CSysMgr.Instance().GetAppContext().getExternalFilesDir(null);
		if (dirShared != null)
		{
			File filePublic = new File(dirShared, strPublicFileName);
			bResult = CFileHelper.Copy(CFileHelper.GetApplicationDataPath() + "/" + strEngineFileName, filePublic.getPath());
			if (bResult && !m_lstFiles.contains(filePublic))
			{
				m_lstFiles.add(filePublic);
				m_lstUris.add(Uri.fromFile(filePublic));
			}
		}

		CTrace.Exit(this, "CopyAndKeep", bResult);
		return bResult;
	}

	public void DeleteTempFiles()
	{
		for (File file : m_lstFiles)
		{
			file.delete();
		}
		m_lstFiles.clear();
		m_lstUris.clear();
	}

	public ArrayList<Uri> GetUriArrayList()
	{
		return m_lstUris;
	}
}
