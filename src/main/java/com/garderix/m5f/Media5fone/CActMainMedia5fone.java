package com.garderix.m5f.Media5fone;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.garderix.m5f.Common.CAccessPointManager;
import com.garderix.m5f.Common.CActMain;
import com.garderix.m5f.Common.CAdsManager;
import com.garderix.m5f.Common.CSysMgr;
import com.garderix.m5f.Common.InAppPurchase.CInAppBillingServiceMgr;
import com.garderix.m5f.Common.InAppPurchase.CPurchaseFeature;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.SSFoneTimValidateCodeRequest;
import com.garderix.m5f.Common.Utils.CFileHelper;
import com.garderix.m5f.Common.Utils.CHttpClient;
import com.garderix.m5f.Common.Utils.CImageHelper;
import com.garderix.m5f.Common.Utils.CTrace;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMSDK;
import com.millennialmedia.android.RequestListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Main activity of this app. Ad banners are shown only while the free version is locked. An ad
 * goes from the pending provider to the current one through UpdateBanner.
 */
public class CActMainMedia5fone extends CActMain implements CAdsManager.IAdsManagerListener, CInAppBillingServiceMgr.IBillingListener {
	// Default ad content
	public static final CAdsManager.CAdDetails ms_defaultAdDetails = CAdsManager.Instance().new CAdDetails("", "", "");
	
	// Ads providers
	private CAdsProviderMM m_adspMM = null;
	private CAdsProviderMedia5 m_adspMedia5 = null;
	private CAdsProviderDefault m_adspDefault = null;
	/**
	 * Provider whose ad is prepared but not yet shown. It is null once UpdateBanner has switched
	 * to it, so later callbacks for it do nothing.
	 */
	private CAdsProvider m_adspPending = null;
	/**
	 * Provider whose banner is on screen. It is released before another provider takes focus, so
	 * only one banner view is visible.
	 */
	private CAdsProvider m_adspCurrent = null;
	
	// In App Purchase
	boolean bInAppListenersInitialized = false;
	/**
	 * Set by the purchase callback. The billing listener is then removed in the next onResume
	 * rather than inside the callback.
	 */
	boolean m_bRemoveInAppListener = false;
	
	@Override
	public void OnPostCreate()
	{
		super.OnPostCreate();
		
		// The providers exist only when this check passes. They stay null otherwise, and onStart
		// registers for ad events only under the same condition.
		if (CSFoneClientManager.Instance().GetSettings().IsFreeVersionLocked()) // Ads are only shown while the free version is locked
		{
			// Update ad info.
			CAdsManager.Instance().Refresh();
			
			// Adapter for MillennialMedia ads provider.
			m_adspMM = new CAdsProviderMM();
			
			// Adapter for Media5 (own) ads provider.
			m_adspMedia5 = new CAdsProviderMedia5();
			
			// Adapter for default ads provider.
			m_adspDefault = new CAdsProviderDefault();
			
			// Reference to the ad provider currently active.
			m_adspCurrent = null;
			m_adspPending = null;
		}
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		
		// Listeners are added on every start and removed in onStop. bInAppListenersInitialized
		// tracks whether there is anything to remove.
		if (CSFoneClientManager.Instance().GetSettings().IsFreeVersionLocked()) // Ads are only shown while the free version is locked
		{
			// Listen to billing and ad events.
			bInAppListenersInitialized = true;
			CInAppBillingServiceMgr.Instance().AddListener(this);
					
			CAdsManager.Instance().AddListener(this);
			
			// Use a default ad if there is none set on the client.
			if (m_adspCurrent == null)
			{
				// An empty provider name matches neither named provider in EvUpdateBanner, so this
				// selects the default banner.
				CAdsManager.CAdDetails adDefault = CAdsManager.Instance().new CAdDetails("", "", "");
				EvUpdateBanner(adDefault);
			}
		}
		else // Ads were already removed.
			HideAdBanner();
		
		// Apply the free version unlock on upgrade.
		CSFoneClientManager.Instance().GetSettings().ApplyUnlockFreeVersionOnUpgrade();
	}
	
	@Override
	protected void onResume()
	{
		// Remove the in app billing listener once the ads were removed by a purchase.
		if (m_bRemoveInAppListener)
		{
			m_bRemoveInAppListener = false;
			CInAppBillingServiceMgr.Instance().RemoveListener(this);
		}
		
		// The listener is removed before the base resume runs.
		super.onResume();
	}
	
