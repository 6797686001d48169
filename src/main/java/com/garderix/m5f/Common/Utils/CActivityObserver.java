/*
 * Base observer with empty handlers for every activity-list event, so a subclass overrides only
 * the ones it needs. Start and Stop register and unregister with the CActivityList singleton, and
 * m_bObserved keeps repeated calls from adding or removing twice.
 */
package com.garderix.m5f.Common.Utils;

import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.EActivityStatus;
import com.garderix.m5f.Common.Library.Swig.IActivityObserver;

/**
 * Helper class offering a way to observe all CActivityList events
 * without implementing all the observer methods.
 */
public class CActivityObserver extends IActivityObserver
{
    /**
     * True only between a Start and the next Stop.
     */
    private boolean m_bObserved;
    
    public void Start()
    {
        if (!m_bObserved)
        {
            CActivityList.Instance().AddActivityObserver(this);
            m_bObserved = true;
        }
    }
    
    public void Stop()
    {
        if (m_bObserved)
        {
            CActivityList.Instance().RemoveActivityObserver(this);
            m_bObserved = false;
        }
    }
    
    @Override
    protected void finalize()
    {
    	// Unregisters an observer that is still marked as registered when it is finalized.
    	Stop();
        super.finalize();
    }

    
    /**
     * IActivityObserver implementation
     * --------------------------------
     */
    @Override
    public void EvNewActivity(CActivity pActivity)
    {
    }
    
    @Override
    public void EvDeleteActivity(CActivity pActivity)
    {
    }
    
    @Override
    public void EvStatusChange(CActivity pActivity, EActivityStatus eOldStatus, EActivityStatus eNewStatus)
    {
    }
    
    @Override
    public void EvUpdateNoticeCount()
    {
    }

    @Override
    public void EvContactChange(CActivity pActivity)
    {
    }

}
