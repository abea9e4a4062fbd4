/*
 * Taps difficulty buttons on the select screen and checks the order and difficulty extras in the
 * game intent, then presses the up button and expects the screen to finish.
 */
package jp.caldelix.touchnumbersorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * ゲーム選択：順番と難易度がゲーム画面に渡り、上へボタンで戻る
 */
@RunWith(RobolectricTestRunner.class)
public class Screen2SelectDifficultyActivityTest extends TestSupport {

	@Test
	public void orderAndDifficultyReachTheGame() {
		Activity select = Robolectric.buildActivity(Screen2SelectDifficultyActivity.class).setup().get();
		tap(select, select.getString(R.string.btn_text_easy));
		Intent game = nextStarted(select);
		assertEquals(Screen3GameActivity.class.getName(), game.getComponent().getClassName());
		// No radio button was checked before this tap, so ascending is the default order.
		assertEquals("asc", game.getStringExtra("order_type"));
		// Easy sends 2 and very hard below sends 5, matching very easy as 1 in the game tests, so
		// the five buttons are numbered 1 to 5.
		assertEquals(2, game.getIntExtra("difficulty", 0));

		((RadioButton) select.findViewById(R.id.radOrderTypeD)).setChecked(true);
		tap(select, select.getString(R.string.btn_text_very_hard));
		game = nextStarted(select);
		assertEquals("desc", game.getStringExtra("order_type"));
		assertEquals(5, game.getIntExtra("difficulty", 0));

		// Clicking android.R.id.home imitates the action bar's up arrow.
		shadowOf(select).clickMenuItem(android.R.id.home);
		assertTrue(select.isFinishing());
	}
}
