package com.garderix.m5f.Common;

import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.garderix.m5f.Common.Utils.CTrace;

/**
 * Reads the user's calendar to tell whether a meeting is going on.
 */
public class CEventManager
{
	/**
	 * @return True when a calendar event marked busy is going on now. False without access to the
	 * calendar.
	 */
	public static boolean IsInCalendarEvents(Context context)
	{
		boolean bInEvent = false;
		final long nNow = System.currentTimeMillis();
		try
		{
			final Cursor cursor = CalendarContract.Instances.query(context.getContentResolver(),
					new String[] { CalendarContract.Instances.AVAILABILITY }, nNow, nNow);
			if (cursor != null)
			{
				while (!bInEvent && cursor.moveToNext())
				{
					bInEvent = (cursor.getInt(0) == CalendarContract.Events.AVAILABILITY_BUSY);
				}
				cursor.close();
			}
		}
		catch (SecurityException e)
		{
			// Reading the calendar needs READ_CALENDAR, which the user may refuse.
			CTrace.L2(CEventManager.class, "IsInCalendarEvents-" + e);
		}
		return bInEvent;
	}
}
