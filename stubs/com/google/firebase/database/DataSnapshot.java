// Stand-in for the Firebase Realtime Database client (served by no registry here), not the real
// client: the value of one node; a missing node has the value null.
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(path) : null);
    }

    /**
     * Only casts; the client converts types.
     */
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }
}
