/*
 * Builds the same FirebaseData as the database and HTTP loaders, but from the bundled asset
 * OfflineJsonData.json, synchronously on the calling thread. The asset must hold an "Ads
 * Controller" object with "Ad Units" (holding "Facebook" and "Admob") and "App Config" inside it.
 * Every key read here is required.
 */
package com.jalbevia.myanmarringtones.utils;

import android.content.Context;
import android.util.Log;

import com.jalbevia.myanmarringtones.Config;
import com.jalbevia.myanmarringtones.Model.FirebaseData;

import org.json.JSONObject;

public class GetOfflineData {

    Context context;

    public GetOfflineData(Context context) {
        this.context = context;
    }

    public void loadAllData() {
        // If the asset cannot be read this is null, and parsing it fails into the catch below.
        String json = Utils.readJsonFromAssets(context, "OfflineJsonData.json");
        try {
            JSONObject obj = new JSONObject(json);
            // obj now holds the inner object, which is why "App Config" is read from obj further
            // down and not from the top level.
            obj = obj.getJSONObject("Ads Controller");
            JSONObject newObj = obj.getJSONObject("Ad Units");

            JSONObject facebook_object = newObj.getJSONObject("Facebook");
            String facebook_banner_id = facebook_object.getString("facebook_banner_id");
            String facebook_interstitial_id = facebook_object.getString("facebook_interstitial_id");
            String facebook_native_id = facebook_object.getString("facebook_native_id");

            JSONObject admob_object = newObj.getJSONObject("Admob");
            String admob_banner_id = admob_object.getString("admob_banner_id");
            String admob_interstitial_id = admob_object.getString("admob_interstitial_id");
            String admob_native_id = admob_object.getString("admob_native_id");


            JSONObject app_config_object = obj.getJSONObject("App Config");
            String mode_ads_banner = app_config_object.getString("mode_ads_banner");
            String mode_ads_interstitial = app_config_object.getString("mode_ads_interstitial");
            // getBoolean accepts a JSON boolean or the strings "true" and "false"; any other value
            // throws.
            boolean mode_ads_native_enabled = app_config_object.getBoolean("mode_ads_native_enabled");
            String mode_ads_native = app_config_object.getString("mode_ads_native");
            String mode_btn_more = app_config_object.getString("mode_btn_more");

            // The assignment comes only after every key has parsed, so a half-read file never
            // replaces the current config.
            Config.firebaseData = new FirebaseData(admob_banner_id, admob_interstitial_id, admob_native_id, facebook_banner_id, facebook_interstitial_id, facebook_native_id, mode_ads_banner, mode_ads_interstitial, mode_ads_native, mode_ads_native_enabled, mode_btn_more);

        } catch (Exception e) {
            // Any missing key, wrong type or unreadable file ends here. It is only logged, and
            // Config.firebaseData keeps its previous value.
            Log.e("SplashActivity", "Json parsing error: " + e.getMessage());
        }
    }
}
