/*
 * Shows the outcome of a finished game and records it in the ranking table. onCreate reads the
 * order type, difficulty, date, clear time and miss count from the launching intent. It adds one
 * second per miss to the clear time and turns the result into an integer sort key. It then counts
 * the stored rows that beat or tie that key to find the place. When the place is within the
 * ranking limit, isNewRecord is set and the name field is shown. Both navigation buttons first
 * call registRanking, which inserts a row only for a new record with a non-blank name, then
 * saveDefaultName, and only then leave the screen.
 */
package jp.caldelix.touchnumbersorder;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import jp.caldelix.touchnumbersorder.constraints.Constraints;
import jp.caldelix.touchnumbersorder.settings.Settings;
import jp.caldelix.touchnumbersorder.utils.MySQLHelper;

/**
 * [Screen 4]
 * 結果画面
 */
public class Screen4ResultActivity extends BaseSound1Activity {

	private MySQLHelper mySql;
	/**
	 * Holds the intent's order type, later reused for the ranking query, the inserted row and the
	 * "play again" intent.
	 */
	private String orderType = "";
	private int difficulty = 0;
	private String dateTime = "";
	private String clearTime = "";
	private int missCount = 0;
	
	/**
	 * Penalized result time in the same "mm:ss.xx" form as clearTime; this is what is shown,
	 * stored and ranked.
	 */
	private String timeString = "";
	/**
	 * Integer sort key derived from timeString, compared against the table's time_int column.
	 */
	private int timeint = 0;
	/**
	 * Set only in onCreate when the place is within the ranking limit; registRanking writes
	 * nothing while it is false.
	 */
	private boolean isNewRecord = false;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screen4_result);
		
		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(getString(R.string.txt_text_clear));
		setSupportActionBar(toolbar);

		// 画面パラメータ受け取り
		Intent intent = getIntent();
		orderType   = intent.getStringExtra(Constraints.PARAM_KEY_ORDER_TYPE);      // 「昇順」・「降順」
		difficulty  = intent.getIntExtra(Constraints.PARAM_KEY_DIFFICULTY, 0);     // 難易度
		// A missing or empty order type falls back to ascending, so the query and the replay
		// intent always have a value.
		if(orderType==null||"".equals(orderType)) orderType = Constraints.PARAM_VALUE_ORDER_TYPE_ASC;
		
		dateTime    = intent.getStringExtra(Constraints.PARAM_KEY_DATE_TIME);      // クリア日付
		clearTime   = intent.getStringExtra(Constraints.PARAM_KEY_CLEAR_TIME);     // クリア時間
		// A missing clear time becomes the maximum displayable time, so the substring parsing
		// below has a well-formed string.
		if(clearTime==null||"".equals(clearTime)) clearTime = Constraints.MAX_TIME_VALUE;
		missCount   = intent.getIntExtra(Constraints.PARAM_KEY_MISS_COUNT, 0);     // ミス回数
		timeString = clearTime;
		// The penalty path assumes clearTime is "mm:ss.xx": chars 0-1 are minutes, 3-4 seconds, 6
		// onward the fraction, which is kept unchanged.
		if(missCount>0){
			int orgmm = Integer.parseInt(clearTime.substring(0,2));
			int orgss = Integer.parseInt(clearTime.substring(3,5));
			String orgsh = clearTime.substring(6);
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.MINUTE, orgmm);
			calendar.set(Calendar.SECOND, orgss);
			// Adding seconds through Calendar carries into the minute, for example "01:58.42" with
			// 3 misses gives 01:61, which becomes "02:01.42"; a carry into the hour is dropped by
			// the formatting, which is why the check below exists.
			calendar.add(Calendar.SECOND, missCount);
			timeString = String.format("%02d", calendar.get(Calendar.MINUTE))+":"+String.format("%02d", calendar.get(Calendar.SECOND))+"."+orgsh;
			// 1時間を超えたら、ゲーム画面と同じく表示できる最大のタイムにする
			if(orgmm*60+orgss+missCount>=60*60) timeString = Constraints.MAX_TIME_VALUE;
		}

		mySql = new MySQLHelper(this);

		// タイムからintを算出
		timeint = Integer.parseInt(timeString.replaceAll(":","").replaceAll("\\.",""));
		// ランキングを取得
		int ranking =  getRanking(timeint);
		
		final TextView  txtDifficultyV    = (TextView)findViewById(R.id.txtDifficultyV);
		final TextView  txtClearTimeV     = (TextView)findViewById(R.id.txtClearTimeV);
		final TextView  txtMissCountV      = (TextView)findViewById(R.id.txtMissCountV);
		final TextView  txtPenaltyTimeV  = (TextView)findViewById(R.id.txtPenaltyTimeV);
		final TextView  txtResultTimeV    = (TextView)findViewById(R.id.txtResultTimeV);
		final TextView  txtRanking          = (TextView)findViewById(R.id.txtRanking);
		final TextView  txtNameL            = (TextView)findViewById(R.id.txtNameL);
		final TextView  txtNameV            = (TextView)findViewById(R.id.txtNameV);

		txtDifficultyV.setText(getDifficultyName(difficulty));
		txtClearTimeV.setText(clearTime);
		txtMissCountV.setText(String.valueOf(missCount));
		if(missCount>0)
			txtPenaltyTimeV.setText("+"+String.valueOf(missCount)+".00");
		else
			txtPenaltyTimeV.setText("0");
		txtResultTimeV.setText(timeString);

		// getRanking returns -1 beyond the limit, so a positive value means the time qualifies.
		if(ranking>0){
			isNewRecord = true;
			txtRanking.setText(getString(R.string.txt_text_ranking)+" "+String.valueOf(ranking)+getString(R.string.txt_text_ranking_suffix));
			// Pre-fills the name field with the saved default name so the player usually only has
			// to confirm it.
			txtNameV.setText(Settings.defaultName);
		}else{
			txtRanking.setVisibility(View.INVISIBLE);
			txtNameL.setVisibility(View.INVISIBLE);
			txtNameV.setVisibility(View.INVISIBLE);
		}

		// With a default name already present, the keyboard stays hidden on entry.
		if(Settings.defaultName!=null && !"".equals(Settings.defaultName))
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * 「TOP」ボタンタップ
	 * @param view
	 */
	public void executeGotoMain(View view) {
		// A false return means a new record with a blank name; the player stays here to type one.
		if(!registRanking()) return;
		saveDefaultName();

		Intent intent = new Intent(this, Screen1MainActivity.class);
		// CLEAR_TOP returns to an existing main screen instead of stacking another one, and finish
		// removes this screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * もう一度ボタンタップ
	 * @param view
	 */
	public void executeGotoAgain(View view) {
		if(!registRanking()) return;
		saveDefaultName();

		Intent intent = new Intent(this, Screen3GameActivity.class);
		// Passes the same order type and difficulty so the new game repeats the settings just
		// played.
		intent.putExtra(Constraints.PARAM_KEY_ORDER_TYPE,  orderType);
		intent.putExtra(Constraints.PARAM_KEY_DIFFICULTY,  difficulty);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * ランキングに登録
	 * @return
	 */
	private boolean registRanking(){
		// Nothing to store when the time did not qualify, and navigation may proceed.
		if(!isNewRecord){
			return true;
		}

		EditText field = (EditText)findViewById(R.id.txtNameV);
		// The name is trimmed before the check, so a name of only spaces counts as empty and
		// blocks navigation with a toast.
		String name = field.getText().toString().trim();
		if(name.length()==0){
			Toast.makeText(Screen4ResultActivity.this, getString(R.string.msg_input_your_name), Toast.LENGTH_SHORT).show();
			return false;
		}

		final SQLiteDatabase db = mySql.getReadableDatabase();

		// The insert runs inside a transaction that is marked successful right after; the database
		// is closed before returning.
		db.beginTransaction();

		ContentValues values = new ContentValues();
		values.put("order_type",  orderType);
		values.put("difficulty",  difficulty);
		values.put("user_name",   field.getText().toString().trim());
		values.put("date_time",   dateTime);
		values.put("time_string",timeString);
		values.put("time_int",    timeint);

		db.insert(MySQLHelper.TABLE_NAME_RANKING, null, values);
		db.setTransactionSuccessful();
		db.endTransaction();

		db.close();

		return true;
	}

	/**
	 * ランキングを取得
	 * @param timeint
	 * @return ランキング(1-20位、それ以外は-1)
	 */
	private int getRanking(int timeint){
		// Computes the place a time would take: one plus the number of rows for the same order
		// type and difficulty whose time is equal or faster.
		final SQLiteDatabase db = mySql.getReadableDatabase();

		Cursor cursor = db.rawQuery(
				"SELECT user_name,date_time,time_string,time_int " +
				"FROM RANKING " +
				"WHERE order_type = ? " +
				"AND difficulty = ? " +
				"AND time_int <= ? " +
				"ORDER BY id", new String[]{ orderType, String.valueOf(difficulty), String.valueOf(timeint) });

		int ranking = 1;
		cursor.moveToFirst();
		// Each counted row raises the place by one; for example, three equal-or-faster rows give
		// place 4.
		for(int row=0; row<cursor.getCount(); row++){
			ranking++;
			cursor.moveToNext();
		}
		// Places past the ranking limit collapse to -1, meaning "not ranked".
		if(ranking>Constraints.MAX_RANKING) ranking=-1;

		cursor.close();
		db.close();

		return ranking;
	}

	/**
	 * ユーザ名を設定に保存
	 */
	private void saveDefaultName() {
		// Only a first-time name is stored; an existing default name is never overwritten here.
		if(Settings.defaultName==null || "".equals(Settings.defaultName)){
			EditText nameItem = (EditText) findViewById(R.id.txtNameV);
			// The untrimmed field text is stored both in the in-memory Settings and in shared
			// preferences.
			Settings.defaultName = nameItem.getText().toString();
			SharedPreferences pref = getSharedPreferences(Constraints.PREFERENCE_SETTINGS_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(Constraints.PREF_KEY_SETTINGS_DEFAULT_NAME, Settings.defaultName);
			editor.apply();
		}
	}
}
