package com.jalbevia.myanmarringtones;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalbevia.myanmarringtones.Model.FirebaseData;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: a config, a wait for the app's background work, a loopback HTTP server.
 */
public class TestHost {
    /**
     * All ids and the more-apps link are fixed placeholders; only the ad modes vary.
     */
    public static FirebaseData config(String banner, String interstitial, String nativeMode, boolean nativeEnabled) {
        return new FirebaseData("admob-banner", "admob-interstitial", "admob-native", "facebook-banner",
                "facebook-interstitial", "facebook-native", banner, interstitial, nativeMode, nativeEnabled,
                "https://more.example/apps");
    }

    /** Runs the main looper, in real time too, until done holds or 10 s have passed. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms make the 10 s. On timeout it returns without throwing, so the
        // caller's next assertion reports it.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Serves body with the given status at every path of http://127.0.0.1:PORT/. */
    public static HttpServer serve(final int status, final byte[] body) throws Exception {
        // Port 0 lets the system pick a free port; url reads it back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // An empty body gives length 0, which HttpServer takes as a chunked reply.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
}
