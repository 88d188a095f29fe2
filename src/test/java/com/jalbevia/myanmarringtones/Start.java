package com.jalbevia.myanmarringtones;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalbevia.myanmarringtones.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app's start on its host, Robolectric, doing the phone's part: it opens SplashActivity as the
 * launcher does, lets the splash's 3 seconds pass, then opens each activity that the app asks to
 * start, printing the name of each screen that it reaches. Run it with `mvn test -Dtest=Start`;
 * `-Dringtones.config.url=...` points the ad config download at another server.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        // Real time passes too, so that the ad config download can answer.
        for (int i = 0; i < SplashActivity.DELAY / 100; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Intent next;
        // The chain ends at the first screen that starts no other.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The intent is passed on so that its extras reach the new screen.
            activity = Robolectric.buildActivity(screen, next).setup().get();
            System.out.println("Screen: " + screen.getSimpleName());
        }
    }
}
