package com.garderix.m5f.Common;

import static com.garderix.m5f.Common.CContactsHost.Views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garderix.m5f.Common.Library.Swig.CActivityList;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The favorites tab: twelve keys, each calling its contact's number or, when empty, asking for a contact
 * and one of its numbers; the long-press menu; the keys kept in line with the address book; the voicemail
 * key "1".
 */
public class CActFavoritesTest extends CAppTest
{
	private long m_nAnn;
	private long m_nBob;
	private long m_nCid;
	private CActMain m_main;
	private Activity m_favorites;

	@Before
	public void AddressBook() throws Exception
	{
		CContactsHost.Install();
		m_nAnn = CContactsHost.AddContact("Ann Lee", "2:5551001", "3:5551002");
		m_nBob = CContactsHost.AddContact("Bob Ray", "5552001");
		m_nCid = CContactsHost.AddContact("Cid Nonum");
	}

	/** The user opens the favorites tab (the account's provider gave the voicemail number, if any). */
	private void OpenFavorites(String strVoicemail)
	{
		m_main = (CActMain) LaunchToMain();
		if (strVoicemail != null)
		{
			CContactsHost.Provision("<Account><VoicemailNumber>" + strVoicemail + "</VoicemailNumber></Account>");
		}
		m_main.getTabHost().getTabWidget().getChildTabViewAt(EPanel.eCOMMON_FAVORITES.GetPosition()).performClick();
		m_host.Run(300);
		m_favorites = m_main.getCurrentActivity();
	}

	private View Key(String strKey)
	{
		return m_favorites.findViewById(m_favorites.getResources().getIdentifier("Button_Favorite_" + strKey.replace("*", "s").replace("#", "p"),
				"id", Ctx().getPackageName()));
	}

	private String Name(String strKey)
	{
		return ((TextView) Key(strKey).findViewById(R.id.TextView_Name)).getText().toString();
	}

	private boolean Unsynced(String strKey)
	{
		return Key(strKey).findViewById(R.id.TextView_Unsync).getVisibility() == View.VISIBLE;
	}

	/**
	 * The user taps an empty key and picks the contact in the phone's contact picker (the host's part: the
	 * result reaches the tab's activity, as the tab activity hands it on).
	 */
	private void Assign(String strKey, long nContactId)
	{
		Key(strKey).performClick();
		Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		m_host.Run(100);
		shadowOf(m_favorites).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, nContactId)));
		m_host.Run(100);
	}

	/** The user picks the nth row of the list of the dialog shown. */
	private void PickRow(int nRow)
	{
		shadowOf(Views(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ListView.class).get(0)).performItemClick(nRow);
		m_host.Run(100);
	}

	/** Job 81: the twelve keys, all undefined on a first start without a voicemail number (key 1 is then a key like the others). */
	@Test
	public void FavoritesScreen()
	{
		OpenFavorites(null);
		for (String strKey : CFavoritesManager.ms_astrFAVORITE_IDS)
		{
			assertEquals(Ctx().getString(R.string.GeneralUndefined), Name(strKey));
			assertFalse(Unsynced(strKey));
			assertTrue(Key(strKey).isEnabled());
		}
		Key("1").performClick();
		assertEquals(Intent.ACTION_PICK, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
	}

	/**
	 * Job 82: an empty key asks for a contact, then for one of its numbers (taken at once when it has one,
	 * a message when it has none); the key then calls that number.
	 */
	@Test
	public void TapFavorite()
	{
		OpenFavorites(null);
		Assign("2", m_nAnn);
		PickRow(1);
		assertEquals("Ann Lee", Name("2"));
		assertEquals(Phone.getTypeLabel(Ctx().getResources(), Phone.TYPE_WORK, ""), ((TextView) Key("2").findViewById(R.id.TextView_Type)).getText());
		assertEquals("5551002", CSfoneAndroidSettings.Instance().GetSpeedDialDestination("2"));

		Assign("3", m_nBob);
		assertEquals("Bob Ray", Name("3"));
		Assign("4", m_nCid);
		assertEquals(Ctx().getString(R.string.ContactsNoPhoneNumber), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(Ctx().getString(R.string.GeneralUndefined), Name("4"));

		Key("2").performClick();
		m_host.Run(300);
		assertEquals(1, CActivityList.Instance().GetCallCount());
		assertEquals("5551002", CDialerManager.Instance().GetLastDestination());
	}

	/** Job 83: the long-press menu of an assigned key: edit (choose another number), edit the contact, remove. */
	@Test
	public void LongPressFavorite()
	{
		OpenFavorites(null);
		Assign("2", m_nAnn);
		PickRow(0);
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		Key("5").performLongClick();
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

		Key("2").performLongClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(List.of(S(R.string.FavoritesEdit), S(R.string.ContactsEditContact), S(R.string.FavoritesRemove)), Items(menu));
		shadowOf(menu).clickOnItem(0);
		m_host.Run(100);
		PickRow(1);
		assertEquals("5551002", CSfoneAndroidSettings.Instance().GetSpeedDialDestination("2"));

		Key("2").performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, edit.getAction());
		assertEquals(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, m_nAnn), edit.getData());

		Key("2").performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals(Ctx().getString(R.string.GeneralUndefined), Name("2"));
		assertEquals("", CSfoneAndroidSettings.Instance().GetSpeedDialDestination("2"));
	}

	/**
	 * Job 84: a key whose number the user changed in the address book is marked unsynced; after editing the
	 * contact from the key, its single number is taken again.
	 */
	@Test
	public void FavoritesResync()
	{
		OpenFavorites(null);
		Assign("3", m_nBob);
		CContactsHost.ChangeNumber(m_nBob, "5552001", "5552999");
		m_host.Run(100);
		assertTrue(Unsynced("3"));
		assertEquals("5552001", CSfoneAndroidSettings.Instance().GetSpeedDialDestination("3"));

		Key("3").performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		m_host.Run(100);
		shadowOf(m_favorites).receiveResult(edit, Activity.RESULT_OK, null);
		m_host.Run(100);
		assertFalse(Unsynced("3"));
		assertEquals("5552999", CSfoneAndroidSettings.Instance().GetSpeedDialDestination("3"));
	}

	/** Job 85: with a voicemail number, key 1 is the voicemail: it calls it and has no menu. */
	@Test
	public void VoicemailFavorite()
	{
		OpenFavorites("5555");
		assertEquals(Ctx().getString(R.string.GeneralVoicemail), Name("1"));
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		Key("1").performLongClick();
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
		Key("1").performClick();
		m_host.Run(300);
		assertEquals("5555", CDialerManager.Instance().GetLastDestination());
	}

	private static String S(int nId)
	{
		return Ctx().getString(nId);
	}

	private static List<String> Items(AlertDialog dialog)
	{
		List<String> lst = new ArrayList<String>();
		for (CharSequence item : shadowOf(dialog).getItems())
		{
			lst.add(item.toString());
		}
		return lst;
	}
}
