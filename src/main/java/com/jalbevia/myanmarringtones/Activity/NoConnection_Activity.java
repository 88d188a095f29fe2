package com.jalbevia.myanmarringtones.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalbevia.myanmarringtones.R;

/**
 * Opened by the splash when no network is active; it tells the user so.
 */
public class NoConnection_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the layout is shown; nothing here checks the network again.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_connection);
    }
}
