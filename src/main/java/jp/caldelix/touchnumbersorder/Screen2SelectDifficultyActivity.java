/*
 * Difficulty selection screen: each of the five buttons calls the shared launcher with a fixed
 * level from 1 to 5. The launcher reads the ascending or descending radio choice and starts the
 * game screen with both values as extras. The toolbar's up button just finishes this activity,
 * which returns to the screen that opened it.
 */
package jp.caldelix.touchnumbersorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;

import jp.caldelix.touchnumbersorder.constraints.Constraints;

/**
 * 難易度選択画面アクティビティクラス
 */
public class Screen2SelectDifficultyActivity extends BaseSound1Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screen2_select_difficulty);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true); // toolbarにホームボタンを設置
		getSupportActionBar().setHomeButtonEnabled(true); // ホームボタンを有効にする

		// RadioGroup に枠線の背景を設定
		RadioGroup rg = (RadioGroup) this.findViewById(R.id.rgOrderType);
		rg.setBackgroundResource(R.drawable.border_radio);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
			// The toolbar's up arrow arrives as android.R.id.home. Finishing goes back to the
			// previous screen instead of starting a new one, and other items get the default
			// handling.
			case android.R.id.home:
				finish(); // アクティビティ終了
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * むずかしさ選択＆数字タッチ画面に遷移します
	 * @param v 押されたビュー
	 */
	public void executeSelectDifficulty1(View v) {
		// Levels 1 to 5 match the cases handled by getDifficultyName and the grid sizing in the
		// game screen.
		executeGotoGame(1);
	}

	/**
	 * むずかしさ選択＆数字タッチ画面に遷移します
	 * @param v 押されたビュー
	 */
	public void executeSelectDifficulty2(View v) {
		executeGotoGame(2);
	}

	/**
	 * むずかしさ選択＆数字タッチ画面に遷移します
	 * @param v 押されたビュー
	 */
	public void executeSelectDifficulty3(View v) {
		executeGotoGame(3);
	}

	/**
	 * むずかしさ選択＆数字タッチ画面に遷移します
	 * @param v 押されたビュー
	 */
	public void executeSelectDifficulty4(View v) {
		executeGotoGame(4);
	}

	/**
	 * むずかしさ選択＆数字タッチ画面に遷移します
	 * @param v 押されたビュー
	 */
	public void executeSelectDifficulty5(View v) {
		executeGotoGame(5);
	}

	/**
	 * 数字タッチ画面に遷移します
	 *
	 * @param difficulty 難易度
	 */
	private void executeGotoGame(int difficulty) {

		RadioGroup rgOrderType = (RadioGroup) findViewById(R.id.rgOrderType);

		Intent i = new Intent(this, Screen3GameActivity.class);
		// 順序タイプと難易度をインテントに格納
		i.putExtra(Constraints.PARAM_KEY_ORDER_TYPE, getOrderType(rgOrderType));
		i.putExtra(Constraints.PARAM_KEY_DIFFICULTY, difficulty);

		startActivity(i);
	}
}
