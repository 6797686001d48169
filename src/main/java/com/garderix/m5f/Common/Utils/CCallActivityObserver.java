/*
 * Base call-activity observer whose event handlers all do nothing, so a subclass overrides only
 * the events it needs, as CCallActivityWrapper does for deletions. Start registers the observer
 * with the activity list and Stop removes it, and a flag keeps each from acting twice.
 */
package com.garderix.m5f.Common.Utils;

import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.CCallActivity;
import com.garderix.m5f.Common.Library.Swig.EActivityStatus;
import com.garderix.m5f.Common.Library.Swig.ICallActivityObserver;

public class CCallActivityObserver extends ICallActivityObserver
{
    /**
     * Repeated calls register the observer only once, because the flag is set after the first add.
     */
    public void Start ()
    {
        if (false == m_bObserved)
        {
            CActivityList.Instance ().AddCallActivityObserver (this);
            m_bObserved = true;
        }
    }

    /**
     * Calling Stop when not started, or calling it twice, does nothing.
     */
    public void Stop ()
    {
        if (m_bObserved)
        {
            CActivityList.Instance ().RemoveCallActivityObserver (this);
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
    public void EvActivityTypeChange (CCallActivity pCall)
    {
    }

    @Override
    public void EvHeldStatusChanged (CCallActivity a_pCall)
    {
    }
    
	@Override
	public void EvLocalConferenceStatusChanged (CCallActivity pCall)
	{
	}
	
    @Override
    public void EvAdHocConferenceStatusChanged (CCallActivity pCall)
    {
    }

    @Override
    public void EvAllCallHeld ()
    {
    }

    @Override
    public void EvTransfereeTransferStatusChange (CCallActivity pCall)
    {
    }

    @Override
    public void EvTransferorTransferStatusChange (CCallActivity pCall)
    {
    }

    @Override
    public void EvMediaEncodingChange (CCallActivity pCall)
    {
    }

    @Override
    public void EvQualityStatusChange (CCallActivity pCall)
    {
    }

    @Override
    public void EvLastAddedPersonChange (CCallActivity a_pCall)
    {
    }

	@Override
	public void EvNewCurrentCall (CCallActivity pCall)
	{
	}

    /**
     * If the observer is still registered when the object is finalized, it is removed from the
     * list before the base finalizer runs.
     */
    protected void finalize ()
    {
        Stop ();
        super.finalize ();
    }

    /**
     * True between Start and Stop; starts false.
     */
    private boolean m_bObserved;
}
