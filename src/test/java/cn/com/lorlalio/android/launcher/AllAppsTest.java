/*
 * Drives the launcher through Robolectric and checks the app screens. The helpers below read a
 * grid's titles for one workspace screen and the indicator's values. The tests build the workspace
 * from installed apps, then click, send package broadcasts or swipe. The counts show screen 4
 * holding the first eight apps and each added screen up to ten.
 */
package cn.com.lorlalio.android.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app screens: their order, clicks, installs and removals, and swipes. */
@RunWith(RobolectricTestRunner.class)
public class AllAppsTest extends LauncherTestBase {

    /** Installs "App 01".. : with the launcher's own entry (last by name) they make count + 1 apps. */
    private void installApps(int count) {
        for (int i = 1; i <= count; i++) {
            String name = String.format("App %02d", i);
            installApp("com.example.app" + i, "com.example.app" + i + ".Main", name, 1);
        }
    }

    /**
     * Screen 4 is the first apps screen with its own grid id; every later screen uses
     * all_apps_2d_grid.
     */
    private static GridView grid(Launcher launcher, int screen) {
        ViewGroup page = (ViewGroup) ((ViewGroup) launcher.findViewById(R.id.workspace)).getChildAt(screen);
        return page.findViewById(screen == 4 ? R.id.first_apps_grid : R.id.all_apps_2d_grid);
    }

