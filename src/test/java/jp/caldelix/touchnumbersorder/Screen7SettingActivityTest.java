/*
 * Opens the settings screen from the main screen and flips each toggle. Each flip must update the
 * preference file and, for effect and vibrate, the static Settings field at once. The sound toggle
 * pauses and restarts the BGM player. The name field is saved only when the screen pauses. A
 * freshly built main screen must then reload every saved value into Settings.
 */
package jp.caldelix.touchnumbersorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.util.ReflectionHelpers;

import jp.caldelix.touchnumbersorder.settings.Settings;

/**
 * 設定：各トグルはすぐ保存、BGM はすぐ止まる・鳴る、名前は画面を離れるときに保存、次の起動で読み戻す
 */
@RunWith(RobolectricTestRunner.class)
public class Screen7SettingActivityTest extends TestSupport {

	@Test
	public void togglesSavedAtOnceNameOnLeaveAndReadBackAtNextStart() {
		Activity main = Robolectric.buildActivity(Screen1MainActivity.class).setup().get();
		tap(main, main.getString(R.string.btn_text_setting));
		ActivityController<Screen7SettingActivity> controller =
				Robolectric.buildActivity(Screen7SettingActivity.class, nextStarted(main)).setup();
		Activity setting = controller.get();
		// This is the same preference file the app reads, so the assertions see exactly what it
		// stored.
		SharedPreferences pref = setting.getSharedPreferences("TouchOrderNumbersSettings", Context.MODE_PRIVATE);

		((ToggleButton) setting.findViewById(R.id.btnEffect)).setChecked(false);
		assertFalse(pref.getBoolean("effect", true));
		assertFalse(Settings.isEnableEffect);
		((ToggleButton) setting.findViewById(R.id.btnVibrate)).setChecked(false);
		assertFalse(pref.getBoolean("vibrate", true));
		assertFalse(Settings.isEnableVibrate);

		ToggleButton sound = setting.findViewById(R.id.btnSound);
		sound.setChecked(false);
		assertFalse(pref.getBoolean("music", true));
		MediaPlayer player = ReflectionHelpers.getField(setting, "mMediaPlayer");
		// Turning sound off pauses the player rather than releasing it.
		assertEquals(State.PAUSED, shadowOf(player).getState());
		sound.setChecked(true);
		assertTrue(pref.getBoolean("music", false));
		// The field is read again after switching on, so the check uses whichever player the
		// activity holds at that moment.
		player = ReflectionHelpers.getField(setting, "mMediaPlayer");
		assertEquals(State.STARTED, shadowOf(player).getState());

		((TextView) setting.findViewById(R.id.txtNameV)).setText("さくら");
		// The name is written only when the activity pauses, so it is not in the preferences
		// before this line.
		controller.pause();
		assertEquals("さくら", pref.getString("deuaulf_name", ""));

		// The static fields are set opposite to the saved values, so the assertions below prove
		// the main screen reread the file.
		Settings.isEnableEffect = true;
		Settings.isEnableVibrate = true;
		Settings.defaultName = "";
		Robolectric.buildActivity(Screen1MainActivity.class).setup();
		assertTrue(Settings.isEnableSound);
		assertFalse(Settings.isEnableEffect);
		assertFalse(Settings.isEnableVibrate);
		assertEquals("さくら", Settings.defaultName);
	}
}
