package com.garderix.m5f.Common;

import static com.garderix.m5f.Common.CContactsHost.Views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garderix.m5f.Common.Cdg.CSFoneCdgGuiManager;
import com.garderix.m5f.Common.Contacts.CLoggedInContact;
import com.garderix.m5f.Common.Contacts.CPresenceManager;
import com.garderix.m5f.Common.Contacts.IContact;
import com.garderix.m5f.Common.Library.CSfoneNetwork;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CString;
import com.garderix.m5f.Common.Library.Swig.EBuddyOccupation;
import com.garderix.m5f.Common.Library.Swig.EPresenceState;
import com.garderix.m5f.Common.Library.Swig.ESFoneCdgUserState;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile (in the more tab): the user's numbers with copy by long press, the voicemail with its
 * counts and call, the My Line and CDG rows; the older presence editor and the presence events of the engine.
 */
public class CActProfileTest extends CAppTest
{
	private Activity m_profile;

	@Before
	public void NewProcess()
	{
		CContactsHost.NewProcess();
	}

	/** Starts with the account as the provider configured it, then opens More, Profile. */
	private void OpenProfile(String strAccountXml)
	{
		CContactsHost.ProvisionBeforeStart("<Account><UserName>4000</UserName><Name>Office</Name>" + strAccountXml + "</Account>");
		CActMain main = (CActMain) LaunchToMain();
		main.getTabHost().getTabWidget().getChildTabViewAt(EPanel.eCOMMON_MORE.GetPosition()).performClick();
		m_host.Run(300);
		ListView list = Views(main.getCurrentActivity().getWindow().getDecorView(), ListView.class).get(0);
		shadowOf(list).performItemClick(CPanelManager.Instance().GetMoreList().indexOf(EPanel.eCOMMON_PROFILE));
		m_host.Run(300);
		m_profile = main.getCurrentActivity();
		assertTrue(m_profile instanceof CActProfile);
	}

	private View V(int nId)
	{
		return m_profile.findViewById(nId);
	}

	private TextView Voicemail()
	{
		return (TextView) V(R.id.textProfileVoicemail);
	}

	/** Job 89: the user's number, the voicemail counts (bold while some are new); no name or picture without presence. */
	@Test
	public void ProfileTab()
	{
		OpenProfile("<VoicemailNumber>5555</VoicemailNumber>");
		CSfoneNetwork.Voicemail(1, 2);
		m_host.Run(200);
		assertTrue(m_host.VisibleTexts().contains("4000"));
		assertEquals(Ctx().getString(R.string.MyProfileVoicemailOneNewMessageOutOf, 3), Voicemail().getText().toString());
		assertEquals(Typeface.BOLD, Voicemail().getTypeface().getStyle() & Typeface.BOLD);
		assertFalse(V(R.id.textProfileDisplayName).isShown());
		assertFalse(V(R.id.MyProfileMyLineServiceHeader).isShown());

		CSfoneNetwork.Voicemail(0, 2);
		m_host.Run(200);
		assertEquals(Ctx().getString(R.string.MyProfileVoicemailNoNewMessagesOutOf, 2), Voicemail().getText().toString());
		assertEquals(0, Voicemail().getTypeface().getStyle() & Typeface.BOLD);
	}

	/** Job 90: a tap on the voicemail line calls the voicemail and clears its notification. */
	@Test
	public void CallVoicemail()
	{
		OpenProfile("<VoicemailNumber>5555</VoicemailNumber>");
		CSfoneNetwork.Voicemail(2, 0);
		m_host.Run(200);
		NotificationManager nm = (NotificationManager) Ctx().getSystemService(Context.NOTIFICATION_SERVICE);
		// The voicemail notification: tag "general", id 2 (CNotificationBar).
		assertNotNull(shadowOf(nm).getNotification("general", 2));
		Voicemail().performClick();
		m_host.Run(300);
		assertEquals(1, CActivityList.Instance().GetCallCount());
		assertEquals("5555", CDialerManager.Instance().GetLastDestination());
		assertNull(shadowOf(nm).getNotification("general", 2));
	}

