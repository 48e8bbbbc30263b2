/*
 * Runs the home screen activity. onCreate wires the tile and emergency clicks, builds AllApps2D
 * and hands it to LauncherModel, which is registered for package add, remove and change broadcasts
 * and then loaded once. Observers on the call log and on SMS and MMS post counts to mHandler,
 * which draws them as badges. The add, remove and update methods change the tiles' installed flags
 * and then redraw every tile's download mark. onDestroy undoes the receiver and observer
 * registrations made in onCreate.
 */
package cn.com.lorlalio.android.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.com.lorlalio.android.launcher.upgrade.YiuiUpgradeManager;
import cn.com.lorlalio.android.launcher.util.DownloadAPk;
import cn.com.lorlalio.android.launcher.util.LauncherUtils;
import cn.com.lorlalio.android.launcher.util.MyTextView;
import cn.com.lorlalio.android.launcher.util.NavigationView;
import cn.com.lorlalio.android.launcher.util.NotifyCallsContent;
import cn.com.lorlalio.android.launcher.util.NotifySMSContent;
import cn.com.lorlalio.android.launcher.util.YiuiAppIcon;
import cn.com.lorlalio.android.launcher.util.YiuiAppInfo;
import cn.com.lorlalio.android.launcher.util.YiuiAppInfoUtil;

import java.util.ArrayList;

/**
 * The home screen: the workspace with the app tiles, the favourite contacts and the emergency
 * button, the screens of installed apps (AllApps2D, fed by LauncherModel) and the screen
 * indicator.
 */
public class Launcher extends Activity implements View.OnClickListener, ScreenChangedListener {
    private static final String TAG = "Launcher";

    /**
     * Shared instance from DBManager.getInstance; public so code outside the activity can read the
     * stored click counts.
     */
    public DBManager dbManager;
    private Workspace mWorkspace;
    private NavigationView mNavigationView;
    private LauncherModel mModel;
    private LauncherUtils mLauncherUtils;
    private YiuiAppInfoUtil mYiuiAppInfoUtil;
    private YiuiUpgradeManager mUpgradeManager;
    private NotifyCallsContent mNotifyCallsContent;
    private NotifySMSContent mNotifySMSContent;

