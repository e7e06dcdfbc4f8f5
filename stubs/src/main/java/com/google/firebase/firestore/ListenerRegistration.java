// Stand-in for Cloud Firestore (not the real Firebase SDK).
package com.google.firebase.firestore;

public interface ListenerRegistration {
  void remove();
}
