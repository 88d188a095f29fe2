/*
 * Shows the splash layout and starts loading app data through GetOutData. After a fixed
 * three-second delay it opens RingtoneAppActivity when Utils.isOnline reports a connection, or
 * NoConnection_Activity otherwise, and then finishes itself.
 */
package com.jalbevia.myanmarringtones.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.jalbevia.myanmarringtones.R;
import com.jalbevia.myanmarringtones.utils.GetOutData;
import com.jalbevia.myanmarringtones.utils.Utils;

public class SplashActivity extends AppCompatActivity {
    public static final String TAG = "SplashActivity";
    public static final int DELAY = 3000;
    /**
     * Built during construction on the main thread, so the delayed runnable also runs on the main
     * thread, where it can start activities.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        readData();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkNetwork();
            }
        }, DELAY);

    }

    // Leaving the splash early cancels the pending move to the next screen.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    private void readData() {
        GetOutData gd = new GetOutData(SplashActivity.this);
        gd.loadAllData();
    }

    private void checkNetwork() {
        if (Utils.isOnline(SplashActivity.this))
            startActivity(new Intent(SplashActivity.this, RingtoneAppActivity.class));
        else {
            startActivity(new Intent(SplashActivity.this, NoConnection_Activity.class));
        }
        // Finishing removes the splash from the back stack, so Back from the next screen doesn't
        // return here.
        finish();
    }
}
