/*
 * Stores click counts per app in the app_info SQLite table through LauncherDBOpenHelper, with
 * package and class name as the key. A single lazily created instance is shared, and its methods
 * get a fresh database handle on each call and close it when done, reusing the sqLiteDatabase
 * field. updateAppInfo is the click path: it inserts a row at level 0 for a new app or raises an
 * existing level by one. getAllInfos reads back the highest levels for the ranking in AllApps2D,
 * and delApp drops a row when an app is removed. SQL errors inside the try blocks are printed
 * rather than thrown.
 */
package cn.com.lorlalio.android.launcher;

import android.content.ComponentName;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class DBManager {
    private static DBManager dbManager = null;
    private LauncherDBOpenHelper dbOpenHelper;
    private SQLiteDatabase sqLiteDatabase;

    /**
     * Created on the first call with the launcher as context; later calls ignore the argument and
     * return the same instance.
     */
    public static DBManager getInstance(Launcher launcher) {
        if (dbManager == null) {
            dbManager = new DBManager(launcher);
        }
        return dbManager;
    }

    private DBManager(Launcher launcher) {
        Log.d("DBManager","init...");
        dbOpenHelper = new LauncherDBOpenHelper(launcher);
    }

    /**
     * Inserts one row per app at level 0. All inserts share one try and no transaction, so an
     * exception stops the remaining inserts while earlier rows stay; a null list inserts nothing.
     */
    public void addAllApps(ArrayList<ApplicationInfo> applicationInfos) {
        sqLiteDatabase = dbOpenHelper.getWritableDatabase();
        if (null != applicationInfos) {
            try {
                for (int i = 0, size = applicationInfos.size(); i < size; i++) {
                    ApplicationInfo applicationInfo = applicationInfos.get(i);
                    StringBuilder add_appInfo = new StringBuilder();
                    add_appInfo.append("INSERT INTO ")
                            .append(LauncherDBOpenHelper.TB_APPINFO).append("(")
                            .append(LauncherDBOpenHelper.APP_NAME).append(",")
                            .append(LauncherDBOpenHelper.PACKAGE_NAME).append(",")
                            .append(LauncherDBOpenHelper.CLASS_NAME).append(",")
                            .append(LauncherDBOpenHelper.APP_LEVEL).append(") ")
                            .append("VALUES(?,?,?,?)");
                    // Bound arguments keep titles and names out of the SQL text, so quotes in them
                    // need no escaping.
                    sqLiteDatabase.execSQL(add_appInfo.toString(), new String[]{
                            applicationInfo.title.toString(),
                            applicationInfo.componentName.getPackageName(),
                            applicationInfo.componentName.getClassName(),
                            "0"
                    });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                sqLiteDatabase.close();
            }
        }
    }

    /**
     * The same insert as addAllApps for a single app, starting its count at 0.
     */
    public void addApp(ApplicationInfo applicationInfo) {
        sqLiteDatabase = dbOpenHelper.getWritableDatabase();
        StringBuilder add_appInfo = new StringBuilder();
        add_appInfo.append("INSERT INTO ")
                .append(LauncherDBOpenHelper.TB_APPINFO).append("(")
                .append(LauncherDBOpenHelper.APP_NAME).append(",")
                .append(LauncherDBOpenHelper.PACKAGE_NAME).append(",")
                .append(LauncherDBOpenHelper.CLASS_NAME).append(",")
                .append(LauncherDBOpenHelper.APP_LEVEL).append(") ")
                .append("VALUES(?,?,?,?)");
        try {
            sqLiteDatabase.execSQL(add_appInfo.toString(), new String[]{
                    applicationInfo.title.toString(),
                    applicationInfo.componentName.getPackageName(),
                    applicationInfo.componentName.getClassName(),
                    "0"
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }
    }

    /**
     * Deletes every row, which resets all counts.
     */
    public void cleanAllApps() {
        sqLiteDatabase = dbOpenHelper.getWritableDatabase();
        try {
            sqLiteDatabase.execSQL("DELETE FROM " + LauncherDBOpenHelper.TB_APPINFO);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }
    }

    /**
     * Removes every row whose package and class match, so duplicate rows for one component go
     * together.
     */
    public void delApp(ApplicationInfo applicationInfo) {
        sqLiteDatabase = dbOpenHelper.getWritableDatabase();
        StringBuilder del_appInfo = new StringBuilder();
        del_appInfo.append("DELETE FROM ").append(LauncherDBOpenHelper.TB_APPINFO)
                .append(" WHERE ").append(LauncherDBOpenHelper.PACKAGE_NAME).append("=? ")
                .append("AND ").append(LauncherDBOpenHelper.CLASS_NAME).append("=?");
        try {
            sqLiteDatabase.execSQL(del_appInfo.toString(), new String[]{
                    applicationInfo.componentName.getPackageName(),
                    applicationInfo.componentName.getClassName()
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }
    }

    /**
     * Records one click. A missing row is inserted at level 0, so the first click stores 0 and the
     * second raises it to 1; an existing level is read and written back plus one, so 3 becomes 4.
     */
    public void updateAppInfo(ApplicationInfo applicationInfo) {
        sqLiteDatabase = dbOpenHelper.getWritableDatabase();
        StringBuilder select_app = new StringBuilder();
        select_app.append("SELECT *")
                .append(" FROM ").append(LauncherDBOpenHelper.TB_APPINFO)
                .append(" WHERE ").append(LauncherDBOpenHelper.PACKAGE_NAME).append("=? ")
                .append("AND ").append(LauncherDBOpenHelper.CLASS_NAME).append("=?");
        Cursor cursor = sqLiteDatabase.rawQuery(select_app.toString(), new String[]{
                applicationInfo.componentName.getPackageName(),
                applicationInfo.componentName.getClassName()
        });
        // Only the row count is needed to choose between insert and increment.
        int existValue = cursor.getCount();
        cursor.close();

        if (existValue == 0) {
            // addApp gets and closes its own handle.
            addApp(applicationInfo);
        } else {
            // The read and the update share one transaction: if the update throws,
            // setTransactionSuccessful is skipped and endTransaction rolls it back.
            sqLiteDatabase.beginTransaction();
            StringBuilder select_level = new StringBuilder();
            select_level.append("SELECT ").append(LauncherDBOpenHelper.APP_LEVEL)
                    .append(" FROM ").append(LauncherDBOpenHelper.TB_APPINFO)
                    .append(" WHERE ").append(LauncherDBOpenHelper.PACKAGE_NAME).append("=? ")
                    .append("AND ").append(LauncherDBOpenHelper.CLASS_NAME).append("=?");
            Cursor levelCursor = sqLiteDatabase.rawQuery(select_level.toString(), new String[]{
                    applicationInfo.componentName.getPackageName(),
                    applicationInfo.componentName.getClassName()
            });
            // Stays 0 if the level query returns no row.
            int level = 0;
            if (levelCursor.moveToFirst()) {
                level = levelCursor.getInt(levelCursor.getColumnIndex(LauncherDBOpenHelper.APP_LEVEL));
            }
            levelCursor.close();

            StringBuilder update_level = new StringBuilder();
            update_level.append("UPDATE ").append(LauncherDBOpenHelper.TB_APPINFO)
                    .append(" SET ").append(LauncherDBOpenHelper.APP_LEVEL).append("=? ")
                    .append("WHERE ").append(LauncherDBOpenHelper.PACKAGE_NAME).append("=? ")
                    .append("AND ").append(LauncherDBOpenHelper.CLASS_NAME).append("=?");
            try {
                sqLiteDatabase.execSQL(update_level.toString(), new String[]{
                        String.valueOf(level + 1),
                        applicationInfo.componentName.getPackageName(),
                        applicationInfo.componentName.getClassName()
                });
                sqLiteDatabase.setTransactionSuccessful();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                sqLiteDatabase.endTransaction();
                sqLiteDatabase.close();
            }
        }
    }

    /**
     * Returns up to 8 apps ordered by level, highest first, with title, level and componentName
     * filled but no intent or icon; after an error it returns whatever rows were read.
     */
    public ArrayList<ApplicationInfo> getAllInfos() {
        Cursor cursor = null;
        sqLiteDatabase = dbOpenHelper.getReadableDatabase();
        ArrayList<ApplicationInfo> infos = new ArrayList<>();
        try {
            int i = 0;
            cursor = sqLiteDatabase.query(LauncherDBOpenHelper.TB_APPINFO,
                    new String[]{
                            LauncherDBOpenHelper.APP_NAME,
                            LauncherDBOpenHelper.APP_LEVEL,
                            LauncherDBOpenHelper.PACKAGE_NAME,
                            LauncherDBOpenHelper.CLASS_NAME,
                    }, null, null, null, null, LauncherDBOpenHelper.APP_LEVEL + " DESC");
            while (cursor.moveToNext()) {
                Log.d("DBManager","cursor"+cursor.getCount());
                // Stops after 8 rows: once i reaches 8, the early return still runs the finally
                // block, which closes the cursor and the database.
                if (i > 7)
                    return infos;
                ApplicationInfo applicationInfo = new ApplicationInfo();
                applicationInfo.title = cursor
                        .getString(cursor.getColumnIndex(LauncherDBOpenHelper.APP_NAME));
                applicationInfo.level = cursor
                        .getInt(cursor.getColumnIndex(LauncherDBOpenHelper.APP_LEVEL));
                String packageName = cursor.getString(cursor.getColumnIndex(LauncherDBOpenHelper.PACKAGE_NAME));
                String className = cursor.getString(cursor.getColumnIndex(LauncherDBOpenHelper.CLASS_NAME));
                applicationInfo.componentName = new ComponentName(packageName,className);
                infos.add(applicationInfo);
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                sqLiteDatabase.close();
            }
        }
        return infos;
    }
}
