// Stand-in for the Firebase Realtime Database client (served by no registry here), not the real
// client: a path in the tree; a read takes the file as it is at that moment.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okio.Okio;

public class DatabaseReference {
    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.add(pathString);
        return new DatabaseReference(childPath);
    }

    /**
     * Reads the node once and calls the listener back on the main thread: onCancelled when the
     * file can't be read or parsed.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        try {
            // Reads the named file, not a server; without the property, onCancelled follows.
            File file = new File(System.getProperty("firebase.database.file"));
            DataSnapshot node = new DataSnapshot(new JSONObject(Okio.buffer(Okio.source(file)).readUtf8()));
            for (String key : path)
                node = node.child(key);
            final DataSnapshot result = node;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDataChange(result);
                }
            });
        } catch (Exception e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(new DatabaseError());
                }
            });
        }
    }
}
