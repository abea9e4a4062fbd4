package jp.caldelix.touchnumbersorder.constraints;

/**
 * Constraints（定数クラス）
 */
public class Constraints {

    /** お好みの環境設定名称 */
    public static final String PREFERENCE_SETTINGS_NAME = "TouchOrderNumbersSettings";

    /** 音ON/OFF */
    public static final String PREF_KEY_SETTINGS_MUSIC = "music";

    /** 効果音ON/OFF */
    public static final String PREF_KEY_SETTINGS_EFFECT = "effect";

    /** バイブレーションON/OFF */
    public static final String PREF_KEY_SETTINGS_VIBRATE = "vibrate";

    /** 名前のデフォルト値 */
    public static final String PREF_KEY_SETTINGS_DEFAULT_NAME = "deuaulf_name";

    /** ASC順を表す定数 */
    public static final String PARAM_VALUE_ORDER_TYPE_ASC = "asc";

    /** DESC順を表す定数 */
    public static final String PARAM_VALUE_ORDER_TYPE_DESC = "desc";

    /** パラメータのオーダー順キー */
    public static final String PARAM_KEY_ORDER_TYPE = "order_type";

    /** パラメータの難易度キー */
    public static final String PARAM_KEY_DIFFICULTY = "difficulty";

    /** パラメータの完了時間キー */
    public static final String PARAM_KEY_CLEAR_TIME = "clear_time";

    /** パラメータのミスカウントキー */
    public static final String PARAM_KEY_MISS_COUNT = "miss_count";

    /** パラメータの日時キー */
    public static final String PARAM_KEY_DATE_TIME = "date_time";

    /** ランキング20位までのデータとする */
    public static final int MAX_RANKING = 20;

    /** 完了時間の最大値 */
    public static final String MAX_TIME_VALUE = "59:59.99";

}
