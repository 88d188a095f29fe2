/*
 * Static helpers used across the app: a connectivity check, an asset reader, a Play Store
 * launcher, and an exit dialog that offers a rating prompt and hosts a native ad. showDialogExit
 * and createNativeAds share three static fields. showDialogExit fills the ad container and both ad
 * objects, then calls createNativeAds. createNativeAds picks the Admob or Facebook native ad from
 * Config.firebaseData and relies on those fields having been set first.
 */
package com.jalbevia.myanmarringtones.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import com.jalbevia.myanmarringtones.Config;
import com.jalbevia.myanmarringtones.R;
import com.jalbevia.myanmarringtones.ads.AdmobAd;
import com.jalbevia.myanmarringtones.ads.FacebookAd;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okio.BufferedSource;
import okio.Okio;

public class Utils {

    /**
     * These three fields refer to the most recently built exit dialog and its Activity, and each
     * showDialogExit call overwrites them.
     */
    private static FrameLayout frameLayoutNative;
    private static AdmobAd admobAd;
    private static FacebookAd facebookAd;

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, which yields false; a
        // network that is still connecting counts as online.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    public static String readJsonFromAssets(Context context, String filepath) {
        // Try-with-resources closes the buffered source and the asset stream underneath it. The
        // whole file is read into memory and decoded as UTF-8.
        try (BufferedSource source = Okio.buffer(Okio.source(context.getAssets().open(filepath)))) {
            return source
                    .readByteString()
                    .string(StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            // Returns null on any read error, so callers have to cope with a null string.
            return null;
        }
    }

    public static void Rate_App(final Context context) {
        try {
            // The market: scheme opens the Play Store app. If no app handles it,
            // ActivityNotFoundException falls back to the web page for the same package name.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    public static void showDialogExit(Context context) {
        final Dialog dialog = new Dialog(context);
        // Not cancelable, so the back key and outside touches do not close it; only the close icon
        // or the two buttons act.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        frameLayoutNative = dialog.findViewById(R.id.layoutNativeAd);
        // The context must be an Activity, since both ad objects and the Yes button cast it.
        admobAd = new AdmobAd((Activity) context);
        facebookAd = new FacebookAd((Activity) context);
        ImageView clearDialog = dialog.findViewById(R.id.clear_dialog);
        LinearLayout btnYesConfirm = dialog.findViewById(R.id.btn_yesConfirm);
        LinearLayout btnNoConfirm = dialog.findViewById(R.id.btn_noConfirm);
        // Runs only after frameLayoutNative and both ad objects are assigned above, because
        // createNativeAds reads those static fields.
        createNativeAds();
        clearDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Yes ends this Activity and every Activity below it in the same task through
        // finishAffinity.
        btnYesConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)(context)).finishAffinity();
            }
        });

        // No does not dismiss the exit dialog, so the rating dialog opens on top of it.
        btnNoConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog rateDialog = new Dialog(context);
                rateDialog.setContentView(R.layout.ratedialog);
                rateDialog.setCancelable(false);
                rateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                final RatingBar ratingBar = rateDialog.findViewById(R.id.ratingBar);
                ratingBar.setNumStars(5);
                Button rateSubmit_btn = rateDialog.findViewById(R.id.submitRating);
                rateDialog.show();

                rateSubmit_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A rating of 4.0 or 4.5 opens the store page, while 3.5 only shows the
                        // thank-you toast; the rating dialog closes in both cases.
                        if (ratingBar.getRating() >= 4.0f) {
                            Utils.Rate_App(context);
                        } else {
                            Toast.makeText(context, "Thanks for your feedback!!", Toast.LENGTH_SHORT).show();
                        }
                        rateDialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }

    public static void createNativeAds() {
        // A null config means no loader has finished yet, so no native ad is shown.
        if (Config.firebaseData != null) {
            // The mode is compared case-sensitively with "admob" and "facebook", and the enabled
            // flag must also be true. Any other mode value shows no native ad at all.
            if (Config.firebaseData.getModeAdsNative().equals("admob") && Config.firebaseData.isModeAdsNativeEnabled()) {
                admobAd.createNative(frameLayoutNative);
                admobAd.show_native_ad(true);
            }

            if (Config.firebaseData.getModeAdsNative().equals("facebook") && Config.firebaseData.isModeAdsNativeEnabled()) {
                facebookAd.createNative(frameLayoutNative);
                facebookAd.show_native_ad(true);
            }
        }
    }
}
