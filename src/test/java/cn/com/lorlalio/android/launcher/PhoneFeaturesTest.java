/*
 * Exercises the launcher's phone features against PhoneProvider's in-memory tables: contacts,
 * call-log and message rows are inserted, and each insert notifies the URI's observers so the
 * launcher can recount. Tests check that favourites are the four contacts with the highest
 * times_contacted, in descending order, that the emergency button texts every favourite the saved
 * location and calls them one at a time, moving to the next after an unanswered call, and that
 * missed calls and unread SMS plus MMS appear as tile badges.
 */
package cn.com.lorlalio.android.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.SmsService;

/** The missed-call and unread-message badges, favourite contacts and the emergency call. */
@RunWith(RobolectricTestRunner.class)
public class PhoneFeaturesTest extends LauncherTestBase {
    /**
     * PhoneProvider picks the table from the first path segment, here calls.
     */
    private static final Uri CALLS = Uri.parse("content://call_log/calls");

    private void addContact(int id, String name, String number, int timesContacted) {
        LauncherRun.addContact(phone, id, name, number, timesContacted);
    }

    /**
     * Takes alternating column names and values and stores each value as String.valueOf, so
     * ("type", 2) puts "2"; SQLite's INTEGER affinity turns such numeric text back into an
     * integer. An odd argument count throws ArrayIndexOutOfBoundsException on the last name.
     */
    private void addRow(Uri uri, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        phone.insert(uri, values);
    }

    private void addContactWithoutNumber(int id, String name, int timesContacted) {
        // Writes only a contacts row with has_phone_number 0 and no data row, so the contact has
        // no number to text or call.
        addRow(Uri.parse("content://com.android.contacts/contacts"), "name_raw_contact_id", id,
                "display_name", name, "has_phone_number", 0, "times_contacted", timesContacted);
    }

    /**
     * By times_contacted the order is Bob 9, Dan 7, Ann 5, Eve 3, Cai 1, so favourites keep the
     * first four and drop Cai. Numbers carry a space; the emergency test expects 1002 without it,
     * while a list tap keeps tel:100 4.
     */
    private void addFiveContacts() {
        addContact(1, "Ann", "100 1", 5);
        addContact(2, "Bob", "100 2", 9);
        addContact(3, "Cai", "100 3", 1);
        addContact(4, "Dan", "100 4", 7);
        addContact(5, "Eve", "100 5", 3);
    }

    /** The call to the number ends unanswered: logged with no duration, then the phone goes idle. */
    private void endUnanswered(Launcher launcher, String number) {
        // Type 2 is the call log's outgoing type, and duration 0 records that the call was never
        // answered.
        addRow(CALLS, "type", 2, "number", number, "duration", 0, "date", 1);
        TelephonyManager telephony = (TelephonyManager) launcher.getSystemService(Context.TELEPHONY_SERVICE);
        // The return to idle comes after the row exists, so when the launcher reacts to the ended
        // call it finds it unanswered and the tests expect the next favourite to be dialled.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
    }

    private static String badge(Launcher launcher, int tile) throws Exception {
        // currentValue must be a String field declared on the class of the tile's launcher_view,
        // since get reads it by reflection and the result is cast.
        return (String) get(launcher.findViewById(tile).findViewById(R.id.launcher_view), "currentValue");
    }

    @Test
    public void favouritesAreTheFourMostContactedAndATapCalls() throws Exception {
        addFiveContacts();
        Launcher launcher = startLauncher();
        ListView list = launcher.findViewById(R.id.favorite_contacts);

        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(get(list.getAdapter().getItem(i), "contactName") + "");
        }
        assertEquals(Arrays.asList("Bob", "Dan", "Ann", "Eve"), names);
        // Position 1 is Dan, the second most contacted, so the call must go to tel:100 4 with the
        // space kept.
        list.performItemClick(null, 1, 1);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:100 4", call.getData().toString());
    }

    @Test
    public void emergencyTextsEveryFavouriteAndCallsOnWhenUnanswered() throws Exception {
        SmsService.SENT.clear();
        addFiveContacts();
        app.getSharedPreferences("location", Context.MODE_PRIVATE).edit()
                .putString("address", "12 Home Road").putString("latitude", "31.2").commit();
        Launcher launcher = startLauncher();

        launcher.findViewById(R.id.emergency_phone).performClick();
        // One message per favourite, in favourites order: Bob 1002, Dan 1004, Ann 1001, Eve 1005,
        // each number with its space removed.
        assertEquals(4, SmsService.SENT.size());
        String[] numbers = {"1002", "1004", "1001", "1005"};
        for (int i = 0; i < numbers.length; i++) {
            assertEquals(numbers[i], SmsService.SENT.get(i)[0]);
            // The text must begin with the my_location string followed by the address and contain
            // the latitude followed by a comma.
            assertTrue(SmsService.SENT.get(i)[1].startsWith(launcher.getString(R.string.my_location)
                    + "12 Home Road") && SmsService.SENT.get(i)[1].contains("location=31.2,"));
        }
        // Only the first favourite is called straight away; the next call waits for this one to
        // end unanswered.
        assertEquals("tel:1002", shadowOf(app).getNextStartedActivity().getData().toString());

        endUnanswered(launcher, "1002");
        assertEquals("tel:1004", shadowOf(app).getNextStartedActivity().getData().toString());
    }

    @Test
    public void emergencyWithNoFavouriteNumberCallsNobody() throws Exception {
        // The only contact has no number, so the emergency button starts no call at all.
        addContactWithoutNumber(1, "Ann", 5);
        startLauncher().findViewById(R.id.emergency_phone).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unansweredCallMovesOnToNoFavouriteWithoutANumber() throws Exception {
        // Ann, contacted 5 times, ranks above Bob with 3, so Ann is called first; when that call
        // goes unanswered the only next favourite has no number and no call starts.
        addContact(1, "Ann", "100 1", 5);
        addContactWithoutNumber(2, "Bob", 3);
        Launcher launcher = startLauncher();
        launcher.findViewById(R.id.emergency_phone).performClick();
        assertEquals("tel:1001", shadowOf(app).getNextStartedActivity().getData().toString());

        endUnanswered(launcher, "1001");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void missedCallsAndUnreadMessagesShowAsBadges() throws Exception {
        Launcher launcher = startLauncher();
        // With an empty call log the badge shows 0 right after startup.
        assertEquals("0", badge(launcher, R.id.launcher_call));

        // Type 3 is the missed type and new 1 marks it unseen; two such rows give 2, and the
        // message badge adds unread SMS and MMS, 2 + 1 = 3.
        addRow(CALLS, "type", 3, "new", 1);
        addRow(CALLS, "type", 3, "new", 1);
        addRow(Uri.parse("content://sms"), "read", 0, "address", "1001");
        addRow(Uri.parse("content://sms"), "read", 0, "address", "1002");
        addRow(Uri.parse("content://mms"), "read", 0);
        // Runs the observer callbacks and any recounting queued on the main looper before the
        // badges are read.
        idle();
        assertEquals("2", badge(launcher, R.id.launcher_call));
        assertEquals("3", badge(launcher, R.id.launcher_sms));

        // A third missed call raises the badge to 3, so the count follows later changes and not
        // only startup.
        addRow(CALLS, "type", 3, "new", 1);
        idle();
        assertEquals("3", badge(launcher, R.id.launcher_call));
    }
}
