package com.garderix.m5f.Common.InCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garderix.m5f.Common.CActInCall;
import com.garderix.m5f.Common.CActInCallDialer;
import com.garderix.m5f.Common.CInCallTestBase;
import com.garderix.m5f.Common.R;
import com.garderix.m5f.Common.Library.CSfoneNetwork;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.CSFoneUiEndpoint;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Jobs 56-66: the feature buttons of the in-call screen: mute, keypad, speaker and audio output, video, add call,
 * hold and swap, merge and split, transfer, and the ad-hoc conference participants.
 */
public class CFeaturesPanelTest extends CInCallTestBase
{
	private int IconOf(int nButtonId, int nImageId)
	{
		return shadowOf(((ImageView)Find(nButtonId).findViewById(nImageId)).getDrawable()).getCreatedFromResId();
	}

	/** Two established calls: a call answered, a second call dialed through add call and answered there. */
	private int[] TwoCalls()
	{
		int nFirst = Incoming(ms_strPEER, "Alice");
		Tap(R.id.Button_Answer);
		Tap(R.id.Button_Feature_Add_Call);
		int nSecond = Dial("5559876");
		CSfoneNetwork.RemoteAnswer(nSecond);
		m_host.Run(300);
		return new int[] {nFirst, nSecond};
	}

	/** Jobs 56, 61: mute turns the microphone off and on, shown by the button; video is hidden in this product. */
	@Test
	public void MuteAndNoVideo()
	{
		InCall();
		assertEquals(View.GONE, Find(R.id.Button_Feature_Video).getVisibility());
		Tap(R.id.Button_Feature_Mute);
		assertTrue(CSFoneUiEndpoint.Instance().GetMicrophoneMuted());
		assertTrue(Find(R.id.Button_Feature_Mute).isSelected());
		Tap(R.id.Button_Feature_Mute);
		assertFalse(CSFoneUiEndpoint.Instance().GetMicrophoneMuted());
		assertFalse(Find(R.id.Button_Feature_Mute).isSelected());
	}

	/** Jobs 56, 59: with native graphics, as the start harness runs the app, labels that fit keep their size through the panel's updates. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void LabelsKeepTheirSize()
	{
		InCall();
		Tap(R.id.Button_Feature_Speaker);
		Tap(R.id.Button_Feature_Speaker);
		TextView label = (TextView)((ViewGroup)Find(R.id.Button_Feature_Mute)).getChildAt(1);
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, Ctx().getResources().getDisplayMetrics()), label.getTextSize(), 0.01f);
	}

	/** Job 58: the keypad sends the digits tapped to the far end as DTMF and shows them; the features come back. */
	@Test
	public void KeypadSendsDtmf()
	{
		int nId = InCall();
		Tap(R.id.Button_Feature_Keypad);
		Tap(R.id.Button_Dial_1);
		Tap(R.id.Button_Dial_2);
		Tap(R.id.Button_Dial_Pound);
		assertEquals("12#", CSfoneNetwork.GetSentDtmf(nId));
		assertEquals("12#", ((TextView)Find(R.id.TextView_Keypad_Digits)).getText().toString());
		Tap(R.id.Button_HideKeypad);
		assertTrue(Find(R.id.Button_Feature_Mute).isShown());
	}

	/** Jobs 59, 60: locked, speaker toggles; unlocked with Bluetooth, the output menu routes the audio. */
	@Test
	public void SpeakerAndAudioOutputMenu()
	{
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		InCall();
		Tap(R.id.Button_Feature_Speaker);
		assertTrue(Audio().isSpeakerphoneOn());
		assertTrue(Find(R.id.Button_Feature_Speaker).isSelected());
		Tap(R.id.Button_Feature_Speaker);
		assertFalse(Audio().isSpeakerphoneOn());
		Tap(R.id.Button_HangUp);
		m_host.Run(1500);

		CSfoneNetwork.SetPurchaseState(false, false, false);
		Incoming(ms_strPEER, "Alice");
		Tap(R.id.Button_Answer);
		// Bluetooth automatic: the call starts on the Bluetooth headset.
		Tap(R.id.Button_Feature_Bluetooth);
		assertEquals(3, DialogList().getAdapter().getCount());
		TapRow(1);
		assertTrue(Audio().isSpeakerphoneOn());
		Tap(R.id.Button_Feature_Speaker);
		TapRow(0);
		assertFalse(Audio().isSpeakerphoneOn());
		assertTrue(Find(R.id.Button_Feature_Handset).isShown());
	}

