/*
 * Keeps the list of launchable activities in step with the installed packages. loadAllApps queries
 * every package once and gives the view a copy. Each later package broadcast re-queries only that
 * package and diffs the result against the kept list by component name. It updates the list, then
 * tells the view which apps were removed and which were added or, for a changed package, updated.
 */
package cn.com.lorlalio.android.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Loads the launchable activities from the package manager and, as a receiver of the package
 * broadcasts, hands the apps that were added, removed or changed to the AllAppsView.
 */
public class LauncherModel extends BroadcastReceiver {
    /**
     * Orders by title with the default locale's Collator, so titles sort by that locale's rules
     * rather than by raw character codes.
     */
    public static final Comparator<ApplicationInfo> APP_NAME_COMPARATOR
            = new Comparator<ApplicationInfo>() {
        private final Collator sCollator = Collator.getInstance();

        public final int compare(ApplicationInfo a, ApplicationInfo b) {
            return sCollator.compare(a.title.toString(), b.title.toString());
        }
    };

    private final Context mContext;
    private final AllAppsView mAllAppsView;
    private final ArrayList<ApplicationInfo> mAllApps = new ArrayList<ApplicationInfo>();

    public LauncherModel(Context context, AllAppsView allAppsView) {
        mContext = context;
        mAllAppsView = allAppsView;
    }

    public void loadAllApps() {
        mAllApps.clear();
        mAllApps.addAll(findActivities(null));
        // The view gets its own list, so changes it makes do not touch mAllApps, which every later
        // diff depends on.
        mAllAppsView.setApps(new ArrayList<ApplicationInfo>(mAllApps));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean removedPackage = Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction());
        if (removedPackage && intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return; // an update: the ADDED broadcast that follows brings its activities
        }
        // The filter's package scheme means the data is package:<name>; the scheme-specific part
        // is the package name.
        String packageName = intent.getData().getSchemeSpecificPart();
        // A removed package has no activities left, so every kept entry of that package ends up in
        // removed.
        ArrayList<ApplicationInfo> current = removedPackage
                ? new ArrayList<ApplicationInfo>() : findActivities(packageName);
        ArrayList<ApplicationInfo> added = new ArrayList<ApplicationInfo>();
        ArrayList<ApplicationInfo> removed = new ArrayList<ApplicationInfo>();
        // Example: the list holds com.x/A and com.x/B, and after a CHANGED broadcast the query
        // returns A and C, so added is [C] and removed is [B].
        for (ApplicationInfo info : current) {
            if (!contains(mAllApps, info.componentName)) {
                added.add(info);
            }
        }
        for (ApplicationInfo info : mAllApps) {
            if (info.componentName.getPackageName().equals(packageName)
                    && !contains(current, info.componentName)) {
                removed.add(info);
            }
        }
        mAllApps.removeAll(removed);
        mAllApps.addAll(added);
        // Removals are reported before additions, and an empty side produces no call at all.
        if (!removed.isEmpty()) {
            mAllAppsView.removeApps(removed);
        }
        if (!added.isEmpty()) {
            // New activities from a changed package go to updateApps; those from an added package
            // go to addApps.
            if (Intent.ACTION_PACKAGE_CHANGED.equals(intent.getAction())) {
                mAllAppsView.updateApps(added);
            } else {
                mAllAppsView.addApps(added);
            }
        }
    }

    /** The launchable activities of one package, or of every package when it is null. */
    private ArrayList<ApplicationInfo> findActivities(String packageName) {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // setPackage(null) sets no package restriction, so the query covers all packages.
        mainIntent.setPackage(packageName);
        PackageManager pm = mContext.getPackageManager();
        ArrayList<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();
        for (ResolveInfo info : pm.queryIntentActivities(mainIntent, 0)) {
            apps.add(new ApplicationInfo(pm, info));
        }
        return apps;
    }

    /**
     * Matches by component only, with a linear scan on each call.
     */
    private static boolean contains(ArrayList<ApplicationInfo> apps, ComponentName component) {
        for (ApplicationInfo info : apps) {
            if (info.componentName.equals(component)) {
                return true;
            }
        }
        return false;
    }
}
