// Stand-in for Firebase Authentication (not the real Firebase SDK).
package com.google.firebase.auth;

import java.util.List;

public interface SignInMethodQueryResult {
  List<String> getSignInMethods();
}
