// Stand-in for Cloud Functions for Firebase (not the real Firebase SDK).
package com.google.firebase.functions;

import com.google.firebase.FirebaseException;

public class FirebaseFunctionsException extends FirebaseException {
  public enum Code {
    OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, DEADLINE_EXCEEDED, NOT_FOUND, ALREADY_EXISTS,
    PERMISSION_DENIED, RESOURCE_EXHAUSTED, FAILED_PRECONDITION, ABORTED, OUT_OF_RANGE,
    UNIMPLEMENTED, INTERNAL, UNAVAILABLE, DATA_LOSS, UNAUTHENTICATED
  }

  private final Code code;
  private final Object details;

  public FirebaseFunctionsException(String message, Code code, Object details) {
    super(message);
    this.code = code;
    this.details = details;
  }

  public Code getCode() {
    return code;
  }

  public Object getDetails() {
    return details;
  }
}
