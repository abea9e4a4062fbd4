/*
 * Shows the version information screen. On creation it inflates its layout, installs the toolbar
 * as the action bar with an up button, fills the update history list, and sets the version label.
 * Pressing the up button closes the activity.
 */
package jp.caldelix.touchnumbersorder;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 『バージョン情報』画面
 */

public class Screen9InfoActivity extends BaseSound1Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because every findViewById call below looks up views
        // inside it.
        setContentView(R.layout.activity_screen9_info);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The getSupportActionBar() calls below use this toolbar once it has been installed as the
        // action bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        setHistoryData();

        TextView txtVersion = (TextView) findViewById(R.id.txtInfoVersionV);
        // The version label is a literal string, separate from the history string resources, so
        // both need updating for a new release.
        txtVersion.setText("1.7.1");
    }

    /* (非 Javadoc)
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 上へ戻るボタンが押されたかどうかの判定
        if (item.getItemId() == android.R.id.home) {
            // Closing the activity acts as "up"; returning true marks the item as handled.
            finish();
            return true;
        } else {
            // Any other menu item goes to the default handling.
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * 更新履歴行を追加する。
     */
    private void setHistoryData() {
        // アダプタを用意する。
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_list_item_1);
        // アダプタに履歴を追加する。
        adapter.add(getString(R.string.history_1_7_1));
        // Entries are added newest first, so the list shows the latest release at the top; a new
        // release's string belongs above the first add.
        adapter.add(getString(R.string.history_1_7_0));
        adapter.add(getString(R.string.history_1_6_0));
        adapter.add(getString(R.string.history_1_5_8));
        adapter.add(getString(R.string.history_1_5_5));
        adapter.add(getString(R.string.history_1_5_4));
        adapter.add(getString(R.string.history_1_5_3));
        adapter.add(getString(R.string.history_1_5_1));
        adapter.add(getString(R.string.history_1_5_0));
        adapter.add(getString(R.string.history_1_4_3));
        adapter.add(getString(R.string.history_1_4_0));
        adapter.add(getString(R.string.history_1_2_0));
        adapter.add(getString(R.string.history_1_1_0));
        adapter.add(getString(R.string.history_1_0_0));
        // ListViewにアダプタを設定する。
        ListView listView = (ListView) this.findViewById(R.id.listHistory);
        // The adapter is attached only after every entry has been added.
        listView.setAdapter(adapter);
    }
}
