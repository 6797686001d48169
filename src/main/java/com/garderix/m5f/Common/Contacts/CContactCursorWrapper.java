package com.garderix.m5f.Common.Contacts;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.MatrixCursor;

/**
 * Cursor of contacts (_id, display_name) returned by the contact databases. Given no cursor (a
 * search still running, or a failed query) it is an empty cursor with those columns.
 */
public class CContactCursorWrapper extends CursorWrapper
{
	private static final String[] ms_astrCOLUMNS = { "_id", "display_name" };

	public CContactCursorWrapper(Cursor cursor)
	{
		super(cursor != null ? cursor : new MatrixCursor(ms_astrCOLUMNS));
	}
}
