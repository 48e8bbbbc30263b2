/*
 * Checks how app tiles react to installed packages and clicks. A tile whose app is absent shows a
 * download mark; installing the package and sending ACTION_PACKAGE_ADDED hides it so a click
 * starts that app, and removal brings the mark back. Clicking a missing app fetches its APK
 * through the local server set up by the base class, starts only one download for two clicks, and
 * opens the installer once; a download the server lacks, or that breaks off partway, ends with the
 * tile's downloading flag cleared, the mark still shown and no installer.
 */
package cn.com.lorlalio.android.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;

import cn.com.lorlalio.android.launcher.util.YiuiAppInfo;
import cn.com.lorlalio.android.launcher.util.YiuiAppInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;


/** Tile states, and a click that starts, opens or downloads. */
@RunWith(RobolectricTestRunner.class)
public class TilesTest extends LauncherTestBase {
    private static final String FLASHLIGHT = "cn.com.lorlalio.flashlight";

    static boolean downloadMarkShown(Launcher launcher, int tile) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both count as hidden.
        return launcher.findViewById(tile).findViewById(R.id.downloadding_icon).getVisibility() == View.VISIBLE;
    }

    @Test
    public void installedAppHidesTheMarkAndStartsRemovedOneShowsItAgain() {
        Launcher launcher = startLauncher();
        // No flashlight package is installed at startup, so its tile starts with the mark.
        assertTrue(downloadMarkShown(launcher, R.id.launcher_flashlight));

        installApp(FLASHLIGHT, FLASHLIGHT + ".MainActivity", "Flashlight", 1);
        sendPackageBroadcast(Intent.ACTION_PACKAGE_ADDED, FLASHLIGHT);
        assertFalse(downloadMarkShown(launcher, R.id.launcher_flashlight));
        launcher.findViewById(R.id.launcher_flashlight).performClick();
        assertEquals(new ComponentName(FLASHLIGHT, FLASHLIGHT + ".MainActivity"),
                shadowOf(app).getNextStartedActivity().getComponent());

        // The package is removed before the broadcast so that, when the launcher rechecks, it
        // finds the package gone.
        shadowOf(app.getPackageManager()).removePackage(FLASHLIGHT);
        sendPackageBroadcast(Intent.ACTION_PACKAGE_REMOVED, FLASHLIGHT);
        assertTrue(downloadMarkShown(launcher, R.id.launcher_flashlight));
    }

    @Test
    public void oneDialerMarksBothTheCallAndTheCallLogTile() {
        // One activity in com.android.contacts serves both tiles, so each click starts it and the
        // two queued intents both name it.
        String dialer = "com.android.contacts.activities.DialtactsActivity";
        installApp("com.android.contacts", dialer, "Phone", 1);
        Launcher launcher = startLauncher();

        launcher.findViewById(R.id.launcher_call).performClick();
        launcher.findViewById(R.id.launcher_call_log).performClick();
        assertEquals(dialer, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(dialer, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsTileStartsTheSettingsIntent() {
        Launcher launcher = startLauncher();
        launcher.findViewById(R.id.launcher_settings).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void missingAppIsDownloadedOnceAndTheInstallerOpened() throws Exception {
        // Served as latest/YIUI_Calendar.apk; the title must match the file the launcher requests,
        // and the same title finds the saved copy.
        byte[] apk = serveApk("YIUI_Calendar", "calendar apk bytes");
        Launcher launcher = startLauncher();

        launcher.findViewById(R.id.launcher_calendar).performClick();
        // The second click comes while the first download is running and must not start another
        // one.
        launcher.findViewById(R.id.launcher_calendar).performClick();
        awaitInstaller("YIUI_Calendar", apk);
        ProgressBar progress = launcher.findViewById(R.id.launcher_calendar).findViewById(R.id.downloadding_progress);
        // The bar reads 100 once the whole file is saved.
        assertEquals(100, progress.getProgress());
        // A second download, had one started, would have had this time to open another installer;
        // null afterwards shows only one did.
        Thread.sleep(200);
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Clicks the weather tile, whose download fails, and checks that the mark stays and no installer opens. */
    private void assertWeatherDownloadFails() throws Exception {
        Launcher launcher = startLauncher();
        YiuiAppInfo weather = null;
        // Picks the YiuiAppInfo bound to the weather tile by view id; the last match wins, and
        // with no match weather stays null and the next assertion throws NullPointerException.
        for (YiuiAppInfo info : YiuiAppInfoUtil.getInstance(launcher).getYiuiAppInfos()) {
            weather = info.yiuiAppViewId == R.id.launcher_weather ? info : weather;
        }
        launcher.findViewById(R.id.launcher_weather).performClick();
        // The flag is already set when performClick returns, before the download thread finishes.
        assertTrue(weather.isDownlaodding);
        // The loop reassigns weather, so the lambda needs this effectively final copy.
        YiuiAppInfo tile = weather;
        // Waits about five seconds at most for the download thread to clear the flag; the next
        // line fails if it never did.
        await(() -> !tile.isDownlaodding);
        assertFalse(tile.isDownlaodding);

        assertTrue(downloadMarkShown(launcher, R.id.launcher_weather));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void downloadTheServerLacksOpensNoInstaller() throws Exception {
        // No weather APK is placed in the served folder, so the server answers 404.
        assertWeatherDownloadFails();
    }

    @Test
    public void downloadBrokenOffPartwayOpensNoInstaller() throws Exception {
        // a server that answers each request with the headers and a part of the body, then hangs up
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
            new Thread(() -> {
                while (true) {
                    try (Socket connection = server.accept()) {
                        BufferedReader request = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        // Reads header lines up to the blank line that ends the request.
                        while (!request.readLine().isEmpty()) {
                        }
                        // One 5-byte chunk, part-, and no closing zero-length chunk; the socket
                        // closes at the end of the try, so the client sees a body cut short.
                        connection.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n"
                                + "5\r\npart-\r\n").getBytes("UTF-8"));
                    } catch (IOException e) {
                        return; // the server is closed
                    }
                }
            }).start();
            // Runs inside the try so the socket stays open for the whole download attempt.
            assertWeatherDownloadFails();
        }
    }
}
