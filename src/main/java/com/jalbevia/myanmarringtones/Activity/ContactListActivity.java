/*
 * Shows every phone-number row of the device contacts in a list, so the ringtone passed in the
 * intent extras can be given to one of them. onCreate wires the search box, then either loads the
 * contacts at once or asks for both contact permissions and loads them from
 * onRequestPermissionsResult once both are granted. loadContacts is the only place the adapter is
 * built, so until it runs the list has no adapter and search input is ignored.
 */
package com.jalbevia.myanmarringtones.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.myanmarringtones.Adapter.ContactAdapter;
import com.jalbevia.myanmarringtones.Model.ContactModel;
import com.jalbevia.myanmarringtones.R;

import java.util.ArrayList;

/**
 * The contacts that have a phone number, to assign the ringtone of the intent (fileName, fileUrl,
 * isOnline) to one of them; the search box filters them.
 */
public class ContactListActivity extends AppCompatActivity {
    /**
     * Request code that onRequestPermissionsResult matches before loading; results for any other
     * code are ignored.
     */
    private static final int REQUEST_CONTACTS = 1;
    /**
     * The checks below read these by index, so index 0 must stay the read permission and index 1
     * the write permission.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
    RecyclerView contactRV;
    /**
     * Null until loadContacts runs, which is why the search listener tests for it.
     */
    ContactAdapter contactAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);

        contactRV = findViewById(R.id.contact_rv);
        contactRV.setLayoutManager(new LinearLayoutManager(this));
        EditText searchET = findViewById(R.id.search_et);
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Until the contacts are read there is nothing to filter.
                if (contactAdapter != null)
                    contactAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Both permissions must already be held to load now; if either is missing, both are
        // requested together.
        if (ContextCompat.checkSelfPermission(this, PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, PERMISSIONS[1]) == PackageManager.PERMISSION_GRANTED)
            loadContacts();
        else
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_CONTACTS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The length check keeps an empty result array, which arrives when the request is
        // cancelled, from being indexed.
        if (requestCode == REQUEST_CONTACTS && grantResults.length == PERMISSIONS.length
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED)
            loadContacts();
    }

    private void loadContacts() {
        ArrayList<ContactModel> contacts = new ArrayList<>();
        // The query returns one row per phone number, so a contact with two numbers appears twice;
        // the projection order fixes the columns 0 and 1 read below.
        Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, Phone.DISPLAY_NAME + " ASC");
        // A null cursor leaves the list empty, but the adapter is still created and attached.
        if (cursor != null) {
            while (cursor.moveToNext())
                contacts.add(new ContactModel(cursor.getString(0), cursor.getString(1)));
            cursor.close();
        }
        Intent intent = getIntent();
        // Missing string extras arrive as null, and a missing isOnline arrives as false.
        contactAdapter = new ContactAdapter(this, contacts, intent.getStringExtra("fileName"),
                intent.getStringExtra("fileUrl"), intent.getBooleanExtra("isOnline", false));
        contactRV.setAdapter(contactAdapter);
    }
}
