/*
 * Switches call audio to and from a Bluetooth SCO headset and reports the outcome to registered
 * listeners. A call observer turns Bluetooth on at a new call when the automatic preference allows
 * it, and off once no call remains. A broadcast receiver passes SCO state updates to
 * ConnectionStateChanged and sends pairing events back into the enable checks. A timer started by
 * EnableBluetooth reports a timeout state if no SCO connection arrives in time. The flags for on,
 * connected and paired are shared by all these paths, and FactoryInitialize must run first because
 * it creates the audio manager and the timer.
 */
package com.garderix.m5f.Common;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.widget.Toast;

import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Utils.CCallActivityObserver;
import com.garderix.m5f.Common.Utils.CCallActivityWrapper;
import com.garderix.m5f.Common.Utils.CSimpleTimer;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.ArrayList;
import java.util.Set;

public class CBluetoothManager implements CFactory.IFactoryInitialization
{
	// Listener interface to be notified by the Bluetooth Connection Manager
	public interface IBluetoothListener
	{
		/**
		 * Called with the new result whenever the presence of a paired audio device changes, not
		 * on every check.
		 */
		void EvBluetoothDevicePairedStateChanged(boolean bBluetoothDevicePaired);

		/**
		 * Called with true when SCO audio is connected and with false on disconnect, error or
		 * timeout.
		 */
		void EvBluetoothConnectionResult(boolean bOn);
	}

	/**
	 * Passed to CSimpleTimer as the wait for an SCO connection after Bluetooth is turned on.
	 */
	private static final int ms_nBLUETOOTH_TIMEOUT_MS = 6000;
	/**
	 * Sits outside the SCO states -1 to 2 that the state-name switch handles, so the timer's
	 * report cannot be mistaken for a real broadcast state.
	 */
	private static final int ms_nSCO_AUDIO_STATE_TIMEOUT = -2;
	/**
	 * Bonded devices whose name contains this prefix are skipped in the paired-device check for
	 * one product type.
	 */
	private static final String ms_strVANTAGE_HANDSET_PREFIX = "Avaya J100";

	// Current Android context
	private Context m_context = null;
	// Android Audio Manager
	private AudioManager m_audioManager = null;
	// Android Bluetooth adapter used to check for paired devices
	private BluetoothAdapter m_bluetoothAdapter = null;
	// Bluetooth SCO audio state and pairing state broadcast receiver
	private CBluetoothBroadcastReceiver m_bluetoothBroadcastReceiver = null;
	// Bluetooth connection timeout timer
	private CSimpleTimer m_connectionTimer = null;
	// Internal state telling us whether the Bluetooth connection was automatically turned on
	// because of preference.
	private boolean m_bBluetoothTurnedOnAutomatically = false;
	// Internal state telling us whether Bluetooth headset is connected
	private boolean m_bBluetoothConnected = false;
	// Internal state telling us whether Bluetooth is turned on
	private boolean m_bBluetoothOn = false;
	// Internal state telling us whether any Bluetooth device is paired
	private boolean m_bPairedOn = false;
	// IBluetoothListener listeners
	private ArrayList<IBluetoothListener> m_lstListeners = new ArrayList<IBluetoothListener>();

	public static CBluetoothManager Instance()
	{
		return (CBluetoothManager) CFactory.Get(CFactory.EClass.eBLUETOOTH_MANAGER);
	}

	public void AddListener(IBluetoothListener listener)
	{
		// Nothing checks for duplicates, so a listener added twice is notified twice.
		if (m_lstListeners != null)
		{
			m_lstListeners.add(listener);
		}
		else
		{
			CTrace.L2(this, "AddListener-Listeners is null!");
		}
	}

	public void RemoveListener(IBluetoothListener listener)
	{
		if (m_lstListeners != null)
		{
			m_lstListeners.remove(listener);
		}
		else
		{
			CTrace.L2(this, "RemoveListener-Listeners is null!");
		}
	}

	public void ToggleBluetooth()
	{
		CTrace.Entry(this, "ToggleBluetooth");

		// Flips the requested state, not the connected state, so toggling while still connecting
		// turns Bluetooth off again.
		EnableBluetooth(!m_bBluetoothOn);

		CTrace.Exit(this, "ToggleBluetooth");
	}

