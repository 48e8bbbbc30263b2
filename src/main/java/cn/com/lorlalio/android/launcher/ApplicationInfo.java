/*
 * Wraps one launchable activity that the package manager resolved. The constructor builds a launch
 * intent aimed at that exact component. It also renders the activity's icon into a bitmap at its
 * intrinsic size, so later drawing needs no Drawable.
 */
package cn.com.lorlalio.android.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.util.ArrayList;

/**
 * A launchable activity: its title, icon, component and the intent that starts it. level is its
 * click count as DBManager stores it.
 */
public class ApplicationInfo {
    public CharSequence title;
    public Intent intent;
    public ComponentName componentName;
    public Bitmap iconBitmap;
    public int level;

    public ApplicationInfo() {
    }

    public ApplicationInfo(PackageManager pm, ResolveInfo info) {
        componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        title = info.loadLabel(pm);
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(componentName);
        // NEW_TASK lets the intent start from a non-activity context; RESET_TASK_IF_NEEDED resets
        // an existing task of the app as needed when it is brought forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        Drawable icon = info.loadIcon(pm);
        // Intrinsic sizes are -1 for drawables without one, and createBitmap rejects zero or
        // negative sizes, so both are raised to at least 1.
        int width = Math.max(icon.getIntrinsicWidth(), 1);
        int height = Math.max(icon.getIntrinsicHeight(), 1);
        iconBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, width, height);
        icon.draw(new Canvas(iconBitmap));
    }

    @Override
    public String toString() {
        return "ApplicationInfo(title=" + title + " component=" + componentName + ")";
    }

    /**
     * Logs the list size under the label, then one indented line per entry built by toString.
     */
    public static void dumpApplicationInfoList(String tag, String label,
            ArrayList<ApplicationInfo> list) {
        Log.d(tag, label + " size=" + list.size());
        for (ApplicationInfo info : list) {
            Log.d(tag, "   " + info);
        }
    }
}
