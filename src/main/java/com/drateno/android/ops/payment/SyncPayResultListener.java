package com.drateno.android.ops.payment;

/**
 * extra tells results apart when several orders are queried at once.
 */
public interface SyncPayResultListener {

	/**
	 * @param extra the order id the result belongs to
	 */
	void callBack(QueryResult result, String extra);
}
