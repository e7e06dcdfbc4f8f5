// Stand-in for Firebase Authentication (not the real Firebase SDK): a user account of this process,
// with the providers linked to it.
package com.google.firebase.auth;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.firebase.LocalBackend;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseUser {
  final String uid;
  /** provider id to the key of the account at that provider */
  final Map<String, String> providers = new LinkedHashMap<>();
  String password;
  String email;
  String displayName;
  String phoneNumber;
  Uri photoUrl;
  String idToken;
  final long creationTimestamp = System.currentTimeMillis();
  long lastSignInTimestamp = creationTimestamp;
  private final FirebaseAuth auth;

  FirebaseUser(FirebaseAuth auth, String uid) {
    this.auth = auth;
    this.uid = uid;
    this.idToken = newIdToken();
  }

  /** An ID token in the JWT form, unsigned: its payload names the user ("user_id"), as Firebase's does. */
  String newIdToken() {
    // Unsigned and without issuer, audience or expiry claims, so a verifier of Firebase ID tokens
    // would reject it.
    java.util.Base64.Encoder base64 = java.util.Base64.getUrlEncoder().withoutPadding();
    String payload = "{\"user_id\":\"" + uid + "\",\"sub\":\"" + uid + "\",\"jti\":\"" + UUID.randomUUID() + "\"}";
    return base64.encodeToString("{\"alg\":\"none\"}".getBytes()) + "." + base64.encodeToString(payload.getBytes()) + ".";
  }

  public String getUid() {
    return uid;
  }

  public boolean isAnonymous() {
    return providers.isEmpty();
  }

  public String getEmail() {
    return email;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }

  public Uri getPhotoUrl() {
    return photoUrl;
  }

  public String getProviderId() {
    return "firebase";
  }

  public FirebaseUserMetadata getMetadata() {
    return new FirebaseUserMetadata() {
      @Override
      public long getCreationTimestamp() {
        return creationTimestamp;
      }

      @Override
      public long getLastSignInTimestamp() {
        return lastSignInTimestamp;
      }
    };
  }

  public List<String> getProviders() {
    return new ArrayList<>(providers.keySet());
  }

  public Task<AuthResult> linkWithCredential(AuthCredential credential) {
    return auth.link(this, credential);
  }

  public Task<AuthResult> reauthenticateAndRetrieveData(AuthCredential credential) {
    return auth.reauthenticate(this, credential);
  }

  public Task<Void> reauthenticate(AuthCredential credential) {
    return auth.reauthenticate(this, credential).continueWith(task -> null);
  }

  public Task<Void> updateEmail(String email) {
    return auth.updateEmail(this, email);
  }

  public Task<Void> updateProfile(UserProfileChangeRequest request) {
    synchronized (auth) {
      if (request.displayName != null) displayName = request.displayName;
      if (request.photoUri != null) photoUrl = request.photoUri;
    }
    // The back end keeps the account's photo too: the user's live profile shows it.
    if (request.photoUri != null && LocalBackend.baseUrl() != null) {
      // The POST runs on the calling thread and the returned task is already complete, unlike
      // Firebase's asynchronous call.
      try {
        LocalBackend.call("POST", "/firebase/accounts/" + uid, new JSONObject().put("photoUrl", request.photoUri.toString()).toString());
      } catch (IOException | JSONException e) {
        return com.google.android.gms.tasks.Tasks.forException(e);
      }
    }
    return com.google.android.gms.tasks.Tasks.forResult(null);
  }

  public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
    return auth.idToken(this, forceRefresh);
  }

  public Task<Void> delete() {
    return auth.delete(this);
  }
}