    /**
     * Reads the titles from the grid's adapter, so the result reflects the data rather than what
     * is drawn.
     */
    private static List<String> titles(Launcher launcher, int screen) {
        ListAdapter adapter = grid(launcher, screen).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((ApplicationInfo) adapter.getItem(i)).title.toString());
        }
        return titles;
    }

    private static List<String> names(int from, int to) {
        List<String> names = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            names.add(String.format("App %02d", i));
        }
        return names;
    }

    /**
     * Returns total then currentScreen from the navigation view, in the order the
     * assertArrayEquals calls compare.
     */
    private static int[] indicator(Launcher launcher) throws Exception {
        Object navigation = launcher.findViewById(R.id.launcher_navigation);
        return new int[] {(Integer) get(navigation, "total"), (Integer) get(navigation, "currentScreen")};
    }

    @Test
    public void twentyNineAppsFillThreeAddedScreensInNameOrder() throws Exception {
        // 28 apps plus Launcher make 29: 8 on screen 4, 10 on screen 5, 10 on screen 6 and
        // Launcher alone on screen 7, so 8 screens in all.
        installApps(28);
        Launcher launcher = startLauncher();

        assertEquals(8, ((ViewGroup) launcher.findViewById(R.id.workspace)).getChildCount());
        assertEquals(names(1, 8), titles(launcher, 4));
        assertEquals(names(9, 18), titles(launcher, 5));
        assertEquals(names(19, 28), titles(launcher, 6));
        assertEquals(Arrays.asList("Launcher"), titles(launcher, 7));
        assertArrayEquals(new int[] {8, 0}, indicator(launcher));
        assertTrue((Boolean) get(launcher.findViewById(R.id.launcher_navigation), "isMoreScreen"));
    }

    @Test
    public void clickedAppsStartAndLeadAfterTheNextRefresh() throws Exception {
        installApps(12);
        Launcher launcher = startLauncher();
        GridView second = grid(launcher, 5);
        // The position is looked up by title, so the test does not depend on where App 11 sits on
        // screen 5.
        int app11 = titles(launcher, 5).indexOf("App 11");
        second.performItemClick(null, app11, 0);
        // Two clicks: the first stores level 0 and the second raises it to 1.
        second.performItemClick(null, app11, 0);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.app11", "com.example.app11.Main"), started.getComponent());
        assertEquals(1, launcher.dbManager.getAllInfos().get(0).level);

        // The ordering by clicks is checked only after this broadcast: App 11 then leads screen 4,
        // followed by the name order.
        installApp("com.example.app13", "com.example.app13.Main", "App 13", 1);
        sendPackageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.app13");
        assertEquals(Arrays.asList("App 11", "App 01", "App 02", "App 03", "App 04", "App 05",
                "App 06", "App 07"), titles(launcher, 4));
        assertTrue(titles(launcher, 5).contains("App 13"));
    }

    @Test
    public void anAppThatCannotStartShowsTheToast() {
        installApps(1);
        Launcher launcher = startLauncher();
        // checkActivities(true) makes startActivity fail when nothing resolves. The package is
        // removed without a broadcast, so the grid still shows App 01, and its click reaches the
        // catch in startActivitySafely.
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).removePackage("com.example.app1");
        grid(launcher, 4).performItemClick(null, 0, 0);

        assertEquals(launcher.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removedPackageLeavesTheGridAndTheDatabase() throws Exception {
        installApps(28);
        Launcher launcher = startLauncher();
        // The click stores App 01 in the database before its package goes away.
        grid(launcher, 4).performItemClick(null, 0, 0);
        assertEquals("App 01", launcher.dbManager.getAllInfos().get(0).title);

        shadowOf(app.getPackageManager()).removePackage("com.example.app1");
        sendPackageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.app1");

        // 28 apps remain: 8 + 10 + 10 fill screens 4 to 6 exactly, so there are 7 screens.
        assertEquals(7, ((ViewGroup) launcher.findViewById(R.id.workspace)).getChildCount());
        assertEquals(names(2, 9), titles(launcher, 4));
        assertTrue(launcher.dbManager.getAllInfos().isEmpty());
        assertArrayEquals(new int[] {7, 0}, indicator(launcher));
        assertFalse((Boolean) get(launcher.findViewById(R.id.launcher_navigation), "isMoreScreen"));
    }

    @Test
    public void eightAppsNeedNoAddedScreenAndNineNeedOne() {
        // Seven apps plus Launcher are exactly the 8 that screen 4 holds, giving 5 screens. App 08
        // makes 9 and pushes Launcher, last by name, onto a new screen 5.
        installApps(7);
        Launcher launcher = startLauncher();
        ViewGroup workspace = launcher.findViewById(R.id.workspace);
        assertEquals(5, workspace.getChildCount());

        installApp("com.example.app8", "com.example.app8.Main", "App 08", 1);
        sendPackageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.app8");
        assertEquals(6, workspace.getChildCount());
        assertEquals(Arrays.asList("Launcher"), titles(launcher, 5));
    }

    @Test
    public void clicksCountFromZeroAndOnlyTheEightMostClickedAreKept() {
        // Works on the database directly; the launcher is started only to obtain it.
        DBManager db = startLauncher().dbManager;
        for (int i = 1; i <= 9; i++) {
            ApplicationInfo info = new ApplicationInfo();
            info.title = "App " + i;
            info.componentName = new ComponentName("com.example.app" + i, "Main");
            // App i gets i updates, so its level is i - 1. App 1, at level 0, is the one dropped,
            // which leaves App 9 (level 8) first and App 2 last in descending level order.
            for (int click = 0; click < i; click++) {
                db.updateAppInfo(info);
            }
        }
        List<ApplicationInfo> mostClicked = db.getAllInfos();
        assertEquals(8, mostClicked.size());
        assertEquals("App 9", mostClicked.get(0).title);
        assertEquals(8, mostClicked.get(0).level);
        assertEquals("App 2", mostClicked.get(7).title);
    }

    @Test
    public void swipeMovesOneScreenAndTheIndicatorFollows() throws Exception {
        Launcher launcher = startLauncher();
        Workspace workspace = launcher.findViewById(R.id.workspace);
        // With the 5 default screens, a left swipe over 0.7 of the width passes the one-third
        // threshold and moves to screen 1. Two right swipes go back to 0 and then stay there,
        // because the index is clamped.
        int width = workspace.getWidth();

        swipe(workspace, width * 0.8f, width * 0.1f);
        assertEquals(1, workspace.getCurScreen());
        assertArrayEquals(new int[] {5, 1}, indicator(launcher));

        swipe(workspace, width * 0.1f, width * 0.8f);
        assertEquals(0, workspace.getCurScreen());
        swipe(workspace, width * 0.1f, width * 0.8f);
        assertEquals(0, workspace.getCurScreen());
    }

    private static void swipe(Workspace workspace, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        // The first move, half way, passes the touch slop and is intercepted; the second does the
        // scrolling; the up at the same x ends the drag and triggers the snap.
        float[] xs = {fromX, (fromX + toX) / 2, toX, toX};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            MotionEvent event = MotionEvent.obtain(time, time + i * 20, actions[i], xs[i], 100, 0);
            workspace.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }
}
