// Stand-in for Firebase Authentication (not the real Firebase SDK).
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
  public FirebaseAuthUserCollisionException(String errorCode, String message) {
    super(errorCode, message);
  }
}
