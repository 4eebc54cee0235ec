/*
 * Start-up hook with no state whose init only writes one dot, without a newline, to standard
 * output.
 */
package com.melrano.internal;

/**
 * The processor started last by TLptsMainDatabase.init. Like the other start-up hooks, init only
 * prints one progress dot.
 */
public class TLptsProcessor {

	public TLptsProcessor() {
		
	}
	
	/**
	 * Prints a single dot with no newline to standard output.
	 */
	public void init() {
		
		System.out.print(".");
	}
}
