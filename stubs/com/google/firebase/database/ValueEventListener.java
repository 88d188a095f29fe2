// Stand-in for the Firebase Realtime Database client (served by no registry here), not the real
// client: the callbacks of a read.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
