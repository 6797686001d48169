package com.garderix.m5f.Common.Contacts;

/**
 * A contact search asked of a database. When background searching is allowed, the database
 * answers through the AsyncSearch* calls on the UI thread.
 */
public abstract class CQueryContactsRequest
{
	private final String m_strSearch;
	private final boolean m_bAsyncAllowed;

	/**
	 * @param strSearch     LIKE pattern with its wildcards ("%%" for every contact).
	 * @param bAsyncAllowed true to let the database search in the background.
	 */
	public CQueryContactsRequest(String strSearch, boolean bAsyncAllowed)
	{
		m_strSearch = strSearch;
		m_bAsyncAllowed = bAsyncAllowed;
	}

	public String GetSearch()
	{
		return m_strSearch;
	}

	public boolean IsAsyncAllowed()
	{
		return m_bAsyncAllowed;
	}

	public abstract void AsyncSearchStarted();

	/**
	 * The cursor belongs to the receiver, which closes it. It may be null if the query failed.
	 */
	public abstract void AsyncSearchCompleted(CContactCursorWrapper cursor);

	public abstract void AsyncSearchCanceled();
}
