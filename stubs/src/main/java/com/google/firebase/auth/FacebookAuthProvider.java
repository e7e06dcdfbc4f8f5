// Stand-in for Firebase Authentication (not the real Firebase SDK).
package com.google.firebase.auth;

public final class FacebookAuthProvider {
  public static final String PROVIDER_ID = "facebook.com";

  private FacebookAuthProvider() {}

  public static AuthCredential getCredential(String accessToken) {
    return new AuthCredential(PROVIDER_ID, accessToken, null, null) {};
  }
}
