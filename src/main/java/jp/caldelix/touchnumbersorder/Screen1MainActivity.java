/*
 * Main menu screen: onCreate loads the saved sound, effect, vibration and default-name preferences
 * into the static Settings fields, then initializes mobile ads and loads a banner limited to the G
 * content rating. Each button handler starts one other screen with a plain intent and leaves this
 * activity on the back stack. Because onCreate runs before the inherited onResume, the music
 * preference is already loaded when BaseActivity decides whether to start the looping BGM.
 */
package jp.caldelix.touchnumbersorder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import jp.caldelix.touchnumbersorder.constraints.Constraints;
import jp.caldelix.touchnumbersorder.settings.Settings;

/**
 * メイン画面アクティビティクラス
 */
public class Screen1MainActivity extends BaseSound1Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screen1_main);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// SharedPreferencesから設定値を取得
		getSettings();

		// AdMobの設定
		Bundle extras = new Bundle();
		// The max_ad_content_rating extra limits the banner to G-rated ads and is sent through the
		// AdMob adapter's network extras bundle.
		extras.putString("max_ad_content_rating", "G");

		MobileAds.initialize(this, getString(R.string.banner_ad_app_id));
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, extras)
				.build();
		mAdView.loadAd(adRequest);
	}

	/**
	 * チュートリアル画面に遷移
	 * @param v 押されたビュー
	 */
	public void executeGotoTutorial(View v) {
		// Each handler takes the pressed view only to fit the click-callback signature; the view
		// is not used.
		Intent i = new Intent(this, Screen8TutorialActivity.class);
		startActivity(i);
	}

	/**
	 * 難易度選択画面に遷移
	 * @param v 押されたビュー
	 */
	public void executeGotoGame(View v) {
		Intent i = new Intent(this, Screen2SelectDifficultyActivity.class);
		startActivity(i);
	}

	/**
	 * ランキング画面に遷移
	 * @param v 押されたビュー
	 */
	public void executeGotoRanking(View v) {
		Intent i = new Intent(this, Screen5RankingActivity.class);
		startActivity(i);
	}

	/**
	 * 設定画面に遷移
	 * @param v 押されたビュー
	 */
	public void executeGotoSettings(View v) {
		Intent i = new Intent(this, Screen7SettingActivity.class);
		startActivity(i);
	}

	/**
	 * 情報画面に遷移
	 * @param v 押されたビュー
	 */
	public void executeGotoInfo(View v) {
		Intent i = new Intent(this, Screen9InfoActivity.class);
		startActivity(i);
	}

	/**
	 * SharedPreferences から設定値を取得します
	 */
	private void getSettings() {

		// 保存した値を読み込み
		SharedPreferences pref = getSharedPreferences(Constraints.PREFERENCE_SETTINGS_NAME, MODE_PRIVATE);
		// The three flags default to true and the name to an empty string when nothing has been
		// saved, as on first launch. BaseActivity and the game screen read these static values
		// later.
		Settings.isEnableSound = pref.getBoolean(Constraints.PREF_KEY_SETTINGS_MUSIC, true);
		Settings.isEnableEffect = pref.getBoolean(Constraints.PREF_KEY_SETTINGS_EFFECT, true);
		Settings.isEnableVibrate = pref.getBoolean(Constraints.PREF_KEY_SETTINGS_VIBRATE, true);
		Settings.defaultName = pref.getString(Constraints.PREF_KEY_SETTINGS_DEFAULT_NAME, "");
	}

}
