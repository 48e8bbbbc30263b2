/*
 * Runs the whole launcher under Robolectric and saves one PNG per workspace screen. First it
 * starts the download server and registers the phone provider with two contacts. It then marks
 * external storage as mounted and installs a flashlight app plus twelve sample apps. All of this
 * comes before the activity is built, because Launcher loads the package list in onCreate and
 * reads favourite contacts in onResume. Each screen is then snapped to, given simulated time to
 * settle, drawn into a bitmap and written to target/screens.
 */
package cn.com.lorlalio.android.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.DownloadServer;
import standin.PhoneProvider;

/**
 * The start: Robolectric as the host. It registers the stand-ins (the phone's providers with two
 * contacts, the download server on the folder -Ddownloads names), installs a few sample apps,
 * builds the Launcher and writes a picture of each workspace screen to target/screens/.
 * Run: mvn test -Dtest=LauncherRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherRun {
    /**
     * Labels of the sample apps, which are what the app screens show as titles.
     */
    private static final String[] SAMPLE_APPS = {"Alarm", "Books", "Compass", "Diary", "Email",
        "Files", "Games", "Health Diary", "Notes", "Podcasts", "Recorder", "Tasks"};

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The folder comes from the downloads system property and defaults to target/downloads.
        DownloadServer.startAsProxy(new File(System.getProperty("downloads", "target/downloads")));
        PhoneProvider phone = PhoneProvider.register();
        addContact(phone, 1, "Mum", "138 0000 0001", 12);
        addContact(phone, 2, "Dad", "138 0000 0002", 9);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        installApp(app, "cn.com.lorlalio.flashlight", "cn.com.lorlalio.flashlight.MainActivity", "Flashlight", 1);
        for (String name : SAMPLE_APPS) {
            // Lower-cased with spaces removed, so "Health Diary" becomes com.example.healthdiary
            // with the activity com.example.healthdiary.Main.
            String packageName = "com.example." + name.toLowerCase().replace(" ", "");
            installApp(app, packageName, packageName + ".Main", name, 1);
        }

        // setup drives the activity through create, start and resume; idle then runs the tasks
        // already posted to the main looper.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Workspace workspace = launcher.findViewById(R.id.workspace);
        View screen = launcher.getWindow().getDecorView();
        File folder = new File("target/screens");
        folder.mkdirs();
        for (int i = 0; i < workspace.getChildCount(); i++) {
            workspace.snapToScreen(i);
            // A snap lasts as many ms as pixels moved; at 360dp and xhdpi a screen is 720 px, so
            // one second covers a one-screen snap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The bitmap is sized to the decor view, so it holds the whole window.
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            picture.eraseColor(0);
            screen.draw(new Canvas(picture));
            File file = new File(folder, "screen-" + (i + 1) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument has no effect.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("wrote " + file);
        }
    }

    /** Adds a contact with one phone number to the phone provider stand-in. */
    static void addContact(PhoneProvider phone, int id, String name, String number, int timesContacted) {
        // The contact row and the data row are tied by the same id, stored as name_raw_contact_id
        // on one and raw_contact_id on the other.
        ContentValues contact = new ContentValues();
        contact.put("name_raw_contact_id", id);
        contact.put("display_name", name);
        contact.put("has_phone_number", 1);
        contact.put("times_contacted", timesContacted);
        phone.insert(Uri.parse("content://com.android.contacts/contacts"), contact);
        ContentValues data = new ContentValues();
        data.put("raw_contact_id", id);
        data.put("mimetype_id", 5);
        data.put("data1", number);
        phone.insert(Uri.parse("content://com.android.contacts/data"), data);
    }

    /** Installs a package with one launchable activity into Robolectric's package manager. */
    static void installApp(Application app, String packageName, String className, String label, int version) {
        // installPackage registers the package. The component then gets a label and a
        // MAIN/LAUNCHER filter, which is what LauncherModel's query for launchable activities
        // matches.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = version;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName component = new ComponentName(packageName, className);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }
}
