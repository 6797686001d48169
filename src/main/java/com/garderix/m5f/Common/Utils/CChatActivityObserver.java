/*
 * Base chat-activity observer with do-nothing handlers for every chat event, so a subclass
 * overrides only the ones it reacts to. Start adds it to the activity list's chat observers and
 * Stop removes it, with a flag so that repeated calls act only once.
 */
package com.garderix.m5f.Common.Utils;

import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.CChatActivity;
import com.garderix.m5f.Common.Library.Swig.CString;
import com.garderix.m5f.Common.Library.Swig.CVectorCString;
import com.garderix.m5f.Common.Library.Swig.EActivityStatus;
import com.garderix.m5f.Common.Library.Swig.IChatActivityObserver;
import com.garderix.m5f.Common.Library.Swig.SImRecord;

public class CChatActivityObserver extends IChatActivityObserver
{
    /**
     * A second call before Stop does nothing, because the flag is already set.
     */
    public void Start ()
    {
        if (false == m_bObserved)
        {
            CActivityList.Instance ().AddChatActivityObserver (this);
            m_bObserved = true;
        }
    }

    /**
     * Only removes an observer that Start registered; otherwise it does nothing.
     */
    public void Stop ()
    {
        if (m_bObserved)
        {
            CActivityList.Instance ().RemoveChatActivityObserver (this);
            m_bObserved = false;
        }
    }

    @Override
    public void EvNewActivity (CActivity a_pActivity)
    {
    }

    @Override
    public void EvDeleteActivity (CActivity pActivity)
    {
    }

    @Override
    public void EvStatusChange (CActivity a_pActivity, EActivityStatus a_eOldStatus, EActivityStatus a_eNewStatus)
    {
    }

    @Override
    public void EvUpdateNoticeCount ()
    {
    }

    @Override
    public void EvContactChange (CActivity a_pActivity)
    {
    }

    @Override
    public void EvChatReady (CChatActivity pChatActivity)
    {
    }

    @Override
    public void EvChatReadyCancelled (CChatActivity pChatActivity)
    {
    }

    @Override
    public void EvChatTerminated (CChatActivity pChatActivity)
    {
    }

    @Override
    public void EvChatResumed (CChatActivity pChatActivity)
    {
    }

    @Override
    public void EvNewMessage (CChatActivity pChatActivity, SImRecord a_rstMessage)
    {
    }

    @Override
    public void EvUpdateMessage (CChatActivity pChatActivity, SImRecord a_rstMessage)
    {
    }

    @Override
    public void EvRefreshChatNeeded (CChatActivity pChatActivity)
    {
    }

    @Override
    public void EvAddParticipantsResult (CChatActivity pChatActivity, boolean a_bResult)
    {
    }

    @Override
    public void EvGroupChatShouldReCreate (CChatActivity pChatActivity, CVectorCString rvecstrContacts, CString rstrSubject)
    {
    }

    @Override
    public void EvTypingParticipantsUpdated (CChatActivity pChatActivity, CVectorCString rvecTypingParticipants)
    {
    }

    /**
     * If the object is finalized while still registered, it removes itself from the list before
     * the base finalizer runs.
     */
    protected void finalize ()
    {
        Stop ();
        super.finalize ();
    }

    /**
     * False until Start adds the observer, and false again after Stop.
     */
    private boolean m_bObserved;
}
