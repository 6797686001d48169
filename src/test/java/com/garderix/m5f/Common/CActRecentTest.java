package com.garderix.m5f.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.TextView;

import com.garderix.m5f.Common.Library.CSfoneLibrary;
import com.garderix.m5f.Common.Library.CSfoneNetwork;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CVListSActivityLogEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 70-77: the History tab (CActRecent, CFragRecent, CContactAlertOptions) over the engine's activity log.
 */
public class CActRecentTest extends CRecentTestBase
{
	/** Job 70: the list shows the engine's history, newest first, with the caller's name from the contacts and an answered call's length. */
	@Test
	public void RecentsListShowsEngineHistory() throws Exception
	{
		CContactsHost.Install();
		CContactsHost.AddContact("Alice Smith", "5551234");
		Start();

		// An empty log: the filter's name over an empty list.
		Recents();
		assertEquals("All", Header());
		assertEquals(0, List().getCount());

		// Answered, then held 95 s of the device's clock.
		int nCall = CSfoneNetwork.IncomingCall("5551111", "", false);
		m_host.Run(300);
		Click(m_host.Top(), R.id.Button_Answer);
		m_host.Run(95000);
		CSfoneNetwork.RemoteHangup(nCall);
		m_host.Run(1500);
		Missed("5551234", false);
		Received("5553333", true, false);
		Dialed("5554444");
		// New missed calls show first.
		Recents();
		assertEquals(Arrays.asList("Alice Smith|Missed"), Rows());
		Filter("All");
		assertEquals(Arrays.asList("5554444|0 min", "5553333|Declined", "Alice Smith|Missed", "5551111|2 min"), Rows());
	}

	/** Job 71: the filter chooser shows each kind of entry, with the current filter checked. */
	@Test
	public void FilterTheLog()
	{
		Start();
		Received("5551111", false, true);
		Missed("5552222", false);
		Received("5553333", false, false);
		Dialed("5554444");
		Recents();
		assertEquals("Missed", Header());

		Menu(R.id.menu_item_filter_by);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		List<String> lstItems = new ArrayList<String>();
		for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++)
		{
			lstItems.add(dialog.getListView().getAdapter().getItem(i).toString());
		}
		assertEquals(Arrays.asList("Dialed", "Answered", "Missed", "Blocked", "Declined", "All"), lstItems);
		assertEquals(2, dialog.getListView().getCheckedItemPosition());
		// Opening the chooser clears the new missed calls.
		assertEquals("History", TabText(EPanel.eCOMMON_RECENT));
		dialog.dismiss();

