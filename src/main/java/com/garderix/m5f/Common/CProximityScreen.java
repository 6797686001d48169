/*
 * Shows a full-screen overlay that hides the activity's UI while the proximity sensor reports
 * near, such as during a call held to the ear. Start records the host activity, subscribes to
 * CProximityManager and syncs at once. After that, each proximity event goes through
 * EventProximityChanged into Update, which switches the view and the window's fullscreen flags and
 * action bar together. Stop unsubscribes and puts the window back to normal. The view consumes
 * every touch it receives, so taps that land on it reach nothing behind it.
 */
package com.garderix.m5f.Common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.garderix.m5f.Common.Utils.CProximityManager;
import com.garderix.m5f.Common.Utils.CTrace;

/*-------------------------------------------------------------------------------------------------*/

public class CProximityScreen extends RelativeLayout implements View.OnTouchListener, CProximityManager.IProximityListener
{
    
	/*-----------Members-----------*/
    private SherlockFragmentActivity m_activity = null;
	/**
	 * Set by Start and cleared by Stop; Update only shows the overlay while this is true.
	 */
	private boolean m_bStarted = false;
	
	/*-----------Construction/Destruction-----------*/
	
	public CProximityScreen(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		// Attaching the listener here means the overlay swallows touches from the moment it is
		// inflated.
		setOnTouchListener(this);
	}
	
	/*-----------Public methods-----------*/
    
    public void Start(SherlockFragmentActivity sherlockFragmentActivity)
    {
    	CTrace.Entry(this, "Start", sherlockFragmentActivity);
    	
    	// A repeated Start is ignored, so the view is added to the manager's listener list only
    	// once.
    	if(!m_bStarted)
    	{
    		m_bStarted = true;
    		m_activity = sherlockFragmentActivity;

    		CProximityManager.Instance().AddListener(this);
    		
    		// Applies the sensor's current reading right away instead of waiting for the next
    		// change.
    		EventProximityChanged(CProximityManager.Instance());
    	}

    	CTrace.Exit(this, "Start");
    }

    public void Stop()
    {
    	CTrace.Entry(this, "Stop");
    	
    	// Only a started screen is torn down; calling Stop twice does nothing the second time.
    	if(m_bStarted)
    	{
    		m_bStarted = false;
    		// m_bStarted is already false, so Update takes its not-started branch while m_activity
    		// is still set and can restore the window; nulling the activity first would skip that.
    		this.Update(false);
    		
	    	CProximityManager.Instance().RemoveListener(this);
            m_activity = null;
    	}

    	CTrace.Exit(this, "Stop");
    }
    
    /*-----------Overrides from OnTouchListener-----------*/
    
    public boolean onTouch(View v, MotionEvent event)
    {
    	CTrace.L8(this, "onTouch=true");
    	
    	// Returning true marks every event as handled.
    	return true;
    }
	
	/*-----------Overrides from IProximityListener-----------*/

	public void EventProximityChanged(CProximityManager proximityManager)
	{
		CTrace.Entry(this, "EventProximityChanged", proximityManager);
		
		// ANDing with m_bStarted keeps an event that arrives after Stop from showing the overlay.
		this.Update(proximityManager.IsNear() && m_bStarted);
		
		CTrace.Exit(this, "EventProximityChanged");
	}
	
	/*-----------Non-public methods-----------*/
    
    private void Update(boolean bShow)
    {
        CTrace.Entry(this, "Update", bShow);

        if(m_bStarted && m_activity != null)
        {
        	CTrace.L8(this, "Update-Activity started.");
        	
        	Window window = m_activity.getWindow();
    		ActionBar actionBar = m_activity.getSupportActionBar();
    		
            // If the loudspeaker, a headset or Bluetooth is active, the overlay stays hidden even
            // when near, and the else branch restores the normal window.
            if(bShow &&   !CLoudSpeakerManager.Instance().IsOnLoudSpeaker() && 
            			!CHeadsetManager.Instance().IsHeadsetPluggedIn() && 
            			!CBluetoothManager.Instance().IsBluetoothOn())
            {
            	CTrace.L8(this, "Update-Setting visibility to VISIBLE.");
            	
            	this.setVisibility(View.VISIBLE);
            	
        		// The two fullscreen flags are swapped as a pair in each branch so they never
        		// conflict.
        		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        		window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        		
        		if(actionBar != null) actionBar.hide();

        		// An open options menu would otherwise stay above the black overlay.
        		m_activity.closeOptionsMenu();
            }
            else
            {
        		window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        		window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    			
        		if(actionBar != null) actionBar.show();

        		CTrace.L8(this, "Update-Setting visibility to GONE.");
        		
        		this.setVisibility(View.GONE);
            }
        }
        else
        {
        	CTrace.L8(this, "Update-Activity not started.");

        	// The activity may already be null here, in which case only the visibility is reset.
        	if(m_activity != null)
        	{
            	Window window = m_activity.getWindow();
        		
        		window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        		window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        		
        		if(m_activity.getSupportActionBar() != null)
        		{
        	        m_activity.getSupportActionBar().show();
        		}
        	}

            CTrace.L8(this, "Update-Setting visibility to GONE.");
        	
        	this.setVisibility(View.GONE);
        }

        CTrace.Exit(this, "Update");
    }
    
}