	/** Jobs 62, 63: add call locked, hold; unlocked, add call holds and dials from the in-call dialer, swap. */
	@Test
	public void AddCallHoldAndSwap()
	{
		int nFirst = InCall();
		assertFalse(Find(R.id.Button_Feature_Add_Call).isEnabled());
		assertEquals(R.drawable.feature_add_call_locked, IconOf(R.id.Button_Feature_Add_Call, R.id.Image_Button_Feature_Add_Call));
		Tap(R.id.Button_Feature_Hold);
		assertTrue(Call(nFirst).IsHeld());
		assertTrue(Find(R.id.Button_Feature_Hold).isSelected());
		Tap(R.id.Button_Feature_Hold);
		assertFalse(Call(nFirst).IsHeld());
		Tap(R.id.Button_HangUp);
		m_host.Run(1500);

		CSfoneNetwork.SetPurchaseState(true, true, false);
		nFirst = Incoming(ms_strPEER, "Alice");
		Tap(R.id.Button_Answer);
		Tap(R.id.Button_Feature_Add_Call);
		assertTrue(Call(nFirst).IsHeld());
		assertEquals(CActInCallDialer.class, m_host.Top().getClass());
		int nSecond = Dial("5559876");
		assertEquals(CActInCall.class, m_host.Top().getClass());
		CSfoneNetwork.RemoteAnswer(nSecond);
		m_host.Run(300);
		assertEquals(2, CActivityList.Instance().GetCallCount());

		Tap(R.id.Button_Feature_Swap);
		assertFalse(Call(nFirst).IsHeld());
		assertTrue(Call(nSecond).IsHeld());
		Tap(R.id.Button_Feature_Swap);
		assertTrue(Call(nFirst).IsHeld());
		assertFalse(Call(nSecond).IsHeld());
	}

	/** Job 64: two calls merge into a local conference, which splits back into one active and one held call. */
	@Test
	public void MergeAndSplit()
	{
		LaunchToMain();
		CSfoneNetwork.SetPurchaseState(true, true, false);
		int[] anCalls = TwoCalls();
		Tap(R.id.Button_Feature_Merge);
		assertTrue(Call(anCalls[0]).IsLocalConference() && Call(anCalls[1]).IsLocalConference());
		assertFalse(Call(anCalls[0]).IsHeld() || Call(anCalls[1]).IsHeld());
		Tap(R.id.Button_Feature_Split);
		assertFalse(Call(anCalls[0]).IsLocalConference());
		assertTrue(Call(anCalls[0]).IsHeld() != Call(anCalls[1]).IsHeld());
	}

	/** Job 65: transfer locked; unlocked, to a number dialed in the in-call dialer, and one call to the other. */
	@Test
	public void Transfer()
	{
		InCall();
		assertFalse(Find(R.id.Button_Feature_Transfer).isEnabled());
		assertEquals(R.drawable.feature_transfer_locked, IconOf(R.id.Button_Feature_Transfer, R.id.Image_Button_Feature_Transfer));

		Tap(R.id.Button_HangUp);
		m_host.Run(1500);

		CSfoneNetwork.SetPurchaseState(true, true, true);
		Incoming(ms_strPEER, "Alice");
		Tap(R.id.Button_Answer);
		Tap(R.id.Button_Feature_Transfer);
		assertEquals(CActInCallDialer.class, m_host.Top().getClass());
		Dial("5550000");
		m_host.Run(1500);
		assertEquals(0, CActivityList.Instance().GetCallCount());

		TwoCalls();
		Tap(R.id.Button_Feature_Transfer);
		TapRow(0);
		m_host.Run(1500);
		assertEquals(0, CActivityList.Instance().GetCallCount());
	}

	/** Jobs 47, 64, 66: merge with the provider's conference server; once it answers, the participants bubble lists the merged calls. */
	@Test
	public void AdHocConferenceParticipants()
	{
		LaunchToMain();
		CSfoneNetwork.SetPurchaseState(true, true, false);
		Provision("<Account><AdHocConferenceUri>sip:conference@example.test</AdHocConferenceUri>"
			+ "<AdHocConferenceAddWithIncomingCallEnabled>true</AdHocConferenceAddWithIncomingCallEnabled></Account>");
		int[] anCalls = TwoCalls();
		Tap(R.id.Button_Feature_Merge);
		int nConference = CActivityList.Instance().GetCurrentCall().GetId();
		assertNotEquals(anCalls[1], nConference);
		CSfoneNetwork.RemoteAnswer(nConference);
		m_host.Run(300);
		assertTrue(Call(nConference).IsAdHocConference());
		String strTitle = Ctx().getString(R.string.FragmentGroupInCallParticipantsTitle) + ": ";
		assertEquals(strTitle + Ctx().getString(R.string.CallAdHocConferenceTwoParticipants, ms_strPEER, "5559876"), ((TextView)Find(R.id.btn_AdHocConfParticipants)).getText().toString());
		Tap(R.id.btn_AdHocConfParticipants);
		PopupWindow bubble = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(bubble.isShowing());
		TextView textBubble = (TextView)((ViewGroup)bubble.getContentView()).getChildAt(1);
		assertEquals(ms_strPEER + "\n5559876", textBubble.getText().toString());
		// A participant's call ends: the conference server reports that it left.
		CSfoneNetwork.RemoteHangup(anCalls[0]);
		m_host.Run(300);
		assertEquals(strTitle + "5559876", ((TextView)Find(R.id.btn_AdHocConfParticipants)).getText().toString());
		assertEquals("5559876", textBubble.getText().toString());
	}
}
