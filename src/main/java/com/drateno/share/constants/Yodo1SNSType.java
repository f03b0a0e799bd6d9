package com.drateno.share.constants;

/**
 * Share platforms as bit flags; a game ORs them into snsType. All is a flag of its own that stands
 * for every platform.
 */
public enum Yodo1SNSType {
	/**
	 * None is 0, so ORing it into a mask changes nothing.
	 */
	Yodo1SNSTypeNone(0),
	Yodo1SNSTypeWeixinContacts(1),
	Yodo1SNSTypeWeixinMoments(1 << 1),
	Yodo1SNSTypeTencentQQ(1 << 2),
	Yodo1SNSTypeSinaWeibo(1 << 3),
	Yodo1SNSTypeFacebook(1 << 4),
	Yodo1SNSTypeInstagram(1 << 5),
	Yodo1SNSTypeTwitter(1 << 6),
	/**
	 * All is bit 7 (128), not the OR of the seven platforms (127), so test for it separately.
	 */
	Yodo1SNSTypeAll(1 << 7);

	private int value;

	Yodo1SNSType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
