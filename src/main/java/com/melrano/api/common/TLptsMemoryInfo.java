package com.melrano.api.common;

import java.sql.Date;
import java.text.DecimalFormat;

/**
 * Class for memory information and monitoring the memory usage over time.
 * This class provides methods for retrieving information about total, maximum,
 * and free memory, as well as the time when the memory information was captured.
 * Each instance captures a snapshot of the memory usage at the time of creation.
 */
public class TLptsMemoryInfo {

	// Memory related properties
	private double freeMemoryMb;
	private double maxMemoryMb;
	private double totalMemoryMb;
	private long creationTime;

	/**
	 * Creates a new memory information snapshot.
	 * Captures the current time, and the total, maximum, and free memory values.
	 * All memory values are converted to megabytes for easier readability.
	 */
	public TLptsMemoryInfo() {
		Runtime runtime = Runtime.getRuntime();
		creationTime = TLptsTimeUtil.getCurrentTime().getTime();
		// The Runtime calls read the heap at slightly different moments, so the values are close
		// but not an exact snapshot. Used memory is total minus free.
		totalMemoryMb = runtime.totalMemory();
		// maxMemory reports Long.MAX_VALUE when the JVM has no limit, which gives a very large
		// figure after conversion.
		maxMemoryMb = runtime.maxMemory();
		freeMemoryMb = runtime.freeMemory();
		
		// Convert from bytes to megabytes (divide by 1024 * 1024 = 1048576)
		totalMemoryMb = totalMemoryMb / 1048576;
		// For example, 268435456 bytes become 256.0. The fields are doubles, so fractions are
		// kept.
		maxMemoryMb = maxMemoryMb / 1048576;
		freeMemoryMb = freeMemoryMb / 1048576;
	}

	/**
	 * Gets the total amount of memory allocated to the JVM.
	 * 
	 * @return The total memory in megabytes
	 */
	public double getTotalMemoryInMb() {
		return totalMemoryMb;
	}

	/**
	 * Gets the amount of free memory available to the JVM.
	 * 
	 * @return The free memory in megabytes
	 */
	public double getFreeMemoryInMb() {
		return freeMemoryMb;
	}

	/**
	 * Gets the maximum amount of memory the JVM will attempt to use.
	 * 
	 * @return The maximum memory in megabytes
	 */
	public double getMaxMemoryInMb() {
		return maxMemoryMb;
	}

	/**
	 * Gets the time when this memory information was captured.
	 * 
	 * @return The time in milliseconds since January 1, 1970 UTC
	 */
	public long getTime() {
		return creationTime;
	}

	/**
	 * Formats a memory value according to the specified pattern.
	 * This method uses DecimalFormat to format the memory value according to the given pattern.
	 * 
	 * @param value The memory value to format
	 * @param pattern The pattern for decimal formatting (e.g., "#,##0.00")
	 * @return The formatted memory value as a string
	 */
	public String getMemoryString(double value, String pattern) {
		// DecimalFormat uses the default locale's symbols, so "#,##0.00" formats 1234.5 as
		// "1,234.50" in an English locale. An invalid pattern throws IllegalArgumentException.
		DecimalFormat decFormat = new DecimalFormat(pattern);
		return decFormat.format(value);
	}

	/**
	 * Formats the time when this memory information was captured as a string.
	 * 
	 * @return The formatted time string
	 */
	public String getTimeString() {
		java.sql.Date date = new java.sql.Date(creationTime); 
		return TLptsTimeUtil.getTimeString(date);
	}

}
