package com.garderix.m5f.Common;

import static com.garderix.m5f.Common.CContactsHost.Views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.garderix.m5f.Common.Contacts.CContactId;
import com.garderix.m5f.Common.Contacts.CDatabaseContacts;
import com.garderix.m5f.Common.Contacts.CDatabaseCorporateContacts;
import com.garderix.m5f.Common.Contacts.CDatabaseNativeContacts;
import com.garderix.m5f.Common.Contacts.IContact;
import com.garderix.m5f.Common.Contacts.EContactActivities;
import com.garderix.m5f.Common.Library.CSfoneNetwork;
import com.garderix.m5f.Common.Library.Swig.CActivityList;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The contacts tab: the address book list with its search, a contact's details with the quick access
 * bar and the contact's history, back to the list.
 */
public class CActContactsTest extends CAppTest
{
	private long m_nAnn;
	private CActMain m_main;

	@Before
	public void AddressBook() throws Exception
	{
		CContactsHost.Install();
		m_nAnn = CContactsHost.AddContact("Ann Lee", "2:5551001", "3:5551002");
		CContactsHost.AddContact("Bob Ray", "5552001");
		CContactsHost.AddEmail(CContactsHost.AddContact("Cid Nonum"), "cid@example.com", 1);
	}

	/** The user opens the contacts tab. */
	private Activity OpenContacts()
	{
		m_main = (CActMain) LaunchToMain();
		m_main.getTabHost().getTabWidget().getChildTabViewAt(EPanel.eCOMMON_CONTACTS.GetPosition()).performClick();
		m_host.Run(500);
		return m_main.getCurrentActivity();
	}

	private static ListView List(Activity activity, int nIndex)
	{
		return Views(activity.getWindow().getDecorView(), ListView.class).get(nIndex);
	}

	/** The user taps the row showing the name. */
	private void Tap(Activity activity, String strName)
	{
		Tap(List(activity, 0), strName);
	}

	private void Tap(ListView list, String strName)
	{
		for (int i = 0; i < list.getCount(); i++)
		{
			if (((Cursor) list.getItemAtPosition(i)).getString(1).equals(strName))
			{
				shadowOf(list).performItemClick(i);
			}
		}
		m_host.Run(500);
	}

	/** The activities of the quick access bar's buttons, left to right. */
	private static List<EContactActivities> Bar(Activity activity)
	{
		List<EContactActivities> lst = new ArrayList<EContactActivities>();
		for (ImageButton button : Views(activity.getWindow().getDecorView(), ImageButton.class))
		{
			lst.add((EContactActivities) button.getTag());
		}
		return lst;
	}

	private void Press(Activity activity, EContactActivities eActivity)
	{
		for (ImageButton button : Views(activity.getWindow().getDecorView(), ImageButton.class))
		{
			if (button.getTag() == eActivity)
			{
				button.performClick();
			}
		}
		m_host.Run(200);
	}

	/** A call from the number rings and is cancelled by the caller. */
	private void MissedCall(String strNumber)
	{
		int nCallId = CSfoneNetwork.IncomingCall(strNumber, "", false);
		m_host.Run(500);
		CSfoneNetwork.RemoteHangup(nCallId);
		m_host.Run(3000);
	}

	/** Job 78: list, search, details, back to the list, and a contact shown from elsewhere (deep link). */
	@Test
	public void ContactsTab()
	{
		Activity contacts = OpenContacts();
		assertTrue(m_host.VisibleTexts().containsAll(List.of("Ann Lee", "Bob Ray", "Cid Nonum")));

		Views(contacts.getWindow().getDecorView(), EditText.class).get(0).setText("bo");
		m_host.Run(500);
		assertTrue(m_host.VisibleTexts().contains("Bob Ray"));
		assertFalse(m_host.VisibleTexts().contains("Ann Lee"));

		Tap(contacts, "Bob Ray");
		assertTrue(m_host.VisibleTexts().containsAll(List.of("Bob Ray", "5552001")));
		assertTrue(Views(contacts.getWindow().getDecorView(), EditText.class).isEmpty());

		m_main.onBackPressed();
		m_host.Run(500);
		assertTrue(m_host.VisibleTexts().containsAll(List.of("Ann Lee", "Bob Ray", "Cid Nonum")));

		m_host.StartActivity(CActMain.GetIntentGotoContactDetails(new CContactId(m_nAnn, CContactId.EContactType.eNATIVE)));
		m_host.Run(500);
		assertTrue(m_host.VisibleTexts().containsAll(List.of("Ann Lee", "5551001", "5551002")));
		assertFalse(m_host.VisibleTexts().contains("Bob Ray"));
	}

