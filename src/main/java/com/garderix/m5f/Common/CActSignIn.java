/*
 * Sign-in screen. OnPostCreate builds the form and the forgot-password link, and onResume picks
 * the field hints and copies username and password from intent extras. onClick handles both the
 * sign-in button and the link. Keyguard flags are added when the window attaches and the same mask
 * is cleared on detach, so the screen can show over the lock screen. GetIntentSignIn writes the
 * same extras that onResume reads back.
 */
package com.garderix.m5f.Common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garderix.m5f.Common.ActBase.CSfoneActivity;
import com.garderix.m5f.Common.Utils.CTrace;

public class CActSignIn extends CSfoneActivity implements View.OnClickListener
{
    //Static
    private static final String ms_strCHEAT_CODE_ALTERNATE_MPS_SERVER = "**mps**";

    /**
     * Extra keys shared by GetIntentSignIn, which writes them, and onResume, which reads them.
     */
    protected static final String ms_strINTENT_EXTRA_TAGNAME_USERNAME = "Username";
    protected static final String ms_strINTENT_EXTRA_TAGNAME_PASSWORD = "Password";
    
    //Protected
    @Override
    public void OnPostCreate() {
        
        CTrace.Entry(this, "OnPostCreate");
         
        this.setContentView(R.layout.cactsignin);
        
        Button btn = (Button)this.findViewById(R.id.CActSignIn_btnSignIn);
        //Register listener
        btn.setOnClickListener(this);
        
        
        ImageView imgView = (ImageView)this.findViewById(R.id.CActSignIn_Background);
        imgView.setImageDrawable(CSysMgr.Instance().GetSignInScreen());

        TextView txtCSignInForgetPassword = (TextView)this.findViewById(R.id.txtCSignIn_ForgetPassword);
        // An empty URL resource hides the link. Otherwise the text is styled as a link, and the
        // click goes through onClick, which reads the URL resource itself rather than the href.
        if (getString(R.string.appUrlSignInForgetPassword).length() < 1)
        {
            txtCSignInForgetPassword.setVisibility(View.GONE);
        }
        else
        {
            txtCSignInForgetPassword.setOnClickListener(this);
            txtCSignInForgetPassword.setText(Html.fromHtml("<a href=\"" + "dummyurl" + "\">" + getString(R.string.SignInUserNewOrForgetMyPassword) + "</a>"));
        }
        
        // With this option the sign-in notification shows here and is cleared on a successful
        // sign-in click.
        if (CDefinesList.Instance().ShowLoggedOutNotificationAtSignIn())
        {
            CNotificationBar.Instance().ShowSignInNotification();
        }
        
        
        CTrace.Exit(this, "OnPostCreate");
    }
    @Override
    public void onAttachedToWindow() {
        
        CTrace.Entry(this, "onAttachedToWindow");
        super.onAttachedToWindow();
        
        Window window = this.getWindow();
        if (window != null)
        {
            // The same mask is cleared in onDetachedFromWindow, so the lock-screen behaviour lasts
            // only while this window is attached.
            final int flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED //required for keyguard
                    |WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;  //unlock keyguard (still lockable)
            window.addFlags( flags);
            CTrace.L4(this, "onAttachedToWindow - remove keyguard");
        }
        
        CTrace.Exit(this, "onAttachedToWindow");
    }
    @Override
    public void onDetachedFromWindow() {

        CTrace.Entry(this, "onDetachedFromWindow");

        //In case activity is removed when not signed in

        Window window = this.getWindow();
        if (window != null)
        {
            final int flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED //required for keyguard
                    |WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;  //unlock keyguard (still lockable)
            window.clearFlags(flags);
            CTrace.L4(this, "onDetachedFromWindow - reset keyguard");
        }
        super.onDetachedFromWindow();
        
        CTrace.Exit(this, "onDetachedFromWindow");
        
    }

