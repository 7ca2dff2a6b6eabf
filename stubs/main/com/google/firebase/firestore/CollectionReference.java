// Stand-in for the Firebase class CollectionReference (in-memory; not the real SDK).
package com.google.firebase.firestore;

public class CollectionReference {
    private final FirebaseFirestore db;
    private final String path;

    CollectionReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public DocumentReference document(String id) {
        return new DocumentReference(db, path + "/" + id);
    }
}
