/*
 * Keeps the in-call screen in step with the one call held in a call activity wrapper, and reports
 * the end of that call to the hosting activity. A call activity observer is started in onResume
 * and stopped in onPause. It reacts to status, hold, current-call and deletion events by calling
 * Update and UpdateProximity. Update either tells the host through IFragInCallListener that the
 * call is finished, or shows and hides the view flipper and bottom panel. Two CUpdateTimeout
 * timers feed Update: a one-second hang-up grace period and a five-second fade of the video
 * controls. The host must implement IFragInCallListener, which onAttach enforces, and the fragment
 * listens to the audio route manager from onActivityCreated until onDestroy.
 */
package com.garderix.m5f.Common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.actionbarsherlock.app.SherlockFragment;
import com.garderix.m5f.Common.InCall.CActionsPanel;
import com.garderix.m5f.Common.InCall.CBottomPanel;
import com.garderix.m5f.Common.InCall.CCallInfoPanel;
import com.garderix.m5f.Common.InCall.CCallQualityBubble;
import com.garderix.m5f.Common.InCall.CFeaturesPanel;
import com.garderix.m5f.Common.InCall.CKeypadPanel;
import com.garderix.m5f.Common.InCall.CVideoPanel;
import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.CCallActivity;
import com.garderix.m5f.Common.Library.Swig.CCallServices;
import com.garderix.m5f.Common.Library.Swig.CListEArsmRoute;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CVListEArsmRoute;
import com.garderix.m5f.Common.Library.Swig.EActivityStatus;
import com.garderix.m5f.Common.Library.Swig.EActivityType;
import com.garderix.m5f.Common.Library.Swig.EArsmError;
import com.garderix.m5f.Common.Library.Swig.EArsmRoute;
import com.garderix.m5f.Common.Utils.C3DViewFlipper;
import com.garderix.m5f.Common.Utils.CCallActivityObserver;
import com.garderix.m5f.Common.Utils.CCallActivityWrapper;
import com.garderix.m5f.Common.Utils.CProximityManager;
import com.garderix.m5f.Common.Utils.CTrace;

/**
 * The audio route listener methods below only trace; the fragment is added as a listener in
 * onActivityCreated and removed in onDestroy.
 */
