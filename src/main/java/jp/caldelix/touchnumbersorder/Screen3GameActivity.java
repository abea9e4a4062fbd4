/*
 * Number-touch game screen: onCreate sizes a square grid from the difficulty extra, puts shuffled
 * numbers 1..N on buttons spread across six column layouts, and hides them behind a start dialog.
 * Pressing OK shows the grid, records the start time and starts LoopEngine, which calls update
 * every 10 ms to refresh the clock kept in timeString. onClick checks each tap against nextNumber
 * and steps it up or down by order type. Reaching maxNumber stops the timer and sends the results
 * to the result screen.
 */
package jp.caldelix.touchnumbersorder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import jp.caldelix.touchnumbersorder.constraints.Constraints;
import jp.caldelix.touchnumbersorder.settings.Settings;
import jp.caldelix.touchnumbersorder.utils.RandomUtility;

/**
 * 数字タッチ画面アクティビティクラス
 */
public class Screen3GameActivity extends BaseSound2Activity implements View.OnClickListener {

	/**
	 * Created in onResume and released in onPause; soundVibrate plays the two sound ids loaded
	 * into it.
	 */
	private SoundPool mSoundPool;
	private int mSoundIdT;
	private int mSoundIdF;
	/**
	 * Built together with the activity, so this Handler is bound to the thread that creates the
	 * activity, and update runs on that thread.
	 */
	private LoopEngine loopEngine = new LoopEngine();
	private LinearLayout linearLayout1;
	private LinearLayout linearLayout2;
	private LinearLayout linearLayout3;
	private LinearLayout linearLayout4;
	private LinearLayout linearLayout5;
	private LinearLayout linearLayout6;
	private Vibrator vibrator;
	private TextView txtTime;
	private TextView txtHint;
	/**
	 * Wall-clock milliseconds when the player pressed OK; update measures elapsed time from this
	 * value.
	 */
	private long startDatetime;
	private String orderType = "";
	private int difficulty = 0;
	private int missCount = 0;
	/**
	 * Latest clock text written by update; it is passed to the result screen as the clear time.
	 */
	private String timeString = "";
	/**
	 * nextNumber is the number the player must tap now. maxNumber is the last number to tap: N in
	 * ascending order and 1 in descending order.
	 */
	private int nextNumber = 1;
	private int maxNumber =1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screen3_game);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

		// インテントからデータを取得
		Intent intent = getIntent();
		orderType = intent.getStringExtra(Constraints.PARAM_KEY_ORDER_TYPE);
		difficulty = intent.getIntExtra(Constraints.PARAM_KEY_DIFFICULTY, 0);

		// A missing or empty order type falls back to ascending, for example when no radio button
		// was checked on the selection screen.
		if (orderType == null || "".equals(orderType)) {
			orderType = Constraints.PARAM_VALUE_ORDER_TYPE_ASC; //　例外処理（本来ありえない）
		}

		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		linearLayout2 = (LinearLayout) findViewById(R.id.linearLayout2);
		linearLayout3 = (LinearLayout) findViewById(R.id.linearLayout3);
		linearLayout4 = (LinearLayout) findViewById(R.id.linearLayout4);
		linearLayout5 = (LinearLayout) findViewById(R.id.linearLayout5);
		linearLayout6 = (LinearLayout) findViewById(R.id.linearLayout6);

		// 難易度が上がるほど数字の数を多くする
		int wCnt = 3;
		int hCnt = 3;
		int lenNum = 0;
		// The grid side grows with difficulty. Level 1 gives 3x3 = 9 numbers, 2 gives 4x4 = 16, 3
		// gives 5x5 = 25, and 4 and 5 both give 6x6 = 36. A 0 from a missing extra, or any other
		// value, stays 3x3.
		if (difficulty > 1) {
			if (difficulty == 2) {
				hCnt++;
				wCnt++;

			} else if (difficulty == 3) {
				hCnt += 2;
				wCnt += 2;

			} else if (difficulty == 4 || difficulty == 5) {
				hCnt += 3;
				wCnt += 3;
			}
		}
		lenNum = wCnt * hCnt;
		maxNumber = lenNum;

		// ランダムで1～数字の最大数を並べたint配列を作成
		int[] nums = createRandomNumbers(lenNum);

		// ボタンを追加、リスナー登録、色付け
		int n = 0;
		// Buttons are made row by row, and column index i picks layout i+1, so each of the wCnt
		// column layouts gets hCnt buttons. Six layouts cover the widest 6-column grid, and any
		// unused layouts stay empty.
		for (int j = 0; j < hCnt; j++) {
			for (int i = 0; i <  wCnt; i++) {

				Button btn = new Button(this);
				btn.setText(Integer.toString(nums[n++]));
				btn.setBackgroundResource(R.drawable.button1);
				btn.setOnClickListener(this);

				// Only level 5 tints each number with a random color; black is the fallback for
				// any other random value.
				if (difficulty == 5) {

					switch (RandomUtility.getRandomNumberFrom0(3)) {
						case 0:
							btn.setTextColor(Color.RED);
							break;
						case 1:
							btn.setTextColor(Color.BLUE);
							break;
						case 2:
							btn.setTextColor(Color.rgb(92, 163, 99));
							break;
						default:
							btn.setTextColor(Color.BLACK);
							break;
					}
				}
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				// Equal weights make the buttons share each column's height evenly.
				layoutParams.weight = 1f;
				switch (i) {
					case 0:
						linearLayout1.addView(btn, layoutParams);
						break;
					case 1:
						linearLayout2.addView(btn, layoutParams);
						break;
					case 2:
						linearLayout3.addView(btn, layoutParams);
						break;
					case 3:
						linearLayout4.addView(btn, layoutParams);
						break;
					case 4:
						linearLayout5.addView(btn, layoutParams);
						break;
					case 5:
						linearLayout6.addView(btn, layoutParams);
						break;
				}
			}
		}

		// 順序タイプに合わせて変数など設定
		if (orderType.equals(Constraints.PARAM_VALUE_ORDER_TYPE_ASC)) {
			nextNumber = 1;
			maxNumber = lenNum;
		} else {
			nextNumber = lenNum;
			maxNumber = 1;
		}

		// Toolbarに設定
		toolbar.setTitle(getString(R.string.txt_text_subject_1) + " " + nextNumber + " " + getString(R.string.txt_text_subject_2) + " " + maxNumber + " " + getString(R.string.txt_text_subject_3));
		setSupportActionBar(toolbar);

		txtTime = (TextView) findViewById(R.id.txtTime);
		txtTime.setText(this.getString(R.string.txt_text_time) + "00:00.00");
		txtHint = (TextView) findViewById(R.id.txtHint);
		txtHint.setText("??");

		// ゲーム開始まで数字は非表示
		linearLayout1.setVisibility(View.INVISIBLE);
		linearLayout2.setVisibility(View.INVISIBLE);
		linearLayout3.setVisibility(View.INVISIBLE);
		linearLayout4.setVisibility(View.INVISIBLE);
		linearLayout5.setVisibility(View.INVISIBLE);
		linearLayout6.setVisibility(View.INVISIBLE);

		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// AdMobの設定
		Bundle extras = new Bundle();
		extras.putString("max_ad_content_rating", "G");

		MobileAds.initialize(this, getString(R.string.banner_ad_app_id));
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, extras)
				.build();
		mAdView.loadAd(adRequest);

		showDialog();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// A new pool is made on each resume to pair with the release in onPause, and onClick can
		// only fire while the screen is resumed.
		mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		mSoundIdT = mSoundPool.load(getApplicationContext(), R.raw.ok, 0);
		mSoundIdF = mSoundPool.load(getApplicationContext(), R.raw.ng, 0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mSoundPool.release();
	}

	/**
	 * Clearing the loop flag means a pending tick runs once more without posting another, so the
	 * clock stops updating once the screen is gone.
	 */
	@Override
	public void onDestroy() {
		// 途中で画面を離れたらタイマーを止める
		loopEngine.stop();
		super.onDestroy();
	}

	public void executeShowHint(View v) {
		// Shows the current target; the next correct tap resets the hint to ??.
		txtHint.setText(String.valueOf(nextNumber));
	}

	@Override
	public void onClick(View v) {

		// 正解したら記録画面に遷移、不正解ならミスカウント+1
		Button clickedBtn = (Button) v;
		// Every grid button's text was set from Integer.toString in onCreate, so it parses back to
		// its number.
		int pressedNum = Integer.parseInt(clickedBtn.getText().toString());
		if (nextNumber == pressedNum) {

			// Disabling the button keeps a solved number from being counted again.
			clickedBtn.setEnabled(false);
			clickedBtn.setBackgroundResource(R.drawable.button2);
			soundVibrate(vibrator, true);

			if (maxNumber == nextNumber) {

				// Stopping first freezes timeString at the last 10 ms tick before it is sent to
				// the result screen.
				loopEngine.stop();

				// アクティビティ終了日時を取得
				Calendar calendar = Calendar.getInstance(); // 現在日時のCalendarインスンスを作成
				SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.format_date_time)); // 日付フォーマットインスタンス作成
				String activityEndDateTime = sdf.format(calendar.getTime()); // 指定のフォーマットに変換

				Intent i = new Intent(this, Screen4ResultActivity.class);
				// インテントに順序タイプと難易度とクリア日時とクリアタイムとミスカウントを挿入
				i.putExtra(Constraints.PARAM_KEY_ORDER_TYPE, orderType);
				i.putExtra(Constraints.PARAM_KEY_DIFFICULTY, difficulty);
				i.putExtra(Constraints.PARAM_KEY_DATE_TIME, activityEndDateTime);
				i.putExtra(Constraints.PARAM_KEY_CLEAR_TIME, timeString);
				i.putExtra(Constraints.PARAM_KEY_MISS_COUNT, missCount);

				// 古いActivityは全てクローズ
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				// After starting the result screen, finish removes this game, so pressing back
				// does not return to a completed round.
				startActivity(i);
				// このアクティビティをクローズ
				finish();

			} else {
				// 次の数字を表示
				if (orderType.equals(Constraints.PARAM_VALUE_ORDER_TYPE_ASC)) {
					nextNumber++;
				} else {
					nextNumber--;
				}
				txtHint.setText("??");
			}
		} else {

			// ミスカウントを上げて効果音・バイブでお知らせ
			missCount++;
			soundVibrate(vibrator, false);
		}
	}

	/**
	 * ランダムで1～maxNumberの整数をint配列に格納します
	 * @param maxNumber 数字の最大数
	 * @return int[]
	 */
	private int[] createRandomNumbers(int maxNumber) {

		/** 結果格納用 */
		int[] result = new int[maxNumber];

		List<Integer> list = new ArrayList<>();
		for (int i = 0; i < maxNumber; i++) {
			list.add(i + 1);
		}

		// The result array is filled from the end. At step i the list still holds i+1 values, and
		// the removed one goes into result[i], so each of 1..maxNumber appears once. For 9
		// numbers, the first pick chooses among all nine.
		for (int i = maxNumber - 1; i >= 0;i--) {

			// 0からiまでの範囲で乱数を取得
			int ran = RandomUtility.getRandomNumberFrom0(i);

			result[i] = list.remove(ran);
		}
		return result;
	}

	/**
	 * タイムを更新します
	 */
	public void update()
	{
		// For example, 83,456 ms formats in UTC as 01:23.456, and dropping the last digit leaves
		// hundredths: 01:23.45. Using UTC keeps the local offset out of the minutes.
		long elapsedTime = System.currentTimeMillis() - startDatetime;
		SimpleDateFormat sdf = new SimpleDateFormat("mm:ss.SSS");
		// 経過時間をタイムゾーンのずれなく表示する
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		timeString = sdf.format(elapsedTime);
		timeString = timeString.substring(0, timeString.length() - 1);

		// タイムが表示できる長さ（59:59.99）を超えたらストップ
		if (elapsedTime >= 60 * 60 * 1000) {
			timeString = Constraints.MAX_TIME_VALUE;
			loopEngine.stop();
		}
		txtTime.setText(this.getString(R.string.txt_text_time) + timeString);
	}

	/**
	 * 効果音を鳴らし、バイブレーションを実行します
	 * @param vibrator バイブレーター
	 * @param isCorrect 正解ならtrue
	 */
	private void soundVibrate(Vibrator vibrator, boolean isCorrect) {
		// The effect sound and vibration have separate settings; the vibration lasts 50 ms for
		// both right and wrong taps.
		if (Settings.isEnableEffect) {
			if (isCorrect) {
				mSoundPool.play(mSoundIdT, 1.0f, 1.0f, 0, 0, 1.0f);
			} else {
				mSoundPool.play(mSoundIdF, 1.0f, 1.0f, 0, 0, 1.0f);
			}
		}
		if (Settings.isEnableVibrate) {
			vibrator.vibrate(50);
		}
	}

	/**
	 * インスタンスメソッド
	 * ゲーム開始モーダルを表示します
	 */
	private void showDialog() {

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle("");
		dialogBuilder.setMessage(this.getString(R.string.msg_text_start_game));
		dialogBuilder.setPositiveButton(getString(R.string.btn_text_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// ゲーム開始
				linearLayout1.setVisibility(View.VISIBLE);
				linearLayout2.setVisibility(View.VISIBLE);
				linearLayout3.setVisibility(View.VISIBLE);
				linearLayout4.setVisibility(View.VISIBLE);
				linearLayout5.setVisibility(View.VISIBLE);
				linearLayout6.setVisibility(View.VISIBLE);
				// The start time is taken just before the first tick, so the clock begins at zero.
				startDatetime = System.currentTimeMillis();
				loopEngine.start();
			}
		});
		// The dialog cannot be cancelled, so OK is the only way to start the round and the timer.
		dialogBuilder.setCancelable(false);
		dialogBuilder.create().show();
	}

	/**
	 * タイム用のイベントループ
	 */
	class LoopEngine extends Handler {

		private boolean isUpdate;

		public void start() {
			isUpdate = true;
			// The first tick runs right away on the caller's thread; later ticks come from message
			// 0, posted every 10 ms.
			this.handleMessage(new Message());
		}

		public void stop() {
			// This only clears the flag. A queued tick still runs but does not post another.
			isUpdate = false;
		}

		@Override
		public void handleMessage(Message msg) {
			// Removing any queued message 0 before posting a new one keeps at most one tick
			// pending, even if start is called while a tick is queued.
			this.removeMessages(0);
			if (isUpdate) {
				update();
				this.sendMessageDelayed(this.obtainMessage(0), 10);
			}
		}
	}
}
