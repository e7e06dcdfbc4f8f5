// Stand-in for Firebase Authentication (not the real Firebase SDK).
package com.google.firebase.auth;

import android.util.Base64;
import org.json.JSONObject;

public final class GoogleAuthProvider {
  public static final String PROVIDER_ID = "google.com";

  private GoogleAuthProvider() {}

  /** The ID token is a JWT: its payload names the Google account ("sub") and its email. */
  public static AuthCredential getCredential(String idToken, String accessToken) {
    // The access token is ignored; Firebase accepts either token.
    String subject = idToken;
    String email = null;
    String[] parts = idToken == null ? new String[0] : idToken.split("\\.");
    if (parts.length >= 2) {
      try {
        JSONObject payload = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), "UTF-8"));
        subject = payload.optString("sub", idToken);
        email = payload.optString("email", null);
      } catch (Exception notJwt) {
        // an opaque token identifies the account by itself
      }
    }
    return new AuthCredential(PROVIDER_ID, subject, null, email) {};
  }
}
