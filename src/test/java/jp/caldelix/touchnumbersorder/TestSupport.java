/*
 * Base class for the screen tests. Before each test it gives Robolectric's media player a fixed
 * duration for any source, so players can be created. Its helpers find a clickable view by its
 * text, tap it and let the main looper run, read and confirm the latest alert dialog, insert
 * RANKING rows, and take the next started activity intent.
 */
package jp.caldelix.touchnumbersorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import jp.caldelix.touchnumbersorder.utils.MySQLHelper;

/**
 * テスト共通：Robolectric に BGM の長さを教え、画面のタップを行う
 */
public abstract class TestSupport {

	@Before
	public void setUpMedia() {
		// MediaPlayer.create が null を返さないよう、どの音声も1秒として扱わせる
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** 表示文字列が text のタップできるビューを探す */
	static View findByText(View v, String text) {
		// Buttons are TextViews, so they match here; the first clickable match in depth-first
		// order wins.
		if (v instanceof TextView && v.isClickable() && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findByText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** 表示文字列が text のビューをタップする */
	static void tap(Activity a, String text) {
		// When no view matches, findByText returns null and this line throws, so a missing or
		// renamed label fails the test here.
		findByText(a.getWindow().getDecorView(), text).performClick();
		// Idling runs the work the click posted, such as dialogs and activity starts, before the
		// caller checks anything.
		ShadowLooper.idleMainLooper();
	}

	/** 表示中のダイアログの文言を返し、OK を押す */
	static String pressOk() {
		// The latest dialog must be a support-library AlertDialog, or the cast below throws.
		Dialog d = ShadowDialog.getLatestDialog();
		String msg = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
		((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		return msg;
	}

	/** RANKING に1行を保存する */
	static void store(String orderType, int difficulty, String name, int timeInt) {
		// Only these four columns are set; date_time and time_string are left to the table's
		// defaults.
		ContentValues values = new ContentValues();
		values.put("order_type", orderType);
		values.put("difficulty", difficulty);
		values.put("user_name", name);
		values.put("time_int", timeInt);
		new MySQLHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("RANKING", null, values);
	}

	/** 次に開かれた画面のインテント */
	static Intent nextStarted(Activity a) {
		// Returns null when nothing was started, and removes the intent it returns.
		return shadowOf(a).getNextStartedActivity();
	}
}
