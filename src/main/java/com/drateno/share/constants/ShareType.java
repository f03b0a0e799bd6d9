package com.drateno.share.constants;

/**
 * Reported as the snsType of a share result that has no platform.
 */
public enum ShareType {
	/**
	 * The sole constant, reported in place of a platform when a share result has none.
	 */
	Unkown
}
