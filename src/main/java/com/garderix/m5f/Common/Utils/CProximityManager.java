/*
 * Tracks whether something is near the device's proximity sensor and tells registered listeners
 * when that near/far state flips. The instance comes from CFactory, and FactoryInitialize must run
 * first, since it creates both vectors and looks up the default proximity sensor; FactoryFinalize
 * stops the sensor and clears everything. Callers reference-count use of the hardware with
 * BeginUse and FinishUse keyed by an activity id: the first id starts sensor listening and
 * removing the last one stops it. Each sensor reading is reduced to a near/far decision in
 * onSensorChanged, and listeners hear about it through NotifyEventProximityChanged.
 */
package com.garderix.m5f.Common.Utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;

import com.garderix.m5f.Common.CFactory;

import java.util.Vector;

public class CProximityManager implements CFactory.IFactoryInitialization, SensorEventListener
{
	/**
	 * Callback that receives the manager itself; the listener reads the new state through IsNear.
	 */
	public static interface IProximityListener
	{
		void EventProximityChanged(CProximityManager clManager);
	}
	
	public static CProximityManager Instance()
	{
		return (CProximityManager)CFactory.Get(CFactory.EClass.ePROXIMITY_MANAGER);
	}
	/**
	 * The new listener is called at once with the current state, so it does not have to wait for
	 * the next change. Nothing happens for a null listener or before FactoryInitialize. Vector.add
	 * does not check for duplicates, so a listener added twice is notified twice.
	 */
	public void AddListener(IProximityListener iListener)
	{
		CTrace.Entry(this, "AddListener", iListener);
		
		if (m_vecListener != null && iListener != null)
		{
			m_vecListener.add(iListener);
			iListener.EventProximityChanged(this);
		}
		
		CTrace.Exit(this, "AddListener");
	}
	public void RemoveListener(IProximityListener iListener)
	{
		CTrace.Entry(this, "RemoveListener", iListener);
		
		if (m_vecListener != null && iListener != null)
			m_vecListener.remove(iListener);
		
		CTrace.Exit(this, "RemoveListener");
	}
	/**
	 * Does nothing if already started. With bSkipFirst set, the first sensor reading after
	 * registration is dropped. Without a sensor the manager is still marked started, and listeners
	 * are notified with the current state, which is false.
	 */
	public void Start(boolean bSkipFirst)
	{
		CTrace.Entry(this, "Start", bSkipFirst);

		if (m_bStarted == false)
		{
			if (m_sensor != null)
			{
				m_bFirstEvent = bSkipFirst;

				m_sensorManager.registerListener(this, m_sensor, SensorManager.SENSOR_DELAY_UI);
				CTrace.L4(this, "Start-MaximumRange=" + m_sensor.getMaximumRange() + " Resolution=" + m_sensor.getResolution() + " Vendor=" + m_sensor.getVendor() + " Name=" + m_sensor.getName());
			}
			
			if (m_proximityWakeLock != null)
				m_proximityWakeLock.acquire();
			
			m_bStarted = true;
			NotifyEventProximityChanged();
		}

		CTrace.Exit(this, "Start");
	}
	/**
	 * unregisterListener(this) detaches this listener from every sensor. m_bNear is reset to false
	 * here without notifying listeners.
	 */
	public void Stop()
	{
		CTrace.Entry(this, "Stop");

		if (m_bStarted)
		{
			if (m_proximityWakeLock != null)
				m_proximityWakeLock.release();
			
			if (m_sensor != null)
				m_sensorManager.unregisterListener(this);

			m_bStarted = false;
			m_bNear = false;
		}
		
		CTrace.Exit(this, "Stop");
	}
	/**
	 * Requires FactoryInitialize, which creates the id vector. An id already present is ignored.
	 * Only the call that takes the count from 0 to 1 starts the sensor, so bSkipFirst from later
	 * callers has no effect.
	 */
	public void BeginUse(int nActivityId, boolean bSkipFirst)
	{
		CTrace.Entry(this, "BeginUse", nActivityId, bSkipFirst);
	
		if (m_vecopqActivityUsingHardware.indexOf(nActivityId) == -1)
		{
			m_vecopqActivityUsingHardware.add(nActivityId);
		
			if (m_vecopqActivityUsingHardware.size() == 1)
				Start(bSkipFirst);
		}
	
		CTrace.Exit(this, "BeginUse");
	}
	public void FinishUse(int nActivityId)
	{
		CTrace.Entry(this, "FinishUse", nActivityId);
	
		int nIndex = m_vecopqActivityUsingHardware.indexOf(nActivityId);
		
		if (nIndex != -1)
		{
			// Removes by index. Calling remove with the int id would be read as an index, not as
			// the Integer element.
			m_vecopqActivityUsingHardware.remove(nIndex);
		
			if (m_vecopqActivityUsingHardware.size() == 0)
				Stop();
		}
	
		CTrace.Exit(this, "FinishUse");
	}
	/**
	 * Returns the last decided state. It is false before any qualifying reading and after Stop.
	 */
	public boolean IsNear()
	{
		CTrace.L8(this, "IsNear=" + m_bNear + " LastValue=" + String.format("%f", m_fLastSensorValue));
		
		return m_bNear;
	}
	public boolean IsStarted()
	{
		CTrace.L8(this, "IsStarted=" + m_bStarted);
		
		return m_bStarted;
	}
	@Override
	public void FactoryInitialize(Context context)
	{
		CTrace.Entry(this, "FactoryInitialize", context);

		// A second initialization only logs, and the first context stays in use.
		if (m_context != null)
			CTrace.L2(CProximityManager.class, "Initialize-Already initialized");
		else
		{
			m_context = context;
			m_vecListener = new Vector<IProximityListener>();
			m_vecopqActivityUsingHardware = new Vector<Integer>();
			
			m_sensorManager = (SensorManager)m_context.getSystemService(Context.SENSOR_SERVICE);
	
			m_sensor = m_sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
	
			if (m_sensor == null)
				CTrace.L4(this, "FactoryInitialize-No Proximity Sensor Available");
		}
		
		CTrace.Exit(this, "FactoryInitialize");
	}
	@Override
	public void FactoryFinalize()
	{
		CTrace.Entry(this, "FactoryFinalize");

		// Stop runs while m_sensorManager is still set so it can unregister. After the fields are
		// cleared, the listener methods and notifications do nothing, but BeginUse and FinishUse
		// would hit a null vector.
		Stop();

		m_vecopqActivityUsingHardware = null;
		m_vecListener = null;
		m_sensorManager = null;
		m_sensor = null;
		m_context = null;

		CTrace.Exit(this, "FactoryFinalize");
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
		// NOP
	}
	@Override
	public void onSensorChanged(SensorEvent event)
	{
		CTrace.Entry(this, "onSensorChanged", event);
		
		// Readings from other sensor types, null events, or events with no sensor configured are
		// dropped without touching any state.
		if (m_sensor == null || event == null || event.sensor == null || event.sensor.getType() != Sensor.TYPE_PROXIMITY)
		{
			CTrace.L8(this, "onSensorChanged-Event ignored.");
		}
		else if (m_bFirstEvent)
		{
			CTrace.L8(this, "onSensorChanged-First event skipped.");
			m_bFirstEvent = false;
		}
		else
		{
			boolean bNewNear = false;
			float fValue = Float.MAX_VALUE;
			
			// A missing sample leaves fValue at Float.MAX_VALUE, which ends up as far in every
			// branch below.
			if (event.values == null || event.values.length <= 0)
				CTrace.L2(this, "onSensorChanged-No sampling value available.");
			else
			{
				fValue = event.values[0];
				CTrace.L8(this, "onSensorChanged-New sensor sampling value=" + String.format("%f", fValue));
			}
			
			m_fLastSensorValue = fValue;
			
			float fMaximumRange = m_sensor.getMaximumRange();
			float fResolution = m_sensor.getResolution();
			
			CTrace.L8(this, "onSensorChanged-Maximun range=" + String.format("%f", fMaximumRange) + "-Resolution=" + String.format("%f", fResolution));
			
			// The resolution can never exceed the maximum range.
			if (fResolution > fMaximumRange)
			{
				fResolution = fMaximumRange;
				CTrace.L8(this, "onSensorChanged-Resolution value adjusted to " + String.format("%f", fResolution));
			}
			
			// Float.MIN_VALUE is the smallest positive float, so this means a resolution of zero
			// or less, or a resolution equal to the range. Example: range 5, resolution 5 gives
			// binary mode, where a reading of 0 is near and 5 is far, because the threshold is
			// 3.75.
			if (fMaximumRange >= 0 && (fResolution <= Float.MIN_VALUE || (fResolution > Float.MIN_VALUE && Math.abs(fMaximumRange - fResolution) <= Float.MIN_VALUE)))
			{
				CTrace.L8(this, "onSensorChanged-Binary mode detected.");
				
				// This is simple binary detection mode.
				
				bNewNear = fValue < 0.75f * fMaximumRange;
			}
			else
			{
				CTrace.L8(this, "onSensorChanged-Regular mode detected.");

				// The step is kept positive. Example: range 10, resolution 1 gives a lower cut-off
				// of 1 and an upper cut-off of 9. A reading of 0.5 is near, 9.5 is far, 3 is near
				// (under 5) and 7 is far.
				float fResolutionStep = Math.max(fResolution, Float.MIN_VALUE);
				float fUpperCutOff = fMaximumRange - fResolutionStep;
				float fLowerCutOff = fResolutionStep;

				CTrace.L8(this, "onSensorChanged-Resolution step=" + String.format("%f", fResolutionStep) + "-Upper cut off=" + String.format("%f", fUpperCutOff) + "-Lower cut off=" + String.format("%f", fLowerCutOff));
				
				if (fMaximumRange <= Float.MIN_VALUE || fResolutionStep <= Float.MIN_VALUE)
					bNewNear = false;
				else if (fValue <= fLowerCutOff)
					bNewNear = true;
				else if (fMaximumRange <= 5 + fResolutionStep)
					bNewNear = fValue < 0.75f * fMaximumRange;
				else if (fValue >= fUpperCutOff)
					bNewNear = false;
				else if (fMaximumRange + fResolutionStep > 5)
					bNewNear = fValue < 5;
			}

			// Listeners are called only on a flip. m_bNear is updated first, so IsNear inside a
			// callback returns the new value.
			if (bNewNear != m_bNear)
			{
				m_bNear = bNewNear;
				
				CTrace.L4(this, "onSensorChanged-NewNear=" + bNewNear + " Value=" + String.format("%f", fValue));
				
				NotifyEventProximityChanged();
			}
			else
				CTrace.L8(this, "onSensorChanged-No change is near state.");
		}
		
		CTrace.Exit(this, "onSensorChanged");
	}
	protected void NotifyEventProximityChanged()
	{
		CTrace.Entry(this, "NotifyEventProximityChanged");

		// The null check covers calls made after FactoryFinalize has cleared the vector.
		if (m_vecListener != null)
		{
			for (int nIndex = 0; nIndex < m_vecListener.size(); nIndex++)
				m_vecListener.get(nIndex).EventProximityChanged(this);
		}
		
		CTrace.Exit(this, "NotifyEventProximityChanged");
	}
	private Context m_context = null;
	private SensorManager m_sensorManager = null;
	private Sensor m_sensor = null;
	private PowerManager.WakeLock m_proximityWakeLock;
	private boolean m_bStarted = false;
	private boolean m_bNear = false;
	private boolean m_bFirstEvent = false;
	private Vector<IProximityListener> m_vecListener = null;
	/**
	 * Used only in the IsNear trace output; it holds Float.MAX_VALUE when the last sample was
	 * missing.
	 */
	private float m_fLastSensorValue = Float.MAX_VALUE;
	/**
	 * Activity ids with an open BeginUse; the sensor runs while this vector is non-empty.
	 */
	private Vector<Integer> m_vecopqActivityUsingHardware = null;
}
