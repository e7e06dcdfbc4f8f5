// Stand-in for Cloud Functions for Firebase (not the real Firebase SDK).
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;

public class HttpsCallableReference {
  private final FirebaseFunctions functions;
  private final String name;

  HttpsCallableReference(FirebaseFunctions functions, String name) {
    this.functions = functions;
    this.name = name;
  }

  public Task<HttpsCallableResult> call() {
    return functions.call(name, null);
  }

  public Task<HttpsCallableResult> call(Object data) {
    return functions.call(name, data);
  }
}
