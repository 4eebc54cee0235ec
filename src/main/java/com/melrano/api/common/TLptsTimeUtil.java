package com.melrano.api.common;

import com.melrano.api.common.logger.TLptsLogger;
import com.melrano.internal.ConfigLoader;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * This class is responsible for operations related to time handling.
 * 
 */
public class TLptsTimeUtil
{
	/** Constant to be used in case of short DDMMYYYY formats */
	public final static String DATE_DDMMYYYY	= "dd/MM/yyyy";

	/** Constant to be used in case of short DD-MM-YYYY formats */
	public final static String DATE_DD_MM_YYYY	= "dd-MM-yyyy";

	/** Constant to be used in case of short MM-DD-YYYY formats */
	public final static String DATE_MM_DD_YYYY	= "MM-dd-yyyy";

	/** Constant to be used in case of short MM-DD-YY HH-MM formats */
	public final static String DATE_MM_DD_YY_HH_MM	= "MM-dd-yy HH:mm";

	/** Constant to be used in case of short MM/DD/YY HH-MM formats */
	public final static String DATE_MMDDYY_HH_MM_1	= "MM/dd/yy HH:mm";

	/** Constant to be used in case of short MMDDYY HH-MM formats */
	public final static String DATE_MMDDYY_HH_MM_2	= "MMddyy HH:mm";

	/** Constant to be used in case of short DD-MM-YY HH-MM formats */
	public final static String DATE_DD_MM_YY_HH_MM	= "dd-MM-yy HH:mm";

	/** Constant to be used in case of short DD/MM/YY HH-MM formats */
	public final static String DATE_DDMMYY_HH_MM_1	= "dd/MM/yy HH:mm";

	/** Constant to be used in case of short DDMMYY HH-MM formats */
	public final static String DATE_DDMMYY_HH_MM_2	= "ddMMyy HH:mm";

	/** Constant to be used in case of short DDMMYY HH-MM-SS formats */
	public final static String DATE_DDMMYY_HH_MM_SS_1	= "ddMMyy HH:mm:ss";

	/** Constant to be used in case of short DD/MM/YY HH-MM-SS format */
	public final static String DATE_DDMMYY_HH_MM_SS_2	= "dd/MM/yy HH:mm:ss";

	/** Constant to be used in case of short DD-MM-YY HH-MM-SS format */
	public final static String DATE_DDMMYY_HH_MM_SS_3	= "dd-MM-yy HH:mm:ss";

	/** Constant to be used in case of short date and time with miliseconds */
	public final static String DATE_DDMMYY_HH_MM_SS_S	= "dd-MM-yy HH:mm:ss.SSS";

	/** Format hh:mm:ss:MSEC */
	public final static String TIME_HH_MM_SS_SSS	= "HH:mm:ss.SSS";

	/** Format hh:mm:ss */
	public final static String TIME_HH_MM_SS		= "HH:mm:ss";

	/** Format hh:mm */
	public final static String TIME_HH_MM			= "HH:mm";

	/**
	 * Method to get the current time as a TimeStamp object.
	 * 
	 * @return A TIMESTAMP calendar object reflecting the current time
	 */
	public static Timestamp getCurrentTime()
	{
		synchronized (instance)
		{
			return instance.newTimestamp();
		}
	}

	/**
	 * Method to get the current time string encoded in time zone.
	 * 
	 * @param time time to be converted to string
	 * @param formatStr string with date and time format
	 * @param gmtOffset GMT offset
	 * @return String representation of time in necessary customer zone
	 */
	public static String getTimeStringForZone(final java.util.Date time, final String formatStr, final int gmtOffset)
	{
		// When unlicensed, the method logs an error and returns null, so callers must handle null.
		// createDate with an offset and getDateString behave the same way.
		if (!ConfigLoader.isLicensed())
		{
			TLptsLogger.logError("licence.limit", "Operation cannot be performed.", null);
			return null;
		}
		synchronized (instance)
		{
			return instance.formatInZone(time, formatStr, gmtOffset);
		}
	}

	/**
	 * Method to get the current time string encoded.
	 * 
	 * @param time time to be converted to string
	 * @param formatStr string with date and time format
	 * @return String representation of time in the default time zone
	 */
	public static String getTimeString(final java.util.Date time, final String formatStr)
	{
		synchronized (instance)
		{
			return instance.formatDate(time, formatStr);
		}
	}

	/**
	 * Method to get the current date string.
	 * 
	 * @param d time to be converted to string
	 * @param asAmerican indicator that date should be shown as American
	 * @param withFormat if true appends the date format in paranthesis
	 * @return String representation of the date
	 */
	public static synchronized String getDateString(final java.util.Date d, final boolean asAmerican, final boolean withFormat)
	{
		// This method holds the class lock, since it is static synchronized, and then takes the
		// instance lock. No method here takes the two locks in the opposite order.
		if (!ConfigLoader.isLicensed())
		{
			TLptsLogger.logError("licence.limit", "Operation cannot be performed.", null);
			return null;
		}
		synchronized (instance)
		{
			return instance.formatDateStyled(d, asAmerican, withFormat);
		}
	}

