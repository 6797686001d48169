package com.garderix.m5f.Common.Utils;

import com.garderix.m5f.Common.CSysMgr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: the application data folder (where the engine keeps its files), and reading,
 * writing, copying and deleting files there.
 */
public class CFileHelper
{
	/**
	 * @return The last path segment of the URL, without query or fragment. It names the local
	 *         copy of a downloaded file.
	 */
	public static String GetFilenameFromUrl(String strUrl)
	{
		String strPath = strUrl;
		int nEnd = strPath.indexOf('?');
		if (nEnd >= 0)
			strPath = strPath.substring(0, nEnd);
		nEnd = strPath.indexOf('#');
		if (nEnd >= 0)
			strPath = strPath.substring(0, nEnd);

		return strPath.substring(strPath.lastIndexOf('/') + 1);
	}

	public static void Delete(String strPath)
	{
		if (!new File(strPath).delete())
			CTrace.L4(CFileHelper.class, "Delete-Not deleted: " + strPath);
	}

	public static void Write(byte[] aBuffer, String strPath)
	{
		OutputStream out = null;
		try
		{
			out = new FileOutputStream(strPath);
			out.write(aBuffer);
		}
		catch (IOException e)
		{
			CTrace.Exception(CFileHelper.class, "Write", e);
		}
		finally
		{
			Close(out);
		}
	}

	/**
	 * @return true when the whole source file was copied to the destination.
	 */
	public static boolean Copy(String strSrcPath, String strDstPath)
	{
		boolean bResult = false;
		InputStream in = null;
		OutputStream out = null;
		try
		{
			in = new FileInputStream(strSrcPath);
			out = new FileOutputStream(strDstPath);
			byte[] aBuffer = new byte[8192];
			int nRead;
			while ((nRead = in.read(aBuffer)) > 0)
			{
				out.write(aBuffer, 0, nRead);
			}
			bResult = true;
		}
		catch (IOException e)
		{
			CTrace.L4(CFileHelper.class, "Copy-" + strSrcPath + " not copied: " + e.getMessage());
		}
		finally
		{
			Close(in);
			Close(out);
		}
		return bResult;
	}

	/**
	 * @return The folder of the application's private files, which is also the engine's data path.
	 */
	public static String GetApplicationDataPath()
	{
		return CSysMgr.Instance().GetAppContext().getFilesDir().getPath();
	}

	/**
	 * Deletes the folder with all it holds.
	 */
	public static void RemoveDirectoryPath(String strDirectory)
	{
		RemoveFile(new File(strDirectory));
	}

	private static void RemoveFile(File file)
	{
		File[] aChildren = file.listFiles();
		if (aChildren != null)
		{
			for (File child : aChildren)
			{
				RemoveFile(child);
			}
		}
		file.delete();
	}

	private static void Close(java.io.Closeable stream)
	{
		if (stream != null)
		{
			try
			{
				stream.close();
			}
			catch (IOException e)
			{
				CTrace.L4(CFileHelper.class, "Close-" + e.getMessage());
			}
		}
	}
}
