/*
 * Android Service that keeps the client process alive and links it to CSysMgr. onStartCommand
 * always returns START_STICKY, so the system may restart it. When it is created and CSysMgr exists
 * but the application has not been launched, it uses the persisted sign-in flag to choose its
 * path. With the flag set, it launches the application with a boot-completed intent; without it,
 * it opens the start-up activity. Removing the task shuts the system down, and destroying the
 * service unregisters it from CSysMgr.
 */
package com.garderix.m5f.Common;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.garderix.m5f.Common.Utils.CTrace;

public class CSvcSfone extends Service
{
	/**
	 * The returned Binder has no methods of its own; binding only gives the caller a connection.
	 */
	private final Binder m_binder = new Binder();	

	public CSvcSfone()
	{
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		CTrace.L8(this,"onBind()="+m_binder);
		return m_binder;
	}
	
	@Override
	public void onCreate()
	{
		CTrace.Entry(this, "onCreate");
			
		super.onCreate();
			
		if ( CSysMgr.Instance() != null )
		{
			// Notify the system manager of the service
			CSysMgr.Instance().SetService(this);
		
			// If application has started stand-alone, start the interface with a fake intent as if
			// the system did it.
			if ( !CSysMgr.Instance().IsApplicationLaunched() )
			{
				// This flag is persisted by CSignInMgr and cleared by SignOut or by onTaskRemoved.
				if ( CAppSharedPreferences.IsSignInActive() )
				{
					CTrace.L4(this, "Application started by the service while sign in is active.");
					
					Intent intent = new Intent(Intent.ACTION_BOOT_COMPLETED);
					CSysMgr.Instance().LaunchApp(intent, null);
				}
				else
				{
					// Sign in is not active: open the start-up activity
					CTrace.L4(this, "Application started by the service while sign in is not active.");
					
	    			Intent intent = CDefinesList.Instance().GetIntentStartUp();
	    			intent.setAction(Intent.ACTION_MAIN);
	    			intent.addCategory(Intent.CATEGORY_LAUNCHER);
	    			// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service
	    			// context.
	    			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    			startActivity(intent);
				}
			}
		}
		else
		{
			// system not yet initialized (no matter)
			CTrace.L4(this, "Service created before system initialized.");
		}

		CTrace.Exit(this, "onCreate");		
	}
	
	@Override
	public int onStartCommand(Intent intent, int nFlags, int nStartId)
	{
		CTrace.L8(this,"onStartCommand()="+START_STICKY);
		return START_STICKY;
	}
	
	@Override
	public void onTaskRemoved(Intent rootIntent)
	{
		CTrace.Entry(this, "onTaskRemoved", rootIntent);

		// Clearing the persisted flag here means that a later sticky restart ends up on the
		// start-up activity rather than relaunching the signed-in application.
		if ( !CSysMgr.Instance().IsSignInActive() )
			CAppSharedPreferences.SetSignInActive(false);
	
		CSysMgr.Instance().Shutdown();
		
		super.onTaskRemoved(rootIntent);
			
		CTrace.Exit(this, "onTaskRemoved");
	}
	
	@Override
	public void onDestroy()
	{
		CTrace.Entry(this, "onDestroy");
		
		// Notify the system manager.
		stopForeground(false);
		if ( CSysMgr.Instance() != null )
			CSysMgr.Instance().SetService(null);
			
		super.onDestroy();
			
		CTrace.Exit(this, "onDestroy");
	}
}
