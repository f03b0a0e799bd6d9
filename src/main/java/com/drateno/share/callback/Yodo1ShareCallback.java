package com.drateno.share.callback;

import com.drateno.share.constants.Yodo1SNSType;

/**
 * Share result: code 1 success, 0 cancel, 2 failure; type is the platform shared to, or null when
 * none could be chosen.
 */
public interface Yodo1ShareCallback {
	/**
	 * type can be null when no platform could be chosen, so check it before calling getValue().
	 */
	void onResult(int code, String msg, Yodo1SNSType type);
}
