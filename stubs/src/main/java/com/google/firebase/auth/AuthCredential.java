// Stand-in for Firebase Authentication (not the real Firebase SDK).
package com.google.firebase.auth;

/** A credential of one sign-in provider; key is what identifies the account at that provider. */
public abstract class AuthCredential {
  final String provider;
  final String key;
  final String secret;
  final String email;

  AuthCredential(String provider, String key, String secret, String email) {
    this.provider = provider;
    this.key = key;
    this.secret = secret;
    this.email = email;
  }

  public String getProvider() {
    return provider;
  }
}
