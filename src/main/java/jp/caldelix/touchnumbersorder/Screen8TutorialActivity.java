/*
 * Runs a scripted tutorial on a board of number buttons, driven by the step counter prog. Dialogs
 * 1–4 move prog from 0 to 4. Tapping 1 sets 5 and opens dialog 5, whose OK sets 6. The hint button
 * then shows 2 and opens dialog 6, which sets 7, and the player taps 2 through 9. Tapping 9 sets 8
 * and opens dialog 7, which sets 9 and chains to dialog 8, which sets 10. Taps and hints check
 * prog before acting, and the sound pool is built in onResume and released in onPause.
 */
package jp.caldelix.touchnumbersorder;

import android.content.DialogInterface;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import jp.caldelix.touchnumbersorder.settings.Settings;

/**
 * [Screen 8]
 * チュートリアル画面
 */
public class Screen8TutorialActivity extends BaseSound1Activity {

	private int prog = 0;		// チュートリアル進行状況(0:未開始,10:終了)
	/**
	 * The number the player must tap next; it starts at 1 and passes 9 after the last correct tap.
	 */
	private int nextNumber = 1;

	private Vibrator vibrator;

	private TextView txtHint;

	// 効果音関連
	private SoundPool mSoundPool;
	/**
	 * Sample ids returned by the current SoundPool; they are reloaded with each new pool in
	 * onResume.
	 */
	private int mSoundIdT;	// 正解音
	private int mSoundIdF;	// 不正音

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screen8_tutorial);

		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// 戻るボタンを表示する
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// ホームボタンを有効にする
		getSupportActionBar().setHomeButtonEnabled(true);

		txtHint = (TextView) findViewById(R.id.txtHint);
		// "??" stands for a hidden hint until the hint button reveals nextNumber.
		txtHint.setText("??");

		// バイブレータの取得
		vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);

	    // 広告取得
		Bundle extras = new Bundle();
		extras.putString("max_ad_content_rating", "G");
		MobileAds.initialize(this, getString(R.string.banner_ad_app_id));
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, extras)
				.build();
		mAdView.loadAd(adRequest);
		
		// The first dialog is shown at once, and every later step follows from its OK button.
		showDialog001();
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

	@Override
	public void onPause(){
		super.onPause();
		// The pool is released on every pause; onResume builds a new one, so sounds play only
		// while the screen is in front.
		mSoundPool.release();
	}

	/** フォーカスがあっている間
	 *
	 */
	@Override
	public void onResume(){
		super.onResume();

		// At most 5 sounds can play at once, on the music stream.
		mSoundPool = new SoundPool(5, android.media.AudioManager.STREAM_MUSIC, 0);
		
		mSoundIdT = mSoundPool.load(getApplicationContext(), R.raw.ok, 0);
		mSoundIdF = mSoundPool.load(getApplicationContext(), R.raw.ng, 0);

	}

	/**
	 * 次の数値表示ボタンタップ
	 * @param view
	 */
	public void executeShowHint(View view){
		// The hint button does nothing before step 6, that is, before the first number has been
		// tapped and explained.
		if(prog<6)
			return;
		txtHint.setText(String.valueOf(nextNumber));
		// The first hint, revealing 2 at step 6, opens the dialog that moves the tutorial to step
		// 7.
		if(nextNumber==2 && prog==6)
			showDialog006();
	}

	/**
	 * 数字ボタンタップ
	 * @param view
	 */
	public void executeClick(View view){
		// Number taps are ignored until dialog 4 is confirmed, and again while dialog 5 or 6 is
		// still pending.
		if(prog<4)
			return;
		if(prog==5 || prog==6){
			return;
		}
		
		Button btn = (Button) view;
		// The button's label is parsed as a base-10 integer, so each number button's text must be
		// a plain number.
		int selectNumber = Integer.parseInt(btn.getText().toString(), 10);
		if(selectNumber==nextNumber){
			soundVibrate(vibrator, true);
			// A correct button is disabled and restyled so it cannot be tapped again.
			btn.setEnabled(false);
			btn.setBackgroundResource(R.drawable.button2);
			
			// Only the first and last correct taps move prog; taps 2 to 8 just advance nextNumber.
			if(nextNumber==1){
				prog = 5;
				showDialog005();
			}else if(nextNumber==9){
				prog = 8;
				showDialog007();
			}

			txtHint.setText("??");
			// The dialogs above are not modal to this code, so nextNumber still advances right
			// after a dialog is shown.
			nextNumber++;
		}else
			soundVibrate(vibrator, false);
	}

	/**
	 * 効果音再生
	 * @param vibrator バイブレータオブジェクト
	 * @param isOK 正解なら true
	 */
	private void soundVibrate(Vibrator vibrator, boolean isOK){
		// 効果音再生
		if(Settings.isEnableEffect){
			// Plays at full left and right volume, priority 0, no loop and normal rate.
			if(isOK)
				mSoundPool.play(mSoundIdT, 1.0f, 1.0f, 0, 0, 1);
			else
				mSoundPool.play(mSoundIdF, 1.0f, 1.0f, 0, 0, 1);
		}
		if(Settings.isEnableVibrate){
			// A 50 ms buzz, only when vibration is enabled in Settings.
			vibrator.vibrate(50);
		}
	}


	/**
	 * 説明ダイアログ表示1
	 */
	private void showDialog001()
	{
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle("");
		dialogBuilder.setMessage(getString(R.string.msg_text_tutorial_1));
		dialogBuilder.setPositiveButton(
				getString(R.string.btn_text_ok),
				new DialogInterface.OnClickListener() {   public void onClick(DialogInterface dialog, int whichButton)
				{
					prog = 1;
					showDialog002();
				}});
		// Every dialog is non-cancelable, so only its OK button can move prog forward.
		dialogBuilder.setCancelable(false);
		dialogBuilder.create().show();
	}
	/**
	 * 説明ダイアログ表示2
	 */
	private void showDialog002()
	{
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle("");
		dialogBuilder.setMessage(getString(R.string.msg_text_tutorial_2));
		dialogBuilder.setPositiveButton(
				getString(R.string.btn_text_ok),
				new DialogInterface.OnClickListener() {   public void onClick(DialogInterface dialog, int whichButton)
				{
					prog = 2;
					showDialog003();
				}});
		dialogBuilder.setCancelable(false);
		dialogBuilder.create().show();
	}
	/**
	 * 説明ダイアログ表示3
	 */
	private void showDialog003()
	{
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle("");
		dialogBuilder.setMessage(getString(R.string.msg_text_tutorial_3));
		dialogBuilder.setPositiveButton(
				getString(R.string.btn_text_ok),
				new DialogInterface.OnClickListener() {   public void onClick(DialogInterface dialog, int whichButton)
				{
					prog = 3;
					showDialog004();
				}});
		dialogBuilder.setCancelable(false);
		dialogBuilder.create().show();
	}
	/**
	 * 説明ダイアログ表示4
	 */
	private void showDialog004()
	{
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle("");
		dialogBuilder.setMessage(getString(R.string.msg_text_tutorial_4));
		dialogBuilder.setPositiveButton(
				getString(R.string.btn_text_ok),
				new DialogInterface.OnClickListener() {   public void onClick(DialogInterface dialog, int whichButton)
				{
					// The last of the opening dialogs; it enables number taps without opening
					// another dialog.
					prog = 4;
				}});
		dialogBuilder.setCancelable(false);
		dialogBuilder.create().show();
	}
	/**
	 * 説明ダイアログ表示5
	 */
	private void showDialog005()
	{
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle("");
		dialogBuilder.setMessage(getString(R.string.msg_text_tutorial_5));
		dialogBuilder.setPositiveButton(
				getString(R.string.btn_text_ok),
				new DialogInterface.OnClickListener() {   public void onClick(DialogInterface dialog, int whichButton)
				{
					// Step 6 keeps number taps blocked and enables the hint button.
					prog = 6;
				}});
		dialogBuilder.setCancelable(false);
		dialogBuilder.create().show();
	}
	/**
	 * 説明ダイアログ表示6
	 */
	private void showDialog006()
	{
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle("");
		dialogBuilder.setMessage(getString(R.string.msg_text_tutorial_6));
		dialogBuilder.setPositiveButton(
				getString(R.string.btn_text_ok),
				new DialogInterface.OnClickListener() {   public void onClick(DialogInterface dialog, int whichButton)
				{
					prog = 7;
				}});
		dialogBuilder.setCancelable(false);
		dialogBuilder.create().show();
	}
	/**
	 * 説明ダイアログ表示7
	 */
	private void showDialog007()
	{
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle("");
		dialogBuilder.setMessage(getString(R.string.msg_text_tutorial_7));
		dialogBuilder.setPositiveButton(
				getString(R.string.btn_text_ok),
				new DialogInterface.OnClickListener() {   public void onClick(DialogInterface dialog, int whichButton)
				{
					// Dialog 7 chains straight into dialog 8 when confirmed.
					prog = 9;
					showDialog008();
				}});
		dialogBuilder.setCancelable(false);
		dialogBuilder.create().show();
	}
	/**
	 * 説明ダイアログ表示8
	 */
	private void showDialog008()
	{
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle("");
		dialogBuilder.setMessage(getString(R.string.msg_text_tutorial_8));
		dialogBuilder.setPositiveButton(
				getString(R.string.btn_text_ok),
				new DialogInterface.OnClickListener() {   public void onClick(DialogInterface dialog, int whichButton)
				{
					// Step 10 marks the tutorial as finished.
					prog = 10;
				}});
		dialogBuilder.setCancelable(false);
		dialogBuilder.create().show();
	}
}
