// Stand-in for the Firebase class FirebaseFirestore (in-memory; not the real SDK).
// Documents as maps of fields, by "collection/id", for the running application.
package com.google.firebase.firestore;

import android.app.ActivityThread;
import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    private static Application owner;

    final Map<String, Map<String, Object>> documents = new HashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || owner != app) {
            instance = new FirebaseFirestore();
            owner = app;
        }
        return instance;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(this, name);
    }
}
