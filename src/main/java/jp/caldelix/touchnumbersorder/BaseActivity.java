package jp.caldelix.touchnumbersorder;

import android.media.MediaPlayer;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import com.google.android.gms.ads.AdView;

import jp.caldelix.touchnumbersorder.constraints.Constraints;
import jp.caldelix.touchnumbersorder.settings.Settings;

/**
 * 基本となるアクティビティクラス
 */
public class BaseActivity extends AppCompatActivity {

	/** 広告 */
	protected AdView mAdView;
	/** MediaPlayer */
	protected MediaPlayer mMediaPlayer;
	/** BGM音声ID */
	protected int idBgm;

	@Override
	protected void onResume() {
		super.onResume();
		if (mAdView != null) mAdView.resume();
		// ＢＧＭ再生
		if (Settings.isEnableSound) {
			// A new player is created on every resume from idBgm, which subclasses set in
			// onCreate. onStop releases it, and a player left by a pause without a stop is
			// released here, so each visible period owns exactly one player.
			if (mMediaPlayer != null) mMediaPlayer.release();
			mMediaPlayer = MediaPlayer.create(this, idBgm);
			mMediaPlayer.setLooping(true);

			mMediaPlayer.start();
		}
	}

	@Override
	protected void onPause() {
		if (mAdView != null) mAdView.pause();
		super.onPause();
		if (Settings.isEnableSound) {
			// isSoundPlaying swallows exceptions and returns false, so a player that is null or
			// already released is skipped here rather than crashing.
			if (isSoundPlaying()) {
				try {
					mMediaPlayer.pause();
				} catch (Exception e) {
					System.out.println(e.getMessage());
				}
			}

		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		if (Settings.isEnableSound) {
			if (isSoundPlaying()) {
				try {
					mMediaPlayer.stop();
				} catch (Exception e) {
					System.out.println(e.getMessage());
				}
			}
			// Release runs whether or not stop ran, because a paused player is not playing and
			// skips the stop above.
			try {
				mMediaPlayer.release();
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}
	}

	@Override
	public void onDestroy() {
		if (mAdView != null) mAdView.destroy();
		super.onDestroy();
	}

	/**
	 * 順序タイプ（昇順or降順）を取得
	 *
	 * @param rgOrderType タイプの値を保持しているグループ
	 * @return 順序タイプ
	 */
	protected String getOrderType(RadioGroup rgOrderType) {
		return getOrderType(rgOrderType.getCheckedRadioButtonId());
	}

	/**
	 * 順序タイプ（昇順or降順）を取得
	 * @param type タイプの値
	 * @return 順序タイプ
	 */
	protected String getOrderType(int type) {

		String orderType = "";

		// Any other id, including -1 when no button is checked, yields an empty string.
		if (type == R.id.radOrderTypeA) {
			orderType = Constraints.PARAM_VALUE_ORDER_TYPE_ASC; // 昇順

		} else if (type == R.id.radOrderTypeD) {
			orderType = Constraints.PARAM_VALUE_ORDER_TYPE_DESC; //降順

		}

		return orderType;
	}

	/**
	 * 難易度名を取得します
	 * @param difficulty　難易度(1-5)
	 * @return 難易度名
	 */
	protected String getDifficultyName(int difficulty) {

		String str = "";

		// Values outside 1-5 yield an empty name.
		switch (difficulty) {
			case 1:
				str = getString(R.string.btn_text_very_easy);
				break;
			case 2:
				str = getString(R.string.btn_text_easy);
				break;
			case 3:
				str = getString(R.string.btn_text_normal);
				break;
			case 4:
				str = getString(R.string.btn_text_hard);
				break;
			case 5:
				str = getString(R.string.btn_text_very_hard);
				break;
		}
		return str;
	}

	/**
	 * 音声再生中かどうかを取得
	 * @return 再生中ならtrue
	 */
	private boolean isSoundPlaying() {
		boolean val = false;
		try {
			val = mMediaPlayer.isPlaying();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return val;
	}
}
