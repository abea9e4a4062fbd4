/*
 * Plays rounds of the game screen, which is always opened through the select screen so its intent
 * carries real extras. Each test inspects the number buttons, the timer text, the sound pool, the
 * vibrator and the result intent. numberButtons reads up to six column layouts and keys each
 * button by its label in a TreeMap, so firstKey and lastKey give the smallest and largest numbers.
 * Static Settings flags are set before the game is built, and pressOk must dismiss the start
 * dialog before the grid shows and the timer runs.
 */
package jp.caldelix.touchnumbersorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;


import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import jp.caldelix.touchnumbersorder.settings.Settings;

/**
 * プレイ：開始ダイアログ、タイマー、順番どおりのタッチ、ミス、ヒント、結果画面へ
 */
@RunWith(RobolectricTestRunner.class)
public class Screen3GameActivityTest extends TestSupport {

	/**
	 * Column ids in grid order; only the first side columns receive buttons, the rest stay empty.
	 */
	private static final int[] COLUMNS = { R.id.linearLayout1, R.id.linearLayout2, R.id.linearLayout3,
			R.id.linearLayout4, R.id.linearLayout5, R.id.linearLayout6 };

	/** 難易度選択画面から、指定の順番と難易度でゲームを開く */
	private static Activity startGame(boolean desc, int difficultyText) {
		// The order radio is set before the difficulty tap, because the tap itself starts the game
		// intent.
		Activity select = Robolectric.buildActivity(Screen2SelectDifficultyActivity.class).setup().get();
		((RadioButton) select.findViewById(desc ? R.id.radOrderTypeD : R.id.radOrderTypeA)).setChecked(true);
		tap(select, select.getString(difficultyText));
		return Robolectric.buildActivity(Screen3GameActivity.class, nextStarted(select)).setup().get();
	}

	/** 数字ごとのボタン（列ごとのボタン数も確認） */
	private static TreeMap<Integer, Button> numberButtons(Activity game, int side) {
		// Duplicate labels would overwrite each other here, so a size of side times side proves
		// that every number appears exactly once.
		TreeMap<Integer, Button> buttons = new TreeMap<>();
		for (int c = 0; c < COLUMNS.length; c++) {
			LinearLayout column = game.findViewById(COLUMNS[c]);
			// For side 3, columns 0 to 2 must hold 3 buttons each and columns 3 to 5 none.
			assertEquals(c < side ? side : 0, column.getChildCount());
			for (int r = 0; r < column.getChildCount(); r++) {
				Button b = (Button) column.getChildAt(r);
				// A label that is not a plain integer throws NumberFormatException and fails the
				// test.
				buttons.put(Integer.valueOf(b.getText().toString()), b);
			}
		}
		return buttons;
	}

