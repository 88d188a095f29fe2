/*
 * Checks with Robolectric which screen the splash opens, and when. Each routing test builds
 * SplashActivity, moves the main looper's clock forward in two steps, and reads the intent the
 * splash started. The offline test first clears the active network on Robolectric's connectivity
 * manager. The last test checks the message on the no-connection screen.
 */
package com.jalbevia.myanmarringtones.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Returns the started screen's class name only after asserting that nothing starts by 2 s and
     * the splash is finishing by 3 s.
     */
    private String nextScreenAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Robolectric's looper clock moves only on idleFor, so posts delayed past 2000 ms have not
        // run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // 2000 + 1000 ms reaches 3 s, by which time the splash must have started its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void onlineOpensHomeAfterThreeSeconds() {
        assertEquals(RingtoneAppActivity.class.getName(), nextScreenAfterSplash());
    }

    @Test
    public void offlineOpensNoConnectionScreen() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how this test models being offline; the online test keeps
        // Robolectric's default network.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(NoConnection_Activity.class.getName(), nextScreenAfterSplash());
    }

    @Test
    public void noConnectionScreenTellsTheUser() {
        NoConnection_Activity activity = Robolectric.buildActivity(NoConnection_Activity.class).setup().get();
        // Takes the content frame's first child as the message, so that layout must put a TextView
        // first.
        TextView message = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(message.getText().toString().startsWith("No internet connection"));
    }
}
