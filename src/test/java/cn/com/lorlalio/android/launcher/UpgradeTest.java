/*
 * Checks the update flow for an installed app. startWithUpdate installs the flashlight at version
 * 1, optionally serves YiuiAppsUpdate.xml listing a version, starts the launcher, waits until the
 * launcher has saved the whole file in its files directory, then clicks the flashlight tile. A
 * listed version above the installed one shows an update dialog whose OK downloads and opens the
 * installer and whose cancel starts the installed app; an equal version or no file starts the app
 * with no dialog.
 */
package cn.com.lorlalio.android.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The update file, the dialog, and the download and install of a newer version. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest extends LauncherTestBase {
    private static final String FLASHLIGHT = "cn.com.lorlalio.flashlight";

    /** Serves an update file listing the flashlight at the given version, or none for 0. */
    private Launcher startWithUpdate(int version) throws Exception {
        installApp(FLASHLIGHT, FLASHLIGHT + ".MainActivity", "Flashlight", 1);
        // The host in app_url does not matter: requests go through the proxy, and the server uses
        // only the path /latest/YIUI_FlashLight.apk, where serveApk puts the file.
        String xml = "<YiuiAppsUpdate><YiuiAppUpdateInfo name=\"YIUI_FlashLight\">"
                + "<app_version>" + version + "</app_version>"
                + "<app_url>http://downloads.example/latest/YIUI_FlashLight.apk</app_url>"
                + "<app_description>faster</app_description></YiuiAppUpdateInfo></YiuiAppsUpdate>";
        // With version 0 no file is written, so the server answers 404 and the wait below returns
        // at once.
        if (version > 0) {
            Files.write(new File(downloads.getRoot(), "YiuiAppsUpdate.xml").toPath(), xml.getBytes("UTF-8"));
        }
        Launcher launcher = startLauncher();
        File saved = new File(launcher.getFilesDir(), "YiuiAppsUpdate.xml");
        // saved.length() counts bytes and xml.length() chars; they match because the XML is all
        // ASCII. After about five seconds await returns anyway and the click still happens.
        await(() -> version == 0 || saved.length() == xml.length());
        launcher.findViewById(R.id.launcher_flashlight).performClick();
        return launcher;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void newerVersionAsksAndOkDownloadsAndInstalls() throws Exception {
        byte[] apk = serveApk("YIUI_FlashLight", "flashlight v2");
        Launcher launcher = startWithUpdate(2);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(launcher.getString(R.string.yiui_update), text(dialog, R.id.tv_title));
        assertEquals(launcher.getString(R.string.yiui_update_info), text(dialog, R.id.tv_content));
        // Nothing is started before the user answers the dialog.
        assertNull(shadowOf(app).getNextStartedActivity());
        dialog.findViewById(R.id.positiveButton).performClick();
        awaitInstaller("YIUI_FlashLight", apk);
    }

    @Test
    public void withoutAMobileRadioTheUpdateIsStillOffered() throws Exception {
        // With no mobile network info the dialog still appears, but its content switches from
        // yiui_update_info to yiui_update_msg.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        Launcher launcher = startWithUpdate(2);
        assertEquals(launcher.getString(R.string.yiui_update_msg),
                text(ShadowDialog.getLatestDialog(), R.id.tv_content));
    }

    @Test
    public void cancelStartsTheInstalledApp() throws Exception {
        startWithUpdate(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertEquals(FLASHLIGHT, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    private void assertStartedWithoutAsking() {
        // Null means no dialog was shown during this test.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(FLASHLIGHT, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void sameVersionStartsTheAppWithoutAsking() throws Exception {
        startWithUpdate(1);
        assertStartedWithoutAsking();
    }

    @Test
    public void noUpdateFileStartsTheAppWithoutAsking() throws Exception {
        startWithUpdate(0);
        assertStartedWithoutAsking();
    }
}
