/*
 * Holds counts of new and old messages and tells registered listeners whenever either count
 * changes, passing whether the new count rose. The listener list exists only between
 * FactoryInitialize and FactoryFinalize.
 */
package com.garderix.m5f.Common;

import android.content.Context;

import com.garderix.m5f.Common.Utils.CObserverManager;
import com.garderix.m5f.Common.Utils.CTrace;

public class CMwiManager implements CFactory.IFactoryInitialization
{
    public static CMwiManager Instance()
    {
        return (CMwiManager)CFactory.Get(CFactory.EClass.eMWI_MANAGER);
    }

    public interface IMwiListener
    {
        public void EventMwiChanged(boolean bNewMessageReceived);
    }

    /**
     * Null before FactoryInitialize and after FactoryFinalize; AddListener and RemoveListener
     * dereference it unchecked.
     */
    private CObserverManager<IMwiListener> m_observers = null;

    private int m_nOldMessages = 0;
    private int m_nNewMessages = 0;

    public void AddListener(IMwiListener listener)
    {
        m_observers.Add(listener);
    }

    public void RemoveListener(IMwiListener listener)
    {
        m_observers.Remove(listener);
    }

    public int GetNewMessages()
    {
        return m_nNewMessages;
    }

    public int GetOldMessages()
    {
        return m_nOldMessages;
    }

    public void SetMessages(int nNewMessages, int nOldMessages)
    {
        CTrace.Entry(this, "SetMessages", nNewMessages, nOldMessages);

        // Passing the same pair again does nothing, so listeners hear only real changes.
        if ( nNewMessages != m_nNewMessages || nOldMessages != m_nOldMessages )
        {
            // Going from 2 new to 3 gives true; going from 3 to 1, or keeping 3 while the old
            // count changes, gives false.
            boolean bNewMessage = (nNewMessages > m_nNewMessages);

            CTrace.L4(this, "SetMessages- Old=" + m_nOldMessages + " LastNew=" + m_nNewMessages + " New=" + nNewMessages + " NewMessage=" + bNewMessage);

            m_nNewMessages = nNewMessages;
            m_nOldMessages = nOldMessages;

            if ( m_observers != null )
            {
                for (IMwiListener observer : m_observers )
                {
                    if ( observer != null )
                    {
                        observer.EventMwiChanged(bNewMessage);
                    }
                }
            }
        }

        CTrace.Exit(this, "SetMessages");
    }

    @Override
    public void FactoryInitialize(Context context)
    {
        m_observers = new CObserverManager<>();
    }

    @Override
    public void FactoryFinalize()
    {
        if ( m_observers != null )
        {
            // The list is emptied before being dropped, so no listener references remain.
            m_observers.Clear();
            m_observers = null;
        }
    }
}
