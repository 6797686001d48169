/*
 * Formats SDateTime values for display and rounds call durations to whole minutes. The instance
 * formatters come from Android's locale-aware medium date and time formats, so CSysMgr must
 * already provide an application context when the helper is built.
 */
package com.garderix.m5f.Common.Utils;

import android.text.format.DateFormat;

import com.garderix.m5f.Common.CSysMgr;
import com.garderix.m5f.Common.Library.Swig.SDateTime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class CDateHelper
{
    public CDateHelper ()
    {
		m_dateFormatter = DateFormat.getMediumDateFormat (CSysMgr.Instance ().GetAppContext ());
		m_timeFormatter = DateFormat.getTimeFormat (CSysMgr.Instance ().GetAppContext ());
    }
    
    //----------------------------------------------------------------------
    // Public
    //----------------------------------------------------------------------

    public String GetDateTime (SDateTime stDate, boolean bHideDateForCurrentDay)
    {
        String          strDate;
        Calendar        calendarNow;
        GregorianCalendar calendarLogs;
        Date            dateLogEntry;

        // The time zone is set again on each call, so a zone change since construction is picked
        // up.
        m_dateFormatter.setTimeZone (TimeZone.getDefault ());
        m_timeFormatter.setTimeZone (TimeZone.getDefault ());

        calendarNow = Calendar.getInstance ();
        // SDateTime months start at 1 while Calendar months start at 0, so month 3 becomes
        // Calendar.MARCH; the calendar uses the default time zone.
        calendarLogs = new GregorianCalendar (stDate.getYear (), stDate.getMonth () - 1, stDate.getDay (), stDate.getHour (), stDate.getMin (), stDate.getSec ());
        dateLogEntry = calendarLogs.getTime ();

        // Only when hiding is requested and the entry falls on today's day, month and year is the
        // date left out and the time returned alone; otherwise date and time are joined by a
        // space.
        if ( (bHideDateForCurrentDay) && (calendarLogs.get (Calendar.DAY_OF_MONTH) == calendarNow.get (Calendar.DAY_OF_MONTH)) && (calendarLogs.get (Calendar.MONTH) == calendarNow.get (Calendar.MONTH)) && (calendarLogs.get (Calendar.YEAR) == calendarNow.get (Calendar.YEAR)) )
        {
            strDate = m_timeFormatter.format (dateLogEntry);
        }
        else
        {
            strDate = m_dateFormatter.format (dateLogEntry) + " " + m_timeFormatter.format (dateLogEntry);
        }

        return strDate;
    }
    
    public String GetDateTime (SDateTime stDate)
    {
        SimpleDateFormat sdf;

        // Abbreviated month, day and year
        sdf = new SimpleDateFormat ("MMM dd, yyyy");
        sdf.setTimeZone (TimeZone.getDefault ());

        // Only the date part is printed; the time fields still set the instant but do not appear,
        // and month names follow the default locale.
        GregorianCalendar calendarLogs = new GregorianCalendar (stDate.getYear (), stDate.getMonth () - 1, stDate.getDay (), stDate.getHour (), stDate.getMin (), stDate.getSec ());
        Date dateLogEntry = calendarLogs.getTime ();

        return sdf.format (dateLogEntry);
    }
    
    /**
     * Rounds to the nearest minute with a minimum of one: zero or negative input gives 0, 1 to 59
     * seconds give 1, and above that the remainder must exceed 30 to round up. So 90 gives 1, 91
     * gives 2 and 150 gives 2.
     */
    public static int ConvertSecondsToMinutes (int nSeconds)
    {
        int nMin;
        
        nMin = 0;
    	
        if (nSeconds > 0)
        {
            if (nSeconds < 60)
            {
                nMin = 1;
            }
            else
            {
                nMin = nSeconds / 60;

                if (nSeconds % 60 > 30)
                {
                    nMin++;
                }
            }
        }

        return nMin;
    }

    //----------------------------------------------------------------------
    // Members
    //----------------------------------------------------------------------

    private java.text.DateFormat 	m_dateFormatter;
    private java.text.DateFormat 	m_timeFormatter;
}
