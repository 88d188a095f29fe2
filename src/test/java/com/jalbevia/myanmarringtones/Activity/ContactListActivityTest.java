/*
 * Robolectric tests for the ringtone list and the contact list. A fake provider serves both the
 * contacts and the media store: it returns two contacts, resolves only the first one's number in a
 * phone lookup, and records the values of any contact update. Tests open ContactListActivity with
 * the same extras MainActivity sends, tap list rows, and check the copied file, the recorded
 * update, the toast and whether the activity finishes. The download tests use a local HTTP server
 * from TestHost.
 */
package com.jalbevia.myanmarringtones.Activity;

import static com.jalbevia.myanmarringtones.TestHost.serve;
import static com.jalbevia.myanmarringtones.TestHost.until;
import static com.jalbevia.myanmarringtones.TestHost.url;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.myanmarringtones.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ContactListActivityTest {
    private static final String[] CONTACT_PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
    /**
     * Same URL shape that MainActivity builds for a bundled tone.
     */
    private static final String BELL = "android.resource://com.jalbevia.myanmarringtones/" + R.raw.tone_bell;

    /** The phone's contacts and media store: Alice's number is found by the lookup, Bob's is not. */
    public static class PhoneProvider extends ContentProvider {
        /**
         * Values of the last contact update; reset before each test, so null means nothing was
         * assigned.
         */
        static ContentValues updated;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // MatrixCursor rejects rows whose length differs from the projection, so every query
            // here must ask for exactly two columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Any URI outside phone_lookup, such as the phone list, gets the two contacts in name
            // order.
            if (!uri.getPath().startsWith("/phone_lookup/")) {
                cursor.addRow(new Object[]{"Alice Brown", "5551234"});
                cursor.addRow(new Object[]{"Bob", "5559876"});
            } else if (uri.getLastPathSegment().equals("5551234"))
                cursor.addRow(new Object[]{42L, "alice"});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Rejects any insert not flagged as a ringtone; the assigned ringtone URI must end
            // with the returned row id 7.
            assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
            return Uri.withAppendedPath(uri, "7");
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // The update must target the lookup URI built from the row that the lookup returned.
            assertEquals(ContactsContract.Contacts.getLookupUri(42, "alice"), uri);
            updated = values;
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Before
    public void phone() {
        // The static field outlives each test, so it is cleared first.
        PhoneProvider.updated = null;
        // One provider class serves both authorities, so the contact queries and the media insert
        // reach the same fake.
        Robolectric.setupContentProvider(PhoneProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(PhoneProvider.class, MediaStore.AUTHORITY);
        // Granted by default so onCreate loads at once; the permission test denies them again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CONTACT_PERMISSIONS);
    }

    private ContactListActivity contacts(String fileUrl, boolean isOnline) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactListActivity.class)
                .putExtra("fileName", "tone_bell").putExtra("fileUrl", fileUrl).putExtra("isOnline", isOnline);
        // setup runs create, start and resume, so the permission check and the initial load have
        // happened by the time this returns.
        return Robolectric.buildActivity(ContactListActivity.class, intent).setup().get();
    }

    private RecyclerView list(ContactListActivity activity) {
        // Runs pending main-thread work first, so the RecyclerView has laid out its rows.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.contact_rv);
    }

    private TextView field(ContactListActivity activity, int row, int id) {
        // Throws a NullPointerException if the row has no bound view holder yet.
        return list(activity).findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private byte[] bell() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.tone_bell)) {
            // The raw tone bytes, which are compared with the file the activity writes.
            return in.readAllBytes();
        }
    }

    @Test
    public void ringtoneListOpensTheContactsForTheChosenOne() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView ringtones = activity.findViewById(R.id.ringtone_list);
        // Three bundled ringtones; clicking position 1 must send the second one, tone_chime.
        assertEquals(3, ringtones.getAdapter().getCount());
        ringtones.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("tone_chime", intent.getStringExtra("fileName"));
        assertEquals("android.resource://com.jalbevia.myanmarringtones/" + R.raw.tone_chime, intent.getStringExtra("fileUrl"));
        assertFalse(intent.getBooleanExtra("isOnline", true));
    }

    @Test
    public void contactsShowAndTheSearchNarrowsThemInBold() throws Exception {
        ContactListActivity activity = contacts(BELL, false);
        assertEquals(2, list(activity).getAdapter().getItemCount());
        // The tag shows the name's first letter, here A for the first contact.
        assertEquals("A", field(activity, 0, R.id.tagTV).getText().toString());
        assertEquals("5551234", field(activity, 0, R.id.numberTV).getText().toString());

        EditText search = activity.findViewById(R.id.search_et);
        // Upper-case input still matches, and the matched letters start at index 6 of the first
        // contact's name, so the bold span runs from 6 to 9.
        search.setText("BRO");
        // Filtering finishes asynchronously, so the test waits with until instead of asserting at
        // once.
        until(() -> list(activity).getAdapter().getItemCount() == 1);
        Spanned name = (Spanned) field(activity, 0, R.id.nameTV).getText();
        StyleSpan bold = name.getSpans(0, name.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals(6, name.getSpanStart(bold));
        assertEquals(9, name.getSpanEnd(bold));

        // Digits match against the phone number, leaving only the second contact.
        search.setText("9876");
        until(() -> field(activity, 0, R.id.nameTV).getText().toString().equals("Bob"));
        assertEquals(1, list(activity).getAdapter().getItemCount());
        search.setText("");
        until(() -> list(activity).getAdapter().getItemCount() == 2);
    }

    @Test
    public void contactsWaitForThePermission() {
        // Without the grant, the activity requests both permissions and attaches no adapter until
        // the result arrives.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CONTACT_PERMISSIONS);
        ContactListActivity activity = contacts(BELL, false);
        assertArrayEquals(CONTACT_PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNull(list(activity).getAdapter());
        // Request code 1 with two grants is what onRequestPermissionsResult needs before it loads.
        activity.onRequestPermissionsResult(1, CONTACT_PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(2, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void tapWithoutTheSettingsGrantOpensThatScreen() {
        // Refusing the write-settings app op makes a tap open the system screen for that grant
        // instead of assigning the ringtone.
        shadowOf((AppOpsManager) RuntimeEnvironment.getApplication().getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), "com.jalbevia.myanmarringtones", AppOpsManager.MODE_ERRORED);
        ContactListActivity activity = contacts(BELL, false);
        list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        assertEquals("package:com.jalbevia.myanmarringtones", intent.getDataString());
        assertNull(PhoneProvider.updated);
    }

    private void assertAssigned(ContactListActivity activity, String file, byte[] bytes) throws Exception {
        // The tone must be copied byte for byte into free_ringtone on external storage.
        assertArrayEquals(bytes, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "free_ringtone/" + file).toPath()));
        assertTrue(PhoneProvider.updated.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE).endsWith("/audio/media/7"));
        assertEquals("Ringtone assigned to Alice Brown", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapAssignsTheRingtoneToTheContact() throws Exception {
        ContactListActivity activity = contacts(BELL, false);
        list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        // An offline tone is copied under its fileName extra plus .mp3.
        assertAssigned(activity, "tone_bell.mp3", bell());
    }

    @Test
    public void contactThatTheLookupDoesNotFindGetsNothing() {
        ContactListActivity activity = contacts(BELL, false);
        // Row 1's number is not found by the lookup, so nothing is updated and the activity stays
        // open.
        list(activity).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNull(PhoneProvider.updated);
        assertFalse(activity.isFinishing());
    }

    private void assertNothingAssigned(ContactListActivity activity) {
        assertEquals("File does not exist", ShadowToast.getTextOfLatestToast());
        assertNull(PhoneProvider.updated);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void ringtoneThatCannotBeOpenedIsNotAssigned() {
        // Resource id 0 cannot be opened, so the tap ends with the missing-file toast.
        ContactListActivity activity = contacts("android.resource://com.jalbevia.myanmarringtones/0", false);
        list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNothingAssigned(activity);
    }

    @Test
    public void failedDownloadIsNotAssigned() throws Exception {
        HttpServer server = serve(404, bell());
        ContactListActivity activity = contacts(url(server) + "tone.mp3", true);
        // Pass one gets a 404 response and pass two, after the server stops, a refused connection;
        // both must end the same way, with the wait dialog closed.
        for (int i = 0; i < 2; i++) {
            list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
            Dialog wait = ShadowDialog.getLatestDialog();
            until(() -> !wait.isShowing());
            assertNothingAssigned(activity);
            server.stop(0); // then the connection is refused
        }
    }

    @Test
    public void onlineRingtoneIsDownloadedFirstUnderAWaitDialog() throws Exception {
        HttpServer server = serve(200, bell());
        ContactListActivity activity = contacts(url(server) + "tone.mp3", true);
        list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        // The wait dialog is up right after the tap and is gone once the activity finishes.
        assertTrue(wait.isShowing());
        until(activity::isFinishing);
        server.stop(0);
        assertFalse(wait.isShowing());
        // The download is saved as online.mp3, whatever the URL's file name.
        assertAssigned(activity, "online.mp3", bell());
    }
}
