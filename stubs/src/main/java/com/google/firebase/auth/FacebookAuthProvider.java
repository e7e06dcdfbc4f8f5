// Stand-in for Firebase Authentication (not the real Firebase SDK).
package com.google.firebase.auth;

import com.google.firebase.LocalBackend;
import java.net.URLEncoder;
import org.json.JSONObject;

public final class FacebookAuthProvider {
  public static final String PROVIDER_ID = "facebook.com";

  private FacebookAuthProvider() {}

  /** Firebase asks Facebook's Graph for the token's account: its email, when granted, comes with the credential. */
  public static AuthCredential getCredential(String accessToken) {
    String email = null;
    try {
      // Blocks on HTTP here; the real provider makes no call.
      email = new JSONObject(LocalBackend.call("GET", "/graph/me?fields=email&access_token=" + URLEncoder.encode(accessToken, "UTF-8"), null))
          .optString("email", null);
    } catch (Exception unknownToken) {
      // no back end, or Graph does not know the token: the credential carries no email
    }
    return new AuthCredential(PROVIDER_ID, accessToken, null, email) {};
  }
}
