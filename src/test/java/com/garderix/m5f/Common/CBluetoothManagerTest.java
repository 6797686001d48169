package com.garderix.m5f.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.ListView;

import com.garderix.m5f.Common.Library.CSfoneNetwork;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 144: a Bluetooth headset takes the call's audio, chosen in the audio output menu or automatically, once the
 * free version is unlocked.
 */
public class CBluetoothManagerTest extends CInCallTestBase
{
	/** The headset's audio link (SCO) changes state: Android's broadcast. */
	private void Sco(int nState)
	{
		Ctx().sendBroadcast(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED).putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, nState));
		m_host.Run(100);
	}

	/** The audio output button shown opens the menu; its row (handset, speaker, Bluetooth) is chosen. */
	private void ChooseOutput(int nButtonId, int nRow)
	{
		assertTrue(Find(nButtonId).isShown());
		Tap(nButtonId);
		ListView menu = (ListView)shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		shadowOf(menu).performItemClick(nRow);
		m_host.Run(300);
	}

	private static String Toast()
	{
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Job 144: locked, the call stays off Bluetooth; unlocked, a call takes the headset automatically, and the
	 * output menu moves the audio off it and back, until the call ends.
	 */
	@Test
	public void BluetoothAutomaticallyAndByMenu()
	{
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		int nId = InCall();
		assertFalse(Audio().isBluetoothScoOn());
		CSfoneNetwork.RemoteHangup(nId);
		m_host.Run(1500);

		CSfoneNetwork.SetPurchaseState(false, false, false);
		nId = Incoming(ms_strPEER, "Alice");
		assertTrue(Audio().isBluetoothScoOn());
		Tap(R.id.Button_Answer);
		Sco(AudioManager.SCO_AUDIO_STATE_CONNECTED);
		assertEquals(Ctx().getString(R.string.CallWindowBluetoothConnected), Toast());
		assertTrue(Find(R.id.Button_Feature_Bluetooth).isSelected());

		ChooseOutput(R.id.Button_Feature_Bluetooth, 0);
		assertFalse(Audio().isBluetoothScoOn());
		ChooseOutput(R.id.Button_Feature_Handset, 2);
		assertTrue(Audio().isBluetoothScoOn());
		CSfoneNetwork.RemoteHangup(nId);
		m_host.Run(1500);
		assertFalse(Audio().isBluetoothScoOn());
	}

	/** Job 144: a headset that does not answer within 6 s, or that goes, gives Bluetooth up with a message. */
	@Test
	public void BluetoothTimeoutAndLoss()
	{
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		LaunchToMain();
		CSfoneNetwork.SetPurchaseState(false, false, false);
		Incoming(ms_strPEER, "Alice");
		Tap(R.id.Button_Answer);
		m_host.Run(6000);
		assertEquals(Ctx().getString(R.string.CallWindowBluetoothTimeout), Toast());
		assertFalse(Audio().isBluetoothScoOn());

		ChooseOutput(R.id.Button_Feature_Handset, 2);
		Sco(AudioManager.SCO_AUDIO_STATE_CONNECTED);
		m_host.Run(6000);
		assertTrue(Audio().isBluetoothScoOn());
		Sco(AudioManager.SCO_AUDIO_STATE_DISCONNECTED);
		assertEquals(Ctx().getString(R.string.CallWindowBluetoothDisconnected), Toast());
		assertFalse(Audio().isBluetoothScoOn());
	}
}
