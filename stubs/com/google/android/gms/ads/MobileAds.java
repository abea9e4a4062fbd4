// スタンドイン：AdMob の初期化の代わり（広告サービスは利用できないため）。何もしない。
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

	/**
	 * Does nothing, unlike the real SDK, which starts ad initialisation.
	 */
	public static void initialize(Context context, String applicationCode) {
	}
}
