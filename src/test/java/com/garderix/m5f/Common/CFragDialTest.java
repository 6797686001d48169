package com.garderix.m5f.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.PhoneNumberUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garderix.m5f.Common.Contacts.CDatabaseContacts;
import com.garderix.m5f.Common.Library.CSfoneNetwork;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneSettings;
import com.garderix.m5f.Media5fone.CActMainMedia5fone;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

/**
 * Jobs 19-33 and 36: the dial tab of the main screen (CActDial holding CFragDial); and job 6's tel: link asking
 * for a call.
 */
public class CFragDialTest extends CDialerTestBase
{
	/** Job 19. */
	@Test
	public void DialTab() throws Exception
	{
		Start();
		assertTrue(m_dial instanceof CActDial);
		assertEquals(0, m_main.getTabHost().getCurrentTab());
		assertTrue(m_host.VisibleTexts().containsAll(List.of("1", "5", "9", "*", "0", "#", S(R.string.NetworkStatusRegistered))));
		assertEquals("", Number());
		assertTrue(V(R.id.Button_Call).isShown());
		assertTrue(V(R.id.Button_Action).isShown());
		assertFalse(V(R.id.Button_Sms).isShown());
	}

	/** Job 20. */
	@Test
	public void TypeNumber() throws Exception
	{
		Start();
		CSfoneNetwork.SetPurchaseState(false, false, false);
		Reshow();
		Type("12");
		assertEquals("12", Number());
		assertEquals(ToneGenerator.TONE_DTMF_1, ShadowToneGenerator.getPlayedTones().get(0).type());
		assertEquals(ToneGenerator.TONE_DTMF_2, ShadowToneGenerator.getPlayedTones().get(1).type());
		assertFalse(V(R.id.Layout_Contact_Suggestion_Panel).isShown());
		Hold(R.id.Button_BackSpace);
		Type("5552002");
		assertTrue(V(R.id.Layout_Contact_Suggestion_Panel).isShown());
		assertEquals("Ann Lee", ((TextView)V(R.id.TextView_Contact_Suggestion_Name)).getText().toString());
	}

	/** Job 20: with the dial pad sounds off in the settings, a key types its digit silently. */
	@Test
	public void TypeNumberSilent() throws Exception
	{
		Start();
		CSFoneClientManager.Instance().GetSettings().SetDtmfSounds(CSFoneSettings.EDtmfSounds.eDISABLED);
		Type("7#");
		assertEquals("7#", Number());
		assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
	}

	/** Job 21. */
	@Test
	public void PlusByLongPressOnZero() throws Exception
	{
		Start();
		Hold(R.id.Button_Dial_0);
		assertEquals("+", Number());
		Type("1");
		Hold(R.id.Button_Dial_0);
		assertEquals("+10", Number());
	}

	/** Job 22: Ann's mobile on key 2, set in the speed dial tab; a key with no favorite calls nobody. */
	@Test
	public void SpeedDialByLongPress() throws Exception
	{
		Start();
		CFavoritesManager.Instance().GetFavorite("2").Update(String.valueOf(m_nAnn), "5552002", "Ann Lee", Phone.TYPE_MOBILE, "");
		Hold(R.id.Button_Dial_3);
		assertEquals(0, CActivityList.Instance().GetCallCount());
		Hold(R.id.Button_Dial_2);
		assertEquals("", Number());
		m_host.Run(300);
		assertEquals(List.of("Ann Lee"), Calls());
		assertEquals(CActInCall.class, m_host.Top().getClass());
		assertTrue(m_host.VisibleTexts().contains("Ann Lee"));
	}

	/** Job 23. */
	@Test
	public void BackspaceAndClear() throws Exception
	{
		Start();
		Type("123");
		Press(R.id.Button_BackSpace);
		assertEquals("12", Number());
		Hold(R.id.Button_BackSpace);
		assertEquals("", Number());
	}

	/** Job 24. */
	@Test
	public void CallButtonPlacesCall() throws Exception
	{
		Start();
		Type("123");
		Press(R.id.Button_Call);
		assertEquals("", Number());
		m_host.Run(300);
		assertEquals(List.of("123"), Calls());
		assertEquals(CActInCall.class, m_host.Top().getClass());
		assertTrue(m_host.VisibleTexts().contains("123"));
	}

