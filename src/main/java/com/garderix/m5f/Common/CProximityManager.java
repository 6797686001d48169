/*
 * Tracks whether something is close to the proximity sensor and notifies listeners on each
 * near/far change while started. Start registers for sensor events and acquires a wake lock that
 * turns the screen off while near; Stop undoes both. Each reading goes through onSensorChanged,
 * which skips the first event after Start and updates the near flag that IsNear returns.
 * FactoryInitialize must run first to create the listener list and look up the sensor and wake
 * lock.
 */
package com.garderix.m5f.Common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;

import com.garderix.m5f.Common.Utils.CTrace;

import java.util.Vector;

public class CProximityManager implements CFactory.IFactoryInitialization, SensorEventListener
{
	public static CProximityManager Instance()
	{
		return (CProximityManager)CFactory.Get(CFactory.EClass.ePROXIMITY_MANAGER);
	}

	public interface IProximityListener
	{
		public void EventProximityChanged(CProximityManager sender);
	}

	private Context m_context = null;
	private SensorManager m_sensorManager = null;
	private Sensor m_sensor = null;
	private PowerManager.WakeLock m_proximityWakeLock;
	/**
	 * Guards Start and Stop so the wake lock is acquired and released in pairs and the listener is
	 * registered only once.
	 */
	private boolean m_bStarted = false;
	private boolean m_bNear = false;
	/**
	 * Set on each Start so the first reading after registering is dropped.
	 */
	private boolean m_bFirstEvent = false;
	private Vector<IProximityListener> m_vecListener = null;

	public void AddListener(IProximityListener listener)
	{
		m_vecListener.add(listener);
	}

	public void RemoveListener(IProximityListener listener)
	{
		m_vecListener.remove(listener);
	}

	public void Start()
	{
		if (!m_bStarted)
		{

			// Register sensor listener
			if (m_sensor != null)
			{
				// Reset status
				m_bFirstEvent = true;
				// Listen to sensor events
				m_sensorManager.registerListener(this, m_sensor, SensorManager.SENSOR_DELAY_UI);
			}

			// Enable proximity wake lock
			if (m_proximityWakeLock != null)
			{
				m_proximityWakeLock.acquire();
			}

			m_bStarted = true;
		}
	}

	public void Stop()
	{
		if (m_bStarted)
		{
			// Disable proximity wake lock
			if (m_proximityWakeLock != null)
			{
				m_proximityWakeLock.release();
			}

			// Unregister sensor listener
			if (m_sensor != null)
			{
				m_sensorManager.unregisterListener(this);
			}

			m_bStarted = false;
			// The flag is cleared without notifying listeners, so a listener that needs the state
			// after Stop must call IsNear.
			m_bNear = false;
		}
	}

	public boolean IsNear()
	{
		return m_bNear;
	}

	@Override
	public void FactoryInitialize(Context context)
	{
		if (m_context == null)
		{
			m_context = context;
			m_vecListener = new Vector<IProximityListener>();
			m_sensorManager = (SensorManager)m_context.getSystemService(Context.SENSOR_SERVICE);
			// Can be null on devices without a proximity sensor; Start and Stop then skip
			// registration and only handle the wake lock.
			m_sensor = m_sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
			PowerManager powerManager = (PowerManager)m_context.getSystemService(Context.POWER_SERVICE);
			m_proximityWakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "m5f:CProximityManager");
		}
		else
		{
			CTrace.L2(CProximityManager.class, "Initialize-Already initialized");
		}
	}

	@Override
	public void FactoryFinalize()
	{
		// Stop must run before the sensor manager is cleared, since it uses it to unregister.
		Stop();

		m_vecListener = null;
		m_sensorManager = null;
		m_sensor = null;
		m_context = null;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
		// Nothing to do
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		// Ignore the first event data
		if (m_bFirstEvent)
		{
			m_bFirstEvent = false;
		}
		else
		{
			// Get current proximity value
			float fValue = event.values[0];

			// Check if device is near
			boolean bNewNear = false;
			// A reading equal to the sensor's maximum range counts as far. Otherwise a reading
			// below 5.0 counts as near: with a 5.0 maximum, 5.0 is far and 0.0 is near, while with
			// an 8.0 maximum, 6.0 is also far.
			if (fValue == m_sensor.getMaximumRange())
			{
				bNewNear = false;
			}
			else if (fValue < 5.0f)
			{
				bNewNear = true;
			}

			// Check if value has changed
			if (bNewNear != m_bNear)
			{
				m_bNear = bNewNear;

				// Notify listener(s) that the proximity has changed
				for (int i = 0; i < m_vecListener.size(); i++)
				{
					m_vecListener.get(i).EventProximityChanged(this);
				}
			}
		}
	}
}
