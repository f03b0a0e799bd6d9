package com.drateno.android.ops.payment;

/**
 * Outcome of one order query or submission against the order server.
 */
public enum QueryResult {
	/**
	 * Values prefixed STOP_LOOP end an order loop by name; CONTINUE_LOOP_UNKNOWN and NET_ERROR
	 * stand apart.
	 */
	STOP_LOOP_SUCCESSFUL,
	STOP_LOOP_SUCCESSFUL_SYNCHRO,
	STOP_LOOP_FAILED,
	STOP_LOOP_UNKNOWN,
	CONTINUE_LOOP_UNKNOWN,
	NET_ERROR
}