	/** Job 24: a destination with letters is called as typed; an empty field brings the last destination back. */
	@Test
	public void CallButtonLettersAndEmptyField() throws Exception
	{
		Start();
		Press(R.id.Button_Call);
		assertEquals("", Number());
		KeyboardType("alice");
		Press(R.id.Button_Call);
		m_host.Run(300);
		assertEquals(List.of("alice"), Calls());
		CSfoneNetwork.RemoteHangup(CActivityList.Instance().GetCall(0).GetId());
		m_host.Run(3000);
		assertEquals(CActMainMedia5fone.class, m_host.Top().getClass());
		Press(R.id.Button_Call);
		assertEquals("alice", Number());
		assertEquals(0, CActivityList.Instance().GetCallCount());
	}

	/** Job 25; an emergency number is called all the same. */
	@Test
	public void NotRegisteredAsksToRegister() throws Exception
	{
		Start();
		CSfoneNetwork.RegistrationResult(503);
		m_host.Run(100);
		Type("123");
		Press(R.id.Button_Call);
		assertEquals(0, CActivityList.Instance().GetCallCount());
		AlertDialog dialog = Dialog();
		assertEquals(S(R.string.MainDialerResetRegistrationConfirmationTitle), Title(dialog));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		m_host.Run(100);
		assertEquals(CRegistration.EState.eSTATE_REGISTERING, CRegistration.Instance().GetState());
		CSfoneNetwork.RegistrationResult(503);
		m_host.Run(100);
		Hold(R.id.Button_Call);
		m_host.Run(100);
		assertEquals(CRegistration.EState.eSTATE_REGISTERING, CRegistration.Instance().GetState());
		Type("911");
		Press(R.id.Button_Call);
		m_host.Run(300);
		assertEquals(List.of("911"), Calls());
	}

	/** Job 26: shown where the account offers page messages; a destination that is no number stays. */
	@Test
	public void SmsButton() throws Exception
	{
		Start();
		Provision("<SipPageIMSupported>true</SipPageIMSupported>");
		Reshow();
		assertTrue(V(R.id.Button_Sms).isShown());
		KeyboardType("bob@pbx");
		Press(R.id.Button_Sms);
		assertEquals("bob@pbx", Number());
		Hold(R.id.Button_BackSpace);
		Type("123");
		Press(R.id.Button_Sms);
		m_host.Run(500);
		assertEquals(1, m_main.getTabHost().getCurrentTab());
		assertTrue(m_host.VisibleTexts().contains("123"));
	}

	/** Job 27: voice only; a long press on the call button changes nothing, a saved video mode falls back to voice. */
	@Test
	public void OutgoingCallModeVoiceOnly() throws Exception
	{
		Start();
		CSFoneSettings settings = CSFoneClientManager.Instance().GetSettings();
		Hold(R.id.Button_Call);
		assertNull(Dialog());
		assertNull(ShadowToast.getLatestToast());
		assertEquals(CSFoneSettings.EOutgoingCallMode.eOCM_VOICE_CALL, settings.GetDefaultOutgoingCallMode());
		assertEquals(View.GONE, V(R.id.imgCallInactive1).getVisibility());
		settings.SetDefaultOutgoingCallMode(CSFoneSettings.EOutgoingCallMode.eOCM_VIDEO_CALL);
		Reshow();
		assertEquals(CSFoneSettings.EOutgoingCallMode.eOCM_VOICE_CALL, settings.GetDefaultOutgoingCallMode());
	}

	/** Job 28: the account's emergency number, confirmed first on a device without telephony. */
	@Test
	public void ActionButtonEmergency() throws Exception
	{
		Start();
		Provision("<EmergencyDefaultNumber>911</EmergencyDefaultNumber>");
		Press(R.id.Button_Action);
		AlertDialog dialog = Dialog();
		assertEquals(S(R.string.EmergencyCallTitle), Title(dialog));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		m_host.Run(300);
		assertEquals(List.of("911"), Calls());
	}

