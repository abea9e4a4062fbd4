/*
 * Seeds RANKING rows and checks that the ranking screen lists the chosen order and difficulty
 * fastest first, up to 20 rows. Equal times keep insertion order. Changing the order radio or the
 * difficulty spinner refills the same adapter, and a combination with no rows shows a single
 * placeholder entry.
 */
package jp.caldelix.touchnumbersorder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import jp.caldelix.touchnumbersorder.settings.RankingBean;

/**
 * ランキング：選んだ順番と難易度の行を、速い順（同タイムは登録順）に20件まで
 */
@RunWith(RobolectricTestRunner.class)
public class Screen5RankingActivityTest extends TestSupport {

	@Test
	public void showsTwentyFastestOfTheChosenGameOrNoData() {
		// 2件ずつ同じタイム、後に登録したものほど速い
		for (int i = 0; i < 22; i++) store("asc", 1, "p" + i, 3000 - (i / 2) * 100);
		// A faster descending row must not appear in the ascending list.
		store("desc", 1, "d", 100);

		Activity ranking = Robolectric.buildActivity(Screen5RankingActivity.class).setup().get();
		ListView list = ranking.findViewById(R.id.lstRanking);
		ListAdapter adapter = list.getAdapter();
		assertEquals(20, adapter.getCount());
		String[] expected = { "p20", "p21", "p18", "p19" };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(i + 1, ((RankingBean) adapter.getItem(i)).no);
			assertEquals(expected[i], ((RankingBean) adapter.getItem(i)).username);
		}
		// Of 22 rows, the slowest pair p0 and p1 is cut, so the 20th place is p3, the later of the
		// 2900 pair.
		assertEquals("p3", ((RankingBean) adapter.getItem(19)).username);
		// Building a row view checks that the adapter writes the name into txtName.
		TextView name = adapter.getView(0, null, list).findViewById(R.id.txtName);
		assertEquals("p20", name.getText().toString());

		((RadioButton) ranking.findViewById(R.id.radOrderTypeD)).setChecked(true);
		// Checking the radio refills the same adapter object at once, with no looper idle needed.
		assertEquals(1, adapter.getCount());
		assertEquals(1, list.getCount());
		assertEquals("d", ((RankingBean) adapter.getItem(0)).username);

		((Spinner) ranking.findViewById(R.id.spinnerDifficulty)).setSelection(1);
		// Spinner selection reaches its listener through a posted callback, so the main looper
		// must run before the list changes.
		ShadowLooper.idleMainLooper();
		assertEquals(1, adapter.getCount());
		// The placeholder row has number 0 and the no-data text as its name.
		assertEquals(0, ((RankingBean) adapter.getItem(0)).no);
		assertEquals(ranking.getString(R.string.txt_list_no_data), ((RankingBean) adapter.getItem(0)).username);
	}
}
