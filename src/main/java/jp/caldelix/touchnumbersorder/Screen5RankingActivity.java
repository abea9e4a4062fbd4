/*
 * Lists the stored ranking for one order type and one difficulty. The radio group and the
 * difficulty spinner each reload the list, and onCreate loads ascending order, difficulty 1, at
 * the start. getRankingData reads rows sorted by time and then by insertion id, so of two equal
 * times the earlier one ranks first. It numbers up to the ranking limit and fills the list the
 * adapter displays. An empty result becomes a single placeholder row.
 */
package jp.caldelix.touchnumbersorder;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.caldelix.touchnumbersorder.constraints.Constraints;
import jp.caldelix.touchnumbersorder.settings.RankingBean;
import jp.caldelix.touchnumbersorder.utils.MySQLHelper;

/**
 * [Screen 5]
 * ランキング画面
 */
public class Screen5RankingActivity extends BaseSound1Activity {

	/**
	 * This same list is handed to ItemAdapter as its backing data, so adding to it changes what
	 * the ListView shows once the adapter is notified.
	 */
	private List<RankingBean> itemList;
	private ItemAdapter adapter;

	private MySQLHelper mySql;
	private RadioGroup rgOrderType;
	private Spinner  spinnerDifficulty;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_screen5_ranking);

	    final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
	    setSupportActionBar(toolbar);

	    // 戻るボタンを表示する
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    // ホームボタンを有効にする
		getSupportActionBar().setHomeButtonEnabled(true);

	    rgOrderType = (RadioGroup) findViewById(R.id.rgOrderType);
	    rgOrderType.setBackgroundResource(R.drawable.border_radio);
	    spinnerDifficulty = (Spinner) findViewById(R.id.spinnerDifficulty);

	    rgOrderType.setOnCheckedChangeListener(
	        new RadioGroup.OnCheckedChangeListener() {
	            @Override
	            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
	                // A checkedId of -1 means the selection was cleared, so there is no order type
	                // to query.
	                if (checkedId != -1){
	                    // Spinner positions are 0-based and difficulties 1-based, so position 0
	                    // queries difficulty 1.
	                    getRankingData(getOrderType(checkedId), spinnerDifficulty.getSelectedItemPosition()+1);
	                }
	            }
	        }
	    );
	    spinnerDifficulty.setOnItemSelectedListener(
	        new AdapterView.OnItemSelectedListener() {
	            @Override
	            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    	// Reloads for the chosen difficulty, keeping the order type from the radio
                    	// group's current selection.
                    	getRankingData(getOrderType(rgOrderType), position+1);
	            }

	            @Override
	            public void onNothingSelected(AdapterView<?> parent) {
	            }
	        }
	    );

	    itemList = new ArrayList<RankingBean>();
	    // The resource id is 0 because getView inflates its own row layout and never uses the
	    // adapter's default.
	    adapter = new ItemAdapter(getApplicationContext(), 0 , itemList);

	    ListView lstRanking = (ListView)findViewById(R.id.lstRanking);
	    lstRanking.setAdapter(adapter);

		mySql = new MySQLHelper(this);

		getRankingData(Constraints.PARAM_VALUE_ORDER_TYPE_ASC, 1);
	}


	/**
	 * Binds one RankingBean to a row showing its number, date, name and time.
	 */
	private class ItemAdapter extends ArrayAdapter<RankingBean> {
		private LayoutInflater inflater;
		public ItemAdapter(Context context, int resource, List<RankingBean> items){
			super(context, resource, items);
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row view is inflated on every call, and convertView is not reused.
			View view = inflater.inflate(R.layout.ranking_data_row,null,false);
			RankingBean item = getItem(position);
			TextView txtNo = (TextView)view.findViewById(R.id.txtNo);
			TextView txtDatetime = (TextView)view.findViewById(R.id.txtDatetime);
			TextView txtName = (TextView)view.findViewById(R.id.txtName);
			TextView txtTime = (TextView)view.findViewById(R.id.txtTime);

			txtNo.setText(String.valueOf(item.no));
			txtDatetime.setText(item.datetime);
			txtName.setText(item.username);
			txtTime.setText(item.timestring);

			return view;
		}
	}

	/**
	 * ランキング情報を取得<br>
	 * ・取得順はクリアタイムの昇順<br>
	 * ・20位前後タイムが同数であれば、先にクリアしたほうが優先
	 * @param orderType
	 * @param difficulty
	 */
	private void getRankingData(String orderType, int difficulty) {
		// Rebuilds the list from the database on every call; both clears below act on the same
		// backing list.
		final SQLiteDatabase db = mySql.getReadableDatabase();

		itemList.clear();
		adapter.clear();

		// ランキング取得
		Cursor cursor = db.rawQuery(
				"SELECT user_name,date_time,time_string,time_int " +
				"FROM RANKING " +
				"WHERE order_type = ? " +
				"AND difficulty = ? " +
				"ORDER BY time_int,id", new String[]{ orderType, String.valueOf(difficulty) });

		cursor.moveToFirst();

		int ranking = 0;
		for(int row=0; row<cursor.getCount(); row++){
			// Places are numbered 1, 2, 3 … in row order, so tied times still get different
			// numbers.
			ranking++;

			RankingBean ranking_data = new RankingBean();
			ranking_data.no            = ranking;
			ranking_data.username = cursor.getString(0);
			ranking_data.datetime   = cursor.getString(1);
			ranking_data.timestring  = cursor.getString(2);
			ranking_data.timeint     = cursor.getInt(3);
			itemList.add(ranking_data);

			cursor.moveToNext();

			// The loop stops once the ranking limit is reached, even when the query returned more
			// rows.
			if(ranking>=Constraints.MAX_RANKING) break;
		}

		cursor.close();

		// No rows at all becomes one placeholder row with number 0 and a "no data" message in the
		// name column.
		if(ranking==0){
			RankingBean ranking_data = new RankingBean();
			ranking_data.no            = 0;
			ranking_data.username = getString(R.string.txt_list_no_data);
			ranking_data.datetime   = "";
			ranking_data.timestring  = "";
			ranking_data.timeint     = 0;
			itemList.add(ranking_data);
		}
		// 追加した行をリストに反映する
		adapter.notifyDataSetChanged();
	}

	/**
	 * ActionBarのアイコンをタップ
	 * @param item
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean ret = true;
	    switch(item.getItemId()) {
	    // The toolbar's up arrow closes this screen and returns to the previous one.
	    case android.R.id.home:
	        finish();
	        break;
	    default:
	        ret = super.onOptionsItemSelected(item);
	    }
	    return ret;
	}
}
