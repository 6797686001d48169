package com.garderix.m5f.Common.Utils;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
  * @brief    Utility class holding a weakly referenced set of observers that can be iterated over.
  */
public class CObserverManager<T> implements Iterable<T>
{
    /*-Members----------------------------------------------------*/
    /** @brief    Internal map of observers to manage the registered observers. */
    private Map<T, Object> m_mapObservers = Collections.synchronizedMap(new WeakHashMap<T, Object>());

    /*-Methods----------------------------------------------------*/
    /** @brief   Add an observer in the set of 'interested' observers.
     *
     *  @param   observer New observer.
     *
     */
    public void Add(T observer)
    {
        // Keys are held weakly, so an observer that nothing else references drops out on its own.
        // Adding an observer a second time has no effect.
        m_mapObservers.put(observer, null);
    }

    /** @brief   Remove an observer from the set of 'interested' observers.
     *
     *  @param   observer Observer to remove.
     *
     */
    public void Remove(T observer)
    {
        // Removing an observer that is not registered does nothing.
        if(m_mapObservers.containsKey(observer))
        {
            m_mapObservers.remove(observer);
        }
    }

    /** @brief Find out if the observer set is empty or not.
     *
     *  @return true if there is no listeners in the set.
     *
     */
    public boolean IsEmpty()
    {
        return m_mapObservers.isEmpty();
    }

    /** @brief   Clears the observers set. */
    public void Clear()
    {
        m_mapObservers.clear();
    }

    @Override
    public Iterator<T> iterator()
    {
        return new CObserverIterator();
    }

/**
 * Iterates over ALL observers into the list 
 * 
 *
 *  @class CObserverIterator
 */
private class CObserverIterator implements Iterator<T>{
    /*-Members----------------------------------------------------*/

    private int m_nIndex;

    /**
     * The iterator walks a snapshot, so Add, Remove and Clear during iteration cannot break it.
     */
    private final T[] m_aKeys;

    public CObserverIterator()
    {
        m_nIndex = 0;
        // A synchronized map must be locked by hand while it is iterated, and toArray iterates the
        // key set.
        synchronized (m_mapObservers)
        {
            // The snapshot holds strong references, so no snapshotted observer is collected while
            // the iterator lives.
            m_aKeys = (T[]) m_mapObservers.keySet().toArray();
        }
    }

    /*-Methods----------------------------------------------------*/
    @Override
    public boolean hasNext()
    {
        // Can be true even when next returns null for an observer removed after the snapshot.
        return m_nIndex < m_aKeys.length;
    }

    @Override
    public T next()
    {
        T ev = null;
        if (m_nIndex < m_aKeys.length)
        {
            synchronized (m_mapObservers)
            {
                // An observer removed after the snapshot yields null, so callers must skip null
                // elements. The index still advances.
                if(m_mapObservers.containsKey(m_aKeys[m_nIndex]))
                {
                    ev = (T)m_aKeys[m_nIndex];
                }
            }
            m_nIndex++;
        }
        return ev;
    }

    @Override
    public void remove() {
        CTrace.L2(this, "remove not implemented");
    }

}

}