	/**
	 * Job 91: with CDG on the account, the My Line part shows; the CDG groups row waits for the engine's group
	 * list (none here); the My Line line itself stays hidden. Without a voicemail number, no voicemail part.
	 */
	@Test
	public void CdgAndMyLine()
	{
		OpenProfile("<CdgEnabled>true</CdgEnabled>");
		assertTrue(V(R.id.MyProfileMyLineServiceHeader).isShown());
		assertFalse(V(R.id.layoutMyProfileCdg).isShown());
		assertFalse(V(R.id.textMyProfileMyLineService).isShown());
		assertFalse(V(R.id.MyProfileVoicemailHeader).isShown());
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		V(R.id.textMyProfileCdgTitle).performClick();
		m_host.Run(100);
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Job 92: a long press on a field copies it. */
	@Test
	public void CopyProfileField()
	{
		OpenProfile("");
		for (TextView text : Views(m_profile.getWindow().getDecorView(), TextView.class))
		{
			if (text.getText().toString().equals("4000"))
			{
				assertTrue(text.performLongClick());
			}
		}
		ClipboardManager clipboard = (ClipboardManager) Ctx().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("4000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	/**
	 * Job 93: the older presence editor, started as Android starts it from its manifest entry: the state and
	 * mood go to the presence server, the main number is read-only, a picture that cannot be read is refused.
	 */
	@Test
	public void OlderPresenceEditor()
	{
		LaunchToMain();
		Activity editor = m_host.StartActivity(new Intent(Ctx(), CActMyProfile.class));
		ListView list = ((ListActivity) editor).getListView();
		shadowOf(list).performItemClick(5);
		assertEquals(Ctx().getString(R.string.PresenceEditMainNumberMessage), ShadowToast.getTextOfLatestToast());

		shadowOf(list).performItemClick(1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		Views(dialog.getWindow().getDecorView(), EditText.class).get(0).setText("At lunch");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		m_host.Run(200);
		assertEquals("At lunch", CSfoneNetwork.GetPublishedPresence("PublicMessage"));
		assertTrue(m_host.VisibleTexts().contains("At lunch"));

		shadowOf(list).performItemClick(0);
		PickRow(2);
		m_host.Run(100);
		assertEquals(EPresenceState.eDO_NOT_DISTURB.swigValue(), CSfoneNetwork.GetPublishedPresence("PresenceState"));
		assertEquals(EPresenceState.eDO_NOT_DISTURB, CPresenceManager.Instance().GetLoggedInContact().GetPresenceState());

		shadowOf(list).performItemClick(2);
		PickRow(1);
		Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("image/*", pick.getType());
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		assertEquals(Ctx().getString(R.string.MyProfileEditAvatarError), ShadowToast.getTextOfLatestToast());
		assertNull(CPresenceManager.Instance().GetActiveBuddy().GetAvatar());

		Uri picture = Uri.parse("content://media/external/images/media/8");
		shadowOf(Ctx().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		shadowOf(list).performItemClick(2);
		PickRow(0);
		Intent capture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(picture));
		assertNotNull(CPresenceManager.Instance().GetActiveBuddy().GetAvatar());
	}

	/**
	 * Job 94: presence events of the engine reach the user's contact: the active buddy, a state applied once
	 * confirmed, and an unhandled presence error shown when the account asks for it.
	 */
	@Test
	public void PresenceEvents()
	{
		CContactsHost.ProvisionBeforeStart("<Account><UserName>4000</UserName><DisplayName>Ann Office</DisplayName></Account>");
		LaunchToMain();
		CLoggedInContact user = CPresenceManager.Instance().GetLoggedInContact();
		CSFoneClientManager.Instance().GetActiveBuddyA(0);
		m_host.Run(100);
		assertNotNull(user.GetBuddy());
		assertEquals("Ann Office", user.GetAttribute(IContact.EAttributeType.eNAME_DISPLAY));

		CSysMgr.Instance().m_presenceBuddyListEventHandler.EvActiveBuddyPresenceStateUpdate(EPresenceState.eAWAY, true);
		assertNull(user.GetPresenceState());
		CSysMgr.Instance().m_presenceBuddyListEventHandler.EvActiveBuddyPresenceStateUpdate(EPresenceState.eAWAY, false);
		assertEquals(EPresenceState.eAWAY, user.GetPresenceState());

		CSysMgr.Instance().m_presenceActiveBuddyEventHandler.EvUnhandledPresenceError(new CString("xcap"), new CString("403"));
		assertNull(ShadowToast.getTextOfLatestToast());
		CContactsHost.Provision("<Account><PresenceUnhandledPopupErrorEnabled>true</PresenceUnhandledPopupErrorEnabled></Account>");
		CSysMgr.Instance().m_presenceActiveBuddyEventHandler.EvUnhandledPresenceError(new CString("xcap"), new CString("403"));
		assertEquals("Error response from server - component xcap (403)", ShadowToast.getTextOfLatestToast());
	}

	/** Job 95: location publishing is off in this product: the active buddy of an account with location on asks for no location. */
	@Test
	public void LocationOff()
	{
		LaunchToMain();
		CContactsHost.Provision("<Account><UserLocationEnabled>true</UserLocationEnabled></Account>");
		CSFoneClientManager.Instance().GetActiveBuddyA(0);
		m_host.Run(100);
		assertNotNull(CPresenceManager.Instance().GetLoggedInContact().GetBuddy());
		assertTrue(shadowOf((LocationManager) Ctx().getSystemService(Context.LOCATION_SERVICE)).getRequestLocationUpdateListeners().isEmpty());
		assertNull(CSfoneNetwork.GetPublishedPresence("Location"));
	}

	/**
	 * Job 96: with the activity visibility feature, a periodic alarm sets the user's occupation from the
	 * calendar (for the default buddy that the user has without presence): in a meeting during a busy event, none
	 * after the event; the end of a call does the same.
	 */
	@Test
	public void CalendarOccupation()
	{
		Robolectric.setupContentProvider(CContactsHost.class, CalendarContract.AUTHORITY);
		CContactsHost.ProvisionBeforeStart("<CanUseActivityVisibilityFeature>true</CanUseActivityVisibilityFeature>"
				+ "<CanDoActivityVisibilityBehavior>true</CanDoActivityVisibilityBehavior><Account><UserName>4000</UserName></Account>");
		LaunchToMain();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) Ctx().getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(CEventBroadcastReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		CContactsHost.ms_bCalendarBusy = true;
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		m_host.Run(100);
		assertEquals(List.of(EBuddyOccupation.eBO_IN_MEETING.swigValue()), CSfoneNetwork.GetPublishedPresence("Occupations"));

		CContactsHost.ms_bCalendarBusy = false;
		int nCallId = CSfoneNetwork.IncomingCall("5551001", "", false);
		m_host.Run(500);
		CSfoneNetwork.RemoteHangup(nCallId);
		m_host.Run(3000);
		assertEquals(List.of(), CSfoneNetwork.GetPublishedPresence("Occupations"));
	}

	/**
	 * Job 97: the other engine handlers reach their managers: the CDG global state, the directory look-up
	 * need (a caller no contact knows), the MMTEL diversion message of a forwarded call.
	 */
	@Test
	public void OtherEngineHandlers() throws Exception
	{
		CContactsHost.Install();
		CContactsHost.AddContact("Ann Lee", "5551001");
		LaunchToMain();
		CSysMgr sysMgr = CSysMgr.Instance();
		sysMgr.m_cdgEventHandler.EvGetCdgGlobalUserStateResult(0, null, ESFoneCdgUserState.eCDG_USER_STATE_LOGGED_IN);
		assertEquals(ESFoneCdgUserState.eCDG_USER_STATE_LOGGED_IN, CSFoneCdgGuiManager.Instance().GetGlobalUserState());

		int nCallId = CSfoneNetwork.IncomingCall("5551001", "", false);
		m_host.Run(500);
		assertFalse(sysMgr.m_bceLookupHandler.EvIsLookupRequired(CActivityList.Instance().GetCallFromOpaque(nCallId)));
		CSfoneNetwork.RemoteHangup(nCallId);
		m_host.Run(3000);
		nCallId = CSfoneNetwork.IncomingCall("5559999", "", false, "Bob");
		m_host.Run(500);
		assertTrue(sysMgr.m_bceLookupHandler.EvIsLookupRequired(CActivityList.Instance().GetCallFromOpaque(nCallId)));
		assertEquals("Call from 5559999 diverted by Bob", CDiversionManager.Instance().GetDivertedCallMessage());
	}

	/** The user picks the nth row of the list of the dialog shown (before the looper runs on). */
	private void PickRow(int nRow)
	{
		ListView list = Views(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ListView.class).get(0);
		list.performItemClick(list.getAdapter().getView(nRow, null, list), nRow, nRow);
	}
}
