// スタンドイン：AdMob のバナー広告ビューの代わり（広告サービスは利用できないため）。
// 広告は取得せず、バナーの場所に灰色の枠だけを表示する。
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Shows a grey box; the real AdView shows fetched ads.
		setBackgroundColor(Color.LTGRAY);
	}

	/**
	 * Does nothing; the real AdView requests and loads an ad here.
	 */
	public void loadAd(AdRequest adRequest) {
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
