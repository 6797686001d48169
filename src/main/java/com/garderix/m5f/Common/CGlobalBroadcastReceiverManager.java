/*
 * Routes hardware media-button presses to in-app listeners. FactoryInitialize registers the nested
 * CMediaButtonReceiver with the system AudioManager as the target for media-button events. Each
 * broadcast that receiver gets with the MEDIA_BUTTON action goes to the manager instance obtained
 * from CFactory, and its Notify passes it to every listener added through AddListener.
 * FactoryFinalize undoes the registration, and m_context acts as the initialized flag that both
 * calls check.
 */
package com.garderix.m5f.Common;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.garderix.m5f.Common.Utils.CObserverManager;
import com.garderix.m5f.Common.Utils.CTrace;

public class CGlobalBroadcastReceiverManager implements CFactory.IFactoryInitialization
{
	/**
	 * Implemented by components that want media-button intents; the callback gets the context and
	 * intent exactly as the receiver got them.
	 */
	public interface IGlobalBroadcastReceiverListener 
	{	
		public void EvOnReceiveIntent(Context context, Intent intent);
	};
	
	/*========================================
	 * CMediaButtonReceiver class
	 *=======================================*/
	public static class CMediaButtonReceiver extends BroadcastReceiver 
	{
		/********************************************************************************
		 * Default Constructor
		*******************************************************************************/
		public CMediaButtonReceiver()
		{
		}

		/**
		 * The receiver is registered by ComponentName, so the system creates it on its own. That
		 * is why it has a public no-argument constructor and reaches the manager through
		 * Instance() instead of holding a reference.
		 */
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			CTrace.Entry(this, "onReceive", context, intent);
	
			// Only handle the MEDIA_BUTTON action
			if ((intent != null) && ( Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction()) ))
			{
				// Notify all the listeners about this intent
				CGlobalBroadcastReceiverManager.Instance().Notify(context, intent);	
			}
			
			CTrace.Exit(this, "onReceive");
		}
		
	}
	
	
	/*========================================
	 * Variables
	 *=======================================*/
	private Context m_context 							= null;
	private CMediaButtonReceiver m_broadcastReceiver 	= null;
	private AudioManager m_audioManager 				= null;
	/**
	 * Kept so that FactoryFinalize unregisters the same component that FactoryInitialize
	 * registered.
	 */
	private ComponentName m_receiverComponent 			= null;
	
	/**
	 * Holds no nulls added by this class, because AddListener rejects null before calling Add.
	 */
	private CObserverManager<IGlobalBroadcastReceiverListener> m_lstListeners = new CObserverManager<IGlobalBroadcastReceiverListener>();

	
	
	/********************************************************************************
	 * Singleton Method
	*******************************************************************************/
	static public CGlobalBroadcastReceiverManager Instance()
	{
		// The manager is looked up in CFactory rather than created here, so every caller, the
		// receiver included, reaches the same listener list.
		return ((CGlobalBroadcastReceiverManager)CFactory.Get(CFactory.EClass.eGLOBAL_BROADCAST_RECEIVER_MANAGER));
	}

	
	
	/********************************************************************************
	 * Adds an immediate listener
	 * IN
	 * 		listener	- Listener to add
	 *******************************************************************************/
	public void AddListener(IGlobalBroadcastReceiverListener listener)
	{
		CTrace.Entry(this, "AddListener", listener);
		
		if (listener != null)
		{
			m_lstListeners.Add(listener);
		}
		else
		{
			CTrace.L2(this, "AddListener-Listeners is null!");
		}
		
		CTrace.Exit(this, "AddListener");
	}
	
	
	/********************************************************************************
	 * remove an immediate listener
	 * IN
	 * 		listener	- Listener to remove
	 *******************************************************************************/
	public void RemoveListener(IGlobalBroadcastReceiverListener listener)
	{
		CTrace.Entry(this, "RemoveListener", listener);
		
		if (listener != null)
		{
			m_lstListeners.Remove(listener);
		}
		else
		{
			CTrace.L2(this, "RemoveListener-Listeners is null!");
		}
		
		CTrace.Exit(this, "RemoveListener");
	}
	
	
	@Override
	public void FactoryInitialize(Context context)
	{
		CTrace.Entry(this, "FactoryInitialize", context);
		
		// A non-null context means initialization already ran; a second call only logs, so the
		// receiver is never registered twice.
		if (m_context == null)
		{
			m_context = context;
			m_audioManager = (AudioManager) context.getSystemService( android.content.Context.AUDIO_SERVICE );
			
			// Forcing this call broadcaster as the only available for this application
			m_receiverComponent = new ComponentName(context, CMediaButtonReceiver.class);
			// Makes this app's receiver the destination of media-button events sent by the system.
			m_audioManager.registerMediaButtonEventReceiver(m_receiverComponent);
		}
		else
		{
			CTrace.L2(this, "Initialize-Already initialized");
		}
		
		CTrace.Exit(this, "FactoryInitialize");
	}

	
	@Override
	public void FactoryFinalize()
	{
		CTrace.Entry(this, "FactoryFinalize");
		
		// Un-Initialized?
		if (m_context != null)
		{
			// Unregister the broadcast receiver
			if (m_broadcastReceiver != null)
			{
				m_context.unregisterReceiver(m_broadcastReceiver);
				m_broadcastReceiver = null;
			}
			
			// Stop routing media button events to CMediaButtonReceiver
			m_audioManager.unregisterMediaButtonEventReceiver(m_receiverComponent);
			
			// Clearing the context lets a later FactoryInitialize register the receiver again.
			m_context = null;
		}
		
		CTrace.Exit(this, "FactoryFinalize");
	}
	
	
	/********************************************************************************
	 * Notify all the listeners that a specific broadcast message has been detected
	 * IN
	 * 		context - Context the broadcast was received in
	 * 		intent - Associated intent that may interest the listeners
	 *******************************************************************************/
	public void Notify(Context context, Intent intent)
	{
		CTrace.Entry(this, "Notify", context, intent);
		
		if (m_lstListeners != null)
		{
			for (IGlobalBroadcastReceiverListener listener : m_lstListeners)
			{
				// Listeners are called one after another on the caller's thread, so a listener
				// that blocks delays all the listeners after it.
				if (listener != null)
				{
					listener.EvOnReceiveIntent(context, intent);
				}
			}
		}

		CTrace.Exit(this, "Notify");
	}
}