	public boolean IsBluetoothOn()
	{
		CTrace.L8(this, "IsBluetoothOn=" + m_bBluetoothOn);
		return m_bBluetoothOn;
	}

	// Do not turn on Bluetooth if already on.
	public void EnableBluetooth(boolean bOn)
	{
		CTrace.Entry(this, "EnableBluetooth", bOn);

		// Without the audio route API the loudspeaker is turned off before Bluetooth, so both are
		// not on at once.
		if (bOn && !CAudioRouteManager.CanUseAudioRoute() &&
				CLoudSpeakerManager.Instance() != null &&
				CLoudSpeakerManager.Instance().IsOnLoudSpeaker())
		{
			CLoudSpeakerManager.Instance().SetLoudSpeaker(false, false);
		}

		if (m_bBluetoothOn != bOn)
		{
			try
			{
				// Set before the SCO calls, so the state is updated even if one of them throws,
				// and re-entrant calls see the new value.
				m_bBluetoothOn = bOn;

				// Cancels any pending timeout from an earlier attempt before the state changes.
				m_connectionTimer.Stop();

				if (!CAudioRouteManager.CanUseAudioRoute())
				{
					m_audioManager.setBluetoothScoOn(bOn);
				}

				if (bOn)
				{
					// With a headset already connected no SCO update is expected, so listeners are
					// told at once instead of starting the timer.
					if (!m_bBluetoothConnected)
					{
						m_connectionTimer.Start();
						CTrace.L4(this, "EnableBluetooth-Connection timer started.");
					}
					else
					{
						Notify(true);
					}

					if (!CAudioRouteManager.CanUseAudioRoute())
					{
						m_audioManager.startBluetoothSco();
						CTrace.L4(this, "EnableBluetooth-startBluetoothSco");
					}
				}
				else
				{
					if (!CAudioRouteManager.CanUseAudioRoute())
					{
						m_audioManager.stopBluetoothSco();
						CTrace.L4(this, "EnableBluetooth-stopBluetoothSco");
					}
				}
			}
			catch (Exception ex)
			{
				CTrace.Exception(this, "EnableBluetooth", ex);
			}
		}

		CTrace.Exit(this, "EnableBluetooth");
	}

	public boolean IsBluetoothAvailable()
	{
		CTrace.Entry(this, "IsBluetoothAvailable");

		boolean bIsBluetoothAvailable = false;
		if (CDefinesList.Instance() != null && CDefinesList.Instance().GetBluetoothEnabled())
		{
			try
			{
				if (m_bluetoothAdapter != null &&
						m_bluetoothAdapter.isEnabled())
				{
					// While the settings instance exists this branch alone sets the result, so the
					// paired-device scan below runs only when that instance is null.
					if (CSfoneAndroidSettings.Instance() != null)
					{
						CTrace.L4(this, "IsBluetoothAvailable()-Always.");
						bIsBluetoothAvailable = true;
					}
					else
					{
						// Check if any device is paired, without evaluating the Automatic preference.
						bIsBluetoothAvailable = ReevaluateIfAnyBluetoothDevicePaired();
					}
				}
			}
			catch (Exception ex)
			{
				CTrace.Exception(this, "IsBluetoothAvailable", ex);
			}
		}

		CTrace.Exit(this, "IsBluetoothAvailable", bIsBluetoothAvailable);

		CTrace.L4(this, "IsBluetoothAvailable()-IsLocked - " + CSFoneClientManager.Instance().GetSettings().IsFreeVersionLocked());

		// A locked free version always reports false, whatever the adapter and pairing checks
		// found.
		return bIsBluetoothAvailable && !CSFoneClientManager.Instance().GetSettings().IsFreeVersionLocked();
	}

