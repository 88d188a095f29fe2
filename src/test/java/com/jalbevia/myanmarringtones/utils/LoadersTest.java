/*
 * Tests three loaders that each fill the static Config.firebaseData: one reads the bundled
 * OfflineJsonData.json, one fetches the URL in the ringtones.config.url property, and one reads a
 * Firebase tree from the file that firebase.database.file names. Each test clears the config
 * first, because it is static and shared. The fetching and Firebase loaders are waited on with
 * TestHost.until, which runs the main looper for up to 10 s. The HTTP replies come from a loopback
 * server that is stopped after each load.
 */
package com.jalbevia.myanmarringtones.utils;

import static com.jalbevia.myanmarringtones.TestHost.config;
import static com.jalbevia.myanmarringtones.TestHost.serve;
import static com.jalbevia.myanmarringtones.TestHost.until;
import static com.jalbevia.myanmarringtones.TestHost.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalbevia.myanmarringtones.Config;
import com.jalbevia.myanmarringtones.Model.FirebaseData;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LoadersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The bundled asset doubles as the reply body for the HTTP and Firebase tests, so every loader
     * sees the same placeholder values.
     */
    private final String asset = Utils.readJsonFromAssets(context, "OfflineJsonData.json");

    @Before
    public void noConfig() {
        // Without this, a config left by an earlier test would end the until waits at once and
        // hide a loader that never finished.
        Config.firebaseData = null;
    }

    /**
     * Only the AdMob banner id varies, since it is the one value a test changes to prove where the
     * data came from.
     */
    private void assertLoaded(String admobBannerId) {
        FirebaseData data = Config.firebaseData;
        assertEquals(admobBannerId, data.getAdmobBannerId());
        assertEquals("admob-interstitial-placeholder", data.getAdmobInterstitialId());
        assertEquals("facebook-native-placeholder", data.getFacebookNativeId());
        assertEquals("admob", data.getModeAdsBanner());
        assertTrue(data.isModeAdsNativeEnabled());
        assertEquals("https://play.google.com/store/search?q=ringtones", data.getModeBtnMore());
    }

    @Test
    public void offlineLoaderReadsTheBundledAsset() {
        new GetOfflineData(context).loadAllData();
        assertLoaded("admob-banner-placeholder");
    }

    @Test
    public void httpLoaderReadsTheServedConfig() throws Exception {
        // Renaming the banner id to "served" shows that the config came over HTTP and not from the
        // asset.
        HttpServer server = serve(200, asset.replace("admob-banner-placeholder", "served").getBytes(StandardCharsets.UTF_8));
        System.setProperty("ringtones.config.url", url(server));
        new GetOutData(context).loadAllData();
        until(() -> Config.firebaseData != null);
        server.stop(0);
        assertLoaded("served");
    }

    @Test
    public void httpLoaderToastsAndKeepsTheConfigOnAReplyThatDoesNotParse() throws Exception {
        FirebaseData previous = config("admob", "admob", "admob", true);
        // There are two bad replies: text that is not JSON at all, and the asset with the
        // mode_btn_more key renamed. So valid JSON that lacks that field must also count as a
        // parse error.
        for (String reply : new String[]{"not json", asset.replace("\"mode_btn_more\"", "\"other\"")}) {
            // The config is reset on each pass so that the assertSame below checks this reply
            // alone.
            Config.firebaseData = previous;
            // Clearing old toasts makes the until wait for this reply's toast, not one left by the
            // previous pass.
            ShadowToast.reset();
            HttpServer server = serve(200, reply.getBytes(StandardCharsets.UTF_8));
            System.setProperty("ringtones.config.url", url(server));
            new GetOutData(context).loadAllData();
            until(() -> ShadowToast.getLatestToast() != null);
            server.stop(0);
            // The failed parse must leave the earlier config object in place, neither replaced nor
            // cleared.
            assertSame(previous, Config.firebaseData);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Json parsing error: "));
        }
    }

    private void loadFromFirebase(String tree) throws Exception {
        File file = File.createTempFile("firebase", ".json");
        Files.write(file.toPath(), tree.getBytes(StandardCharsets.UTF_8));
        // The Firebase loader's database client reads its whole JSON tree from the file this
        // property names.
        System.setProperty("firebase.database.file", file.getPath());
        new GetFirebaseData(context).loadAllData();
        until(() -> Config.firebaseData != null);
    }

    @Test
    public void firebaseLoaderReadsTheAdsControllerNode() throws Exception {
        loadFromFirebase(asset);
        assertLoaded("admob-banner-placeholder");
    }

    @Test
    public void firebaseMissingNodesGiveNullsAndFalse() throws Exception {
        // Only mode_ads_banner exists under "Ads Controller"/"App Config", so each missing string
        // reads as null and the missing native flag reads as false.
        loadFromFirebase("{\"Ads Controller\": {\"App Config\": {\"mode_ads_banner\": \"facebook\"}}}");
        FirebaseData data = Config.firebaseData;
        assertEquals("facebook", data.getModeAdsBanner());
        assertNull(data.getModeAdsInterstitial());
        assertNull(data.getFacebookBannerId());
        assertFalse(data.isModeAdsNativeEnabled());
    }
}
