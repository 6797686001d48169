package com.garderix.m5f.Common;

import android.content.Context;
import android.os.PowerManager;

import com.garderix.m5f.Common.Utils.CTrace;

import java.util.EnumMap;

/**
 * Holds one wake lock per use (service, ringing, handset, deep sleep countdown reset). A started
 * use holds its lock while its mode does not allow deep sleep.
 */
public class CWakeManager implements CFactory.IFactoryInitialization
{
	public enum EType
	{
		eTYPE_SERVICE,
		eTYPE_RINGING,
		eTYPE_HANDSET,
		eTYPE_DEEP_SLEEP_COUNTDOWN_RESET;
	}

	public enum EMode
	{
		eDEEP_SLEEP_ALLOWED,
		eDEEP_SLEEP_NOT_ALLOWED;
	}

	private final EnumMap<EType, PowerManager.WakeLock> m_mapLocks = new EnumMap<EType, PowerManager.WakeLock>(EType.class);
	private final EnumMap<EType, EMode> m_mapModes = new EnumMap<EType, EMode>(EType.class);
	private final EnumMap<EType, Boolean> m_mapStarted = new EnumMap<EType, Boolean>(EType.class);

	public static CWakeManager Instance()
	{
		return (CWakeManager)CFactory.Get(CFactory.EClass.eWAKE_MANAGER);
	}

	public static PowerManager GetPowerManager()
	{
		return (PowerManager)CAppSfone.Instance().getSystemService(Context.POWER_SERVICE);
	}

	public void Start(EType eType)
	{
		CTrace.Entry(this, "Start", eType);
		m_mapStarted.put(eType, true);
		Apply(eType);
		CTrace.Exit(this, "Start");
	}

	public void Stop(EType eType)
	{
		CTrace.Entry(this, "Stop", eType);
		m_mapStarted.put(eType, false);
		Apply(eType);
		CTrace.Exit(this, "Stop");
	}

	public void SetMode(EType eType, EMode eMode)
	{
		CTrace.Entry(this, "SetMode", eType, eMode);
		m_mapModes.put(eType, eMode);
		Apply(eType);
		CTrace.Exit(this, "SetMode");
	}

	/**
	 * @return True while the lock of this use is held.
	 */
	public boolean IsLocked(EType eType)
	{
		return m_mapLocks.get(eType).isHeld();
	}

	/**
	 * Acquires or releases the lock of a use to match its state and mode.
	 */
	private void Apply(EType eType)
	{
		final PowerManager.WakeLock wakeLock = m_mapLocks.get(eType);
		final boolean bLock = m_mapStarted.get(eType) && (m_mapModes.get(eType) == EMode.eDEEP_SLEEP_NOT_ALLOWED);
		if (bLock && !wakeLock.isHeld())
		{
			wakeLock.acquire();
		}
		else if (!bLock && wakeLock.isHeld())
		{
			wakeLock.release();
		}
	}

	@Override
	public void FactoryInitialize(Context context)
	{
		final PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		for (EType eType : EType.values())
		{
			// Ringing also turns the screen on, so the incoming call can be seen.
			final int nLevel = (eType == EType.eTYPE_RINGING) ?
					(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP) :
					PowerManager.PARTIAL_WAKE_LOCK;
			final PowerManager.WakeLock wakeLock = powerManager.newWakeLock(nLevel, "M5F:" + eType.name());
			wakeLock.setReferenceCounted(false);
			m_mapLocks.put(eType, wakeLock);
			m_mapStarted.put(eType, false);
			// The service keeps the device awake only when the settings ask for it
			// (CSysMgr.ApplyUsePartialWakeLockSetting); the other uses are short and always do.
			m_mapModes.put(eType, (eType == EType.eTYPE_SERVICE) ? EMode.eDEEP_SLEEP_ALLOWED : EMode.eDEEP_SLEEP_NOT_ALLOWED);
		}
	}

	@Override
	public void FactoryFinalize()
	{
		for (EType eType : EType.values())
		{
			m_mapStarted.put(eType, false);
			Apply(eType);
		}
	}
}
