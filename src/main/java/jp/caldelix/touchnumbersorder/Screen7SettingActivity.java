/*
 * Edits the player's preferences: background music, sound effects, vibration and the default name.
 * onCreate copies the shared Settings values into the widgets and only then attaches the toggle
 * listener. onCheckedChanged updates Settings and shared preferences together for the toggle that
 * changed and starts or pauses the music at once. The name is written back in onPause, so any way
 * of leaving the screen saves it. A banner ad request limited to the "G" content rating is loaded
 * on creation.
 */
package jp.caldelix.touchnumbersorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import jp.caldelix.touchnumbersorder.constraints.Constraints;
import jp.caldelix.touchnumbersorder.settings.Settings;

/**
 * [Screen 7]
 * 設定画面
 */
public class Screen7SettingActivity extends BaseSound1Activity implements CompoundButton.OnCheckedChangeListener {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_screen7_setting);

	    final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
	    setSupportActionBar(toolbar);

	    // 戻るボタンを表示する
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    // ホームボタンを有効にする
		getSupportActionBar().setHomeButtonEnabled(true);

		ToggleButton btnSound = (ToggleButton) findViewById(R.id.btnSound);
		ToggleButton btnEffect = (ToggleButton) findViewById(R.id.btnEffect);
		ToggleButton btnVibrate = (ToggleButton) findViewById(R.id.btnVibrate);
		EditText txtDefaultName = (EditText) findViewById(R.id.txtNameV);

		// The initial states are set before the listener is attached, so this setup does not fire
		// onCheckedChanged or touch the music.
		btnSound.setChecked(Settings.isEnableSound);
		btnEffect.setChecked(Settings.isEnableEffect);
		btnVibrate.setChecked(Settings.isEnableVibrate);
		txtDefaultName.setText(Settings.defaultName);
		
		btnSound.setOnCheckedChangeListener(this);
		btnEffect.setOnCheckedChangeListener(this);
		btnVibrate.setOnCheckedChangeListener(this);

	    // 広告取得
		Bundle extras = new Bundle();
		// Passes the "G" content rating to AdMob as network extras on the request built below.
		extras.putString("max_ad_content_rating", "G");
		MobileAds.initialize(this, getString(R.string.banner_ad_app_id));
		// mAdView is an inherited field; this screen assigns it from its own layout.
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, extras)
				.build();
	    mAdView.loadAd(adRequest);
	}


	/**
	 * ActionBarのアイコンをタップ
	 * @param item
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean ret = true;
	    switch(item.getItemId()) {
	    case android.R.id.home:
	        finish();
	        break;
	    default:
	        ret = super.onOptionsItemSelected(item);
	    }
	    return ret;
	}

	/**
	 * 一時停止時にユーザ名を保存
	 */
	protected void onPause() {
		super.onPause();

		// ユーザ名を取得してSettingsを更新
		EditText txtNameV = (EditText) findViewById(R.id.txtNameV);
		// The field text is saved as it is, untrimmed, and an empty field clears the default name.
		Settings.defaultName = txtNameV.getText().toString();

		// 設定保存
		SharedPreferences pref = getSharedPreferences(Constraints.PREFERENCE_SETTINGS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(Constraints.PREF_KEY_SETTINGS_DEFAULT_NAME, Settings.defaultName);
		// apply writes the preferences in the background, while Settings already holds the new
		// name in memory.
		editor.apply();
	}

	/**
	 * チェックボタンイベント(音声ON/効果音ON/バイブON)
	 *  @param buttonView ボタンビュー
	 *  @param isChecked 状態
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
		// One editor is shared by all three toggles; the single apply at the end stores whichever
		// value changed.
		SharedPreferences pref = getSharedPreferences(Constraints.PREFERENCE_SETTINGS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		// 音声
		if(buttonView.getId()==R.id.btnSound){
			Settings.isEnableSound = isChecked;
			editor.putBoolean(Constraints.PREF_KEY_SETTINGS_MUSIC, isChecked);

			try{
				if(isChecked){
					// Turning sound on releases the previous player, then creates and starts a
					// new looping player from idBgm each time.
					if(mMediaPlayer!=null) mMediaPlayer.release();
					// idBgm and mMediaPlayer are inherited, so the player started here is the one
					// the base activity manages.
					mMediaPlayer = MediaPlayer.create(this, idBgm);
					mMediaPlayer.setLooping(true);
					mMediaPlayer.start();
				}else
					mMediaPlayer.pause();
			}catch(Exception e){}

		// 効果音
		} else if(buttonView.getId()==R.id.btnEffect){
			Settings.isEnableEffect = isChecked;
			editor.putBoolean(Constraints.PREF_KEY_SETTINGS_EFFECT, isChecked);
		
		// バイブレーション
		} else if(buttonView.getId()==R.id.btnVibrate){
			Settings.isEnableVibrate = isChecked;
			editor.putBoolean(Constraints.PREF_KEY_SETTINGS_VIBRATE, isChecked);
		}

		editor.apply();
	}
}
