/*
 * Names a call by its position in the activity list (current, first or second), by nothing, or as
 * one fixed call object. Positional wrappers look up their call again on every Get, so they follow
 * the list as calls come and go. A specific wrapper keeps its call and registers an observer that
 * drops it once the list reports deletion of an activity with the same id. Match compares either a
 * resolved call's id with an activity's id, or the source kinds of two wrappers.
 */
package com.garderix.m5f.Common.Utils;

import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.CCallActivity;

public class CCallActivityWrapper
{
	public enum ECallActivitySource
	{
		eCALL_ACTIVITY_SOURCE_EMPTY,
		eCALL_ACTIVITY_SOURCE_CURRENT,
		eCALL_ACTIVITY_SOURCE_FIRST,
		eCALL_ACTIVITY_SOURCE_SECOND,
		eCALL_ACTIVITY_SOURCE_SPECIFIC
	}
	
	/**
	 * Used by the factory methods for the non-specific kinds; passing the specific kind here
	 * leaves no call object, which is only traced, and Get then returns null.
	 */
	private CCallActivityWrapper (ECallActivitySource eSource)
	{
		m_eCallActivitySource = eSource;
		
		if (m_eCallActivitySource == ECallActivitySource.eCALL_ACTIVITY_SOURCE_SPECIFIC)
		{
			CTrace.L2 (this, "CCallActivityWrapper-Invalid parameter.");
		}
	}

	private CCallActivityWrapper (CCallActivity pCallActivity)
	{
		m_eCallActivitySource = ECallActivitySource.eCALL_ACTIVITY_SOURCE_SPECIFIC;
		m_callActivity = pCallActivity;
		
	    // Matching is by id, so the call is dropped when an activity with that id is deleted; the
	    // observer then stops itself, and from then on Get returns null.
	    m_callActivityObsever = new CCallActivityObserver ()
	    {
	        @Override
	        public void EvDeleteActivity (CActivity pActivity)
	        {
		        if ( (m_callActivity != null) && (pActivity != null) )
		        {
		        	if (pActivity.GetId () == m_callActivity.GetId ())
		        	{
		        		m_callActivity = null;
		        		m_callActivityObsever.Stop ();
		        	}
		        }
	        }
	    };
	    // Registration starts at once, so deletions are caught from construction on.
	    m_callActivityObsever.Start ();
	}
	
	public static CCallActivityWrapper CreateEmptyCallWrapper ()
	{
		return new CCallActivityWrapper (ECallActivitySource.eCALL_ACTIVITY_SOURCE_EMPTY);
	}
	
	public static CCallActivityWrapper CreateFirstCallWrapper ()
	{
		return new CCallActivityWrapper (ECallActivitySource.eCALL_ACTIVITY_SOURCE_FIRST);
	}
	
	public static CCallActivityWrapper CreateSecondCallWrapper ()
	{
		return new CCallActivityWrapper (ECallActivitySource.eCALL_ACTIVITY_SOURCE_SECOND);
	}

	public static CCallActivityWrapper CreateCurrentCallWrapper ()
	{
		return new CCallActivityWrapper (ECallActivitySource.eCALL_ACTIVITY_SOURCE_CURRENT);
	}
	
	public static CCallActivityWrapper CreateSpecificCallWrapper (CCallActivity pCallActivity)
	{
		return new CCallActivityWrapper (pCallActivity);
	}
	
	/**
	 * Returns null when the list holds no calls; the second-call getter likewise needs at least
	 * two.
	 */
	public static CCallActivity GetFirstCall ()
	{
		CCallActivity call;
		
		call = null;
		
		// Check if the first call is available
		if (CActivityList.Instance ().GetCallCount () > 0)
		{
			call = CActivityList.Instance ().GetCall (0);
		}
		
		return call;
	}
	
	public static CCallActivity GetSecondCall ()
	{
		CCallActivity call;
		
		call = null;
		
		// Check if the second call is available
		if (CActivityList.Instance ().GetCallCount () > 1)
		{
			call = CActivityList.Instance ().GetCall (1);
		}
		
		return call;
	}
	
	/**
	 * Returns null when the activity list is not available, otherwise whatever the list reports as
	 * the current call.
	 */
	public static CCallActivity GetCurrentCall ()
	{
		CCallActivity call;
		
		call = null;
		
		// Check if the activity list is available
		if (CActivityList.Instance () != null)
		{
			call = CActivityList.Instance ().GetCurrentCall ();
		}
		
		return call;
	}
	
	//----------------------------------------------------------------------
	// Public
	//----------------------------------------------------------------------

	public CCallActivity Get ()
	{
		CCallActivity callActivity;
		
		callActivity = null;
		
		// The empty source falls to the default branch and yields null.
		switch (m_eCallActivitySource)
		{
			case eCALL_ACTIVITY_SOURCE_CURRENT:
				callActivity = CCallActivityWrapper.GetCurrentCall ();
				break;
			
			case eCALL_ACTIVITY_SOURCE_FIRST:
				callActivity = CCallActivityWrapper.GetFirstCall ();
				break;
			
			case eCALL_ACTIVITY_SOURCE_SECOND:
				callActivity = CCallActivityWrapper.GetSecondCall ();
				break;
			
			case eCALL_ACTIVITY_SOURCE_SPECIFIC:
				callActivity = m_callActivity;
				break;
			
			default:
				break;
		}
		
		return callActivity;
	}
	
	public ECallActivitySource GetSource ()
	{
		return m_eCallActivitySource;
	}
	
	/**
	 * Two activities match when both are non-null and have equal ids; a null argument or an
	 * unresolved call gives false.
	 */
	public boolean Match (CActivity pActivity)
	{
		CCallActivity localCallActivity;
		
		localCallActivity = Get ();
		
		return ( (pActivity != null) && (localCallActivity != null) && (localCallActivity.GetId () == pActivity.GetId ()) );
	}
	
	/**
	 * Compares only the source kinds, not the calls, so two specific wrappers around different
	 * calls still match; a null argument throws NullPointerException.
	 */
	public boolean Match (CCallActivityWrapper pCallActivityWrapper)
	{
		return (GetSource ().equals (pCallActivityWrapper.GetSource ()));
	}

	//----------------------------------------------------------------------
	// Members
    //----------------------------------------------------------------------

	private final ECallActivitySource	m_eCallActivitySource;
	private CCallActivity				m_callActivity;
	/**
	 * Set only for specific wrappers.
	 */
	private CCallActivityObserver       m_callActivityObsever;
}
