// Stand-in for Cloud Firestore (not the real Firebase SDK).
package com.google.firebase.firestore;

public interface EventListener<T> {
  void onEvent(T value, FirebaseFirestoreException error);
}