	/**
	 * Job 79: the bar offers what the contact and account allow (call, chat, info); a number tapped under the
	 * call button is called, under the chat button a chat opens. A contact without a number has info only.
	 */
	@Test
	public void QuickAccessBar()
	{
		Activity contacts = OpenContacts();
		Tap(contacts, "Cid Nonum");
		assertEquals(List.of(EContactActivities.eACTIVITY_INFO), Bar(contacts));
		assertTrue(m_host.VisibleTexts().contains("cid@example.com"));

		m_main.onBackPressed();
		m_host.Run(200);
		Tap(contacts, "Ann Lee");
		assertEquals(List.of(EContactActivities.eACTIVITY_VOICE_CALL, EContactActivities.eACTIVITY_INFO), Bar(contacts));

		CContactsHost.Provision("<Account><SipIMSupported>true</SipIMSupported></Account>");
		m_main.onBackPressed();
		m_host.Run(200);
		Tap(contacts, "Ann Lee");
		assertEquals(List.of(EContactActivities.eACTIVITY_VOICE_CALL, EContactActivities.eACTIVITY_CHAT, EContactActivities.eACTIVITY_INFO),
				Bar(contacts));

		Press(contacts, EContactActivities.eACTIVITY_CHAT);
		shadowOf(List(contacts, 0)).performItemClick(1);
		m_host.Run(500);
		assertEquals(EPanel.eCOMMON_RECENT.GetPosition(), m_main.getTabHost().getCurrentTab());
		assertEquals(0, CActivityList.Instance().GetCallCount());

		m_main.getTabHost().getTabWidget().getChildTabViewAt(EPanel.eCOMMON_CONTACTS.GetPosition()).performClick();
		m_host.Run(200);
		Press(contacts, EContactActivities.eACTIVITY_VOICE_CALL);
		shadowOf(List(contacts, 0)).performItemClick(1);
		m_host.Run(500);
		assertEquals(1, CActivityList.Instance().GetCallCount());
		assertEquals("5551002", CDialerManager.Instance().GetLastDestination());
	}

	/** Job 80: the contact's history, all of it under info, only the calls under call, only the chats (with their message count) under chat. */
	@Test
	public void ContactHistory()
	{
		Activity contacts = OpenContacts();
		CContactsHost.Provision("<Account><SipIMSupported>true</SipIMSupported></Account>");
		MissedCall("5551001");
		int nChat = CSfoneNetwork.IncomingChat("5551001", "");
		CSfoneNetwork.IncomingChatMessage(nChat, "hi");
		m_host.Run(500);
		CSfoneNetwork.IncomingChatMessage(nChat, "bye");
		MissedCall("5552001");

		Tap(contacts, "Ann Lee");
		assertEquals(2, List(contacts, 1).getCount());
		Press(contacts, EContactActivities.eACTIVITY_VOICE_CALL);
		assertEquals(1, List(contacts, 1).getCount());
		assertTrue(m_host.VisibleTexts().contains(Ctx().getString(R.string.LogMissed)));
		Press(contacts, EContactActivities.eACTIVITY_CHAT);
		assertEquals(1, List(contacts, 1).getCount());
		assertTrue(m_host.VisibleTexts().contains("2 " + Ctx().getString(R.string.GeneralMsgs)));
		Press(contacts, EContactActivities.eACTIVITY_INFO);
		assertEquals(2, List(contacts, 1).getCount());
	}

