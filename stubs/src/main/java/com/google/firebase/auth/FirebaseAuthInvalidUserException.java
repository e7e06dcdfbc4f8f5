// Stand-in for Firebase Authentication (not the real Firebase SDK).
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {
  public FirebaseAuthInvalidUserException(String errorCode, String message) {
    super(errorCode, message);
  }
}
