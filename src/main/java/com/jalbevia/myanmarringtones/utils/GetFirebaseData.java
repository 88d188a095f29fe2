/*
 * Reads the "Ads Controller" branch of the Firebase Realtime Database root once and turns it into
 * a FirebaseData that is stored in the shared static Config.firebaseData. loadAllData only starts
 * the read, and the result is set later in onDataChange. Code that reads Config.firebaseData right
 * after the call may still see the earlier value or null. The asset and HTTP loaders in this
 * package write the same field, so whichever of them finishes last sets the value.
 */
package com.jalbevia.myanmarringtones.utils;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jalbevia.myanmarringtones.Config;
import com.jalbevia.myanmarringtones.Model.FirebaseData;

public class GetFirebaseData {

    FirebaseDatabase database = FirebaseDatabase.getInstance();

    /**
     * Points at the database root, so the child paths below are absolute from the top.
     */
    DatabaseReference myRef = database.getReference();

    Context context;

    public GetFirebaseData(Context context) {
        this.context = context;
    }

    public void loadAllData() {

        // A single-value listener fires once with the current data and is then removed, so later
        // changes on the server are not picked up.
        myRef.child("Ads Controller").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A missing child makes getValue return null, and that null is passed on into
                // FirebaseData unchanged.
                String mode_ads_banner = snapshot.child("App Config").child("mode_ads_banner").getValue(String.class);
                String mode_ads_interstitial = snapshot.child("App Config").child("mode_ads_interstitial").getValue(String.class);
                // Boolean.TRUE.equals turns both a missing value and false into false, so native
                // ads are off unless the flag is stored as true.
                boolean mode_ads_native_enabled = Boolean.TRUE.equals(snapshot.child("App Config").child("mode_ads_native_enabled").getValue(Boolean.class));
                String mode_ads_native = snapshot.child("App Config").child("mode_ads_native").getValue(String.class);
                String mode_btn_more = snapshot.child("App Config").child("mode_btn_more").getValue(String.class);

                String facebook_banner_id = snapshot.child("Ad Units").child("Facebook").child("facebook_banner_id").getValue(String.class);
                String facebook_interstitial_id = snapshot.child("Ad Units").child("Facebook").child("facebook_interstitial_id").getValue(String.class);
                String facebook_native_id = snapshot.child("Ad Units").child("Facebook").child("facebook_native_id").getValue(String.class);

                String admob_banner_id = snapshot.child("Ad Units").child("Admob").child("admob_banner_id").getValue(String.class);
                String admob_interstitial_id = snapshot.child("Ad Units").child("Admob").child("admob_interstitial_id").getValue(String.class);
                String admob_native_id = snapshot.child("Ad Units").child("Admob").child("admob_native_id").getValue(String.class);
                // The constructor takes the three Admob ids, then the three Facebook ids, then the
                // modes; swapping any of these would silently mix up the ad units.
                Config.firebaseData = new FirebaseData(admob_banner_id, admob_interstitial_id, admob_native_id, facebook_banner_id, facebook_interstitial_id, facebook_native_id,
                        mode_ads_banner, mode_ads_interstitial, mode_ads_native, mode_ads_native_enabled, mode_btn_more);
            }

            // A cancelled read leaves Config.firebaseData as it was.
            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }
}
