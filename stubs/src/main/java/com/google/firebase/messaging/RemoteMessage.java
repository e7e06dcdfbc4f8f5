// Stand-in for Firebase Cloud Messaging (not the real Firebase SDK): a received push message, made
// from the Bundle of extras that delivers it ("google.sent_time" and the data keys).
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
  private final Bundle bundle;

  public RemoteMessage(Bundle bundle) {
    this.bundle = bundle;
  }

  /** The data payload: every extra that is not one of the "google." or "gcm." keys. */
  public Map<String, String> getData() {
    Map<String, String> data = new HashMap<>();
    for (String key : bundle.keySet()) {
      Object value = bundle.get(key);
      if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from") && value instanceof String) {
        data.put(key, (String) value);
      }
    }
    return data;
  }

  public long getSentTime() {
    Object sent = bundle.get("google.sent_time");
    if (sent instanceof Long) return (Long) sent;
    if (sent instanceof String) {
      try {
        return Long.parseLong((String) sent);
      } catch (NumberFormatException e) {
        return 0L;
      }
    }
    return 0L;
  }

  public String getFrom() {
    return bundle.getString("from");
  }
}
