package com.garderix.m5f.Common.Utils;

import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.CFileTransferActivity;
import com.garderix.m5f.Common.Library.Swig.EActivityStatus;
import com.garderix.m5f.Common.Library.Swig.IFileTransferActivityObserver;

/** @brief    File transfer activity observer class. */
public class CFileTransferActivityObserver extends IFileTransferActivityObserver
{
    /**
     * Guards registration so that repeated Start or Stop calls add or remove this observer at most
     * once.
     */
    private boolean m_bObserved;

    /** @brief   Add observer to CActivityList. */
    public void Start()
    {
        // A second Start while already registered does nothing, so the list never holds this
        // observer twice.
        if (!m_bObserved)
        {
            CActivityList.Instance().AddFileTransferActivityObserver(this);
            // Set only after the add call returns, so a failed add leaves the observer counted as
            // not registered.
            m_bObserved = true;
        }
    }

    /** @brief   Remove observer from CActivityList. */
    public void Stop()
    {
        // Removing an observer that was never added is skipped rather than passed on to the list.
        if (m_bObserved)
        {
            CActivityList.Instance().RemoveFileTransferActivityObserver(this);
            m_bObserved = false;
        }
    }

    /** @brief   Callback when a new CActivity has been added to the list.
     *
     *  @param   pActivity Added activity.
     *
     */
    public void EvNewActivity(CActivity pActivity)
    {
    }

    /** @brief   Callback when a CActivity has been removed from the list.
     *
     *  @param   pActivity Has been removed.
     *
     */
    public void EvDeleteActivity(CActivity pActivity)
    {
    }

    /** @brief   Callback when the status of a CActivity changes.
     *
     *  @param   pActivity      CActivity.
     *  @param   eOldStatus      previous status.
     *  @param   eNewStatus      new status.
     *
     */
    public void EvStatusChange( CActivity pActivity, EActivityStatus eOldStatus, EActivityStatus eNewStatus)
    {
    }

    /** @brief   Callback when the number of notices of all of the CActivity in the list changes. */
    public void EvUpdateNoticeCount()
    {
    }

    /** @brief   Callback when a contact infos of a CActivity changes.
     *
     *  @param   pActivity Has been updated.
     *
     */
    public void EvContactChange(CActivity pActivity)
    {
    }

    /** @brief   Callback when the progress of a file transfer changes.
     *
     *  @param   pFileTransfer Involved.
     *  @param   fProgress     Progress of the transfer in percent.
     *
     */
    public void EvTransferProgressed(CFileTransferActivity pFileTransfer, float fProgress)
    {
    }

    /** @brief   Callback when a file transfer is terminated.
     *
     *  @param   pFileTransfer Involved.
     *
     */
    public void EvTransferTerminated(CFileTransferActivity pFileTransfer)
    {
    }

    /** @brief   Callback when a CFileTransferActivity has been rejected.
     *  @param   pFileTransfer Involved.
     *  @param   bLocal if this transfer has been locally rejected.
     *
     */
    public void EvTransferRejected(CFileTransferActivity pFileTransfer, boolean bLocal)
    {
    }

    /** @brief   Finalizer of observer class. */
    protected void finalize()
    {
        // Unregister before the base finalizer runs, while the base object is still intact.
        Stop();
        // Stop alone does not complete finalization; the base finalizer still has to run.
        super.finalize();
    }
}
//CFileTransferActivityObserver

//End of file CFileTransferActivityObserver
