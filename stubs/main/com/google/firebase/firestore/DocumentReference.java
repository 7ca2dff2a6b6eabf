// Stand-in for the Firebase class DocumentReference (in-memory; not the real SDK).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore db;
    private final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public Task<DocumentSnapshot> get() {
        synchronized (db) {
            Map<String, Object> data = db.documents.get(path);
            return Tasks.forResult(new DocumentSnapshot(data == null ? null : new HashMap<>(data)));
        }
    }

    public Task<Void> set(Map<String, Object> data) {
        synchronized (db) {
            db.documents.put(path, new HashMap<>(data));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> update(Map<String, Object> data) {
        synchronized (db) {
            Map<String, Object> doc = db.documents.get(path);
            if (doc == null) return Tasks.forException(new Exception("NOT_FOUND: No document to update: " + path));
            // Keys are stored literally here; Firestore's update reads dotted keys as paths into
            // nested fields.
            doc.putAll(data);
        }
        return Tasks.forResult(null);
    }
}
