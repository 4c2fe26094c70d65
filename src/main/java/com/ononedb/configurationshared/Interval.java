package com.ononedb.configurationshared;

/**
 * A setting for the time between two checks, in milliseconds.
 */
public class Interval {

	private final int milliseconds;

	public Interval(int milliseconds) {
		this.milliseconds = milliseconds;
	}

	/**
	 * The milliseconds as given, with no check that they are positive.
	 */
	public int get() {
		return milliseconds;
	}

}
