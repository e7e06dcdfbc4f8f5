// Stand-in for Cloud Firestore (not the real Firebase SDK).
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
  public enum Code { NOT_FOUND, INVALID_ARGUMENT, UNAVAILABLE }

  private final Code code;

  public FirebaseFirestoreException(String message, Code code) {
    super(message);
    this.code = code;
  }

  public Code getCode() {
    return code;
  }
}
