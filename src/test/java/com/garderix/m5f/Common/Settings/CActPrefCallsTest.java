/*
 * Drives the calls settings page and the call-forward list pages as a user would, using the
 * helpers of CSettingsTestBase, and checks each action against the engine afterwards. The calls
 * test reaches its page through the main screen's more tab and reads results back through
 * RestartEngine, so the page must be left with back before reading. The forward list test starts
 * its pages directly from the defines list's intent, because the calls page doesn't show a forward
 * list row.
 */
package com.garderix.m5f.Common.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.garderix.m5f.Common.CActMain;
import com.garderix.m5f.Common.CDefinesList;
import com.garderix.m5f.Common.InAppPurchase.CActStorePurchaseFeature;
import com.garderix.m5f.Common.Library.CSfoneNetwork;
import com.garderix.m5f.Common.Library.Swig.CSFoneBuddyId;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The calls settings page (CActPrefCalls) and the call-forward list pages: jobs 110 to 112.
 */
public class CActPrefCallsTest extends CSettingsTestBase
{
	/** Job 110: call waiting stays off and offers the store page while the engine can't handle multiple calls. */
	@Test
	public void CallsSettings()
	{
		CActMain main = (CActMain)LaunchToMain();
		Click(OpenSettings(main), R.string.keyCActPrefSettingsCallsCategory);
		CActPrefCalls page = (CActPrefCalls)Page(main);
		assertFalse(Shown(page, R.string.keyCActPrefSettingsForwardList));
		assertFalse(Shown(page, R.string.keyCActPrefSettingsIncomingAutoAnswer));
		assertFalse(Checked(page, R.string.keyCActPrefSettingsCallWaiting));
		// While the engine is locked, tapping call waiting leaves the box unchecked and puts the
		// store page in the tab instead.
		Click(page, R.string.keyCActPrefSettingsCallWaiting);
		assertFalse(Checked(page, R.string.keyCActPrefSettingsCallWaiting));
		assertEquals(CActStorePurchaseFeature.class, Page(main).getClass());

		// With this purchase state the page loads call waiting as checked, so the next tap turns
		// it off.
		CSfoneNetwork.SetPurchaseState(true, true, false);
		Click(OpenSettings(main), R.string.keyCActPrefSettingsCallsCategory);
		page = (CActPrefCalls)Page(main);
		assertTrue(Checked(page, R.string.keyCActPrefSettingsCallWaiting));
		Click(page, R.string.keyCActPrefSettingsCallWaiting);
		// Leaving with back is what saves: the tab returns to the main settings, and a restarted
		// engine then reads call waiting as off.
		page.onBackPressed();
		m_host.Run(300);
		assertEquals(CActPrefSettings.class, Page(main).getClass());
		assertFalse(RestartEngine().IsCallWaitingEnabled());
	}

	/** Jobs 111 and 112: the call-forward list (off in this product) lists the engine's list, removes and adds. */
	@Test
	public void CallForwardList()
	{
		LaunchToMain();
		// The entry goes into the engine before the page opens, so the list's single row can only
		// come from the engine.
		CSFoneClientManager.Instance().AddToForwardListA(0, new CSFoneBuddyId("sip:bob@localhost"));
		m_host.Run(300);
		CActPrefForwardList page = (CActPrefForwardList)m_host.StartActivity(CDefinesList.Instance().GetIntentPrefForwardList());
		m_host.Run(300);
		ListView list = (ListView)page.findViewById(R.id.list_forward);
		assertEquals(1, list.getAdapter().getCount());

		// A long press on row 0 asks for confirmation; its positive button removes the entry,
		// shows the delete toast and empties the adapter.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		m_host.Run(300);
		assertEquals(page.getString(R.string.ContactsDeleteContactConfirmation), ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getAdapter().getCount());

		// The add item is passed straight to onOptionsItemSelected, which opens the add page on
		// top.
		page.onOptionsItemSelected(new com.actionbarsherlock.internal.view.menu.ActionMenuItem(page, 0, R.id.menu_item_add, 0, 0, ""));
		m_host.Run(300);
		assertEquals(CActPrefForwardListAdd.class, m_host.Top().getClass());
		// Back from the add page starts the forward list again instead of only finishing, as the
		// next started intent's class name shows.
		m_host.Top().onBackPressed();
		assertEquals(CActPrefForwardList.class.getName(), shadowOf(page.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
