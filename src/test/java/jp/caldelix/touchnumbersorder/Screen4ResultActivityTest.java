/*
 * Opens the result screen with the extras the game screen sends and checks the penalty, total
 * time, rank and name handling. It also checks the TOP and again buttons and what lands in the
 * RANKING table. Rows are seeded with TestSupport.store and read back with rows, which folds the
 * matching rows into one string through SQL aggregates. Settings.defaultName is set first because
 * it fills the name field.
 */
package jp.caldelix.touchnumbersorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import jp.caldelix.touchnumbersorder.settings.Settings;
import jp.caldelix.touchnumbersorder.utils.MySQLHelper;

/**
 * 結果：ミスのペナルティ、順位、名前の登録、TOP ともう一度
 */
@RunWith(RobolectricTestRunner.class)
public class Screen4ResultActivityTest extends TestSupport {

	/** ゲーム画面と同じインテントで結果画面を開く */
	private static Activity showResult(String orderType, int difficulty, String clearTime, int missCount) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Screen4ResultActivity.class);
		i.putExtra("order_type", orderType);
		i.putExtra("difficulty", difficulty);
		// A fixed date lets the stored row be compared as a literal.
		i.putExtra("date_time", "2026/12/17 10:00");
		i.putExtra("clear_time", clearTime);
		i.putExtra("miss_count", missCount);
		return Robolectric.buildActivity(Screen4ResultActivity.class, i).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The where text is pasted into the SQL as it is, so callers pass literal conditions such as
	 * "1" for all rows.
	 */
	private static String rows(String where) {
		Cursor c = new MySQLHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(
				"SELECT count(*), max(user_name), max(date_time), max(time_string), max(time_int) FROM RANKING WHERE " + where, null);
		c.moveToFirst();
		// With no rows, count gives 0, each max gives SQL NULL, which concatenates as "null", and
		// getInt on NULL gives 0, hence "0 null null null 0".
		String s = c.getInt(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3) + " " + c.getInt(4);
		c.close();
		return s;
	}

	@Test
	public void penaltyRankNameIsStoredAndTopOpensMain() {
		Settings.defaultName = "";
		Activity result = showResult("asc", 2, "01:58.50", 3);
		assertEquals("01:58.50", text(result, R.id.txtClearTimeV));
		// Each miss adds one second, so 3 misses give +3.00 and 01:58.50 becomes 02:01.50.
		assertEquals("+3.00", text(result, R.id.txtPenaltyTimeV));
		assertEquals("02:01.50", text(result, R.id.txtResultTimeV));
		assertEquals(result.getString(R.string.btn_text_easy), text(result, R.id.txtDifficultyV));
		// The table is empty, so this result ranks first.
		assertEquals(result.getString(R.string.txt_text_ranking) + " 1" + result.getString(R.string.txt_text_ranking_suffix),
				text(result, R.id.txtRanking));

		// 名前が空ならトーストを出して留まる
		tap(result, result.getString(R.string.btn_text_top));
		// An empty name shows a toast and stays on the screen: no activity is started and no row
		// is written.
		assertEquals(result.getString(R.string.msg_input_your_name), ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(result));
		assertEquals("0 null null null 0", rows("1"));

		((TextView) result.findViewById(R.id.txtNameV)).setText("はなこ");
		tap(result, result.getString(R.string.btn_text_top));
		Intent main = nextStarted(result);
		assertEquals(Screen1MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(result.isFinishing());
		// time_int holds the digits of 02:01.50 read as one integer, 020150, which is 20150, not a
		// count of hundredths; the entered name also becomes the saved default name.
		assertEquals("1 はなこ 2026/12/17 10:00 02:01.50 20150", rows("order_type='asc' AND difficulty=2"));
		assertEquals("はなこ", RuntimeEnvironment.getApplication()
				.getSharedPreferences("TouchOrderNumbersSettings", Context.MODE_PRIVATE).getString("deuaulf_name", ""));
	}

	@Test
	public void rankCountsOnlyTheSameGameEqualTimesFirstAndStopsAtTwenty() {
		Settings.defaultName = "じろう";
		// By the same digit scheme, 1000 is 00:10.00, so all 19 rows tie with the result below.
		for (int i = 0; i < 19; i++) store("asc", 1, "p" + i, 1000);
		// These faster rows belong to other order or difficulty combinations, so they must not
		// push the rank down.
		store("desc", 1, "d", 500);
		store("asc", 2, "e", 500);

		Activity result = showResult("asc", 1, "00:10.00", 0);
		// With no misses the penalty shows "0", not "+0.00".
		assertEquals("0", text(result, R.id.txtPenaltyTimeV));
		// After 19 equal times the new result is 20th, so earlier entries rank ahead on a tie.
		assertTrue(text(result, R.id.txtRanking).contains(" 20"));
		assertEquals("じろう", text(result, R.id.txtNameV));
		// Again saves the row under the prefilled name and reopens the game with the same order
		// and difficulty.
		tap(result, result.getString(R.string.btn_text_again));
		Intent again = nextStarted(result);
		assertEquals(Screen3GameActivity.class.getName(), again.getComponent().getClassName());
		assertEquals("asc", again.getStringExtra("order_type"));
		assertEquals(1, again.getIntExtra("difficulty", 0));
		assertTrue(rows("order_type='asc' AND difficulty=1").startsWith("20 "));

		// 21位は記録なし：名前欄を出さず、保存もしない
		result = showResult("asc", 1, "00:10.00", 0);
		// Twenty equal times now exist, so the same time would be 21st: the rank and the name
		// field are hidden.
		assertEquals(View.INVISIBLE, result.findViewById(R.id.txtRanking).getVisibility());
		assertEquals(View.INVISIBLE, result.findViewById(R.id.txtNameV).getVisibility());
		tap(result, result.getString(R.string.btn_text_top));
		// TOP still leaves the screen without asking for a name, and the row count stays at 20.
		assertFalse(nextStarted(result) == null);
		assertTrue(rows("order_type='asc' AND difficulty=1").startsWith("20 "));
	}
}
