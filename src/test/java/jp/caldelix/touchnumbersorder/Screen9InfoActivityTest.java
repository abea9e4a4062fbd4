/*
 * Builds the info screen and checks the version text and the history list, comparing each adapter
 * item to its string resource in order, newest first.
 */
package jp.caldelix.touchnumbersorder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 情報：バージョン 1.7.1 と14行の更新履歴（新しい順）
 */
@RunWith(RobolectricTestRunner.class)
public class Screen9InfoActivityTest extends TestSupport {

	@Test
	public void versionAndHistoryNewestFirst() {
		Activity info = Robolectric.buildActivity(Screen9InfoActivity.class).setup().get();
		// The version is compared as a literal, so it must match the text the screen shows.
		assertEquals("1.7.1", ((TextView) info.findViewById(R.id.txtInfoVersionV)).getText().toString());
		int[] history = { R.string.history_1_7_1, R.string.history_1_7_0, R.string.history_1_6_0,
				R.string.history_1_5_8, R.string.history_1_5_5, R.string.history_1_5_4, R.string.history_1_5_3,
				R.string.history_1_5_1, R.string.history_1_5_0, R.string.history_1_4_3, R.string.history_1_4_0,
				R.string.history_1_2_0, R.string.history_1_1_0, R.string.history_1_0_0 };
		ListAdapter adapter = ((ListView) info.findViewById(R.id.listHistory)).getAdapter();
		// The count check means any added history entry must also be added to the array above, in
		// the same position.
		assertEquals(history.length, adapter.getCount());
		for (int i = 0; i < history.length; i++) assertEquals(info.getString(history[i]), adapter.getItem(i));
	}
}
