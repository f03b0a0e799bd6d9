package com.drateno.sdk.adapter.callback;

/**
 * Platforms the cashier (Yodo1PayActivity) pays with; val() is the "payType" extra it returns and
 * matches PayType.
 */
public interface Yodo1PayViewCallback {

	enum Platform {
		/**
		 * These numbers travel in the cashier's result, so renumbering them breaks the match with
		 * PayType.
		 */
		WECHAT(1),
		ALIPAY(2);

		private int value;

		Platform(int value) {
			this.value = value;
		}

		public int val() {
			return value;
		}
	}
}
