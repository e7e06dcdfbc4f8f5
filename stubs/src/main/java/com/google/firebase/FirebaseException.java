// Stand-in for Firebase's base exception (not the real Firebase SDK).
package com.google.firebase;

public class FirebaseException extends Exception {
  public FirebaseException(String message) {
    super(message);
  }
}
