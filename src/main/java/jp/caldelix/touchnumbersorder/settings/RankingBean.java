package jp.caldelix.touchnumbersorder.settings;

/**
 * ランキング情報を保持するBeanクラス
 */

public class RankingBean {

    /** ランキングNo */
    public int no = 0;
    /** ランキング登録日時 */
    public String datetime = "";
    /** ランキングユーザ名 */
    public String username = "";
    /** ランキング結果(文字列) */
    public String timestring = "";
    /** ランキング結果(数値) */
    public int timeint = 0;

}
