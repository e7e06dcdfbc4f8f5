// Stand-in for Firebase Authentication (not the real Firebase SDK).
package com.google.firebase.auth;

public interface AuthResult {
  FirebaseUser getUser();
}
