// Stand-in for Firebase Remote Config (not the real Firebase SDK). fetchAndActivate reads the values
// from the local server: GET <vidoo.backend>/firebase/remote-config answers a JSON object of
// parameter name to value. Until then, and for absent names, the defaults apply (false, 0, "").
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.LocalBackend;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONObject;

public class FirebaseRemoteConfig {
  private static FirebaseRemoteConfig instance;

  private volatile Map<String, String> fetched = new HashMap<>();
  private volatile Map<String, String> active = new HashMap<>();

  protected FirebaseRemoteConfig() {}

  public static synchronized FirebaseRemoteConfig getInstance() {
    if (instance == null) instance = new FirebaseRemoteConfig();
    return instance;
  }

  public Task<Void> fetch() {
    try {
      JSONObject values = new JSONObject(LocalBackend.call("GET", "/firebase/remote-config", null));
      Map<String, String> next = new HashMap<>();
      for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
        String key = keys.next();
        next.put(key, String.valueOf(values.get(key)));
      }
      fetched = next;
      return Tasks.forResult(null);
    } catch (Exception e) {
      return Tasks.forException(new FirebaseRemoteConfigException("Fetch failed: " + e.getMessage()));
    }
  }

  public Task<Boolean> activate() {
    // Reports true only when the fetched values differ from the active ones, whereas Firebase
    // Remote Config reports true whenever a newer fetch gets activated, even with identical
    // values.
    boolean changed = !fetched.equals(active);
    active = fetched;
    return Tasks.forResult(changed);
  }

  public Task<Boolean> fetchAndActivate() {
    Task<Void> fetch = fetch();
    if (!fetch.isSuccessful()) return Tasks.forException(fetch.getException());
    return activate();
  }

  private String value(String key) {
    return active.get(key);
  }

  public boolean getBoolean(String key) {
    String value = value(key);
    // Accepts true, 1, yes and on in any case, while Firebase Remote Config also takes t and y as
    // true.
    return value != null && (value.equalsIgnoreCase("true") || value.equals("1") || value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("on"));
  }

  public String getString(String key) {
    String value = value(key);
    return value == null ? "" : value;
  }

  public long getLong(String key) {
    try {
      return Long.parseLong(getString(key).trim());
    } catch (NumberFormatException e) {
      return 0L;
    }
  }

  public double getDouble(String key) {
    try {
      return Double.parseDouble(getString(key).trim());
    } catch (NumberFormatException e) {
      return 0.0;
    }
  }
}
