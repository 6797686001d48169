/*
 * Hosts a tab that swaps one container between a recent-calls list fragment and a chat fragment.
 * Tab events from the parent host, chat fragment callbacks and the public ShowMissedCalls/ShowChat
 * calls all end in ShowRecents or ShowChat. A request that arrives while the activity is not
 * resumed is stored and replayed in onResume. Each change to the resumed, tab-selected, chat-shown
 * or postponed state goes through a setter that calls the inner helper's Update, which decides
 * when the missed-calls view stops being seen. OnPostCreate must run first, because later code
 * dereferences both fragments.
 */
package com.garderix.m5f.Common;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.garderix.m5f.Common.ActBase.CSfoneFragmentActivity;
import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.CChatActivity;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.SFoneEngine;
import com.garderix.m5f.Common.Utils.CTrace;

/**
 * RefreshSoftInputMode calls getParent().getWindow() without a null check, so this activity must
 * run inside a parent activity.
 */
public class CActRecent extends CSfoneFragmentActivity implements CActMain.ITabActivityEvent, CFragChat.IFragChatListener
{
    protected CFragRecent m_fragRecent = null;
    protected CFragChat m_fragChat = null;
    protected boolean m_bResumed = false;
    protected boolean m_bTabSelected = false;
    protected boolean m_bChatShown = false;
    /**
     * Zero means no chat is pending; any nonzero id also keeps the missed-calls view from counting
     * as shown.
     */
    protected int m_opqPostponedChatId = 0;
    /**
     * In onResume this flag takes precedence over a postponed chat id.
     */
    protected boolean m_bPostponedShowMissedCalls = false;

    //tracks whether missed calls are shown while resumed, until the tab is left, a chat is shown or a chat is postponed
    protected CMissedCallHelper m_missedCallHelper = new CMissedCallHelper();

    //Callers
    public void ShowMissedCalls()
    {
        // If the activity is resumed but m_fragRecent is still null, the request is dropped and
        // nothing is postponed.
        if (m_bResumed)
        {
            if (m_fragRecent != null)
            {
                // ShowRecents runs first to release any open chat and clear a postponed chat id
                // before the list switches to missed calls.
                ShowRecents();
                m_fragRecent.ShowMissedCalls();
            } 
            
        }
        else
        {
            SetPostponedShowMissedCalls(true);
        }
    }
    
    public void ShowChat(int opqChatId)
    {
        if (m_bResumed)
        {
            // If the opaque id resolves to no chat, the request is silently dropped.
            CChatActivity chat = CActivityList.Instance().GetChatFromOpaque(opqChatId);
            if (chat != null && m_fragChat != null)
            {
                ShowChat(chat);
            }
        }
        else
        {
            // Overwrites any earlier postponed id, so only the latest request is replayed.
            SetPostPonedChatId(opqChatId);
        }
        
        
    }
    //coming from CActMain
    @Override
    public void OnPostCreate() {
        super.OnPostCreate();
        
        setContentView(R.layout.cactfragment);
        m_fragRecent  = new CFragRecent();
        // The list runs in target-picker mode when the parent is the in-call dialer, and in
        // default mode otherwise.
        m_fragRecent.SetMode( getParent() instanceof CActInCallDialer? CFragRecent.EMode.eTARGET_PICKER : CFragRecent.EMode.eDEFAULT);
        
        m_fragChat = new CFragChat();
        m_fragChat.SetMode(CFragChat.EMode.eMODE_BASIC);
        
        ShowRecents();
        
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The resumed flag is set before the replay so that ShowMissedCalls and ShowChat act at
        // once instead of postponing again.
        SetResumed(true);
        RefreshSoftInputMode();
        
        //postponed behavior
        if (m_bPostponedShowMissedCalls)
        {
            // If both requests are pending, missed calls win and the chat id is thrown away by the
            // reset below.
            ShowMissedCalls();
        }
        else if (m_opqPostponedChatId != 0)
        {
            ShowChat(m_opqPostponedChatId);
        }
        //reset
        m_bPostponedShowMissedCalls = false;
        // These direct writes bypass the setters, so the helper is not updated here; the replayed
        // calls above have already updated it through ShowRecents or ShowChat.
        m_opqPostponedChatId = 0;
    }    
    @Override
    protected void onPause() {
        // Pausing alone does not reset the helper's shown state, because Update only checks the
        // tab, the chat and the postponed id for that.
        SetResumed(false);
        RefreshSoftInputMode();
        super.onPause();
    }
        
    @Override
    public void invalidateOptionsMenu()
    {
        super.invalidateOptionsMenu();        
        if (getParent() != null)
        {
            // Also rebuilds the parent's menu, because the menu shown comes from the host.
            getParent().invalidateOptionsMenu();
        }
    }