	/**
	 * Job 86: the number picker (shown by the in-call transfer of the RCS edition, none here): a contact with
	 * several numbers asks which one, with one number it is taken at once, without a number a message says so.
	 */
	@Test
	public void ContactNumberPicker()
	{
		FragmentActivity contacts = (FragmentActivity) OpenContacts();
		final List<String> lstPicked = new ArrayList<String>();
		CContactNumberPicker.IContactNumberPickerListener listener = new CContactNumberPicker.IContactNumberPickerListener()
		{
			@Override
			public void EvCancel()
			{
				lstPicked.add("cancel");
			}

			@Override
			public void EvContactNumberPicked(int nOpqId, CContactId contactId, String strNumber)
			{
				lstPicked.add(nOpqId + ":" + contactId.GetId() + ":" + strNumber);
			}
		};
		CContactNumberPicker picker = new CContactNumberPicker();
		picker.Show(contacts, R.string.SphereTransferToControllerTitle, 7, listener, CContactId.EContactType.eALL);
		m_host.Run(300);
		DialogFragment fragList = (DialogFragment) contacts.getSupportFragmentManager().findFragmentByTag(CContactNumberPicker.ms_strTAG);
		ListView list = Views(fragList.getDialog().getWindow().getDecorView(), ListView.class).get(0);
		Tap(list, "Cid Nonum");
		assertEquals(Ctx().getString(R.string.ContactsNoPhoneNumber), ShadowToast.getTextOfLatestToast());
		Tap(list, "Ann Lee");
		shadowOf(Views(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ListView.class).get(0)).performItemClick(1);
		m_host.Run(300);
		assertEquals(List.of("7:" + m_nAnn + ":5551002"), lstPicked);
		assertTrue(fragList.isRemoving() || !fragList.isAdded());

		picker.Show(contacts, 0, 8, listener, CContactId.EContactType.eALL);
		m_host.Run(300);
		fragList = (DialogFragment) contacts.getSupportFragmentManager().findFragmentByTag(CContactNumberPicker.ms_strTAG);
		Tap(Views(fragList.getDialog().getWindow().getDecorView(), ListView.class).get(0), "Bob Ray");
		assertTrue(lstPicked.get(1).startsWith("8:") && lstPicked.get(1).endsWith(":5552001"));
	}

	/** Job 87: a contact exported to the phone book becomes a new address book contact with its name and numbers. */
	@Test
	public void ExportContactToPhoneBook()
	{
		LaunchToMain();
		IContact ann = CDatabaseContacts.GetContactFromId(new CContactId(m_nAnn, CContactId.EContactType.eNATIVE));
		assertTrue(CDatabaseNativeContacts.ExportContactAsNativeContact(Ctx(), ann));
		m_host.Run(100);
		for (String strNumber : List.of("5551001", "5551002"))
		{
			List<CDatabaseContacts.CEntry> lstEntries = CDatabaseNativeContacts.Instance().LookUpList(strNumber);
			assertEquals(2, lstEntries.size());
			assertEquals("Ann Lee", lstEntries.get(1).GetName());
			assertTrue(lstEntries.get(1).GetContactId().GetId() > m_nAnn);
		}
	}

	/** Job 88: the corporate directory is the engine's directory group, loaded into its own database and searched there. */
	@Test
	public void CorporateDirectory()
	{
		LaunchToMain();
		CContactsHost.Provision("<DirectoryGroup>Zed Boss=201;Amy Desk=202</DirectoryGroup>");
		final boolean[] abLoaded = { false };
		CDatabaseCorporateContacts.Instance().LoadDatabaseA(() -> abLoaded[0] = true);
		m_host.Run(100);
		assertTrue(abLoaded[0]);
		try (Cursor cursor = CDatabaseCorporateContacts.Instance().QueryContacts("%"))
		{
			assertEquals(2, cursor.getCount());
			cursor.moveToFirst();
			assertEquals("Amy Desk", cursor.getString(cursor.getColumnIndex("display_name")));
		}
		try (Cursor cursor = CDatabaseCorporateContacts.Instance().QueryContacts("%zed%"))
		{
			assertTrue(cursor.moveToFirst() && cursor.getCount() == 1);
			CContactId id = new CContactId(cursor.getLong(cursor.getColumnIndex("_id")), CContactId.EContactType.eCORPORATE);
			assertEquals("Zed Boss", CDatabaseCorporateContacts.Instance().GetContactDisplayName(id));
			assertEquals("201", CDatabaseCorporateContacts.Instance().GetContactPhoneNumbers(id).get(0).GetNumber());
		}
	}
}
