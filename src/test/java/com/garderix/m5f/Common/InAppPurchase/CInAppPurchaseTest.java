package com.garderix.m5f.Common.InAppPurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.android.vending.billing.InAppBillingService;
import com.garderix.m5f.Common.CActMain;
import com.garderix.m5f.Common.CActMore;
import com.garderix.m5f.Common.CDefinesList;
import com.garderix.m5f.Common.Library.CSfoneNetwork;
import com.garderix.m5f.Common.R;
import com.garderix.m5f.Common.Settings.CActPrefSettings;
import com.garderix.m5f.Common.Settings.CSettingsTestBase;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * Job 159: the app store's billing service, linked while the app runs, and the store screens.
 */
public class CInAppPurchaseTest extends CSettingsTestBase
{
	private static String S(int nRes)
	{
		return Ctx().getString(nRes);
	}

	/** Job 159: items owned in the store are unlocked at the start; once the app has quit, the store's reports go unheard. */
	@Test
	public void InAppPurchase()
	{
		String strPackage = CDefinesList.Instance().GetBillingPackageName();
		InAppBillingService.ReportPurchase(Ctx(), strPackage, "telephony_pack");
		CActMain main = (CActMain)LaunchToMain();
		assertTrue(Engine().CanHandleMultipleSipCalls());
		assertTrue(Engine().CanTransferSipCalls());
		assertTrue(Engine().IsFreeVersionLocked());

		main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_quit));
		m_host.Run(3000);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// The unlock was kept by the engine.
		assertTrue(RestartEngine().CanTransferSipCalls());
		InAppBillingService.ReportPurchase(Ctx(), strPackage, "application_and_ads");
		m_host.Run(100);
		assertTrue(CSfoneNetwork.IsFreeVersionLocked());
	}

	/** Job 159: the locked-edition warning's Yes opens the store; a feature's Buy says the store can't sell; a bought one shows so. */
	@Test
	public void StoreFromLockedWarning()
	{
		LaunchToMain();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(S(R.string.InAppPurchaseLockedWarningTitle), shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		m_host.Run(100);
		CActStorePurchase store = (CActStorePurchase)m_host.Top();
		assertEquals(Arrays.asList(S(R.string.InAppPurchaseApplicationAndAdsDescription), S(R.string.InAppPurchaseTelephonyPackDescription)), m_host.VisibleTexts().subList(0, 2));

		Activity feature = OpenFeature(store, 1);
		assertEquals(Arrays.asList(S(R.string.InAppPurchaseTelephonyPackDescription), S(R.string.InAppPurchaseBuyButtonLabel)), m_host.VisibleTexts().subList(0, 2));
		FindButton(feature).performClick();
		assertTrue(m_host.VisibleTexts().contains(S(R.string.InAppPurchaseNotAvailable)));
		assertTrue(Engine().IsFreeVersionLocked());

		InAppBillingService.ReportPurchase(Ctx(), CDefinesList.Instance().GetBillingPackageName(), "telephony_pack");
		feature.onBackPressed();
		m_host.Run(100);
		feature = OpenFeature(store, 1);
		assertFalse(FindButton(feature).isEnabled());
		assertTrue(m_host.VisibleTexts().contains(S(R.string.InAppPurchasePurchased)));
	}

	/** Job 159: inside the more tab, the feature screen that a locked setting opens; back returns to the more list. */
	@Test
	public void StorePurchaseFeatureInMoreTab()
	{
		CActMain main = (CActMain)LaunchToMain();
		CActPrefSettings page = OpenSettings(main);
		Click(page, R.string.keyCActPrefSettingsBluetoothAutomatic);
		Click(page, R.string.keyCActPrefSettingsBluetoothAutomatic);
		Activity feature = Page(main);
		assertEquals(CActStorePurchaseFeature.class, feature.getClass());
		FindButton(feature).performClick();
		assertTrue(m_host.VisibleTexts().toString(), m_host.VisibleTexts().contains(S(R.string.InAppPurchaseApplicationAndAdsDescription)));
		assertTrue(m_host.VisibleTexts().contains(S(R.string.InAppPurchaseNotAvailable)));
		main.onBackPressed();
		m_host.Run(300);
		assertEquals(CActMore.class, Page(main).getClass());
	}

	/**
	 * Taps the store's row of the feature: its purchase screen shows.
	 */
	private Activity OpenFeature(CActStorePurchase store, int nPosition)
	{
		Find(store.getWindow().getDecorView(), ListView.class).performItemClick(null, nPosition, nPosition);
		m_host.Run(100);
		return m_host.Top();
	}

	private static Button FindButton(Activity act)
	{
		return Find(act.getWindow().getDecorView(), Button.class);
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T Find(View view, Class<T> cls)
	{
		for (int i = 0; view instanceof ViewGroup && !cls.isInstance(view) && i < ((ViewGroup)view).getChildCount(); i++)
		{
			T found = Find(((ViewGroup)view).getChildAt(i), cls);
			if (found != null)
			{
				return found;
			}
		}
		return cls.isInstance(view) ? (T)view : null;
	}
}
