// Stand-in for the Firebase interface AuthResult (in-memory; not the real SDK).
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
