// Stand-in for Firebase Authentication (not the real Firebase SDK).
package com.google.firebase.auth;

public interface FirebaseUserMetadata {
  long getCreationTimestamp();

  long getLastSignInTimestamp();
}