	// Return the SCO audio state string name according to its associated integer
	// value. Mainly meant for logging purpose.
	private String GetStringFromBluetoothState(int state)
	{
		String res;

		switch (state)
		{
			// Labels are for traces only; for example -2 maps to the timeout label via
			// ms_nSCO_AUDIO_STATE_TIMEOUT, and 5 gives "UNKNOWN/5".
			case -1:
				res = "SCO_AUDIO_STATE_ERROR/-1";
				break;
			case 0:
				res = "SCO_AUDIO_STATE_DISCONNECTED/0";
				break;
			case 1:
				res = "SCO_AUDIO_STATE_CONNECTED/1";
				break;
			case 2:
				res = "SCO_AUDIO_STATE_CONNECTING/2";
				break;
			case ms_nSCO_AUDIO_STATE_TIMEOUT:
				res = "SCO_AUDIO_STATE_TIMEOUT/-2";
				break;
			default:
				res = "UNKNOWN/" + state;
				break;
		}
		return res;
	}

	@Override
	public void FactoryInitialize(Context context)
	{
		// Initialization runs once while m_context is null; FactoryFinalize clears it so a later
		// call can initialize again.
		if (m_context == null)
		{
			m_context = context;
			m_audioManager = (AudioManager) m_context.getSystemService(Context.AUDIO_SERVICE);

			if (CDefinesList.Instance().GetBluetoothEnabled())
			{
				m_callActivityObserver.Start();

				m_bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

				if (m_bluetoothAdapter == null)
				{
					// Device does not support Bluetooth
					CTrace.L4(this, "FactoryInitialize-Cannot get default bluetooth adapter.");
				}
			}

			// The timer is created even when Bluetooth is disabled in the defines, because
			// EnableBluetooth always stops it.
			m_connectionTimer = new CSimpleTimer(ms_nBLUETOOTH_TIMEOUT_MS)
			{
				@Override
				public void run()
				{
					ConnectionStateChanged(ms_nSCO_AUDIO_STATE_TIMEOUT);
				}
			};

			// The receiver is registered only when Bluetooth is enabled, which is why
			// FactoryFinalize unregisters it only if it exists.
			if (CDefinesList.Instance().GetBluetoothEnabled())
			{
				m_bluetoothBroadcastReceiver = new CBluetoothBroadcastReceiver();

				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
				intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
				intentFilter.addAction(BluetoothDevice.ACTION_CLASS_CHANGED);
				intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
				intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
				intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
				m_context.registerReceiver(m_bluetoothBroadcastReceiver, intentFilter);
			}
		}
		else
		{
			CTrace.L2(this, "FactoryInitialize-Already initialized");
		}
	}

	@Override
	public void FactoryFinalize()
	{
		if (m_context != null)
		{
			if (m_bluetoothBroadcastReceiver != null)
			{
				m_context.unregisterReceiver(m_bluetoothBroadcastReceiver);
			}
			m_context = null;
		}

		m_callActivityObserver.Stop();
	}

	protected boolean ReevaluateIfAnyBluetoothDevicePaired()
	{
		CTrace.Entry(this, "ReevaluateAnyBluetoothDevicePaired");

		// Listeners are notified only on a change of the stored flag, so repeated checks with the
		// same result stay silent.
		boolean bPairedOn = IsAnyBluetoothDevicePaired();
		if (m_bPairedOn != bPairedOn)
		{
			m_bPairedOn = bPairedOn;
			NotifyPairedStateChanged(m_bPairedOn);
		}

		CTrace.Exit(this, "ReevaluateAnyBluetoothDevicePaired", bPairedOn);

		return bPairedOn;
	}

