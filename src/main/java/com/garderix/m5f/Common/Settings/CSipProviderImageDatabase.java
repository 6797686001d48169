/*
 * Serves provider images by filename: GetImage checks an in-memory bitmap cache first, then
 * decodes a file in the "/SipProvider" folder under the app's files directory, and otherwise asks
 * for a download from the base URL plus the filename. Downloads run on a pool of at most five HTTP
 * clients. Further requests wait in a pending list, and a prioritized request goes to its head.
 * Each finished download is written to that folder, decoded, cached and announced to every
 * listener. Its client then takes the next pending name or leaves the pool. A 60000 ms timer,
 * restarted on every cache hit or disk load, empties the cache when it fires.
 */
package com.garderix.m5f.Common.Settings;

import android.graphics.Bitmap;
import android.os.Handler;

import com.garderix.m5f.Common.CSysMgr;
import com.garderix.m5f.Common.Utils.CBitmapCache;
import com.garderix.m5f.Common.Utils.CFileHelper;
import com.garderix.m5f.Common.Utils.CHttpClient;
import com.garderix.m5f.Common.Utils.CImageHelper;
import com.garderix.m5f.Common.Utils.CTrace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CSipProviderImageDatabase
{
  /**
   * The event carries no filename, so a listener learns about the new image only by calling
   * GetImage again, which now finds it in the cache.
   */
  public interface IImageDownloadListener
  {
      public void EventImageDownloadCompleted();
  }

  /**
   * The Handler binds to the looper of the thread that builds the database. Start removes any
   * pending run before posting, so repeated calls push eviction to 60000 ms after the latest call
   * instead of stacking runs.
   */
  private class CCacheCleanUpTimeout implements Runnable
  {
      private Handler m_handlerTimer = new Handler();

      public void Start()
      {
          Stop();
          m_handlerTimer.postDelayed(this, ms_nCLEAN_UP_TIMEOUT_MS);
      }

      public void Stop()
      {
          m_handlerTimer.removeCallbacks(this);
      }

      public void run()
      {
          // Only the memory copies go away. The files stay on disk, so a later GetImage decodes
          // them again.
          m_cache.evictAll();
      }
  }




	//================================================
	// DownloadHelper
	//================================================
	private class CDownloadHelper
	{
		/**
		 * There is one handler per pooled client. m_httpClient must be set before that client's
		 * first download completes, because completion reuses it for the next queued name.
		 */
		private class CCallBackHandler implements CHttpClient.IDownloadFileCallback
		{
			public CHttpClient								m_httpClient = null;

			public void EvDownloadResult(CDownloadResult downloadResult)
			{
				if (downloadResult.m_aFileBuffer != null)
				{
					String strFilename = CFileHelper.GetFilenameFromUrl(downloadResult.m_strUrl);
					File file = new File(GetFilePath(strFilename));
					boolean bWritten = false;

					try
					{
						// If the file already exists, createNewFile leaves it alone and the stream
						// below truncates and overwrites it.
						file.createNewFile();
						FileOutputStream fout = new FileOutputStream(file);
						try
						{
							fout.write(downloadResult.m_aFileBuffer);
						}
						finally
						{
							fout.close();
						}
						bWritten = true;
					}
					catch (IOException e)
					{
						CTrace.L2(this, "EvDownloadResult-Cannot create/write file (" + e.getMessage() + ")");
						// Removes a partly written file so GetImage finds no file and requests the
						// download again.
						file.delete();
					}

					Bitmap bmp = null;
					try
					{
						// This decodes from the path just written. If the write failed, nothing
						// is decoded.
						if (bWritten)
						{
							bmp = CImageHelper.DecodeFile(GetFilePath(strFilename));
						}
					}
					catch (OutOfMemoryError oom)  // Catch the OutOfMemory error.
					{
						CTrace.L2("Not enough memory to decode downloaded file " + strFilename);
					}

					if (bmp != null)
					{
						// The key is the name taken from the URL, which matches GetImage's key
						// when the URL was built as base plus filename.
						m_cache.put(strFilename, bmp);

						for (IImageDownloadListener listener : m_lstListener)
						{
							listener.EventImageDownloadCompleted();
						}
					}
					else
					{
						CTrace.L2(this, "EvDownloadResult-The image cannot be decoded");
					}
				}
				else
				{
					CTrace.L2(this, "EvDownloadResult-Error while receiving file (" + downloadResult.m_exception.getMessage() + ")");
				}

				// Download next element in queue
				if (m_lstPendingDownload.size() > 0)
				{
					// The same client takes the head of the queue, so no more than five downloads
					// run at once. A client leaves the pool only when the queue is empty, which
					// frees a slot for DownloadFileA.
					m_httpClient.DownloadFileA(GetFileUrl(m_lstPendingDownload.get(0)));
					m_lstPendingDownload.remove(0);
				}
				else
				{
					m_lstHttpClient.remove(m_httpClient);
				}
			}
		}

		private static final int ms_nMAX_POOL_SIZE = 5;
		private ArrayList<CHttpClient> 		m_lstHttpClient = new ArrayList<CHttpClient>();
		private ArrayList<String>			m_lstPendingDownload = new ArrayList<String>();

		public void DownloadFileA(String strFilename, boolean bPrioritize)
		{
			// The duplicate check covers only the waiting queue. A name requested while a slot is
			// free starts a new client even if the same name is already downloading.
			if (m_lstHttpClient.size() < ms_nMAX_POOL_SIZE)
			{
				CCallBackHandler callback = new CCallBackHandler();
				CHttpClient httpClient = new CHttpClient(callback);
				callback.m_httpClient = httpClient;
				httpClient.DownloadFileA(GetFileUrl(strFilename));
				m_lstHttpClient.add(httpClient);
			}
			else
			{
				// Example: the queue is [a, b]; a prioritized b gives [b, a], a plain a leaves [a,
				// b] unchanged, and a plain c gives [a, b, c].
				if (!m_lstPendingDownload.contains(strFilename))		// avoid duplicate download
				{
					if (bPrioritize)
					{
						m_lstPendingDownload.add(0, strFilename);
					}
					else
					{
						m_lstPendingDownload.add(strFilename);
					}
				}
				else if (bPrioritize)										// if prioritize, then move at the beginning of the queue
				{
					m_lstPendingDownload.remove(strFilename);
					m_lstPendingDownload.add(0, strFilename);
				}
			}
		}

		/**
		 * Cancels every running client and empties both lists, so no queued name is fetched
		 * afterwards.
		 */
		public void Cancel()
		{
			for (CHttpClient httpClient : m_lstHttpClient)
			{
				httpClient.Cancel();
			}

			m_lstHttpClient.clear();
			m_lstPendingDownload.clear();
		}
	}


	private String 						m_strProvidersImagesFilePath;
	private CBitmapCache 				m_cache;
	private CDownloadHelper				m_httpClientPool;
	private CCacheCleanUpTimeout		m_cacheCleanUpTimeout;
	private final ArrayList<IImageDownloadListener> m_lstListener = new ArrayList<IImageDownloadListener>();
	static final private String			ms_strSIPPROVIDER_IMAGE_SUBDIR = "/SipProvider";
	static private final int      		ms_nCLEAN_UP_TIMEOUT_MS = 60000;

	public CSipProviderImageDatabase(String strHttpUrl)
	{
	    m_cache = new CBitmapCache(2 * 1024 * 1024); // 2M max.
		m_cacheCleanUpTimeout = new CCacheCleanUpTimeout();
		m_httpClientPool = new CDownloadHelper();
		// The base is joined to the filename with no separator, so a base of "img/" with "a.png"
		// gives "img/a.png".
		m_strProvidersImagesFilePath = strHttpUrl;

		// Create the sub-folder if it doesn't exist
		File fileSubFolder = new File(CSysMgr.Instance().GetAppContext().getFilesDir().getPath() + ms_strSIPPROVIDER_IMAGE_SUBDIR);
		// mkdir creates only the last folder level and returns false when it already exists, which
		// is ignored.
		fileSubFolder.mkdir(); //doesn't create if already exists.
	}

	public void AddListener(IImageDownloadListener listener)
	{
		m_lstListener.add(listener);
	}

	public void RemoveListener(IImageDownloadListener listener)
	{
		m_lstListener.remove(listener);
	}

	/**
	 * After Stop, GetImage still works and can start new downloads, but no listener remains until
	 * AddListener is called again.
	 */
	public void Stop()
	{
		m_cache.evictAll();
		m_lstListener.clear();
		m_cacheCleanUpTimeout.Stop();
		m_httpClientPool.Cancel();
	}

	/**
	 * Returns null when the name is null or empty, or while the image is not yet available. In the
	 * second case a download is requested and listeners are told once it is cached.
	 */
	public Bitmap GetImage(String strFilename, boolean bPrioritize)
	{
		Bitmap bmp = null;

		if (strFilename != null && strFilename.length() > 0)
		{
			bmp = m_cache.get(strFilename);     	// Look in the cache
			if (bmp == null)      					// Image not in the cache queue
			{
				try
				{
					bmp = CImageHelper.DecodeFile(GetFilePath(strFilename));
					if (bmp != null)  					// Try to decode the file
					{
						m_cache.put(strFilename, bmp);
						m_cacheCleanUpTimeout.Start();  // Reset cleanup timer
					}
					else                				// Image not found
					{
						// Reached when the file is missing or cannot be decoded.
						m_httpClientPool.DownloadFileA(strFilename, bPrioritize);
					}
				}
				catch (OutOfMemoryError oom)
				{
				    // Just catch the out of memory error and let the UI load anyway.
				    CTrace.L4("Out of memory - skipping download of " + strFilename);
				}
			}
			else
			{
				m_cacheCleanUpTimeout.Start();  // Reset cleanup timer
			}
		}

		return bmp;
	}

	/**
	 * Queued names build their URL only when dequeued, so they also use the new base. Downloads
	 * already running keep the old one.
	 */
	public void SetBaseUrl(String strBaseImagesUrl)
	{
		m_strProvidersImagesFilePath = strBaseImagesUrl;
	}

	private String GetFilePath(String strFilename)
	{
		// This path must match the folder the constructor creates, or downloads cannot be written.
		return CSysMgr.Instance().GetAppContext().getFilesDir().getPath() + ms_strSIPPROVIDER_IMAGE_SUBDIR + "/" + strFilename;
	}

	private String GetFileUrl(String strFilename)
	{
		return m_strProvidersImagesFilePath + strFilename;
	}
}
