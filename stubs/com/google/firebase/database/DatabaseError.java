// Stand-in for the Firebase Realtime Database client (served by no registry here), not the real
// client: a read that failed.
package com.google.firebase.database;

public class DatabaseError {
}
