// Stand-in for Firebase Authentication (not the real Firebase SDK).
package com.google.firebase.auth;

public final class EmailAuthProvider {
  public static final String PROVIDER_ID = "password";

  private EmailAuthProvider() {}

  public static AuthCredential getCredential(String email, String password) {
    return new AuthCredential(PROVIDER_ID, email.trim().toLowerCase(java.util.Locale.ROOT), password, email) {};
  }
}