	/** Job 28: without an emergency number, add a typed number that no contact has; call pull on an empty field, also beside an emergency number. */
	@Test
	public void ActionButtonAddContactAndCallPull() throws Exception
	{
		Start();
		Provision("<CallPullNumber>*11</CallPullNumber>");
		Type("5552002");
		assertFalse(V(R.id.Button_Action).isEnabled());
		Hold(R.id.Button_BackSpace);
		Type("123");
		Press(R.id.Button_Action);
		assertEquals("123", Title(Dialog()));
		shadowOf(Dialog()).clickOnItem(0);
		Intent intent = NextStarted();
		assertEquals(ContactsContract.Intents.Insert.ACTION, intent.getAction());
		assertEquals("123", intent.getStringExtra(ContactsContract.Intents.Insert.PHONE));
		Press(R.id.Button_Action);
		shadowOf(Dialog()).clickOnItem(1);
		assertEquals(Intent.ACTION_PICK, NextStarted().getAction());
		Result(m_dial, CFragDial.ms_nPICK_CONTACT, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
		intent = NextStarted();
		assertEquals(Intent.ACTION_EDIT, intent.getAction());
		assertEquals("7", intent.getData().getLastPathSegment());
		assertEquals("123", intent.getStringExtra(ContactsContract.Intents.Insert.PHONE));
		Hold(R.id.Button_BackSpace);
		Provision("<EmergencyDefaultNumber>911</EmergencyDefaultNumber>");
		Press(R.id.Button_Action);
		m_host.Run(300);
		assertEquals(List.of("*11"), Calls());
	}

	/** Jobs 24, 28: a new account has no emergency default number, so the action button adds a contact; 112, one of the account's emergency numbers, is called while unregistered. */
	@Test
	public void ActionButtonAndCallEmergencyNumbers() throws Exception
	{
		Start();
		Type("123");
		Press(R.id.Button_Action);
		assertEquals("123", Title(Dialog()));
		Dialog().cancel();
		Hold(R.id.Button_BackSpace);
		CSfoneNetwork.RegistrationResult(503);
		m_host.Run(100);
		Type("112");
		Press(R.id.Button_Call);
		m_host.Run(300);
		assertEquals(List.of("112"), Calls());
	}

	/** Job 29: hidden while the free version is locked. */
	@Test
	public void PickContactSuggestion() throws Exception
	{
		Start();
		Type("5551001");
		assertFalse(V(R.id.Layout_Contact_Suggestion).isShown());
		Hold(R.id.Button_BackSpace);
		CSfoneNetwork.SetPurchaseState(false, false, false);
		Reshow();
		Type("5551001");
		assertEquals("2", ((TextView)V(R.id.TextView_Contact_Suggestion_Select_Count)).getText().toString());
		Press(R.id.Layout_Contact_Suggestion_Select);
		ListView list = CContactsHost.Views(Dialog().getWindow().getDecorView(), ListView.class).get(0);
		int nBob = ((CDatabaseContacts.CEntry)list.getItemAtPosition(0)).GetName().equals("Bob Lee") ? 0 : 1;
		shadowOf(list).performItemClick(nBob);
		assertNull(Dialog());
		assertEquals("Bob Lee", ((TextView)V(R.id.TextView_Contact_Suggestion_Name)).getText().toString());
		assertEquals(PhoneNumberUtils.formatNumber("5551001"), Number());
		Press(R.id.Button_Call);
		m_host.Run(300);
		assertEquals(List.of("Bob Lee"), Calls());
	}

	/** Job 30: the icon shows while a failure is found, if the account asks for it. */
	@Test
	public void NetworkDiagnosticIcon() throws Exception
	{
		Start();
		CSfoneNetwork.NetworkDiagnostic(true);
		m_host.Run(100);
		assertFalse(V(R.id.img_NetworkDiagnostic).isShown());
		Provision("<DisplayNetworkWarningIconEnabled>true</DisplayNetworkWarningIconEnabled>");
		Reshow();
		assertTrue(V(R.id.img_NetworkDiagnostic).isShown());
		Press(R.id.img_NetworkDiagnostic);
		m_host.Run(100);
		assertEquals(CActNetworkDiagnostic.class, m_host.Top().getClass());
		assertTrue(m_host.VisibleTexts().contains(S(R.string.NetworkDiagnosticFailure)));
		CSfoneNetwork.NetworkDiagnostic(false);
		m_host.Run(100);
		assertTrue(m_host.VisibleTexts().contains(S(R.string.NetworkDiagnosticNoFailure)));
	}

	/** Job 31. */
	@Test
	public void StatusDisplay() throws Exception
	{
		Start();
		assertEquals(3, V(R.id.Button_Call).getBackground().getLevel());
		assertEquals(View.INVISIBLE, V(R.id.imgVoiceMail).getVisibility());
		Provision("<Name>Office</Name><UserName>4000</UserName><VoicemailNumber>5555</VoicemailNumber>");
		CSfoneNetwork.RegistrationResult(503);
		m_host.Run(100);
		assertEquals(0, V(R.id.Button_Call).getBackground().getLevel());
		CSfoneNetwork.RegistrationResult(200);
		m_host.Run(100);
		assertEquals(3, V(R.id.Button_Call).getBackground().getLevel());
		assertEquals("Office", ((TextView)V(R.id.TextView_Account)).getText().toString());
		Provision("<Name></Name>");
		CSfoneNetwork.RegistrationResult(200);
		m_host.Run(100);
		assertEquals("4000", ((TextView)V(R.id.TextView_Account)).getText().toString());
		Reshow();
		assertEquals(View.VISIBLE, V(R.id.imgVoiceMail).getVisibility());
	}

	/** Job 32: the keys change the dial pad tones' volume, and the system's clicks are muted, on the dial tab only. */
	@Test
	public void VolumeKeysOnDialPad() throws Exception
	{
		Start();
		AudioManager audio = (AudioManager)m_dial.getSystemService(Context.AUDIO_SERVICE);
		assertTrue(audio.isStreamMute(AudioManager.STREAM_SYSTEM));
		audio.setStreamVolume(AudioManager.STREAM_DTMF, 5, 0);
		m_main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_DTMF));
		m_main.getTabHost().setCurrentTab(1);
		assertFalse(audio.isStreamMute(AudioManager.STREAM_SYSTEM));
		m_main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_DTMF));
	}

	/** Job 33. */
	@Test
	public void AccountInactiveWarning() throws Exception
	{
		Start();
		m_host.Run(600);
		assertNull(Dialog());
		CAppSharedPreferences.SetSignInActive(false);
		Reshow();
		assertNull(Dialog());
		m_host.Run(500);
		assertEquals(S(R.string.HttpSignInAccountInactiveTitle), Title(Dialog()));
	}

	/** Job 36: dormant in this product; the handset going off hook with a number typed places no call. */
	@Test
	public void OffHookAutoDialDormant() throws Exception
	{
		Start();
		Type("123");
		Ctx().sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
			new KeyEvent(KeyEvent.ACTION_UP, CKeycodeHookType.ms_nKEYCODE_CORDLESS_HANDSET_HOOK)));
		m_host.Run(100);
		assertEquals("123", Number());
		assertEquals(0, CActivityList.Instance().GetCallCount());
	}

	private static Intent TelLink(String strAction, String strUri)
	{
		return new Intent(strAction, Uri.parse(strUri)).setClassName(Ctx(), CActStartUp.class.getName());
	}

	/** Job 6: a tel: link that asks for a call places it; one that does not only fills the dial pad. */
	@Test
	public void TelLinkPlacesCall() throws Exception
	{
		Start();
		m_host.StartActivity(TelLink(Intent.ACTION_DIAL, "tel:555"));
		m_host.Run(500);
		assertEquals("555", Number());
		assertEquals(0, CActivityList.Instance().GetCallCount());
		m_host.StartActivity(TelLink(Intent.ACTION_CALL, "tel:%2B1234"));
		m_host.Run(500);
		assertEquals(List.of("+1234"), Calls());
		assertEquals(CActInCall.class, m_host.Top().getClass());
	}

	/** Job 6: a call asked for before the registration is not placed; its number is left on the dial pad. */
	@Test
	public void TelLinkAtColdStart() throws Exception
	{
		CContactsHost.Install();
		CSfoneAndroidSettings.Instance().SetFirstAccountCreated(true);
		m_main = (CActMainMedia5fone)m_host.Launch(TelLink(Intent.ACTION_CALL, "tel:%2B1234"), 3000);
		m_dial = m_main.getCurrentActivity();
		assertEquals("+1234", Number());
		assertEquals(0, CActivityList.Instance().GetCallCount());
	}
}
