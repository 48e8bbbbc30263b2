/*
 * Starts the launcher once under Robolectric and checks the layout it builds: the workspace holds
 * exactly five screens in a fixed id order, the first apps grid exists, every tile in TILES shows
 * the title paired with it, the favourite contacts list has an adapter, the emergency button
 * exists, and the navigation indicator reports five screens with the first selected. The launcher
 * comes from startLauncher, which also drains the main looper, so views filled by posted work are
 * already in place when the assertions run.
 */
package cn.com.lorlalio.android.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.lorlalio.android.launcher.util.YiuiAppIcon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest extends LauncherTestBase {
    /**
     * Each row pairs a tile's view id with the string resource its title must show; every row is
     * checked on its own, so row order does not matter.
     */
    private static final int[][] TILES = {
        {R.id.launcher_call, R.string.launch_call}, {R.id.launcher_sms, R.string.launch_mms},
        {R.id.launcher_call_log, R.string.launch_call_log}, {R.id.launcher_contacts, R.string.launch_contacts},
        {R.id.launcher_camera, R.string.launch_carema}, {R.id.launcher_flashlight, R.string.launch_flashlight},
        {R.id.launcher_radio, R.string.launch_radio}, {R.id.launcher_music, R.string.launch_music},
        {R.id.launcher_gallery_video, R.string.launch_gallery_video}, {R.id.launcher_calendar, R.string.launch_calendar},
        {R.id.launcher_clock, R.string.launch_clock}, {R.id.launcher_zoom, R.string.launch_magnifier},
        {R.id.launcher_weather, R.string.launch_weather}, {R.id.launcher_calculator, R.string.launch_calculator},
        {R.id.launcher_settings, R.string.launch_settings}, {R.id.launcher_browser, R.string.launch_browser},
        {R.id.launcher_qq, R.string.launch_qq}, {R.id.launcher_news, R.string.launch_news},
        {R.id.launcher_health, R.string.launch_health}, {R.id.launcher_mahjong, R.string.launch_mahjong},
        {R.id.launcher_chess, R.string.launch_chess}, {R.id.launcher_webchat, R.string.launch_webchat},
        {R.id.launcher_map, R.string.launch_map}, {R.id.launcher_yiui_market, R.string.launch_market},
    };

    @Test
    public void startsWithFiveScreensTilesFavouritesAndIndicator() throws Exception {
        Launcher launcher = startLauncher();

        ViewGroup workspace = launcher.findViewById(R.id.workspace);
        assertEquals(5, workspace.getChildCount());
        int[] screens = {R.id.cellayout1, R.id.cellayout2, R.id.cellayout3, R.id.cellayout4, R.id.cellayout5};
        for (int i = 0; i < screens.length; i++) {
            // Order counts as well as count: index 0 must be cellayout1, index 4 cellayout5.
            assertEquals(screens[i], workspace.getChildAt(i).getId());
        }
        assertNotNull(launcher.findViewById(R.id.first_apps_grid));
        for (int[] tile : TILES) {
            // The result is cast to YiuiAppIcon by inference, so a tile id bound to another view
            // type fails with ClassCastException, and an id not in the layout gives null and a
            // NullPointerException on the next line.
            YiuiAppIcon icon = launcher.findViewById(tile[0]);
            TextView title = icon.findViewById(R.id.launcher_view);
            // Comparing with the resolved string keeps the check valid for whichever resource
            // values are loaded.
            assertEquals(launcher.getString(tile[1]), title.getText().toString());
        }
        ListView favourites = launcher.findViewById(R.id.favorite_contacts);
        assertNotNull(favourites.getAdapter());
        assertNotNull(launcher.findViewById(R.id.emergency_phone));
        Object navigation = launcher.findViewById(R.id.launcher_navigation);
        // The field is read by reflection and comes back boxed, so the literal 5 is boxed to
        // Integer for assertEquals(Object, Object); a field declared as long would yield Long 5
        // and fail the comparison.
        assertEquals(5, get(navigation, "total"));
        assertEquals(0, get(navigation, "currentScreen"));
    }
}
