// Stand-in for Firebase Instance ID (not the real Firebase SDK).
package com.google.firebase.iid;

public interface InstanceIdResult {
  String getId();

  String getToken();
}