	@Override
	protected void onStop()
	{
		// Only remove the listeners that onStart actually added.
		if (bInAppListenersInitialized)
		{
			CAdsManager.Instance().RemoveListener();
			
			CInAppBillingServiceMgr.Instance().RemoveListener(this);
			bInAppListenersInitialized = false;
		}

		super.onStop();
	}
	
	@Override
	public void OnPreDestroy()
	{
		// Release ads providers
		m_adspMM = null;
		m_adspMedia5 = null;
		m_adspDefault = null;
		m_adspCurrent = null;
		m_adspPending = null;
		
		super.OnPreDestroy();
	}
	
	/**
	 * Callback on received ad content notification.
	 * @param adDetails - Ad content details
	 */
	@Override
	public void EvUpdateBanner(CAdsManager.CAdDetails adDetails)
	{
		// Select the provider.
		String strProvider = adDetails.GetProviderName();
		// Start from the default provider. The MillenialMedia provider is chosen only when the
		// network is available; any unknown name keeps the default.
		m_adspPending = m_adspDefault;
		
		// MillenialMedia
		if (strProvider.equals("MillenialMedia") && CAccessPointManager.Instance().IsNetworkAvailable())
			m_adspPending = m_adspMM;
		
		// Own (Media5) provider
		else if (strProvider.equals("Internal1"))
			m_adspPending = m_adspMedia5;

		// Update ad.
		m_adspPending.PrepareNextAd(adDetails);
	}
	
	/**
	 * Implementation of IBillingListener - callback on purchases succeeding.
	 */
	@Override
	public void EventFeaturePurchased(CPurchaseFeature purchasedFeature)
	{
		// Free version unlocked
		if (purchasedFeature == CPurchaseFeature.ms_APPLICATION_AND_ADS)
		{
			HideAdBanner();

			// Remove the in app billing listener on the next resume.
			m_bRemoveInAppListener = true;
		}
	}
	
	/**
	 * Implementation of IBillingListener - callback on credit purchases.
	 * No-op.
	 */
	@Override
	public void EventCreditCallPurchased(SSFoneTimValidateCodeRequest creditRequest) { }

	/**
	 * Hide the main ad banner, used when free version is fully unlocked.
	 */
	private void HideAdBanner()
	{
		// Hide the banner.
		findViewById(R.id.RelLayout_AdBanner).setVisibility(View.GONE);
	}
		
	/**
	 * Try to switch banner to new provider (keep current one otherwise).
	 * @param bUseDefaultProviderOnFailure Use default provider on failure.
	 */
	private void UpdateBanner(boolean bUseDefaultProviderOnFailure)
	{
		// With nothing pending, this is a no-op and the current banner stays.
		if (m_adspPending != null)
		{
			// Release the current banner.
			if (m_adspCurrent != null)
				m_adspCurrent.ReleaseFocus();

			// Activate the default banner.
			if (bUseDefaultProviderOnFailure)
				m_adspPending = m_adspDefault;
			
			// Activate the pending banner.
			m_adspCurrent = m_adspPending;
			// With the failure flag set, the default provider is shown even if its own pending
			// details are null. In that case its current details become null and its clicks are
			// ignored.
			if (m_adspPending != null)
			{
				m_adspPending.TakeFocus();
				// Clearing this makes any repeated result for the same request a no-op.
				m_adspPending = null;
			}
		}
	}

	/**
	 * Base ad provider, tracking the pending and current ad details.
	 */
	private class CAdsProvider
	{
		/**
		 * Details of the ad shown while this provider has focus.
		 */
		protected CAdsManager.CAdDetails m_currentAdDetails = null;
		/**
		 * Details waiting for TakeFocus. They must be set before UpdateBanner runs.
		 */
		protected CAdsManager.CAdDetails m_pendingAdDetails = null;
		
		public void PrepareNextAd(CAdsManager.CAdDetails adDetails)
		{
			m_pendingAdDetails = adDetails;
		}
		
		public void TakeFocus()
		{
			// Pending becomes current, and pending is cleared. A second TakeFocus without a new
			// PrepareNextAd leaves current null.
			m_currentAdDetails = m_pendingAdDetails;
			m_pendingAdDetails = null;
		}
		
		public void ReleaseFocus()
		{
			m_currentAdDetails = null;
		}
	}
	
	/**
	 * Ads provided by own system.
	 */
	private class CAdsProviderMedia5 extends CAdsProviderMedia5Base implements CHttpClient.IDownloadFileCallback
	{
		// Ads file directory
		private static final String ms_strADS_IMAGE_SUBDIR = "/Ads";
		
		// HTTP client.
		private CHttpClient m_httpClient = new CHttpClient(this);
		