	protected boolean IsAnyBluetoothDevicePaired()
	{
		CTrace.Entry(this, "IsAnyBluetoothDevicePaired");

		boolean bIsAnyBluetoothDevicePaired = false;

		if (m_bluetoothAdapter != null)
		{
			Set<BluetoothDevice> lstPairedDevices = m_bluetoothAdapter.getBondedDevices();
			if (lstPairedDevices != null)
			{
				CTrace.L4(this, "IsAnyBluetoothDevicePaired()-Found " + lstPairedDevices.size() + " bonded devices.");
				// Stops at the first audio device, so one headset among many bonded devices is
				// enough for true.
				for (BluetoothDevice device : lstPairedDevices)
				{
					if (device != null)
					{
						CTrace.L4(this, "IsAnyBluetoothDevicePaired()-Paired device = " + device.getName() + " (" + device.getAddress() + ")");

						// Is this the handset of a Vantage system?
						if (CSysMgr.Instance().GetProduct() == CSysMgr.EProduct.eVANTAGE &&
								device.getName().contains(ms_strVANTAGE_HANDSET_PREFIX))
						{
							CTrace.L4(this, "IsAnyBluetoothDevicePaired() - Avaya J100 Bluetooth handset ignored.");
							continue;
						}

						BluetoothClass cods = device.getBluetoothClass();
						// A device counts as audio if it offers the render service or its major
						// class is audio/video; a device without a class is skipped.
						if (cods != null && (cods.hasService(BluetoothClass.Service.RENDER) || cods.getMajorDeviceClass() == BluetoothClass.Device.Major.AUDIO_VIDEO))
						{
							CTrace.L4(this, "IsAnyBluetoothDevicePaired()-Available:" + device.getName() + " (class 0x" + cods + ")");
							bIsAnyBluetoothDevicePaired = true;
							break;
						}
					}
					else
					{
						CTrace.L2(this, "IsAnyBluetoothDevicePaired() - Bluetooth device is null");
					}
				}
			}
		}

		CTrace.Exit(this, "IsAnyBluetoothDevicePaired", bIsAnyBluetoothDevicePaired);

		return bIsAnyBluetoothDevicePaired;
	}

	protected void ReevaluateAutomaticEnable()
	{
		CTrace.Entry(this, "ReevaluateAutomaticEnable");

		// Turns Bluetooth on automatically at most once until the last call ends and the observer
		// clears the flag; otherwise only the paired state is refreshed.
		if (!m_bBluetoothTurnedOnAutomatically &&
				CSfoneAndroidSettings.Instance() != null &&
				CSfoneAndroidSettings.Instance().IsBluetoothAutomatic())
		{
			m_bBluetoothTurnedOnAutomatically = true;
			ReevaluateEnable();
		}
		else
		{
			ReevaluateIfAnyBluetoothDevicePaired();
		}

		CTrace.Exit(this, "ReevaluateAutomaticEnable");
	}

	protected void ReevaluateEnableAfterPairingStateChange()
	{
		CTrace.Entry(this, "ReevaluateEnableAfterPairingStateChange");

		// The paired check is evaluated last and only if the earlier conditions hold, and the else
		// branch checks again, so the paired state is refreshed on every path.
		if (CCallActivityWrapper.GetCurrentCall() != null &&
				!IsBluetoothOn() &&
				CSfoneAndroidSettings.Instance() != null &&
				CSfoneAndroidSettings.Instance().IsBluetoothAutomatic() &&
				ReevaluateIfAnyBluetoothDevicePaired())
		{
			ReevaluateEnable();
		}
		else
		{
			ReevaluateIfAnyBluetoothDevicePaired();
		}

		CTrace.Exit(this, "ReevaluateEnableAfterPairingStateChange");
	}

	protected void ReevaluateEnable()
	{
		CTrace.Entry(this, "ReevaluateEnable");

		// A connected headset skips the availability check; for example when on is false and
		// connected is true, Bluetooth is enabled without asking IsBluetoothAvailable.
		if (!m_bBluetoothOn &&
				(m_bBluetoothConnected || IsBluetoothAvailable()))
		{
			EnableBluetooth(true);
		}

		CTrace.Exit(this, "ReevaluateEnable");
	}

	protected void NotifyPairedStateChanged(boolean bBluetoothDevicePaired)
	{
		CTrace.L4(this, "NotifyPairedStateChanged()-" + bBluetoothDevicePaired);

		if (m_lstListeners != null)
		{
			for (IBluetoothListener listener : m_lstListeners)
			{
				if (listener != null)
				{
					listener.EvBluetoothDevicePairedStateChanged(bBluetoothDevicePaired);
				}
			}
		}
	}

	protected void Notify(boolean bOn)
	{
		CTrace.Entry(this, "Notify", bOn);

		if (m_lstListeners != null)
		{
			for (IBluetoothListener listener : m_lstListeners)
			{
				if (listener != null)
				{
					listener.EvBluetoothConnectionResult(bOn);
				}
			}
		}

		CTrace.Exit(this, "Notify");
	}

