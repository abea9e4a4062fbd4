package jp.caldelix.touchnumbersorder.settings;

/**
 * 環境設定情報を保持するBeanクラス
 */

public class Settings {

    /** 音を利用するお好み設定 */
    public static boolean isEnableSound;
    /** 効果音を利用するお好み設定 */
    public static boolean isEnableEffect;
    /** バイブレーションを利用するお好み設定 */
    public static boolean isEnableVibrate;
    /** デフォルト名称 */
    public static String defaultName = "";

}