    /**
     * Hint priority: the must-provide-tag mode first, then the alternate server, else the general
     * labels. Extras are reapplied on every resume, so values from the intent overwrite what the
     * user typed each time the screen returns.
     */
    @Override
    public void onResume()
    {
        CTrace.Entry(this, "onResume");
         
        //Change username / password hint
        if(CDefinesList.Instance().GetGuiHttpSignInMustProvideTag())
        {
            ((EditText)findViewById(R.id.CActSignIn_txtUsername)).setHint(R.string.SignInUsername);
            ((EditText)findViewById(R.id.CActSignIn_txtPassword)).setHint(R.string.SignInPassword);
            // An empty example-hint resource hides the example line; this check only runs in the
            // must-provide-tag mode.
            if (getString(R.string.appSignInUsernameExampleHint).length() < 1)
            {
                findViewById(R.id.CSignIn_txtUsernameExampleHint).setVisibility(View.GONE);
            }
           
        }
        //Media5 alternate server
        else if(CAppSharedPreferences.IsUseMedia5AlternateServer())
        {
            ((EditText)findViewById(R.id.CActSignIn_txtUsername)).setHint(R.string.SignInUsername);
            ((EditText)findViewById(R.id.CActSignIn_txtPassword)).setHint(R.string.SignInPassword);
        }
        else
        {
            ((EditText)findViewById(R.id.CActSignIn_txtUsername)).setHint(R.string.GeneralUsername);
            ((EditText)findViewById(R.id.CActSignIn_txtPassword)).setHint(R.string.GeneralPassword);
        }
        
        
        //set text from extra if exist
        String strUsername = this.getIntent().getStringExtra(ms_strINTENT_EXTRA_TAGNAME_USERNAME); //get extra
        // An absent extra leaves the field's current text unchanged.
        if (strUsername != null)    //exist
            ((EditText)findViewById(R.id.CActSignIn_txtUsername)).setText(strUsername);
        String strPassword = this.getIntent().getStringExtra(ms_strINTENT_EXTRA_TAGNAME_PASSWORD); //get extra
        if (strPassword != null)    //exist
            ((EditText)findViewById(R.id.CActSignIn_txtPassword)).setText(strPassword);
        
        // super.onResume runs only after the fields are filled.
        super.onResume();
        
        CTrace.Exit(this, "onResume");
    }
    
    //OnClickListener
    @Override
    public void onClick(View v) {

        CTrace.Entry(this, "onClick", v);
        if (v.getId() == R.id.CActSignIn_btnSignIn)
        {            
            String strUsername = GetUsername();
            // An empty username does nothing and gives no feedback; the password is not checked
            // here.
            if (strUsername.length() > 0)
            { 
                // The fields are cleared and focus reset before the alternate server screen
                // starts, so the special username is not left in the form.
                if (strUsername.equalsIgnoreCase(ms_strCHEAT_CODE_ALTERNATE_MPS_SERVER)) 
                {
                    ((EditText)findViewById(R.id.CActSignIn_txtUsername)).setText("");
                    ((EditText)findViewById(R.id.CActSignIn_txtPassword)).setText("");
                    ((EditText)findViewById(R.id.CActSignIn_txtUsername)).requestFocus();
                    CSysMgr.Instance().StartActivity(CDefinesList.Instance().GetIntentAlternateServer());
                }
                else //normal case
                {
                    
                    if (CDefinesList.Instance().ShowLoggedOutNotificationAtSignIn())
                    {
                        CNotificationBar.Instance().ClearSignInNotification();
                    }
                    // Credentials are handed to the sign-in manager and the screen finishes; the
                    // password may be empty.
                    CSignInMgr.Instance().SignInButtonPressed(strUsername, GetPassword(), null, null);
                    
                    finish();
                }
            }
            
        }
        else if (v.getId() == R.id.txtCSignIn_ForgetPassword)
        {
            //open browser
            String strUri = getString(R.string.appUrlSignInForgetPassword);
            if (strUri != null)
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strUri)));                
            }
        }   
        
        CTrace.Exit(this, "onClick");
    }
    @Override
    public void onBackPressed() {
        
        CTrace.Entry(this, "onBackPressed");
        // Does not call super, so back never simply finishes this screen: it either sends the user
        // to the home screen or ends the application.
        if (CDefinesList.Instance().ShowLoggedOutNotificationAtSignIn())
        {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startActivity(startMain);
        }
        else
        {
            //terminate app
            CSysMgr.Instance().TerminateApplication();
        }
        
        CTrace.Exit(this, "onBackPressed");
    }
    
    //Protected
    String GetUsername()
    {
        //Return login text entered by user
        return ((EditText)findViewById(R.id.CActSignIn_txtUsername)).getText().toString();
    }
    String GetPassword()
    {
        //Return password entered by user
        return ((EditText)findViewById(R.id.CActSignIn_txtPassword)).getText().toString();
    }
    /**
     * Returns true only for a non-null, non-empty string.
     */
    boolean IsValid(String strValue)
    {
        return strValue != null && strValue.length() > 0;
    }

    //Out
    public static Intent GetIntentSignIn(Context ctx, String strUsername, String strPassword)
    {
        //in
        CTrace.Entry(CActSignIn.class, "GetIntentSignIn", new Object[]{ctx, strUsername, "..."});
    	
        //process
        Intent intent = new Intent(ctx, CActSignIn.class);
        // Null arguments leave the extra out, so onResume keeps whatever the field already holds.
        if (strUsername != null)
            intent.putExtra(ms_strINTENT_EXTRA_TAGNAME_USERNAME, strUsername);
        if (strPassword != null)
            intent.putExtra(ms_strINTENT_EXTRA_TAGNAME_PASSWORD, strPassword);
        
        //out
        CTrace.Exit(CActSignIn.class, "GetIntentSignIn", intent);
        return intent;
    }
}
