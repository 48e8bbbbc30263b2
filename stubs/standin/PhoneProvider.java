/*
 * STAND-IN for the phone's contacts, call-log, SMS and MMS providers, which Robolectric does not
 * have. A small ContentProvider on an in-memory SQLite database: it runs the launcher's queries
 * with their projections, selections and sort orders as given, on the table that the URI names
 * (its first path segment, or its authority when it has none: contacts, data, calls, sms, mms).
 * Changes notify the URI's observers. register() installs it for every authority the code queries.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.List;

public class PhoneProvider extends ContentProvider {
    private static final String[] AUTHORITIES = {"com.android.contacts", "call_log", "sms", "mms"};
    private SQLiteDatabase db;

    public static PhoneProvider register() {
        PhoneProvider provider = Robolectric.setupContentProvider(PhoneProvider.class, AUTHORITIES[0]);
        for (int i = 1; i < AUTHORITIES.length; i++) {
            ShadowContentResolver.registerProviderInternal(AUTHORITIES[i], provider);
        }
        return provider;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, name_raw_contact_id INTEGER,"
                + " display_name TEXT, has_phone_number INTEGER, photo_id INTEGER, times_contacted INTEGER)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER,"
                + " mimetype_id INTEGER, data1 TEXT, data15 BLOB)");
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, type INTEGER,"
                + " new INTEGER, duration INTEGER, date INTEGER)");
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, address TEXT, body TEXT, read INTEGER)");
        db.execSQL("CREATE TABLE mms (_id INTEGER PRIMARY KEY, read INTEGER)");
        return true;
    }

    private static String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.isEmpty() ? uri.getAuthority() : segments.get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(uri), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db.update(table(uri), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = db.delete(table(uri), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
