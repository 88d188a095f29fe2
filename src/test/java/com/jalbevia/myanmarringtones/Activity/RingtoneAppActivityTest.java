/*
 * Robolectric tests for RingtoneAppActivity, the home screen that opens the ringtone list, rates,
 * shares, links to more apps, asks before exit and places ads. Config.firebaseData is static, so
 * it is reset before each test and set per case with TestHost.config, whose four arguments feed
 * the banner, interstitial and native modes and the native-enabled flag. Most tests build a fresh
 * activity with home() and drive it through clicks and dialogs.
 */
package com.jalbevia.myanmarringtones.Activity;

import static com.jalbevia.myanmarringtones.TestHost.config;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jalbevia.myanmarringtones.Config;
import com.jalbevia.myanmarringtones.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RingtoneAppActivityTest {
    /**
     * Shared tail of the market link and the web store link.
     */
    private static final String STORE = "details?id=com.jalbevia.myanmarringtones";

    @Before
    public void noConfig() {
        // With no config, the tests expect no banner and a more button that starts nothing.
        Config.firebaseData = null;
    }

    private RingtoneAppActivity home() {
        return Robolectric.buildActivity(RingtoneAppActivity.class).setup().get();
    }

    private Bitmap draw(View view) {
        // The view must already be laid out, because createBitmap throws for a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Rates the latest dialog with the given stars, submits it and checks that it closed.
     */
    private void rate(float stars) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        dialog.findViewById(R.id.submitRating).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Native graphics make the drawn pixels real, so 500 ms of main-looper time must visibly move
     * the notes animation.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void notesFall() {
        View notes = home().findViewById(R.id.vusik_anim);
        Bitmap before = draw(notes);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(before.sameAs(draw(notes)));
    }

    @Test
    public void fourStarsOpenTheStoreAndFewerThank() {
        RingtoneAppActivity activity = home();
        activity.findViewById(R.id.rate_iv).performClick();
        // Four stars open the market link, while three start nothing and show the thank-you toast,
        // so the store threshold is four.
        rate(4);
        assertEquals("market://" + STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.rate_iv).performClick();
        rate(3);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals("Thanks for your feedback!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateFallsBackToTheWebWhenNoStoreApp() {
        RingtoneAppActivity activity = home();
        // With activity checking on, the market intent has no handler and fails, so only the
        // registered browser can take the fallback web link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + STORE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        activity.findViewById(R.id.rate_iv).performClick();
        rate(5);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void shareOffersTheStoreLink() {
        RingtoneAppActivity activity = home();
        activity.findViewById(R.id.share_iv).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent, whose text is the web store link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://play.google.com/store/apps/" + STORE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreOpensTheConfiguredLinkOnceLoaded() {
        RingtoneAppActivity activity = home();
        activity.findViewById(R.id.more_iv).performClick();
        // Before any config exists, the button starts nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        Config.firebaseData = config("none", "none", "none", false);
        activity.findViewById(R.id.more_iv).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://more.example/apps", more.getDataString());
    }

    @Test
    public void backAsksBeforeExit() {
        RingtoneAppActivity activity = home();
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // Clear only closes the dialog, no leads to the rating dialog, and yes finishes the
        // activity.
        exit.findViewById(R.id.clear_dialog).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btn_noConfirm).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertNotSame(exit, rating);
        assertTrue(rating.isShowing());
        rate(1);
        assertEquals("Thanks for your feedback!!", ShadowToast.getTextOfLatestToast());

        // The exit dialog's yes button is clicked after rating, and the activity is still expected
        // to finish.
        exit.findViewById(R.id.btn_yesConfirm).performClick();
        assertTrue(activity.isFinishing());
    }

    private View adIn(FrameLayout frame) {
        // First child of the ad container, or null when no ad view was added.
        return frame.getChildAt(0);
    }

    @Test
    public void bannerOfTheConfiguredNetwork() {
        // Each home() builds a new activity, so each mode gets a fresh banner container; an
        // unknown or missing config leaves it empty.
        Config.firebaseData = config("admob", "none", "none", false);
        assertEquals("admob-banner", ((AdView) adIn(home().findViewById(R.id.layoutBannerAd))).getAdUnitId());
        Config.firebaseData = config("facebook", "none", "none", false);
        assertEquals("facebook-banner",
                ((com.facebook.ads.AdView) adIn(home().findViewById(R.id.layoutBannerAd))).getPlacementId());
        Config.firebaseData = config("other", "none", "none", false);
        assertEquals(null, adIn(home().findViewById(R.id.layoutBannerAd)));
        Config.firebaseData = null;
        assertEquals(null, adIn(home().findViewById(R.id.layoutBannerAd)));
    }

    @Test
    public void typeSongOpensTheListThenTheInterstitialOnceLoaded() {
        for (String network : new String[]{"admob", "facebook"}) {
            Config.firebaseData = config("none", network, "none", false);
            // The activity is only created, not started; the first tap comes before the looper
            // runs, so the interstitial has not loaded and no dialog appears.
            RingtoneAppActivity activity = Robolectric.buildActivity(RingtoneAppActivity.class).create().get();
            Dialog before = ShadowDialog.getLatestDialog();
            activity.findViewById(R.id.type_song).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertSame(before, ShadowDialog.getLatestDialog());

            // Idling lets the load finish, after which a tap still opens the list and also shows a
            // new dialog.
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.type_song).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertNotSame(before, ShadowDialog.getLatestDialog());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    private View nativeAdOfExitDialog() {
        home().onBackPressed();
        // Lets the native load complete before the exit dialog's native container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return adIn(ShadowDialog.getLatestDialog().findViewById(R.id.layoutNativeAd));
    }

    @Test
    public void exitDialogShowsTheEnabledNativeAd() {
        Config.firebaseData = config("none", "none", "admob", true);
        // AdMob yields its NativeAdView, Facebook yields some other view, and a disabled flag
        // leaves the container empty.
        assertTrue(nativeAdOfExitDialog() instanceof NativeAdView);
        Config.firebaseData = config("none", "none", "facebook", true);
        View facebook = nativeAdOfExitDialog();
        assertTrue(facebook != null && !(facebook instanceof NativeAdView));
        Config.firebaseData = config("none", "none", "admob", false);
        assertEquals(null, nativeAdOfExitDialog());
    }
}
