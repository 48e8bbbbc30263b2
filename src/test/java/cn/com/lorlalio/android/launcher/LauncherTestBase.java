/*
 * Gives each test class a common setup: before every test it clears three static singletons of the
 * launcher code by reflection, starts DownloadServer on a temporary folder and points this JVM's
 * HTTP proxy settings at it, registers PhoneProvider for contacts, call log and messages, and
 * marks external storage mounted; after each test it stops the server. Helpers let tests install
 * apps, send package broadcasts, place APK bytes where the server finds them, start the launcher,
 * and run the main looper once or repeatedly until a condition holds.
 */
package cn.com.lorlalio.android.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import cn.com.lorlalio.android.launcher.util.LauncherUtils;
import cn.com.lorlalio.android.launcher.util.YiuiAppInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import standin.DownloadServer;
import standin.PhoneProvider;

/** The host's part: the stand-ins, sample apps and a fresh launcher for each test. */
public abstract class LauncherTestBase {
    /**
     * A fresh folder per test; its root is what the server serves, so a file at latest/X.apk
     * answers a request whose URL path is /latest/X.apk, whatever host the URL names.
     */
    @Rule
    public TemporaryFolder downloads = new TemporaryFolder();
    protected Application app;
    protected PhoneProvider phone;
    private HttpServer server;

    @Before
    public void setUpHost() throws Exception {
        // The launcher's singletons outlive one test in Robolectric's sandbox: start each clean.
        setStatic(DBManager.class, "dbManager", null);
        setStatic(LauncherUtils.class, "mLauncherUtils", null);
        setStatic(YiuiAppInfoUtil.class, "yiuiAppInfoUtil", null);
        app = RuntimeEnvironment.getApplication();
        // Started before any launcher exists, so the proxy properties are already set when the
        // launcher makes its first HTTP request.
        server = DownloadServer.startAsProxy(downloads.getRoot());
        phone = PhoneProvider.register();
        // awaitInstaller reads the saved APK from the external storage directory, so storage is
        // reported as mounted for every test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopHost() {
        // stop(0) closes at once without waiting for open exchanges; the proxy properties stay set
        // until the next test's setup overwrites them.
        server.stop(0);
    }

    /**
     * getDeclaredField looks only at the given class, so the field must be declared there, not
     * inherited; passing null as the instance writes the static value, and a wrong name throws
     * NoSuchFieldException and fails setup.
     */
    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Looks up the field on the object's runtime class only, so an inherited field throws
     * NoSuchFieldException; primitive values come back boxed.
     */
    static Object get(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    protected void installApp(String packageName, String className, String label, int version) {
        LauncherRun.installApp(app, packageName, className, label, version);
    }

    protected void sendPackageBroadcast(String action, String packageName) {
        // The data URI has the form package:cn.com.lorlalio.flashlight; idle then runs the
        // receivers delivered on the main looper before the caller checks the views.
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + packageName)));
        idle();
    }

    /** Puts an APK with the given bytes on the download server stand-in under latest/. */
    protected byte[] serveApk(String title, String content) throws Exception {
        // The relative path mirrors the URL path the server resolves; the bytes are returned so
        // awaitInstaller can compare them with the saved file.
        File served = new File(downloads.getRoot(), "latest/" + title + ".apk");
        served.getParentFile().mkdirs();
        byte[] apk = content.getBytes("UTF-8");
        Files.write(served.toPath(), apk);
        return apk;
    }

    /** Waits for the installer to be opened on the saved APK, which must hold the served bytes. */
    protected void awaitInstaller(String title, byte[] apk) throws Exception {
        Intent[] installer = new Intent[1];
        // The lambda keeps the intent it pulls because getNextStartedActivity removes it from the
        // queue; if none arrives within the wait, installer[0] stays null and the checks below
        // fail.
        await(() -> (installer[0] = shadowOf(app).getNextStartedActivity()) != null);
        File saved = new File(Environment.getExternalStorageDirectory(), "yiui_download/" + title + ".apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        // The intent's data must point at the absolute path of the saved file, not at the download
        // URL.
        assertEquals(saved.getAbsolutePath(), installer[0].getData().getPath());
    }

    protected Launcher startLauncher() {
        // setup() drives the activity through create, start, resume and visible; idle then runs
        // messages those steps posted.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        return launcher;
    }

    protected static void idle() {
        // Runs the tasks already queued on the main looper, where the launcher's UI updates and
        // broadcast deliveries land.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work that ends on another thread. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep, about five seconds; if the condition never holds
        // the loop simply ends and the caller's own assertions report the failure. The sleep gives
        // background threads time to finish and post results, which idle then delivers.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }
}
