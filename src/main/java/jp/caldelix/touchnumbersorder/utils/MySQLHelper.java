/*
 * Opens the app's SQLite database file, which holds one ranking table. The table is created by
 * onCreate the first time the database is opened; later opens reuse the existing file.
 */
package jp.caldelix.touchnumbersorder.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper
 */
public class MySQLHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "touch_number.db";
    /**
     * Raising this number makes the platform call onUpgrade, which is empty, so the existing table
     * stays as it is.
     */
    private static final int DB_VERSION = 1;

    public static final String TABLE_NAME_RANKING = "RANKING";

    /**
     * The time is stored twice, as display text and as an integer.
     */
    private static final String SQL_CREATE_TABLE_RANKING =
            "CREATE TABLE RANKING("
                    + " id INTEGER PRIMARY KEY AUTOINCREMENT, "	// ID
                    + " order_type TEXT, "						// 順序(AscもしくはDesc)
                    + " difficulty INTEGER, "					// 難易度
                    + " user_name TEXT, "						// ユーザ名称
                    + " date_time TEXT, "						// 登録日時
                    + " time_string TEXT, "						// 表示用時間
                    + " time_int INTEGER )";					// 数値用時間

    public MySQLHelper(Context context){
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet.
        db.execSQL(SQL_CREATE_TABLE_RANKING);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
    }

}