		// Constructor - ensure the directory for ads image files.
		CAdsProviderMedia5()
		{
			// Create download assets directory if it does not exist
			File fiDownloadDir = new File(CSysMgr.Instance().GetAppContext().getFilesDir().getPath() + ms_strADS_IMAGE_SUBDIR);
			// The return value is ignored. It is false when the directory already exists.
			fiDownloadDir.mkdir();
		}
		
		// Return local file path.
		private String GetFilePath(String strFilename)
		{
			// For a filename "a.png" this gives "<files dir>/Ads/a.png".
			return CSysMgr.Instance().GetAppContext().getFilesDir().getPath() + ms_strADS_IMAGE_SUBDIR + "/" + strFilename;
		}
		
		// Get decoded image bitmap.
		protected Bitmap GetImageBitmap()
		{
			// Reads the current details, so it is valid only during or after TakeFocus.
			return CImageHelper.DecodeFile(GetFilePath(m_currentAdDetails.GetAdImageFilename()));
		}
		
		// Update currently stored ad info and start downloading the image.
		public void PrepareNextAd(CAdsManager.CAdDetails adDetails)
		{
			// Whether the image must be downloaded.
			boolean bIsDownloadingImage;
			// The cache is keyed by filename only. Two image URLs with the same filename share one
			// cached file.
			String strImageFilename = CFileHelper.GetFilenameFromUrl(adDetails.GetAdImageUrl());

			// Image has already been downloaded.
			File adFileToCheck = new File(GetFilePath(strImageFilename));
			// Both branches set the same filename. Only the download decision differs.
			if (adFileToCheck.exists())
			{
				bIsDownloadingImage = false;
				adDetails.SetAdImageFilename(strImageFilename);
			}
			
			// Image file has not been downloaded yet.
			else
			{
				bIsDownloadingImage = true;
				adDetails.SetAdImageFilename(strImageFilename);
			}
			
			// Record the pending details first, because both UpdateBanner and the download
			// callback rely on them.
			super.PrepareNextAd(adDetails);
			
			// Image cached - update banner.
			if (!bIsDownloadingImage)
				UpdateBanner(false);
			
			// Download the image.
			else
				m_httpClient.DownloadFileA(CAdsManager.GetProviderUrlBase() + adDetails.GetAdImageUrl());
		}
		
		// Callback on download completion - store the image and update the banner.
		public void EvDownloadResult(CDownloadResult downloadResult)
		{
			// Any write or download failure falls back to the default banner.
			boolean bDefaultRequired = false;
			
			if (downloadResult.m_aFileBuffer != null)
			{
				// Store file.
				String strImageFilename = CFileHelper.GetFilenameFromUrl(downloadResult.m_strUrl);
				// The file is named from the downloaded URL, which is the provider base plus the
				// image URL.
				File fiAdImage = new File(GetFilePath(strImageFilename));

				FileOutputStream fosWriter = null;
				try
				{
					// If the file already exists this returns false, and the stream below
					// overwrites it.
					fiAdImage.createNewFile();
					fosWriter = new FileOutputStream(fiAdImage);
					fosWriter.write(downloadResult.m_aFileBuffer);
					fosWriter.close();
					
				} catch (IOException e)
				{
					CTrace.L2(this, "EvDownloadResult-Cannot create/write file (" + e.getMessage() + ")");
					bDefaultRequired = true;
				} finally
				{
					if (fosWriter != null)
					{
						try
						{
							fosWriter.close();
						} catch (IOException e)
						{
							CTrace.L2(this, "EvDownloadResult-Cannot close file (" + e.getMessage() + ")");
						}
					}
				}
			}
			else // An error occurred retrieving file.
			{
				// A null buffer is taken as a failed download.
				CTrace.L2(this, "EvDownloadResult()-Cannot retrieve file: " + downloadResult.m_exception.getMessage());
				bDefaultRequired = true;
			}
			
			UpdateBanner(bDefaultRequired);
		}
	}
	
	/**
	 * Ads provided by MillennialMedia.
	 */
	private class CAdsProviderMM extends CAdsProvider implements RequestListener
	{
		/**
		 * Codes carried from the ad SDK callbacks to the UI handler.
		 */
		private static final int ms_nMSG_RETURNED = 0;
		private static final int ms_nMSG_FAILED = 1;
		
		MMAdView m_mmAdView = null;
		
		// Map from Handler messages to UI that needs updating.
        private Handler m_handlerUi = new Handler() {
            @Override
            public void handleMessage(Message msg)
            {
                // Unknown message codes are ignored.
                switch (msg.what)
                {
                // Update banner.
                case ms_nMSG_RETURNED:                
                	UpdateBanner(false);
                    break;

                // Load default banner on failure.
                case ms_nMSG_FAILED:
    				CTrace.L2(this, "handleMessage-Fail to load MM ad");
                	UpdateBanner(true);
                    break;
                }
            }
        };
        
