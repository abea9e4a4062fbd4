/*
 * Seeds the settings preference file and starts the main screen from the package's launch intent.
 * It then checks that the static Settings fields now hold the seeded values and that the ad view
 * is visible. Next it taps five buttons by their label and checks which activity each one opens.
 * Each opened intent is also used to set up that activity, so a screen that fails on startup fails
 * this test too.
 */
package jp.caldelix.touchnumbersorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.caldelix.touchnumbersorder.settings.Settings;

/**
 * 起動：ランチャーからメイン画面を開き、設定を読み、5つのボタンで各画面を開く
 */
@RunWith(RobolectricTestRunner.class)
public class Screen1MainActivityTest extends TestSupport {

	@Test
	public void startsFromLauncherReadsSettingsAndOpensFiveScreens() {
		Context app = RuntimeEnvironment.getApplication();
		// The file name and keys, including deuaulf_name as it stands, must match the ones the app
		// reads exactly, or the defaults are loaded instead and the assertions below fail.
		app.getSharedPreferences("TouchOrderNumbersSettings", Context.MODE_PRIVATE).edit()
				.putBoolean("music", false).putBoolean("effect", false)
				.putBoolean("vibrate", true).putString("deuaulf_name", "たろう").commit();

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// This only holds while the manifest declares the main screen as the launcher entry.
		assertEquals(Screen1MainActivity.class.getName(), launch.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(Screen1MainActivity.class, launch).setup().get();

		// Settings fields are static and are filled while the main screen is set up, so they are
		// read straight after setup.
		assertFalse(Settings.isEnableSound);
		assertFalse(Settings.isEnableEffect);
		assertTrue(Settings.isEnableVibrate);
		assertEquals("たろう", Settings.defaultName);
		// With the stub AdView this is a grey placeholder; the check only proves the view is laid
		// out and shown.
		assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());

		// buttons and screens are paired by index, so both arrays must keep the same order and
		// length.
		int[] buttons = { R.string.btn_text_tutorial, R.string.btn_text_game, R.string.btn_text_ranking,
				R.string.btn_text_setting, R.string.btn_text_info };
		Class<?>[] screens = { Screen8TutorialActivity.class, Screen2SelectDifficultyActivity.class,
				Screen5RankingActivity.class, Screen7SettingActivity.class, Screen9InfoActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			tap(main, main.getString(buttons[i]));
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// screen opened by its own tap.
			Intent next = nextStarted(main);
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// 開いた画面もそのまま起動できること
			Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup();
		}
	}
}
