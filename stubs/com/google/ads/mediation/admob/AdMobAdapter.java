// スタンドイン：AdMob のアダプタの代わり（広告サービスは利用できないため）。クラス名だけを渡す。
package com.google.ads.mediation.admob;

/**
 * Empty, unlike the real AdMob adapter class, which holds mediation code.
 */
public class AdMobAdapter {
}