		String[][] aastrFILTERS = { { "Dialed", "5554444|0 min" }, { "Answered", "5551111|0 min" }, { "Declined", "5553333|Declined" },
				{ "Blocked" }, { "All", "5554444|0 min", "5553333|Declined", "5552222|Missed", "5551111|0 min" } };
		for (String[] astrFilter : aastrFILTERS)
		{
			Filter(astrFilter[0]);
			assertEquals(astrFilter[0], Header());
			assertEquals(Arrays.asList(astrFilter).subList(1, astrFilter.length), Rows());
		}
	}

	/** Job 72: Clear erases the entries of the current filter, after its confirmation; Cancel keeps them. */
	@Test
	public void ClearFilteredEntries()
	{
		Start();
		Received("5551111", false, true);
		Missed("5552222", false);
		Recents();

		Menu(R.id.menu_item_delete_filtered);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Clear", org.robolectric.Shadows.shadowOf(dialog).getTitle().toString());
		assertEquals("Clear Missed", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(1, Rows().size());

		Menu(R.id.menu_item_delete_filtered);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		m_host.Run(100);
		assertEquals(0, Rows().size());
		Filter("All");
		assertEquals(Arrays.asList("5551111|0 min"), Rows());

		// The confirmation does not outlive the list: a call coming in closes it.
		Menu(R.id.menu_item_delete_filtered);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Clear All", confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		CSfoneNetwork.IncomingCall("5552222", "", false);
		m_host.Run(300);
		assertFalse(confirm.isShowing());
	}

	/** Jobs 70, 72: a dialed call that the far end refuses is listed as dialed, and Clear All erases it. */
	@Test
	public void RefusedDialedCallListedAndCleared()
	{
		Start();
		((EditText)Tab(EPanel.eCOMMON_DIAL).findViewById(R.id.EditText_Number)).setText("5554444");
		Click(m_main.getCurrentActivity(), R.id.Button_Call);
		CSfoneNetwork.RemoteReject(CActivityList.Instance().GetCurrentCall().GetId(), 486);
		m_host.Run(1500);
		Recents();
		Filter("Dialed");
		assertEquals(Arrays.asList("5554444|0 min"), Rows());

		Filter("All");
		Menu(R.id.menu_item_delete_filtered);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		m_host.Run(100);
		CVListSActivityLogEvent vlstLogs = new CVListSActivityLogEvent();
		CSFoneClientManager.Instance().GetActivityLog().GetAllLogs(vlstLogs);
		assertEquals(0, vlstLogs.GetSize());
	}

	/** Job 73: a tap on a voice or video entry calls back; on an SMS entry it opens the chat with that number. */
	@Test
	public void TapEntryCallsBackOrSendsSms()
	{
		Start();
		EnableSms();
		Missed("5552222", false);
		Missed("5553333", true);
		Recents();
		List<String> lstItems = new ArrayList<String>();
		LongPress(0, lstItems).dismiss();
		assertEquals("Video call 5553333", lstItems.get(0));

		Tap(1);
		m_host.Run(500);
		assertTrue(m_host.Top() instanceof CActInCall);
		assertTrue(m_host.VisibleTexts().contains("5552222"));
		HangUp();
		Recents();
		Tap(0);
		m_host.Run(500);
		assertTrue(m_host.VisibleTexts().contains("5553333"));
		HangUp();

		int nChat = CSfoneNetwork.IncomingChat("5559999", "Carol");
		m_host.Run(300);
		CSfoneNetwork.IncomingChatMessage(nChat, "hi");
		m_host.Run(300);
		Recents();
		Filter("SMS");
		assertEquals(Arrays.asList("5559999|hi"), Rows());
		Tap(0);
		m_host.Run(300);
		assertEquals(CFragChat.class, Shown());
		// The live chat with that number, under the name it came with.
		assertTrue(m_host.VisibleTexts().containsAll(Arrays.asList("Carol", "hi")));
	}

	/**
	 * Jobs 70, 73: an entry keeps what the call told: the caller's name (not a contact) names it; an ad-hoc
	 * conference's entry is a group entry, which a tap does not call back.
	 */
	@Test
	public void EntriesKeepCallerNameAndConference()
	{
		Start();
		CSfoneNetwork.SetPurchaseState(true, true, false);
		CSfoneLibrary.ApplyProvisionedSettings("<S><Account><AdHocConferenceUri>sip:conference@example.test</AdHocConferenceUri></Account></S>".getBytes(), false);
		int nFirst = CSfoneNetwork.IncomingCall("5551111", "Bob Example", false);
		m_host.Run(300);
		Click(m_host.Top(), R.id.Button_Answer);
		((EditText)Tab(EPanel.eCOMMON_DIAL).findViewById(R.id.EditText_Number)).setText("5552222");
		Click(m_main.getCurrentActivity(), R.id.Button_Call);
		CSfoneNetwork.RemoteAnswer(CActivityList.Instance().GetCurrentCall().GetId());
		m_host.Run(300);
		Click(m_host.Top(), R.id.Button_Feature_Merge);
		CSfoneNetwork.RemoteHangup(CActivityList.Instance().GetCurrentCall().GetId());
		m_host.Run(300);
		CSfoneNetwork.RemoteHangup(nFirst);
		m_host.Run(1500);
		Recents();
		assertTrue(Rows().get(0).startsWith("Bob Example|"));
		Tap(1);
		m_host.Run(300);
		assertEquals(Ctx().getString(R.string.CallFailedCannotStartConferenceFromRecents), ShadowToast.getTextOfLatestToast());
	}

	/** Job 74: a long press offers the number's options, by whether it is a contact; each one opens its screen. */
	@Test
	public void LongPressOptions() throws Exception
	{
		CContactsHost.Install();
		long nContactId = CContactsHost.AddContact("Alice Smith", "5551234");
		Start();
		Missed("5551234", false);
		Missed("5552222", false);
		Recents();

		List<String> lstItems = new ArrayList<String>();
		Choose(LongPress(1, lstItems), "Call 5551234");
		assertEquals(Arrays.asList("Call 5551234", "Show contact details", "Edit contact", "Block 5551234"), lstItems);
		m_host.Run(500);
		assertTrue(m_host.VisibleTexts().contains("Alice Smith"));
		HangUp();

		Recents();
		Choose(LongPress(1, new ArrayList<String>()), "Edit contact");
		Intent intent = Started();
		assertEquals(Intent.ACTION_EDIT, intent.getAction());
		assertEquals(nContactId, ContentUris.parseId(intent.getData()));

		Choose(LongPress(1, new ArrayList<String>()), "Show contact details");
		m_host.Run(300);
		assertTrue(m_main.getCurrentActivity() instanceof CActContacts);
		assertTrue(m_host.VisibleTexts().containsAll(Arrays.asList("Alice Smith", "5551234")));

		// A number without contact: create one, or add the number to a contact picked in the contacts app.
		Recents();
		lstItems.clear();
		Choose(LongPress(0, lstItems), "Create new contact");
		assertEquals(Arrays.asList("Call 5552222", "Create new contact", "Add to existing contact", "Block 5552222"), lstItems);
		intent = Started();
		assertEquals(ContactsContract.Intents.Insert.ACTION, intent.getAction());
		assertEquals("5552222", intent.getStringExtra(ContactsContract.Intents.Insert.PHONE));

		Choose(LongPress(0, new ArrayList<String>()), "Add to existing contact");
		assertEquals(Intent.ACTION_PICK, Started().getAction());
		Result(0, Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, nContactId)));
		intent = Started();
		assertEquals(Intent.ACTION_EDIT, intent.getAction());
		assertEquals(nContactId, ContentUris.parseId(intent.getData()));
		assertEquals("5552222", intent.getStringExtra(ContactsContract.Intents.Insert.PHONE));
		// The pick cancelled: nothing more opens.
		Result(0, Activity.RESULT_CANCELED, null);
		assertNull(Started());
	}

	/** Job 74: Block, once confirmed, blocks the number's calls; the option is then gone. */
	@Test
	public void BlockNumberFromOptions()
	{
		Start();
		EnableSms();
		Missed("5552222", false);
		Recents();

		Choose(LongPress(0, new ArrayList<String>()), "Block 5552222");
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Block number", org.robolectric.Shadows.shadowOf(confirm).getTitle().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		m_host.Run(100);

		CSfoneNetwork.IncomingCall("5552222", "", false);
		m_host.Run(500);
		assertFalse(m_host.Top() instanceof CActInCall);
		Filter("Blocked");
		assertEquals(Arrays.asList("5552222|Blocked"), Rows());
		List<String> lstItems = new ArrayList<String>();
		LongPress(0, lstItems).dismiss();
		assertFalse(lstItems.contains("Block 5552222"));
		// Its chats are blocked too.
		assertEquals(-1, CSfoneNetwork.IncomingChat("5552222", ""));
		m_host.Run(300);
		Filter("SMS");
		assertEquals(Arrays.asList("5552222|Blocked"), Rows());

		// No blocking for an emergency number.
		Missed("911", false);
		Filter("Missed");
		lstItems.clear();
		LongPress(0, lstItems).dismiss();
		assertEquals(Arrays.asList("Call 911", "Send SMS to 911", "Create new contact", "Add to existing contact"), lstItems);
	}

	/** Job 75: the missed-call notification opens the missed calls, the new ones highlighted; leaving them resets the count. */
	@Test
	public void MissedCallsViewAndNewMissedReset() throws Exception
	{
		Start();
		Received("5551111", false, true);
		Missed("5552222", false);
		Missed("5553333", false);
		assertEquals("History 2", TabText(EPanel.eCOMMON_RECENT));

		TapNotification("2 missed calls");
		assertTrue(m_main.getCurrentActivity() instanceof CActRecent);
		assertEquals("Missed", Header());
		assertEquals(Arrays.asList("5553333|Missed", "5552222|Missed"), Rows());
		int nNew = Ctx().getResources().getColor(R.color.CACTRECENT_NEW_EVENT);
		assertEquals(nNew, ((TextView)List().getChildAt(1).findViewById(R.id.TextView_Name)).getCurrentTextColor());
		assertEquals("History 2", TabText(EPanel.eCOMMON_RECENT));

		// Leaving the tab clears them.
		Tab(EPanel.eCOMMON_DIAL);
		assertEquals("History", TabText(EPanel.eCOMMON_RECENT));
		assertEquals(0, CEventLogManager.Instance().GetNewMissedCount());
		Recents();
		assertTrue(((TextView)List().getChildAt(1).findViewById(R.id.TextView_Name)).getCurrentTextColor() != nNew);
	}

	/** Job 76: when the date changes, the list is drawn again (the rows' times as the clock now gives them). */
	@Test
	public void DateRolloverRefresh()
	{
		TimeZone zone = TimeZone.getDefault();
		try
		{
			TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
			Start();
			Received("5551111", false, true);
			Recents();
			String strTime = Text(List().getChildAt(0), R.id.TextView_DateTime);

			TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
			m_host.Run(100);
			assertEquals(strTime, Text(List().getChildAt(0), R.id.TextView_DateTime));
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
			m_host.Run(100);
			assertFalse(strTime.equals(Text(List().getChildAt(0), R.id.TextView_DateTime)));
		}
		finally
		{
			TimeZone.setDefault(zone);
		}
	}

	/** Job 77: Back, or a tap on the History tab, closes the chat and shows the list; Back on the list goes home. */
	@Test
	public void BackAndTabReclickLeaveChat() throws Exception
	{
		Start();
		EnableSms();
		int nChat = CSfoneNetwork.IncomingChat("5559999", "Carol");
		m_host.Run(300);
		CSfoneNetwork.IncomingChatMessage(nChat, "hi");
		m_host.Run(300);

		TapNotification("Carol");
		assertEquals(CFragChat.class, Shown());
		m_main.onBackPressed();
		m_host.Run(300);
		assertEquals(CFragRecent.class, Shown());

		Tap(0);
		m_host.Run(300);
		assertEquals(CFragChat.class, Shown());
		m_main.getTabHost().getTabWidget().getChildTabViewAt(EPanel.eCOMMON_RECENT.GetPosition()).performClick();
		m_host.Run(300);
		assertEquals(CFragRecent.class, Shown());

		m_main.onBackPressed();
		m_host.Run(300);
		assertTrue(m_main.getCurrentActivity() instanceof CActDial);
	}
}
