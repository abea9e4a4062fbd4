/*
 * Walks the tutorial through its message dialogs by tapping buttons by label and confirming each
 * dialog. Four opening messages come first. A touch on 1 gives message 5. Touches are then held
 * until the hint is pressed, which shows the next number and message 6. A wrong touch only plays
 * the miss sound, and finishing 2 to 9 plays ok followed by messages 7 and 8.
 */
package jp.caldelix.touchnumbersorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.SoundPool;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import jp.caldelix.touchnumbersorder.settings.Settings;

/**
 * チュートリアル：説明1〜4、1で説明5、ヒントを待って説明6、9で説明7と8、間違いはミス音だけ
 */
@RunWith(RobolectricTestRunner.class)
public class Screen8TutorialActivityTest extends TestSupport {

	@Test
	public void dialogsFollowTheTouchesAndTheHint() {
		// Effects must be on, or the ng and ok checks below would find nothing played.
		Settings.isEnableEffect = true;
		Activity tutorial = Robolectric.buildActivity(Screen8TutorialActivity.class).setup().get();
		int[] first = { R.string.msg_text_tutorial_1, R.string.msg_text_tutorial_2,
				R.string.msg_text_tutorial_3, R.string.msg_text_tutorial_4 };
		for (int msg : first) assertEquals(tutorial.getString(msg), pressOk());

		tap(tutorial, "1");
		// findByText matches clickable views, and a disabled button stays clickable, so it can
		// still be found after being disabled.
		assertFalse(findByText(tutorial.getWindow().getDecorView(), "1").isEnabled());
		assertEquals(tutorial.getString(R.string.msg_text_tutorial_5), pressOk());

		// ヒントを押すまでタッチは待たされる
		tap(tutorial, "2");
		// Before the hint is pressed, touching 2 is ignored and the button stays enabled.
		assertTrue(findByText(tutorial.getWindow().getDecorView(), "2").isEnabled());
		tap(tutorial, tutorial.getString(R.string.btn_text_hint));
		assertEquals("2", ((TextView) tutorial.findViewById(R.id.txtHint)).getText().toString());
		assertEquals(tutorial.getString(R.string.msg_text_tutorial_6), pressOk());

		ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(tutorial, "mSoundPool"));
		// 5 is out of order here, so it counts as a miss.
		tap(tutorial, "5");
		assertTrue(pool.wasResourcePlayed(R.raw.ng));
		assertTrue(findByText(tutorial.getWindow().getDecorView(), "5").isEnabled());
		// The latest dialog is still message 6, so a miss opens no new dialog.
		assertEquals(tutorial.getString(R.string.msg_text_tutorial_6),
				((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

		// The tap on 2 now counts because the hint was shown; 2 to 9 finish the grid.
		for (int n = 2; n <= 9; n++) tap(tutorial, String.valueOf(n));
		assertTrue(pool.wasResourcePlayed(R.raw.ok));
		assertEquals(tutorial.getString(R.string.msg_text_tutorial_7), pressOk());
		assertEquals(tutorial.getString(R.string.msg_text_tutorial_8), pressOk());
	}
}
