/*
 * Checks background music through the Robolectric activity lifecycle by reading each activity's
 * private BGM resource id and MediaPlayer by reflection. On the main screen the player starts
 * looping, pauses with the activity and reaches END on stop. A game screen built afterwards starts
 * its own track. When the stored "music" preference is false, no player is created at all.
 */
package jp.caldelix.touchnumbersorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.util.ReflectionHelpers;

/**
 * BGM：音ありなら表示中は各画面の BGM を鳴らし、一時停止で止め、停止で解放する。音なしなら鳴らさない
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest extends TestSupport {

	private static MediaPlayer player(ActivityController<?> c) {
		// ReflectionHelpers looks the field up by name at run time, so renaming mMediaPlayer in
		// the activities breaks these tests when they run, not when they compile.
		return ReflectionHelpers.getField(c.get(), "mMediaPlayer");
	}

	@Test
	public void bgmPlaysWhileShownPausesAndIsReleased() {
		ActivityController<Screen1MainActivity> main = Robolectric.buildActivity(Screen1MainActivity.class).setup();
		assertEquals(R.raw.bgm1, (int) ReflectionHelpers.getField(main.get(), "idBgm"));
		MediaPlayer bgm = player(main);
		assertEquals(State.STARTED, shadowOf(bgm).getState());
		assertTrue(bgm.isLooping());
		main.pause();
		assertEquals(State.PAUSED, shadowOf(bgm).getState());
		main.stop();
		// END is reached on stop rather than on destroy, so the player is released as soon as the
		// screen is no longer visible.
		assertEquals(State.END, shadowOf(bgm).getState());

		// The extras are the ones the select screen sends, with difficulty 1 for the smallest
		// grid.
		Intent i = new Intent(main.get(), Screen3GameActivity.class).putExtra("order_type", "asc").putExtra("difficulty", 1);
		ActivityController<Screen3GameActivity> game = Robolectric.buildActivity(Screen3GameActivity.class, i).setup();
		assertEquals(R.raw.bgm2, (int) ReflectionHelpers.getField(game.get(), "idBgm"));
		assertEquals(State.STARTED, shadowOf(player(game)).getState());
	}

	@Test
	public void noBgmWhenSoundIsOff() {
		// commit writes synchronously, so the value is on disk before the activity reads its
		// settings during setup.
		RuntimeEnvironment.getApplication().getSharedPreferences("TouchOrderNumbersSettings", Context.MODE_PRIVATE)
				.edit().putBoolean("music", false).commit();
		// A null field means the activity skipped creating the player entirely, rather than
		// creating it and leaving it silent.
		assertNull(player(Robolectric.buildActivity(Screen1MainActivity.class).setup()));
	}
}