    @Override   
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.cactmain_menu, menu);
        
        //build menu
        return CActMain.PrepareMainMenu(menu);

    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only a CActMain parent handles menu items; under any other parent the item is reported
        // as not handled.
        return getParent() instanceof CActMain? ((CActMain)getParent()).handleOptionsItemSelected(item.getItemId()) : false;
        
    }

    @Override    
    public void onActivityResult(int nRequestCode, int nResultCode, Intent data)
    {
        //prevent recent from copying to chat when picking contact from recents while chatting
        if (m_fragRecent != null && m_bChatShown == false)
        {
            m_fragRecent.onActivityResult(nRequestCode, nResultCode, data);
        }
    }
    
    @Override
    public boolean EvOnBackPressed() {
        // Back is consumed only while a chat is shown; it then returns to the recents list.
        boolean bHandled = false;
        
        //close chat
        if (m_fragChat != null && m_bChatShown)
        {
            bHandled = true;
            ShowRecents();
        }
        
        return bHandled;
    }

    @Override
    public void EvOnTabSelected() {
        SetTabSelected(true);
    }

    @Override
    public void EvOnTabUnselected() {
        SetTabSelected(false);
    }
    @Override
    public void EvOnTabReselected() {

        //close chat
        if (m_fragChat != null && m_bChatShown)
        {
            // Reselecting the tab closes an open chat, and does nothing while the list is shown.
            ShowRecents();
        }
    }

    @Override
    public void EvOnAdjustSoftInputMode() {
        RefreshSoftInputMode();
        
    }
    // end coming from CActMain
    
 //IFragChatListener
    @Override
    public void EvChatFinished() {

        ShowRecents();
    }
    @Override
    public void EvChatImageClicked(String strFilePath, String strCaption) {
        CTrace.L2(this,"EvChatImageClicked-Image not supported");
        
    }
    @Override
    public void EvChatContactChanged(CActivity callActivity) {
        CTrace.L2(this, "EvChatContactChanged not supported");
        
    }
 //end IFragChatListener 

    //Private
    private void ShowRecents()
    {
         // Goes through the setter so the helper sees that the postponed chat id was cleared.
         SetPostPonedChatId(0);//reset
         SetChatActivity(null);
         ShowFragment(m_fragRecent);         
    }
    private void ShowChat(CChatActivity chatActivity)
    {
        SetChatActivity(chatActivity);
        ShowFragment(m_fragChat);
    }
    
    /**
     * Releases the chat currently held by the fragment by marking it unused under this class name,
     * then marks the new chat used. Passing null only releases the current chat.
     */
    private void SetChatActivity(CChatActivity chatActivity)
    {
        if (m_fragChat.GetChatActivity() != null)
        {
            CSessionManager.Instance().SetChatActivityUsed(m_fragChat.GetChatActivity().GetId(), getClass().getName(), false);
            
        }
        if (chatActivity != null)
        {
            m_fragChat.SetContact(chatActivity.GetContactInfo().GetContact());
            CSessionManager.Instance().SetChatActivityUsed(chatActivity.GetId(), getClass().getName(), true);

        }
        else
        {
            m_fragChat.SetContact(null);   
        }
        
        m_fragChat.SetChatActivity(chatActivity);
    }
    private void ShowFragment(Fragment fragment)
    {
        // The chat-shown flag is set before the transaction so that the helper and
        // RefreshSoftInputMode see the new fragment. The check compares object identity.
        SetChatShown(m_fragChat == fragment);
        FragmentTransaction fragTransac = getSupportFragmentManager().beginTransaction();
        fragTransac.replace(R.id.cactfragment_vg, fragment);
        fragTransac.commit();    
        RefreshSoftInputMode();
    }
    
    private void RefreshSoftInputMode()
    {
        //pan screen with keyboard opening in chat mode when resumed, otherwise adjust nothing
        if (m_bResumed && m_bChatShown)
        {
            getParent().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        else
        {
            getParent().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }
    
    private void SetResumed(boolean bResumed)
    {
        //Set value + check to reset missed call shown
        m_bResumed = bResumed;
        // Each setter below follows the same pattern: assign the field, then call Update, so the
        // helper always sees the current values.
        m_missedCallHelper.Update();
    }
    private void SetTabSelected(boolean bSelected)
    {
        //Set value + check to reset missed call shown
        m_bTabSelected = bSelected;
        m_missedCallHelper.Update();
    }
    private void SetChatShown(boolean bShown)
    {
        m_bChatShown = bShown;
        m_missedCallHelper.Update();
    }
    private void SetPostPonedChatId(int opqPostponedChatId)
    {
        m_opqPostponedChatId = opqPostponedChatId;
        m_missedCallHelper.Update();
    }
    private void SetPostponedShowMissedCalls(boolean bShowMissedCalls)
    {
        m_bPostponedShowMissedCalls = bShowMissedCalls;
        m_missedCallHelper.Update();
    }
    
    /**
     * Example: when the tab is selected, the activity is resumed, no chat is shown and no chat is
     * postponed, shown becomes true. If the tab is then unselected, shown becomes false, and the
     * new-missed count is cleared if the current log filter includes missed calls.
     */
    private class CMissedCallHelper {
        private boolean m_bMissedCallShown = false;
        
        public void Update()
        {
            if (m_bMissedCallShown)
            {
                if (m_bTabSelected == false || m_bChatShown || m_opqPostponedChatId != 0)
                {
                    m_bMissedCallShown = false;
                    //If missed call filter, clear new missed
                    if ((CSFoneClientManager.Instance().GetActivityLog().GetCurrentFilter() & SFoneEngine.getUMISSED_ACTIVITY_LOG()) != 0)
                    {
                        CEventLogManager.Instance().ClearNewMissed();    
                    }
                }
            }
            else if (m_bTabSelected && m_bResumed && m_bChatShown == false && m_opqPostponedChatId == 0)
            {
                m_bMissedCallShown = true;
            }
        }
    }
    
}
