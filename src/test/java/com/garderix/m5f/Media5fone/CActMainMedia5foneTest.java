package com.garderix.m5f.Media5fone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.android.vending.billing.InAppBillingService;
import com.garderix.m5f.Common.CDefinesList;
import com.garderix.m5f.Common.CHost;
import com.garderix.m5f.Common.CMainScreenTest;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Jobs 16-17: the ad banner of the free version on the product's main screen, and its removal by a purchase.
 */
public class CActMainMedia5foneTest extends CMainScreenTest
{
	/** Job 16: while the free version is locked the main screen shows the bundled default banner. */
	@Test
	public void AdBannerWhileLocked()
	{
		CActMainMedia5fone main = (CActMainMedia5fone)LaunchToMain();
		assertTrue(CSFoneClientManager.Instance().GetSettings().IsFreeVersionLocked());
		assertTrue(main.findViewById(R.id.Layout_AdBanner).isShown());
		assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
		BitmapDrawable banner = (BitmapDrawable)((ImageView)main.findViewById(R.id.ImageView_AdBanner)).getDrawable();
		assertTrue(banner.getBitmap().sameAs(((BitmapDrawable)main.getResources().getDrawable(R.drawable.default_ad_banner)).getBitmap()));
		// The default banner leads nowhere.
		main.findViewById(R.id.Layout_AdBanner).performClick();
		assertNull(App().peekNextStartedActivity());
	}

	/** Job 16: the ad server's ad (res/values/strings.xml appUrlAdsProviderBase) is downloaded and shows, with native graphics as the start harness runs the app; its tap opens the ad's link. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void AdFromAdServer() throws Exception
	{
		byte[] abImage;
		try (InputStream in = Ctx().getResources().openRawResource(R.drawable.avatar))
		{
			abImage = in.readAllBytes();
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18016), 0);
		server.createContext("/", exchange ->
		{
			byte[] ab = exchange.getRequestURI().getPath().equals("/Ads.xml") ? "<Ads><Ad Provider=\"Internal1\" ImageUrl=\"offer.png\" ActionUrl=\"http://127.0.0.1:18016/offer\"/></Ads>".getBytes() : abImage;
			exchange.sendResponseHeaders(200, ab.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(ab);
			}
		});
		server.start();
		try
		{
			CActMainMedia5fone main = (CActMainMedia5fone)LaunchToMain();
			File file = new File(Ctx().getFilesDir(), "Ads/offer.png");
			for (int i = 0; i < 50 && !file.exists(); i++)
			{
				Thread.sleep(100);
				m_host.Run(100);
			}
			BitmapDrawable banner = (BitmapDrawable)((ImageView)main.findViewById(R.id.ImageView_AdBanner)).getDrawable();
			assertTrue(banner.getBitmap().sameAs(((BitmapDrawable)main.getResources().getDrawable(R.drawable.avatar)).getBitmap()));
			main.findViewById(R.id.Layout_AdBanner).performClick();
			Intent intent = App().getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals("http://127.0.0.1:18016/offer", intent.getDataString());
		}
		finally
		{
			server.stop(0);
		}
	}

	/** Job 17: the store's report of the ads purchase removes the banner (another purchase does not); none at the next start. */
	@Test
	public void BannerRemovedOncePurchaseReported()
	{
		CActMainMedia5fone main = (CActMainMedia5fone)LaunchToMain();
		InAppBillingService.ReportPurchase(Ctx(), CDefinesList.Instance().GetBillingPackageName(), "telephony_pack");
		m_host.Run(100);
		assertTrue(main.findViewById(R.id.RelLayout_AdBanner).isShown());

		InAppBillingService.ReportPurchase(Ctx(), CDefinesList.Instance().GetBillingPackageName(), "application_and_ads");
		m_host.Run(100);
		assertEquals(View.GONE, main.findViewById(R.id.RelLayout_AdBanner).getVisibility());
		assertFalse(CSFoneClientManager.Instance().GetSettings().IsFreeVersionLocked());

		CHost host = NextProcess();
		main = (CActMainMedia5fone)host.Launch(LauncherIntent(), 3000);
		assertEquals(View.GONE, main.findViewById(R.id.RelLayout_AdBanner).getVisibility());
	}
}