		CAdsProviderMM()
		{
			// The SDK is initialized before the ad view is used.
			MMSDK.initialize(CActMainMedia5fone.this.getApplicationContext());
			// Get the ad view from the activity layout
			m_mmAdView = (MMAdView)CActMainMedia5fone.this.findViewById(R.id.adView);
			
			// Set the listener for ad callback messages
			m_mmAdView.setListener(this);
		}
		
		public void PrepareNextAd(CAdsManager.CAdDetails adDetails)
		{
			// The pending details are stored before requesting, so the completion message finds
			// this provider pending.
			super.PrepareNextAd(adDetails);
			
			// Get latest ad.
			m_mmAdView.getAd();
		}
		
		// Show the MM ad view
		public void TakeFocus()
		{
			super.TakeFocus();
			
			// Display the ad view to the screen and thus start capturing touch events
			m_mmAdView.setVisibility(View.VISIBLE);
		}
		
		public void ReleaseFocus()
		{
			// The view is hidden before the details are cleared, mirroring TakeFocus.
			m_mmAdView.setVisibility(View.GONE);
			
			super.ReleaseFocus();
		}
		
		// Interface implementation - pass events to m_handlerUi, used to update the UI in the Main thread
		@Override
		public void requestCompleted(MMAd ad)
		{
			Message.obtain (m_handlerUi, ms_nMSG_RETURNED).sendToTarget();        
		}

		@Override
		public void requestFailed(MMAd ad, MMException exception)
		{
			Message.obtain (m_handlerUi, ms_nMSG_FAILED).sendToTarget();
		}

		@Override
		public void MMAdOverlayClosed(MMAd ad) { /* No-op */ }

		@Override
		public void MMAdOverlayLaunched(MMAd ad) { /* No-op */ }

		@Override
		public void MMAdRequestIsCaching(MMAd ad) { /* No-op */ }

		@Override
		public void onSingleTap(MMAd ad) { /* No-op */ }
	}
	
	/**
	 * Base for ads shown as an image in the banner (own and default ads).
	 */
	private abstract class CAdsProviderMedia5Base extends CAdsProvider implements View.OnClickListener
	{
		private ImageView m_imAdBanner = null;
		private View m_vAdBanner = null;
		
		CAdsProviderMedia5Base()
		{
			// Get references to views
			m_imAdBanner = (ImageView)CActMainMedia5fone.this.findViewById(R.id.ImageView_AdBanner);
			m_vAdBanner = (View)CActMainMedia5fone.this.findViewById(R.id.Layout_AdBanner);
		}
		
		protected abstract Bitmap GetImageBitmap();
		
		public void TakeFocus()
		{			
			super.TakeFocus();
			
			// Show image and add interaction
			m_imAdBanner.setImageBitmap(GetImageBitmap());
			// Clicks are wired only while this provider has focus and unwired in ReleaseFocus.
			m_vAdBanner.setOnClickListener(this);
			m_vAdBanner.setVisibility(View.VISIBLE);
		}
		
		public void ReleaseFocus()
		{
			// Remove interaction and hide image
			m_vAdBanner.setVisibility(View.GONE);
			m_vAdBanner.setOnClickListener(null);
			
			super.ReleaseFocus();
		}
		
		public void onClick(View v)
		{
			// Without current details or with an empty action URL, a click does nothing.
			if (m_currentAdDetails != null && m_currentAdDetails.GetAdActionUrl().length() != 0)
			{
				// Open page as specified in the Intent
				Intent iWebBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(m_currentAdDetails.GetAdActionUrl()));
				CActMainMedia5fone.this.startActivity(iWebBrowser);
			}
		}
	}
	
	/**
	 * Default ads.
	 */
	private class CAdsProviderDefault extends CAdsProviderMedia5Base
	{
		private CAdsProviderDefault()
		{
			super();
		}
		
		public void PrepareNextAd(CAdsManager.CAdDetails adDetails) 
		{
			super.PrepareNextAd(adDetails);
			// There is nothing to download, so the banner switches immediately.
			UpdateBanner(false);
		}
		
		protected Bitmap GetImageBitmap()
		{
			// A bundled image, independent of any ad details.
			return ((BitmapDrawable)CActMainMedia5fone.this.getResources().getDrawable(R.drawable.default_ad_banner)).getBitmap();
		}
	}
}
