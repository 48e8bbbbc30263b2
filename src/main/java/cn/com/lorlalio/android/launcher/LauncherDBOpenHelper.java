/*
 * Creates and versions the SQLite database file holding the app_info table; its rows carry an
 * autoincrement id, package and class names, an app title and a level. DBManager builds its SQL
 * from these column constants. On a version change the table is dropped and recreated, which
 * discards all stored levels.
 */
package cn.com.lorlalio.android.launcher;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class LauncherDBOpenHelper extends SQLiteOpenHelper {
    static final String TB_APPINFO = "app_info";
    static final String DB_NAME = "yiuilauncher.db";
    static final String APP_ID = "app_id";
    static final String APP_NAME = "app_name";
    static final String APP_LEVEL = "app_level";
    static final String PACKAGE_NAME = "package_name";
    static final String CLASS_NAME = "class_name";
    /**
     * Raising this value runs onUpgrade, which clears all click counts.
     */
    private static final int VERSION = 1;
    final String SQL_CREATE_TB_APPINFO = "CREATE TABLE " + TB_APPINFO + " ("
            + APP_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + TB_APPINFO + " TEXT,"
            + CLASS_NAME + " TEXT,"
            + PACKAGE_NAME + " TEXT,"
            + APP_NAME + " TEXT,"
            + APP_LEVEL + " INTEGERS)";

    public LauncherDBOpenHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("LauncherDBOperHelper","onCreate...");
        db.execSQL(SQL_CREATE_TB_APPINFO);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE " + TB_APPINFO);
        onCreate(db);
    }
}
