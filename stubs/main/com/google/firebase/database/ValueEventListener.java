// Stand-in for the Firebase interface ValueEventListener (in-memory; not the real SDK).
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
