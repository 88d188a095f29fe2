/*
 * Home screen of the app: it starts a falling-notes animation, sets up banner and interstitial
 * ads, and wires four image buttons to open the song list, rate, share and a "more" link. Ads and
 * the "more" link are driven by the mode strings in Config.firebaseData, and a null config turns
 * all of them off. Only the values "admob" and "facebook" pick a network; any other value shows
 * nothing. The interstitial is requested in onCreate so that showInterstitialAds, called when the
 * song button is pressed, has one ready from the same network.
 */
package com.jalbevia.myanmarringtones.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;

import com.jalbevia.myanmarringtones.Config;
import com.jalbevia.myanmarringtones.R;
import com.jalbevia.myanmarringtones.ads.AdmobAd;
import com.jalbevia.myanmarringtones.ads.FacebookAd;
import com.jalbevia.myanmarringtones.utils.Utils;

import dyanamitechetan.vusikview.VusikView;

public class RingtoneAppActivity extends AppCompatActivity {
    /**
     * Container for the banner ad; both ad helpers can fill it, but only the one chosen by the
     * banner mode does.
     */
    FrameLayout frameLayoutBanner;
    AdmobAd admobAd;
    FacebookAd facebookAd;
    VusikView vusikv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ringtoneappactivity);

        //Element Init
        vusikv = findViewById(R.id.vusik_anim);
        // The animation uses these four note images, then the view and its falling notes are
        // started.
        vusikv.setImages(new int[]{R.drawable.note2_a, R.drawable.note1_a, R.drawable.note3_a, R.drawable.note4_a});
        vusikv.start();
        vusikv.startNotesFall();

        //Ads Init
        frameLayoutBanner = findViewById(R.id.layoutBannerAd);
        // Both helpers are built whatever the configured network, so either one can be picked by
        // the mode strings below.
        admobAd = new AdmobAd(this);
        facebookAd = new FacebookAd(this);
        createBannerAds();
        createInterstitialAds();

        final ImageView typeBtn = findViewById(R.id.type_song);
        ImageView rateUsBtn = findViewById(R.id.rate_iv);
        ImageView shareBtn = findViewById(R.id.share_iv);
        ImageView moreBtn = findViewById(R.id.more_iv);

        typeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The song list is started first and the interstitial is requested afterwards, so
                // navigation never waits on or depends on the ad.
                Intent intent = new Intent(RingtoneAppActivity.this, MainActivity.class);
                RingtoneAppActivity.this.startActivity(intent);
                showInterstitialAds();
            }
        });
        rateUsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRating();
            }
        });
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the app's store page link, built from this app's package name, as plain
                // text through a chooser titled with the app name.
                ShareCompat.IntentBuilder.from(RingtoneAppActivity.this)
                        .setType("text/plain")
                        .setChooserTitle(getString(R.string.app_name))
                        .setText("http://play.google.com/store/apps/details?id=" + getPackageName())
                        .startChooser();
            }
        });
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the ad methods, this does nothing until Config.firebaseData has been loaded.
                if (Config.firebaseData != null) {
                    String modeBtnMore = Config.firebaseData.getModeBtnMore();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(modeBtnMore));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows a non-cancelable five-star dialog; its submit button is the only way out, and it
     * dismisses the dialog in both branches.
     */
    private void showRating() {
        final Dialog dialog = new Dialog(RingtoneAppActivity.this);
        dialog.setContentView(R.layout.ratedialog);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
        ratingBar.setNumStars(5);
        Button btnRateSubmit = dialog.findViewById(R.id.submitRating);
        dialog.show();
        btnRateSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ratings of 4 or 5 go on to Utils.Rate_App; anything lower, including 0 when no
                // star is picked, only shows a thanks toast.
                if (ratingBar.getRating() >= 4) {
                    Utils.Rate_App(RingtoneAppActivity.this);
                    dialog.dismiss();
                } else {
                    Toast.makeText(RingtoneAppActivity.this, "Thanks for your feedback!!", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }

            }
        });

    }

    /**
     * Banner mode "admob" or "facebook" creates and shows a banner in frameLayoutBanner; any other
     * value or a null config leaves the frame empty.
     */
    public void createBannerAds() {
        if (Config.firebaseData != null) {
            if (Config.firebaseData.getModeAdsBanner().equals("admob")) {
                admobAd.createBanner(frameLayoutBanner);
                admobAd.show_banner_ad(true);
            }
            if (Config.firebaseData.getModeAdsBanner().equals("facebook")) {
                facebookAd.createBanner(frameLayoutBanner);
                facebookAd.show_banner_ad(true);
            }
        }
    }

    /**
     * Preloads an interstitial for the configured network; the callbacks are empty, so a load
     * success or failure changes nothing here.
     */
    public void createInterstitialAds() {
        if (Config.firebaseData != null) {
            if (Config.firebaseData.getModeAdsInterstitial().equals("admob")) {
                admobAd.createInterstitial(new AdmobAd.CallbackInterstitial() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onFailedToLoad() {

                    }
                });
            }
            if (Config.firebaseData.getModeAdsInterstitial().equals("facebook")) {
                facebookAd.createInterstitial(new FacebookAd.CallbackInterstitial() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onFailedToLoad() {
                    }
                });
            }
        }
    }

    /**
     * Relies on createInterstitialAds having run for the same mode, since it only asks the chosen
     * helper to show what it preloaded.
     */
    private void showInterstitialAds() {
        if (Config.firebaseData != null) {
            if (Config.firebaseData.getModeAdsInterstitial().equals("admob")) {
                admobAd.show_interstitial_ad();
            }
            if (Config.firebaseData.getModeAdsInterstitial().equals("facebook")) {
                facebookAd.show_interstitial_ad();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the exit dialog from Utils instead of closing the screen directly.
        Utils.showDialogExit(this);
    }
}
