package jp.caldelix.touchnumbersorder.utils;

import java.util.Random;

/**
 * 乱数ユーティリティ
 */
public class RandomUtility {

	private static final Random RANDOM = new Random();

	/**
	 * 0からnまで（nを含む）の乱数を取得します
	 * @param n 最大値
	 * @return 0～nの整数
	 */
	public static int getRandomNumberFrom0(int n) {
		return RANDOM.nextInt(n + 1);
	}
}
