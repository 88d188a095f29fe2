/*
 * Builds the list of bundled ringtones from two parallel resource arrays. On a tap it starts
 * ContactListActivity with the chosen tone's entry name, its android.resource URL and isOnline set
 * to false.
 */
package com.jalbevia.myanmarringtones.Activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalbevia.myanmarringtones.R;

/**
 * Lists the ringtones bundled in res/raw; choosing one opens the contact list for it.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Raw resource ids in the same order as the titles array, so list position i maps to
     * ringtoneIds[i].
     */
    int[] ringtoneIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TypedArray ringtones = getResources().obtainTypedArray(R.array.ringtone_files);
        ringtoneIds = new int[ringtones.length()];
        for (int i = 0; i < ringtoneIds.length; i++)
            ringtoneIds[i] = ringtones.getResourceId(i, 0);
        // The TypedArray must be recycled once the ids have been copied out.
        ringtones.recycle();

        ListView ringtoneList = findViewById(R.id.ringtone_list);
        ringtoneList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.ringtone_titles)));
        ringtoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, ContactListActivity.class);
                // The bare resource entry name, for example tone_chime for position 1 in the
                // tests.
                intent.putExtra("fileName", getResources().getResourceEntryName(ringtoneIds[position]));
                intent.putExtra("fileUrl", "android.resource://" + getPackageName() + "/" + ringtoneIds[position]);
                intent.putExtra("isOnline", false);
                startActivity(intent);
            }
        });
    }
}