	@Test
	public void descendingPlayCountsMissesAndOpensResult() throws InterruptedException {
		Settings.isEnableEffect = true;
		Settings.isEnableVibrate = true;
		Activity game = startGame(true, R.string.btn_text_very_easy);
		// The grid stays invisible until the start dialog is confirmed.
		assertEquals(View.INVISIBLE, game.findViewById(R.id.linearLayout1).getVisibility());
		assertEquals(game.getString(R.string.msg_text_start_game), pressOk());
		assertEquals(View.VISIBLE, game.findViewById(R.id.linearLayout1).getVisibility());

		// タイマーは実時間で進む
		Thread.sleep(30);
		// The sleep lets measurable wall-clock time pass, and idling the main looper by 100 ms
		// runs the posted updates that write it to txtTime.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		TextView txtTime = game.findViewById(R.id.txtTime);
		String time = game.getString(R.string.txt_text_time);
		// The expected form is the time label followed by mm:ss.cc, for example the label plus
		// "00:00.03".
		assertTrue(txtTime.getText().toString().matches(time + "\\d\\d:\\d\\d\\.\\d\\d"));
		assertNotEquals(time + "00:00.00", txtTime.getText().toString());

		// Very easy gives a 3 by 3 grid, so there are nine buttons numbered 1 to 9.
		TreeMap<Integer, Button> buttons = numberButtons(game, 3);
		assertEquals(9, buttons.size());
		assertEquals(Integer.valueOf(1), buttons.firstKey());
		assertEquals(Integer.valueOf(9), buttons.lastKey());

		// 降順なので 1 は間違い：ミス音とバイブ
		SoundPool pool = ReflectionHelpers.getField(game, "mSoundPool");
		Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
		// In descending order 9 comes first, so touching 1 is a miss: the button stays enabled, ng
		// plays and the phone vibrates for 50 ms.
		buttons.get(1).performClick();
		assertTrue(buttons.get(1).isEnabled());
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.ng));
		assertEquals(50, shadowOf(vibrator).getMilliseconds());

		tap(game, game.getString(R.string.btn_text_hint));
		// The hint shows the next expected number, which is 9 here because no correct touch has
		// been made yet.
		assertEquals("9", ((TextView) game.findViewById(R.id.txtHint)).getText().toString());

		// Each correct touch disables its button; the ninth touch ends the round, plays ok and
		// starts the result screen.
		for (int n = 9; n >= 1; n--) {
			buttons.get(n).performClick();
			assertFalse(buttons.get(n).isEnabled());
		}
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.ok));
		Intent result = nextStarted(game);
		assertEquals(Screen4ResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("desc", result.getStringExtra("order_type"));
		assertEquals(1, result.getIntExtra("difficulty", 0));
		// The clear time sent matches what the timer shows, so the timer stopped at the last
		// touch.
		assertEquals(time + result.getStringExtra("clear_time"), txtTime.getText().toString());
		// Only the single touch on 1 before the round counts as a miss.
		assertEquals(1, result.getIntExtra("miss_count", 0));
		// The date is sent as yyyy/MM/dd HH:mm.
		assertTrue(result.getStringExtra("date_time").matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d"));
		assertTrue(game.isFinishing());
	}

	@Test
	public void gridSidePerDifficultyEachNumberOnceColouredAtFive() {
		int[] difficulties = { R.string.btn_text_very_easy, R.string.btn_text_easy, R.string.btn_text_normal,
				R.string.btn_text_hard, R.string.btn_text_very_hard };
		// Sides per difficulty: hard and very hard both use a 6 by 6 grid, so only the colouring
		// tells them apart.
		int[] sides = { 3, 4, 5, 6, 6 };
		for (int d = 0; d < 5; d++) {
			Activity game = startGame(false, difficulties[d]);
			TreeMap<Integer, Button> buttons = numberButtons(game, sides[d]);
			int n = sides[d] * sides[d];
			assertEquals(n, buttons.size());
			assertEquals(Integer.valueOf(n), buttons.lastKey());
			assertEquals(Integer.valueOf(1), buttons.firstKey());
			Set<Integer> colours = new HashSet<>();
			for (Button b : buttons.values()) colours.add(b.getCurrentTextColor());
			// Only very hard, index 4, colours the numbers, and only with red, blue, that green or
			// black; removing those four must leave nothing.
			if (d == 4) {
				colours.removeAll(Set.of(Color.RED, Color.BLUE, Color.rgb(92, 163, 99), Color.BLACK));
				assertTrue(colours.isEmpty());
			} else {
				// Every other difficulty draws all numbers in one colour.
				assertEquals(1, colours.size());
			}
		}
	}

	@Test
	public void noEffectOrVibrationWhenTurnedOff() {
		Settings.isEnableEffect = false;
		Settings.isEnableVibrate = false;
		Activity game = startGame(false, R.string.btn_text_very_easy);
		pressOk();
		TreeMap<Integer, Button> buttons = numberButtons(game, 3);
		// In ascending order 2 is a miss and 1 is correct, yet neither sound is recorded because
		// effects are off.
		buttons.get(2).performClick();
		buttons.get(1).performClick();
		SoundPool pool = ReflectionHelpers.getField(game, "mSoundPool");
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.ng));
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.ok));
		// The check is for not equal to 50, the length used for a miss, because a vibrator that
		// was never called keeps its default reading.
		assertNotEquals(50, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// The correct touch still disables its button with effects and vibration off.
		assertFalse(buttons.get(1).isEnabled());
	}

	@Test
	public void backMidRoundStopsTheTimer() throws InterruptedException {
		// No extras are given, so the game must also start without order_type and difficulty.
		ActivityController<Screen3GameActivity> controller = Robolectric.buildActivity(Screen3GameActivity.class).setup();
		pressOk();
		// Back is pressed mid-round, and the full teardown follows, before the time text is
		// sampled.
		controller.get().onBackPressed();
		controller.pause().stop().destroy();
		TextView txtTime = controller.get().findViewById(R.id.txtTime);
		String shown = txtTime.getText().toString();
		Thread.sleep(30);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// The text must not change after real time passes and the looper runs, which shows no
		// timer update is still posted.
		assertEquals(shown, txtTime.getText().toString());
	}
}