public abstract class CFragInCallBase
    extends SherlockFragment
    implements CAudioRouteManager.ISFoneGuiAudioRouteListener
{
    // For this intent, we show the keypad
    public final static String ms_strINTENT_SHOW_KEYPAD = "showkeypad";
    
    /**
     * Set from the host activity in onAttach; Update calls it without a null check, so Update must
     * not run before attach.
     */
    protected IFragInCallListener   m_listener = null;
    /**
     * Starts as an empty wrapper rather than null, so every caller can use
     * m_callActivityWrapper.Get() without first checking the wrapper itself.
     */
    protected CCallActivityWrapper  m_callActivityWrapper = CCallActivityWrapper.CreateEmptyCallWrapper();

    /**
     * The panels start null; onResume, onPause and Update call them without checks, so they must
     * be set before the fragment resumes, while onStop, onDestroy and HandleIntent tolerate null.
     */
    protected CFeaturesPanel        m_featuresPanel = null;
    protected CKeypadPanel          m_keypadPanel = null;
    protected CBottomPanel          m_bottomPanel = null;
    protected CActionsPanel         m_actionsPanel = null;

    /**
     * Update, ShowVideoChanged and OnTouchVideo query IsVideoShown on it directly; onDestroy is
     * the only place it is destroyed and cleared.
     */
    protected CVideoPanel           m_videoPanel = null;

    /**
     * Looked up in the host activity's layout in onActivityCreated and may be null, hence the
     * checks before Start and Stop.
     */
    protected CProximityScreen      m_proximityScreen = null;
    /**
     * One-second grace period after a call is deleted: while it runs, Update keeps the interface
     * instead of reporting the end, and when it fires its run calls Update again. It starts
     * elapsed, so an Update with no call and no deletion reports the end at once.
     */
    protected CUpdateTimeout        m_hangingUpTimeout = new CUpdateTimeout(1000);
    
    /**
     * Five-second countdown after video is shown or touched; once elapsed with video shown, Update
     * fades out the flipper and bottom panel.
     */
    protected CUpdateTimeout            m_videoInterfaceFadeTimeout = new CUpdateTimeout(5000);
    protected CCallInfoPanel            m_mainCallInfoPanel = null;
    protected CCallQualityBubble        m_callQualityBubble = null;
    
    /**
     * Set by onPause and cleared by onResume, and passed to EvCallFinished so the host knows
     * whether the fragment had been paused when the end was reported.
     */
    protected boolean               m_bWasPaused = false;
    /**
     * Id of the call for which proximity use was begun, 0 when none; onPause passes it to
     * FinishUse and resets it.
     */
    protected int                   m_nProxmityUseActivityId = 0;
    
    /**
     * Our parent callback interface (i.e: parent activity that will host the fragment)
     *
     */
    public interface IFragInCallListener
    {
        /**
         * Called from Update once no call remains and the hang-up grace period has elapsed, with
         * m_bWasPaused as the flag.
         */
        public void    EvCallFinished(boolean bFromPaused);
        /**
         * Receives the bottom panel's show flag on each Update that keeps the interface: true
         * while controls are shown, false once they fade out over video.
         */
        public void    EvCallShowFullModeVideo(boolean bShowFullMode);
    }
    
    /**
     * Call activity observer.
     */
    private CCallActivityObserver m_callActivityObserver = new CCallActivityObserver()
    {       
       /**
        *  Updates the interface when the held status of our call changes.
        * @param pCall
        */
       @Override
       public void EvHeldStatusChanged(CCallActivity pCall)
       {    CTrace.Entry(this, "EvHeldStatusChanged", pCall);
       
            // Only the wrapped call's hold change matters here, because the held state feeds the
            // flipper choice in Update.
            if (m_callActivityWrapper.Match(pCall))
                Update();
       
            CTrace.Exit(this, "EvHeldStatusChanged");
       }

       @Override
       public void EvStatusChange(CActivity activity, EActivityStatus eOldStatus, EActivityStatus eNewStatus)
       {
            CTrace.Entry(this, "EvStatusChange", activity, eOldStatus, eNewStatus);
            
            // Any activity's status change refreshes the interface, since the wrapped call's
            // status may be the one that changed.
            Update();
            
            // May begin proximity use, e.g. once the wrapped call reaches established;
            // UpdateProximity only acts while the proximity manager reports not started.
            UpdateProximity();
            
            CTrace.Exit(this, "EvStatusChange");
       }
       
       @Override
       public void EvNewCurrentCall( CCallActivity pCall )
       {
           CTrace.Entry(this, "EvNewCurrentCall", pCall);
           
           // Make sure the features panel is closed, only if already created
           if ( m_featuresPanel != null )
                m_featuresPanel.Show(false);
           
           // Update reads the call from the wrapper again, so the screen reflects whatever call
           // the wrapper holds at this point.
           Update();
           
           CTrace.Exit(this, "EvNewCurrentCall");
       }

       @Override
       public void EvDeleteActivity(CActivity pActivity)
       {
           CTrace.Entry(this, "EvDeleteActivity", pActivity);
           
           // Launch the timeout when our call is gone
           if (m_callActivityWrapper.Get() == null || m_callActivityWrapper.Get().GetId() == pActivity.GetId())
           {
               // The null test comes first, so a wrapper that already holds no call also starts
               // the grace period instead of ending the screen at once.
               m_hangingUpTimeout.Start();
           }
           else
           {
               // Another call was deleted while ours remains, cancel the timeout
               m_hangingUpTimeout.Stop();
               // Our call remains, so check again whether proximity use can begin for it.
               UpdateProximity();
           }
           
           // Runs in both branches; in the first, the grace period has just started, so Update
           // keeps the interface and the end is reported only when the timer fires.
           Update();
           
           CTrace.Exit(this, "EvDeleteActivity");
       }
   };
   
   /** -------------------------------------------------------------------------
    ** \brief Return the call activity wrapper
    ** \return Call activity wrapper
    ** ----------------------------------------------------------------------*/
   public CCallActivityWrapper GetCallActivityWrapper()
   {
       return m_callActivityWrapper;
   }
   
   public CVideoPanel GetVideoPanel()
   {
       return m_videoPanel;
   }
   
   public CKeypadPanel GetKeypadPanel()
   {
       return m_keypadPanel;
   }
   
   public CFeaturesPanel GetFeaturesPanel()
   {
       return m_featuresPanel;
   }
   
   public CActionsPanel GetActionsPanel()
   {
       return m_actionsPanel;
   }
   
   public CBottomPanel GetBottomPanel()
   {
       return m_bottomPanel;
   }
   
   /** --------------------------------------------------------------
    * \brief Get the call quality bubble instance
    * \return The call quality bubble instance
    -------------------------------------------------------------- */
   public CCallQualityBubble GetCallQualityBubble()
   {
       // Not implemented here
       return null;
   }
   
   /** --------------------------------------------------------------
    * \brief Called to restart remaining time when video shown
    -------------------------------------------------------------- */
   public void RestartVideoInterfaceFadeTimeout()
   {
       // Starts the countdown if elapsed, otherwise cancels the pending one and posts a fresh full
       // five seconds.
       m_videoInterfaceFadeTimeout.Restart();
   }

   /** --------------------------------------------------------------
    * \brief Terminate current call (if any)
    -------------------------------------------------------------- */
    public void TerminateCall(boolean bFromMediaEvent)
    {
        CTrace.Entry(this, "TerminateCall");
        
        // In local conference, end the call through the actions panel
        if (CCallServices.IsInLocalConference())
        {
            // GetActionsPanel returns m_actionsPanel, which must be set here; the flag passes
            // along whether the request came from a media button.
            GetActionsPanel().Launch(CActionsPanel.EType.eCONFERENCE_END_CALL, bFromMediaEvent);
        }
        else
        {
            // Get call, if still any to terminate
            CCallActivity call = m_callActivityWrapper.Get();
            // Nothing is terminated when the wrapper holds no call, e.g. after the call was
            // already deleted.
            if (call != null)
                call.Terminate();
        }
        
        CTrace.Exit(this, "TerminateCall");
    }
    
    // --------------------------------------------------------------
    /** \brief Called when Video show/hide
     */
    // --------------------------------------------------------------
    public void ShowVideoChanged()
    {
        CTrace.Entry(this, "ShowVideoChanged");
        
        // Showing video starts the fade countdown; hiding stops it, which marks it elapsed, and
        // Update then shows the bottom panel because video is no longer shown.
        if (m_videoPanel.IsVideoShown())
            m_videoInterfaceFadeTimeout.Start();
        else
            m_videoInterfaceFadeTimeout.Stop();
        
        Update();
        
        CTrace.Exit(this, "ShowVideoChanged");
    }

    // --------------------------------------------------------------
    /** \brief Called when Video touched
     */
    // --------------------------------------------------------------
    public void OnTouchVideo()
    {
        CTrace.Entry(this, "OnTouchVideo");
        
        // Touches only count while video is shown: restarting the countdown makes it not elapsed,
        // so Update brings the controls and flipper back.
        if (m_videoPanel.IsVideoShown())
        {
            m_videoInterfaceFadeTimeout.Restart();
            Update();
        }
        
        CTrace.Exit(this, "OnTouchVideo");
    }
    
    // =============================================================
    /** \brief Called when the fragments first attaches to its context
     * @param activity The parent activity that attaches this fragment
     */
    // =============================================================
    public void onAttach(Activity activity)
    {
        CTrace.Entry(this, "onAttach", activity);
        super.onAttach(activity);
        
        try {
            // A host that does not implement IFragInCallListener fails attach with a
            // ClassCastException naming the activity, so m_listener is never left null after a
            // successful attach.
            m_listener = (IFragInCallListener)activity;
        }
        catch (ClassCastException e) {
            
            throw new ClassCastException(activity.toString() + " must implement IFragInCallListener");
        }
        
        CTrace.Exit(this, "onAttach");
    }
    
    // =============================================================
    /** \brief Called at the time the fragment instantiates its user interface view
     * @param inflater The LayoutInflater instance to inflate UI items
     * @param container Our parent view group to attach items to
     * @param savedInstanceState If not null, a previously saved state 
     */
    // =============================================================
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        CTrace.Entry(this, "onCreateView", inflater, container, savedInstanceState);
        CTrace.Exit(this, "onCreateView");
        
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.cfragincall, container, false);
    }
    
    // =============================================================
    /** \brief Called by our activity when it's all created, so it's
     *         safe to start managing fragments.
     * @param savedInstanceState If not null, a previously saved state 
     */
    // =============================================================
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        CTrace.Entry(this, "onActivityCreated");
        // Views are found through the activity, not the fragment's view; the launching intent is
        // handled here and later intents arrive through OnNewIntent, and a keypad panel that is
        // still null makes the show-keypad extra be ignored.
        super.onActivityCreated(savedInstanceState);

        // Retrieve our proximity views
        m_proximityScreen = (CProximityScreen)getActivity().findViewById(R.id.CProximityScreen);
        
        // Handle incoming intent
        HandleIntent(getActivity().getIntent());
        
        // Listen for audio route events
        CAudioRouteManager.Instance().AddListener(this);
        
        CTrace.Exit(this, "onActivityCreated");
    }

    // =============================================================
    /** \brief When the fragments resumes.
     */
    // =============================================================
    @Override
    public void onResume()
    {
        CTrace.Entry(this, "onResume");
        
        // Panels resume before the observer starts, because the observer's handlers call Update,
        // which uses the panels.
        m_featuresPanel.Resume();
        m_keypadPanel.Resume();
        m_actionsPanel.Resume();
        m_bottomPanel.Resume();
        m_videoPanel.Resume();

        // Observe list modifications
        m_callActivityObserver.Start();
        
        super.onResume();
        
        if (m_proximityScreen != null)
            m_proximityScreen.Start(getSherlockActivity());
        // Proximity and Update run after the observer starts, so the screen reflects calls that
        // changed while observing was stopped during pause.
        UpdateProximity();
        
        Update();

        // Cleared only after the Update above, so a call that ended during pause is reported to
        // the host with bFromPaused true.
        m_bWasPaused = false;
        
        CTrace.Exit(this, "onResume");
    }

    // =============================================================
    /** \brief When the fragments pauses.
     */
    // =============================================================
    @Override
    public void onPause()
    {
        CTrace.Entry(this, "onPause");
        super.onPause();
    
        // Panels pause and the observer stops, so call events no longer drive Update while the
        // fragment is paused.
        m_featuresPanel.Pause();
        m_keypadPanel.Pause();
        m_actionsPanel.Pause();
        m_bottomPanel.Pause();
        m_videoPanel.Pause();
        
        // Stop observering list modifications
        m_callActivityObserver.Stop();
        
        // Ends proximity use for the recorded id (0 if none began) and resets it; onResume calls
        // UpdateProximity again to begin anew.
        CProximityManager.Instance().FinishUse(m_nProxmityUseActivityId);
        m_nProxmityUseActivityId = 0;
        if (m_proximityScreen != null)
            m_proximityScreen.Stop();
        
        // Stopping both timers removes their pending runnables and marks them elapsed, so no
        // timer-driven Update runs while paused, and on resume a missing call is reported at once
        // rather than after the grace period.
        m_videoInterfaceFadeTimeout.Stop();
        m_hangingUpTimeout.Stop();
        
        m_bWasPaused = true;
        
        CTrace.Exit(this, "onPause");
    }
    
    // =============================================================
    /** \brief Called when fragment stopped (i.e automatically, following onPause() )
     */
    // =============================================================
    @Override
    public void onStop()
    {
        CTrace.Entry(this, "onStop");
        super.onStop();
        // Dismiss is skipped when the features panel was never set.
        if (m_featuresPanel != null)
            m_featuresPanel.Dismiss();
        CTrace.Exit(this, "onStop");
    }
    
    // =============================================================
    /** \brief When the fragments gets destroy.
     */
    // =============================================================
    @Override
    public void onDestroy()
    {
        CTrace.Entry(this, "onDestroy");
        super.onDestroy();
        
        // Release the parts that may still remain
        m_featuresPanel = null;
        // Only the video panel gets an explicit Destroy; the other panels are just dropped.
        if (m_videoPanel != null)
        {
            m_videoPanel.Destroy();
            m_videoPanel = null;
        }
        m_keypadPanel = null;
        m_bottomPanel = null;
        m_actionsPanel = null;
        
        // Balances the AddListener in onActivityCreated.
        CAudioRouteManager.Instance().RemoveListener(this);
        
        CTrace.Exit(this, "onDestroy");
    }

    // =============================================================
    /** \brief When intent received while the GUI is started
     * @param intent Intent to handle
     */
    // =============================================================
    public void OnNewIntent(Intent intent)
    {
        CTrace.Entry(this, "intent");
        // Same handling as the launching intent, so a show-keypad extra opens the keypad whether
        // it arrives at start or later.
        HandleIntent(intent);
        CTrace.Exit(this, "intent");
    }
    
    // =============================================================
    /** \brief When a key was pressed
     * @param keyCode The key code
     * @param event Key event
     */
    // =============================================================
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Volume keys stop the ringer while ringing, or adjust the volume during a call
        
        CTrace.Entry(this, "onKeyDown", keyCode, event);
        
        boolean bHandled = false;
        
        // Only the volume keys are considered, and not on the eVANTAGE product; with no system
        // manager instance the key is left unhandled.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) &&
            CSysMgr.Instance() != null && CSysMgr.Instance().GetProduct() != CSysMgr.EProduct.eVANTAGE)
        {
            // A ringing ringer comes first when the setting to mute the ringtone on volume change
            // is on: the key silences it instead of changing the volume.
            if (CRingerManager.Instance().IsRinging() && CSFoneClientManager.Instance().GetSettings().GetMuteRingtoneOnVolumeChange())
            {
                CRingerManager.Instance().Stop();
                bHandled = true;
            }
            else if (m_callActivityWrapper.Get() != null)
            {
                // With a call present, the volume goes up for VOLUME_UP and down for VOLUME_DOWN;
                // with no call false is returned so the caller handles the key.
                CAudioRoutingManager.Instance().AdjustVolume(keyCode == KeyEvent.KEYCODE_VOLUME_UP);
                bHandled = true;
            }
        }
        
        CTrace.Exit(this, "onKeyDown", bHandled);
        
        return bHandled;
    }
    
    // ================================================================================
    /** \brief Media button pressed to end a call
     */
    // --------------------------------------------------------------------------------
    public void EvEndCallFromMediaButton()
    {
        CTrace.Entry(this, "EvEndCallFromMediaButton");
        
        // true marks the request as a media event, which is passed on only in a local conference,
        // where ending goes through the actions panel.
        TerminateCall(true);

        CTrace.Exit(this, "EvEndCallFromMediaButton");
    }
    
    /**
     * The three audio route callbacks only trace here; being public and non-final, they can be
     * overridden.
     */
    public void EvAudioRouteListChanged(CVListEArsmRoute pvlsteAudioRouteEnabled)
    {
        CTrace.Entry(this, "EvAudioRouteListChanged", pvlsteAudioRouteEnabled);
        CTrace.Exit(this, "EvAudioRouteListChanged");
    }
    
    public void EvAudioRouteActivationCompleted(EArsmRoute eRoute)
    {
        CTrace.Entry(this, "EvAudioRouteActivationCompleted", eRoute);
        CTrace.Exit(this, "EvAudioRouteActivationCompleted");
    }
    
    public void EvAudioRouteError(CListEArsmRoute plsteAudioRouteActive, 
                                  EArsmRoute       eRequestedAudioRoute,
                                  EArsmError       eAudioRouteError)
    {
        CTrace.Entry(this, "EvAudioRouteError", plsteAudioRouteActive, eRequestedAudioRoute, eAudioRouteError);
        CTrace.Exit(this, "EvAudioRouteError");
    }
    
    // --------------------------------------------------------------------------------
    /** \brief Handle intent
     * @param intent Intent to handle
     */
    // --------------------------------------------------------------------------------
    protected void HandleIntent(Intent intent)
    {
        // Only the presence of the extra counts, not its value, and it is ignored while the keypad
        // panel is null.
        CTrace.Entry(this, "HandleIntent", intent);
        
        // For now, we only check if must show the keypad panel
        if (intent.hasExtra(ms_strINTENT_SHOW_KEYPAD) && m_keypadPanel != null)
            m_keypadPanel.Show(true);
        
        CTrace.Exit(this, "HandleIntent");
    }
    
    // --------------------------------------------------------------------------------
    /** \brief Update our interface
     * @return Still have a valid call
     */
    // --------------------------------------------------------------------------------
    protected boolean Update()
    {
        CTrace.Entry(this, "Update");
        
        boolean bRc = false;

        // Returns false when the activity is gone or finishing, or when the end was just reported.
        // Example: EvDeleteActivity starts the 1000 ms timer, so this Update sees no call but a
        // running timer, keeps the screen and returns true; a second later run marks it elapsed
        // and calls Update, which now calls EvCallFinished and returns false.
        CCallActivity call = m_callActivityWrapper.Get();
        
        // Is this activity not finishing
        if (getActivity() != null && getActivity().isFinishing() == false)
        {
            // No more call?
            if (call == null && m_hangingUpTimeout.IsElapsed())
            {
                // Provide if was from pause state
                m_listener.EvCallFinished(m_bWasPaused);
            }
            else
            {
                // The flipper fades out for an unheld live video stream, or when video is shown
                // and the fade countdown has elapsed; otherwise it is shown without animation.
                bRc = true;

                if (call != null)
                {                
                    // Set the view flipper to display the call
                    if (call.GetActivityType() == EActivityType.eAT_LIVE_VIDEO_STREAM && !call.IsHeld()
                    || m_videoPanel.IsVideoShown() && m_videoInterfaceFadeTimeout.IsElapsed())
                        ShowView(R.id.cactincall_viewflipper, false, true);
                    else
                        ShowView(R.id.cactincall_viewflipper, true);
                }
            
                // Show the bottom panel, if no video or if fade not elapsed
                {
                    // Example: video shown and fade elapsed gives false and the bottom panel fades
                    // out; video not shown gives true whatever the timer state.
                    boolean bShow = !m_videoPanel.IsVideoShown() || !m_videoInterfaceFadeTimeout.IsElapsed();
                    
                    // Hide with animation
                    if (!bShow)
                        ShowView(R.id.Layout_Bottom, bShow, true);
                    else
                        ShowView(R.id.Layout_Bottom, bShow);
                    
                    // Handle fullmode
                    m_listener.EvCallShowFullModeVideo(bShow);
                }
            
                // If must show the keypad
                if (call != null && call.IsShowKeypad())
                    m_keypadPanel.Show(true);
            }
        }
        
        // Show(true) on the keypad is repeated on every Update while the call reports
        // IsShowKeypad.
        CTrace.Exit(this, "Update", bRc);
        
        return bRc;
    }
    
    // ------------------------------------------------------------------------
    /** \brief Begin using the proximity sensor when the current call allows it
     */
    // ------------------------------------------------------------------------
    protected void UpdateProximity()
    {
        CTrace.Entry(this, "UpdateProximity");

        // Only begins proximity use; ending it is left to onPause through FinishUse.
        if (!CProximityManager.Instance().IsStarted() && m_callActivityWrapper != null)
        {
            CCallActivity call = m_callActivityWrapper.Get();
            if (call != null)
            {
                CTrace.L8(this, "UpdateProximity- Status=" + call.GetStatus() + " Id=" + call.GetId());

                // Two cases allow use: the call is established and is neither a video call nor a
                // live video stream; or it is still calling while the list holds more than one
                // call and the first or second entry is established, e.g. a second outgoing call
                // placed during an established one.
                boolean bCanBegin = false;
                if (getActivity() != null && getActivity().isFinishing() == false)
                {
                    if (call.GetStatus() == EActivityStatus.eAS_ESTABLISHED && 
                        call.GetActivityType() != EActivityType.eAT_LIVE_VIDEO_STREAM &&
                        call.GetActivityType() != EActivityType.eAT_VIDEO_CALL)
                    {
                        bCanBegin = true;
                    }
                    else if (CActivityList.Instance() != null && CActivityList.Instance().GetCallCount() > 1L && 
                             call.GetStatus() == EActivityStatus.eAS_CALLING && (
                            (CActivityList.Instance().GetCall(0) != null && 
                             CActivityList.Instance().GetCall(0).GetStatus() == EActivityStatus.eAS_ESTABLISHED) ||
                            (CActivityList.Instance().GetCall(1) != null && 
                             CActivityList.Instance().GetCall(1).GetStatus() == EActivityStatus.eAS_ESTABLISHED)))
                    {
                        // Calling while another call is established
                        bCanBegin = true;
                    }
                }
                
                if (bCanBegin)
                {
                    // The id is kept so onPause passes the same id to FinishUse.
                    m_nProxmityUseActivityId = call.GetId();
                    CProximityManager.Instance().BeginUse(m_nProxmityUseActivityId, false);
                }
            }
        }
        
        CTrace.Exit(this, "UpdateProximity");
    }
    
    // --------------------------------------------------------------------------------
    /** \brief Show/Hide the given view, optionally with animation
     * @param nId The view ID
     * @param bShow Show or hide the view
     * @param bAnimation Perform an alpha animation between the diff states
     */
    // --------------------------------------------------------------------------------
    protected void ShowView(int nId, boolean bShow, boolean bAnimation)
    {
        CTrace.Entry(this, "ShowView", nId, bShow, bAnimation);
        
        // The view is looked up in the whole activity; an id that is not found is ignored.
        View view = getActivity().findViewById(nId);
        
        if (view != null)
        {
            // Do not animate if animation already in progress
            if (bAnimation && view.getAnimation() == null && view.getVisibility() == View.VISIBLE)
            {
               Animation anim = null;
               
               if (bShow)
                   anim = new AlphaAnimation(0, 1);
               else
                   anim = new AlphaAnimation(1, 0);
               
               // The fade waits 100 ms, then runs for 500 ms with an accelerating curve; it is
               // attached only to a view that is currently visible, so showing a GONE view just
               // makes it appear.
               anim.setInterpolator(new AccelerateInterpolator());
               anim.setStartOffset(100);
               anim.setDuration(500);
               
                view.setAnimation(anim);
            }
            
            // Hiding uses GONE so the view also gives up its layout space, and a C3DViewFlipper
            // additionally shows or hides its current panel with the same animation choice.
            view.setVisibility(bShow ? View.VISIBLE : View.GONE);
            
            // For the flipper, also show or hide its current panel
            if (view instanceof C3DViewFlipper)
            {
                ((C3DViewFlipper)view).ShowCurrentPanel(bShow, bAnimation);
            }
        }
        
        CTrace.Exit(this, "ShowView");
    }
    // --------------------------------------------------------------------------------
    protected void ShowView(int nId, boolean bShow)
    {
        // Shows or hides the view without a fade.
        ShowView(nId, bShow, false);
    }

    // ------------------------------------------------------------------------
    /** \brief Timeout class
     */
    // ------------------------------------------------------------------------
    protected class CUpdateTimeout implements Runnable
    {
        /**
         * The Handler binds to the looper of the thread that constructs the fragment, and run is
         * delivered on that thread.
         */
        private Handler m_handlerTimer = new Handler();
        /**
         * true means no countdown is pending; a new timer starts elapsed.
         */
        private boolean m_bElapsed = true;
        private final int m_nTimeoutMs;

        public CUpdateTimeout(int nTimeoutMs)
        {
            m_nTimeoutMs = nTimeoutMs;
        }
        
        public void Start()
        {
            CTrace.Entry(this, "Start");
            
            // Start itself does not cancel an earlier post; Restart is the method that stops a
            // pending countdown before posting again.
            m_bElapsed = false;
            m_handlerTimer.postDelayed(this, m_nTimeoutMs);
            
            CTrace.Exit(this, "Start");
        }
        
        public void Stop()
        {
            CTrace.Entry(this, "Stop");
            
            // Does nothing when no countdown is pending, otherwise removes the pending run and
            // marks the timer elapsed.
            if (m_bElapsed == false)
            {
                m_handlerTimer.removeCallbacks(this);
                m_bElapsed = true;
            }
            
            CTrace.Exit(this, "Stop");
        }
        
        public void Restart()
        {
            CTrace.Entry(this, "Restart");
            
            // Either way the timer ends up with a single fresh countdown of the full timeout.
            if (m_bElapsed)
                Start();
            else
            {
                Stop();
                Start();
            }
            
            CTrace.Exit(this, "Restart");
        }
        
        public boolean IsElapsed()
        {
            return m_bElapsed;
        }

        @Override
        public void run()
        {
            CTrace.Entry(this, "run");
            
            // Elapsed is set before Update so Update sees the timer finished: the hang-up timer
            // firing with no call makes it report the end, and the fade timer firing hides the
            // controls over video.
            m_bElapsed = true;
            Update();
            
            CTrace.Exit(this, "run");
        }
    };
}
