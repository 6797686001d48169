/*
 * Startup splash screen. OnPostCreate builds and styles the views, then checks product support and
 * then CPU architecture, showing a quit dialog on the first check that fails. If both pass, it
 * shows the splash image and starts the app launch through CSysMgr with the intent and this
 * activity. The version text is saved to and restored from the instance-state bundle across
 * recreation, and OnPreDestroy clears the startup activity reference held by CSysMgr.
 */
package com.garderix.m5f.Common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garderix.m5f.Common.ActBase.CSfoneActivity;
import com.garderix.m5f.Common.Utils.CTrace;

public class CActStartUp extends CSfoneActivity
{
    private static final String KEY_STARTUP_VERSION_BUNDLE = "version";
    /**
     * Stays null when the progress label is disabled, so GetTextView can return null.
     */
    private TextView m_textViewNotifier = null;
    private TextView m_versionTextViewNotifier = null;
    
    
    //Public getters
    public TextView GetTextView()
    {
        return m_textViewNotifier;
    }
    public TextView GetVersionTextView()
    {
        return m_versionTextViewNotifier;
    }
    
    //Protected
    @Override
    public void OnPostCreate() {
        
        CTrace.Entry(this, "OnPostCreate");
        
        super.OnPostCreate();
        
        this.setContentView(R.layout.cactstartup);   
        
        // if startup progress text enabled 
        if (CDefinesList.Instance().GetGuiStartScreenProgressLabelEnabled())
        {
            m_textViewNotifier = (TextView)this.findViewById(R.id.StartupActivity_TextView_EventNotifier);
        }
        
        m_versionTextViewNotifier = (TextView)this.findViewById(R.id.StartupActivity_VersionTextView_EventNotifier);
        
        // if show InterOperability Text enabled
        if(CDefinesList.Instance().GetShowInteroperabilityText())
        {
            TextView interoperabilityTextView = (TextView)this.findViewById(R.id.StartupActivity_InteroperabilityTextView_EventNotifier);
            interoperabilityTextView.setVisibility(View.VISIBLE);
        }
        
        // Runs after the view lookups, because styling uses the fields assigned above.
        SetStartUpTextViewStyle();
        
        // An unsupported product gives a non-cancelable dialog; an unsupported CPU architecture
        // gives a cancelable one. In either case the app launch does not start.
        if (!CanContinueStartup())
        {
            ShowUnsupportedDialog(false);
        }
        else if (!CDeviceInfo.IsDeviceCpuArchSupported())
        {
            ShowUnsupportedDialog(true);
        }
        else
        {
            ImageView imageView = (ImageView)this.findViewById(R.id.StartupActivity_SplashScreen);
            imageView.setImageDrawable(CSysMgr.Instance().GetSplashScreen());
            
            //start app launch process
            CSysMgr.Instance().LaunchApp(this.getIntent(), this);
        }
        
        CTrace.Exit(this, "OnPostCreate");
    }
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) { 
        
        CTrace.Entry(this, "OnPostCreate", savedInstanceState);
        super.onPostCreate(savedInstanceState);
        // Assumes m_versionTextViewNotifier was already assigned in OnPostCreate; a null bundle
        // means a fresh start with nothing to restore.
        if (savedInstanceState != null)
        {
            m_versionTextViewNotifier.setText(savedInstanceState.getString(KEY_STARTUP_VERSION_BUNDLE));
        }
        CTrace.Exit(this, "onPostCreate");
    }
    
    @Override
    public void OnPreDestroy() {
        
        CTrace.Entry(this, "OnPreDestroy");
        super.OnPreDestroy();
        if (CSysMgr.Instance() != null) {
            CSysMgr.Instance().SetActStartup(null);
        }
        CTrace.Exit(this, "OnPreDestroy");
    }
    
    @Override
    public boolean CanHandleLaunch() {
        // Always true, marking this activity as one that can take the launch.
        return true;
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) { 
        
        CTrace.Entry(this, "onSaveInstanceState", outState);
        super.onSaveInstanceState(outState);
        // Saves the version text currently displayed so onPostCreate can restore it.
        outState.putString(KEY_STARTUP_VERSION_BUNDLE, m_versionTextViewNotifier.getText().toString());
        CTrace.Exit(this, "onSaveInstanceState");
    }
    
    protected boolean CanContinueStartup()
    {
        return CSysMgr.Instance().IsProductSupported();
    }
    
    protected void ShowUnsupportedDialog(boolean bCancelable)
    {
        Resources res = getResources();
        AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(this);
        dlgAlert.setMessage(res.getString(R.string.DeviceUnsupportedMessage));
        dlgAlert.setTitle(res.getString(R.string.DeviceUnsupportedTitle));
        dlgAlert.setPositiveButton(res.getString(R.string.GeneralQuitButtonLabel), new DialogInterface.OnClickListener() {            
        @Override
        public void onClick(DialogInterface dialog, int which) {
                // The quit button finishes the activity and moves the task to the background.
                CActStartUp.this.finish();
                CActStartUp.this.moveTaskToBack(true);
            }
        });
        dlgAlert.setCancelable(bCancelable);
        dlgAlert.create().show();
    }
    
    protected void SetStartUpTextViewStyle()
    {
        CTrace.Entry(this, "SetStartUpTextViewStyle");
        
        // The null check is needed because the notifier field is assigned only when the progress
        // label is enabled.
        if (    CDefinesList.Instance().GetGuiStartScreenProgressLabelEnabled() && 
                m_textViewNotifier != null)
        {
            m_textViewNotifier.setTextColor(getResources().getColor(R.color.STARTUP_SCREEN_TEXTVIEW_FOREGROUND));
            m_textViewNotifier.setBackgroundResource(R.color.STARTUP_SCREEN_TEXTVIEW_BACKGROUND);
        }
                
        m_versionTextViewNotifier.setTextColor(getResources().getColor(R.color.STARTUP_SCREEN_VERSIONTEXTVIEW_FOREGROUND));
        m_versionTextViewNotifier.setBackgroundResource(R.color.STARTUP_SCREEN_VERSIONTEXTVIEW_BACKGROUND);
        
        CTrace.Exit(this, "SetStartUpTextViewStyle");
    }
    
}