	protected void ConnectionStateChanged(int state)
	{
		CTrace.Entry(this, "ConnectionStateChanged", GetStringFromBluetoothState(state));

		// Stays 0 for states without a case, such as connecting (2), so no toast is shown and
		// listeners are not notified for them.
		int nStringToast = 0;

		switch (state)
		{
			case ms_nSCO_AUDIO_STATE_TIMEOUT:
				m_bBluetoothConnected = false;
				nStringToast = R.string.CallWindowBluetoothTimeout;
				break;
			case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
				m_bBluetoothConnected = false;
				nStringToast = R.string.CallWindowBluetoothDisconnected;
				break;
			case AudioManager.SCO_AUDIO_STATE_CONNECTED:
				m_bBluetoothConnected = true;
				nStringToast = R.string.CallWindowBluetoothConnected;
				break;
			case AudioManager.SCO_AUDIO_STATE_ERROR:
				m_bBluetoothConnected = false;
				nStringToast = R.string.CallWindowBluetoothError;
				break;
		}

		// A failure while on turns Bluetooth off; for example a timeout clears the connected flag,
		// EnableBluetooth(false) stops SCO, then a long toast is shown during a call and listeners
		// get false.
		if (m_bBluetoothOn && (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED ||
				state == AudioManager.SCO_AUDIO_STATE_ERROR ||
				state == ms_nSCO_AUDIO_STATE_TIMEOUT))
		{
			EnableBluetooth(false);
		}

		// Resource ids are positive, so this test means one of the four handled states was seen.
		if (nStringToast > 0)
		{
			if (CCallActivityWrapper.GetCurrentCall() != null)
			{
				// The timeout message is shown longer than the others.
				int nDuration = (state == ms_nSCO_AUDIO_STATE_TIMEOUT ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
				Toast.makeText(m_context, nStringToast, nDuration).show();
			}

			Notify(m_bBluetoothConnected);
		}

		CTrace.Exit(this, "ConnectionStateChanged");
	}

	protected class CBluetoothBroadcastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			CTrace.Entry(this, "onReceive", context, intent);

			if (intent != null)
			{
				String strAction = intent.getAction();
				if (strAction != null)
				{
					CTrace.L8(this, "onReceive-Action=" + strAction);

					if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(strAction))
					{
						// Any SCO update ends the wait, so the timeout cannot also fire for the
						// same attempt.
						m_connectionTimer.Stop();

						// A missing extra falls back to the error state, which turns Bluetooth off
						// if it is on.
						int nState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_ERROR);
						CTrace.L4(this, "onReceive-State=" + GetStringFromBluetoothState(nState));
						if (nState == AudioManager.SCO_AUDIO_STATE_ERROR)
						{
							CTrace.L2(this, "onReceive-Error for " + intent);
						}

						ConnectionStateChanged(nState);
					}
					else if (BluetoothDevice.ACTION_FOUND.equals(strAction) ||
							BluetoothDevice.ACTION_CLASS_CHANGED.equals(strAction) ||
							BluetoothDevice.ACTION_ACL_CONNECTED.equals(strAction) ||
							BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(strAction) ||
							BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(strAction))
					{
						// All five device and discovery actions lead to the same check, which may
						// turn Bluetooth on during a call.
						ReevaluateEnableAfterPairingStateChange();
					}
				}
			}

			CTrace.Exit(this, "onReceive");
		}
	}

	protected CCallActivityObserver m_callActivityObserver = new CCallActivityObserver()
	{
		@Override
		public void EvDeleteActivity(CActivity pActivity)
		{
			CTrace.Entry(this, "EvDeleteActivity");
			// Runs only when no call remains, so ending one of several calls keeps Bluetooth on.
			if (CCallActivityWrapper.GetCurrentCall() == null)
			{
				// Turn off Bluetooth.
				EnableBluetooth(false);
				// Cleared so the next new call can turn Bluetooth on automatically again.
				m_bBluetoothTurnedOnAutomatically = false;
			}

			CTrace.Exit(this, "EvDeleteActivity");
		}

		@Override
		public void EvNewActivity(CActivity pActivity)
		{
			CTrace.Entry(this, "EvNewActivity");
			// Decides whether this call should start on Bluetooth according to the automatic
			// preference.
			ReevaluateAutomaticEnable();
			CTrace.Exit(this, "EvNewActivity");
		}
	};

}
