// Stand-in for the Firebase class FirebaseDatabase (in-memory; not the real SDK).
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;

import java.util.ArrayList;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private static Application owner;

    // The tree (main thread only); replaced, never changed in place
    Object root;

    public static synchronized FirebaseDatabase getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || owner != app) {
            instance = new FirebaseDatabase();
            owner = app;
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    // No network here: always online
    public void goOnline() {
    }

    public void goOffline() {
    }
}