    /** Shows the missed calls and unread messages that the observers count. */
    private final Handler mHandler = new Handler() {
        // Reads the count from the message's data bundle under the key for its type; messages with
        // any other what value are ignored.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == mLauncherUtils.MISSED_CALLS) {
                setBadge(R.id.launcher_call, msg.getData().getInt("missed_calls"));
            } else if (msg.what == mLauncherUtils.MISSED_SMS) {
                setBadge(R.id.launcher_sms, msg.getData().getInt("missed_sms"));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbManager = DBManager.getInstance(this);
        setContentView(R.layout.launcher);
        mLauncherUtils = LauncherUtils.getInstance(this);
        mYiuiAppInfoUtil = YiuiAppInfoUtil.getInstance(this);
        // Only tiles with a real view id (not -1) get the listener; onClick matches the clicked
        // view's id against this same list.
        for (YiuiAppInfo info : mYiuiAppInfoUtil.getYiuiAppInfos()) {
            if (info.yiuiAppViewId != -1) {
                findViewById(info.yiuiAppViewId).setOnClickListener(this);
            }
        }
        findViewById(R.id.emergency_phone).setOnClickListener(this);
        mLauncherUtils.setFavoriteContactsView(findViewById(R.id.favorite_contacts));
        mWorkspace = findViewById(R.id.workspace);
        mNavigationView = findViewById(R.id.launcher_navigation);

        // The grid is built with the workspace it fills and reports screen changes back here, so
        // the navigation indicator can follow.
        AllApps2D allAppsGrid = new AllApps2D(this, mWorkspace);
        allAppsGrid.setLauncher(this);
        allAppsGrid.setScreenChangeListener(this);
        mModel = new LauncherModel(this, allAppsGrid);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry the package name as a package: URI, so without this data scheme
        // the filter would match none of them.
        filter.addDataScheme("package");
        registerReceiver(mModel, filter);
        // Loads the app list once; after this, changes arrive only through the receiver registered
        // above.
        mModel.loadAllApps();

        mNotifyCallsContent = new NotifyCallsContent(this, mHandler);
        mNotifySMSContent = new NotifySMSContent(this, mHandler);
        // Changes below each URI count too (true); SMS and MMS feed the same observer.
        getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, mNotifyCallsContent);
        getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, mNotifySMSContent);
        getContentResolver().registerContentObserver(Uri.parse("content://mms"), true, mNotifySMSContent);
        // Running each observer once by hand gives the badges their starting counts without
        // waiting for the first change.
        mNotifyCallsContent.onChange(false);
        mNotifySMSContent.onChange(false);

        mUpgradeManager = new YiuiUpgradeManager(this, mHandler);
        mUpgradeManager.checkUpdateDate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the favourite contacts each time the home screen comes back, so changes made
        // while it was hidden show up.
        mLauncherUtils.favoriteContacts();
    }

    @Override
    protected void onDestroy() {
        // Undoes the receiver and the two observer registrations from onCreate before the activity
        // is torn down.
        unregisterReceiver(mModel);
        getContentResolver().unregisterContentObserver(mNotifyCallsContent);
        getContentResolver().unregisterContentObserver(mNotifySMSContent);
        super.onDestroy();
    }

    /**
     * Finds the count view inside the tile and sets the number; the flag is true from 10 up, that
     * is, for counts of two or more digits.
     */
    private void setBadge(int tileId, int count) {
        MyTextView badge = findViewById(tileId).findViewById(R.id.launcher_view);
        badge.setValue(String.valueOf(count), count > 9);
    }

    @Override
    public void onClick(View v) {
        // The emergency button is handled and returns before the tile search.
        if (v.getId() == R.id.emergency_phone) {
            mLauncherUtils.emergency_phone();
            return;
        }
        // Looks for the tile whose view id was clicked; a click on an unmatched view does nothing.
        for (YiuiAppInfo info : mYiuiAppInfoUtil.getYiuiAppInfos()) {
            if (info.yiuiAppViewId != v.getId()) {
                continue;
            }
            Intent intent = mYiuiAppInfoUtil.bindAppsIntent(v.getId());
            // Three cases. An installed app is launched by its installed component, unless
            // checkUpdate returns true. An app that is not installed but has a bound intent starts
            // that intent. Otherwise, if it has a download address and no download is under way, a
            // download starts.
            if (info.isExistThisApp) {
                if (!mUpgradeManager.checkUpdate(info, info.yiuiAppTitle,
                        info.getExistPackageName(), info.getExistClassName())) {
                    intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setComponent(new ComponentName(info.getExistPackageName(),
                            info.getExistClassName()));
                    startActivitySafely(intent, info.yiuiAppTitle);
                }
            } else if (intent != null) {
                startActivitySafely(intent, info.yiuiAppTitle);
            } else if (!TextUtils.isEmpty(info.yiuiAppsUri) && !info.isDownlaodding) {
                // The flag is set before the download begins, so a second click while it runs
                // falls through without starting another.
                info.isDownlaodding = true;
                new DownloadAPk().execute(info, this);
            }
            return;
        }
    }

    /**
     * Adds NEW_TASK to the caller's own intent object and turns a missing activity into a toast
     * and a log line instead of an exception; tag is used only in the log.
     */
    public void startActivitySafely(Intent intent, Object tag) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Unable to launch. tag=" + tag + " intent=" + intent, e);
        }
    }

    /** Marks every tile that one of the apps satisfies as installed. */
    public void addYiuiAppState(ArrayList<ApplicationInfo> apps) {
        for (ApplicationInfo app : apps) {
            while (mYiuiAppInfoUtil.isExist(app)) {
                Log.d(TAG, "tile installed: " + app.componentName);
            }
        }
        // Redraws every tile's download mark once the flags have changed.
        showYiuiAppState();
    }

    /** Marks every tile of the removed apps as missing again. */
    public void removeYiuiAppState(ArrayList<ApplicationInfo> apps) {
        for (ApplicationInfo app : apps) {
            while (mYiuiAppInfoUtil.isRemove(app)) {
                Log.d(TAG, "tile removed: " + app.componentName);
            }
        }
        showYiuiAppState();
    }

    /** A changed package may bring a tile's activity: marks it as an added one. */
    public void updateYiuiAppState(ArrayList<ApplicationInfo> apps) {
        addYiuiAppState(apps);
    }

    /** An installed tile hides the download mark; a missing one with an address shows it. */
    private void showYiuiAppState() {
        for (YiuiAppInfo info : mYiuiAppInfoUtil.getYiuiAppInfos()) {
            if (info.yiuiAppViewId != -1) {
                // Example: a missing tile with an empty address gets 1, the same value as an
                // installed tile.
                boolean downloadable = !info.isExistThisApp && !TextUtils.isEmpty(info.yiuiAppsUri);
                ((YiuiAppIcon) findViewById(info.yiuiAppViewId)).setDownloadState(downloadable ? -1 : 1);
            }
        }
    }

    @Override
    public void onScreenChanged(int screenCount, int currentScreen) {
        // Called from Workspace.snapToScreen after each snap with the clamped screen index.
        mNavigationView.setScreenCount(screenCount, currentScreen);
    }

    @Override
    public void onScreenLoaded() {
        // Takes the count and the current screen from the workspace itself rather than from
        // arguments.
        mNavigationView.setScreenCount(mWorkspace.getChildCount(), mWorkspace.getCurScreen());
    }
}