	/**
	 * Method to get the current time string encoded.
	 * 
	 * @param d time to be converted to string
	 * @return String representation of time as HH:mm:ss.SSS
	 */
	public static synchronized String getTimeString(final java.util.Date d)
	{
		synchronized (instance)
		{
			return instance.formatTime(d);
		}
	}

	/**
	 * Method to create a Java Date object from raw date and time components.
	 * 
	 * @param year Year component
	 * @param month Month component (1-12)
	 * @param day Day of month component
	 * @param hour Hour component
	 * @param minute Minute component
	 * @param second Second component
	 * @return A Java Date object based on the given time components
	 */
	public static synchronized Date createDate(final int year, final int month, final int day, final int hour, final int minute, final int second)
	{
		synchronized (instance)
		{
			return instance.buildDate(year, month, day, hour, minute, second);
		}
	}

	/**
	 * Method to create a Java Date object from raw date and time components in given timezone.
	 * 
	 * @param year Year component
	 * @param month Month component (1-12)
	 * @param day Day of month component
	 * @param hour Hour component
	 * @param minute Minute component
	 * @param second Second component
	 * @param gmtOffset GMT offset
	 * @return A Java Date object based on the given time components
	 */
	public static synchronized Date createDate(	final int year, final int month, final int day, final int hour, //
												final int minute, final int second, final int gmtOffset)
	{
		if (!ConfigLoader.isLicensed())
		{
			TLptsLogger.logError("licence.limit", "Operation cannot be performed.", null);
			return null;
		}
		synchronized (instance)
		{
			return instance.buildDateInZone(year, month, day, hour, minute, second, gmtOffset);
		}
	}

	/**
	 * This is the only instance, and the public methods lock on it.
	 */
	private static final TLptsTimeUtil instance = new TLptsTimeUtil();
	/**
	 * Method prints a progress dot.
	 */
	public static void showProgress()
	{
		if (instance != null)
			instance.printDot(true);
	}

	private TLptsTimeUtil()
	{
	}

	private void printDot(final boolean yesno)
	{
		if (yesno)
			System.out.print(".");
	}

	private Timestamp newTimestamp()
	{
		// java.sql.Timestamp of the current time
		return new Timestamp(new Date().getTime());
	}

	private String formatInZone(final java.util.Date time, final String formatStr, final int gmtOffset)
	{
		// A new SimpleDateFormat is built on every call because instances are not safe to share
		// between threads. An invalid pattern or a null time throws from here.
		final SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
		sdf.setTimeZone(TimeZone.getTimeZone(gmtOffsetId(gmtOffset)));
		return sdf.format(time);
	}

	private String gmtOffsetId(final int gmtOffset)
	{
		// The offset is reduced modulo 13 and keeps its sign, and only whole hours are possible.
		// For example, 5 gives "GMT+5:00", -5 gives "GMT-5:00" and 14 gives "GMT+1:00". 0 gives
		// "GMT0:00", which TimeZone cannot parse, so it falls back to GMT.
		final int offset = gmtOffset % 13;
		String id = "GMT";
		if (offset > 0)
			id = id + "+";

		return id + offset + ":00";
	}

	private String formatDate(final java.util.Date time, final String formatStr)
	{
		final SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
		sdf.setTimeZone(TimeZone.getDefault());
		return sdf.format(time);
	}

	private String formatDateStyled(final java.util.Date d, final boolean asAmerican, final boolean withFormat)
	{
		final SimpleDateFormat sdf;
		if (asAmerican)
			sdf = new SimpleDateFormat(DATE_MM_DD_YYYY);
		else
			sdf = new SimpleDateFormat(DATE_DD_MM_YYYY);

		// For day 5 of month 3, the American style gives "03-05-…" and the other style gives
		// "05-03-…". The format label is appended only on request.
		String s = (new StringBuilder(sdf.format(d))).toString();
		if (withFormat)
		{
			if (asAmerican)
				s = s + " (mm-dd-yyyy)";
			else
				s = s + " (dd-mm-yyyy)";
		}

		return s;
	}

	private String formatTime(final java.util.Date d)
	{
		// The pattern is the same as TIME_HH_MM_SS_SSS, and the default time zone is used.
		final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS");
		return (new StringBuilder(sdf.format(d))).toString();
	}

	private Date buildDate(final int year, final int month, final int day, final int hour, final int minute, final int second)
	{
		try
		{
			// Calendar.set does not touch milliseconds, so the resulting Date carries the
			// millisecond part of the moment it was built.
			final Calendar c = Calendar.getInstance();
			// Calendar months are zero-based, so month 1 maps to January (0). The default calendar
			// is lenient, so out-of-range fields roll over: month 13 becomes January of the
			// following year.
			c.set(year, month - 1, day, hour, minute, second);
			return new Date(c.getTimeInMillis());
		}
		catch (Exception e)
		{
			return null;
		}
	}

	private Date buildDateInZone(	final int year, final int month, final int day, final int hour, //
									final int minute, final int second, final int gmtOffset)
	{
		try
		{
			final Calendar c = Calendar.getInstance();
			// The zone is set before the fields, so the fields are taken as wall-clock time in
			// that zone.
			c.setTimeZone(TimeZone.getTimeZone(gmtOffsetId(gmtOffset)));
			c.set(year, month - 1, day, hour, minute, second);
			return new Date(c.getTimeInMillis());
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
