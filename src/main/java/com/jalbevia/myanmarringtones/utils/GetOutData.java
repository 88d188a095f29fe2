/*
 * Fetches the ad configuration as JSON over HTTP with Volley and stores it as FirebaseData in
 * Config.firebaseData. It parses the same layout as the asset loader. loadAllData returns at once;
 * onResponse or onErrorResponse runs later, and each of them stops the queue made for that call. A
 * parse error shows a long toast with the message, while a network error changes nothing.
 */
package com.jalbevia.myanmarringtones.utils;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jalbevia.myanmarringtones.Config;
import com.jalbevia.myanmarringtones.Model.FirebaseData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOutData {

    Context context;

    public GetOutData(Context context) {
        this.context = context;
    }

    public void loadAllData() {
        // Each call creates a new request queue, stopped once its one request has an answer.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        // The system property "ringtones.config.url" points a run at another server.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, System.getProperty("ringtones.config.url", "https://ringtones-config.example/Myanmar/AdsController.json"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The queue is stopped before parsing, so it ends whether or not the body
                        // turns out to be valid JSON.
                        requestQueue.stop();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Reassigning obj to the inner object lets "App Config" be read from
                            // it below, alongside "Ad Units".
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
                            // getBoolean accepts a JSON boolean or the strings "true" and "false";
                            // any other value throws a JSONException and lands in the toast
                            // branch.
                            boolean mode_ads_native_enabled = app_config_object.getBoolean("mode_ads_native_enabled");
                            String mode_ads_native = app_config_object.getString("mode_ads_native");
                            String mode_btn_more = app_config_object.getString("mode_btn_more");

                            // Set only after all eleven values have parsed, so a partial response
                            // never overwrites an earlier config.
                            Config.firebaseData = new FirebaseData(admob_banner_id, admob_interstitial_id, admob_native_id, facebook_banner_id, facebook_interstitial_id, facebook_native_id,
                                    mode_ads_banner, mode_ads_interstitial, mode_ads_native, mode_ads_native_enabled, mode_btn_more);

                        } catch (JSONException e) {
                            // Goes through the private helper below. The toast captures context
                            // and the caught exception, which is effectively final here.
                            GetOutData.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On any network or HTTP error the queue is stopped and
                        // Config.firebaseData keeps whatever it held before.
                        requestQueue.stop();

                    }
                }
        ) {
            // Returns an empty map, so the request carries no form parameters.
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                Map<String, String> params = new HashMap<>();


                return params;
            }
        };
        // Turning off the cache makes each call go to the network instead of Volley's disk cache,
        // so an edited remote file is seen on the next load.
        stringRequest.setShouldCache(false);

        // Volley.newRequestQueue has already started the queue, so adding the request is enough to
        // send it.
        requestQueue.add(stringRequest);
    }

    /**
     * Volley delivers its responses on the main thread already, so the runnable runs at once.
     */
    private void runOnUiThread(Runnable runnable) {
        runnable.run();
    }
}
