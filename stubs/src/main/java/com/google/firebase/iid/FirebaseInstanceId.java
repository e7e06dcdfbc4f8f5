// Stand-in for Firebase Instance ID (not the real Firebase SDK): the install's id and its push token
// are made once in this process, as the messaging server would register this install.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public class FirebaseInstanceId {
  private static FirebaseInstanceId instance;

  /**
   * Made anew per process; the real ID survives restarts.
   */
  private final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
  private final String token = id + ":" + UUID.randomUUID().toString().replace("-", "");

  protected FirebaseInstanceId() {}

  public static synchronized FirebaseInstanceId getInstance() {
    if (instance == null) instance = new FirebaseInstanceId();
    return instance;
  }

  public String getId() {
    return id;
  }

  public Task<InstanceIdResult> getInstanceId() {
    return Tasks.forResult(new InstanceIdResult() {
      @Override
      public String getId() {
        return id;
      }

      @Override
      public String getToken() {
        return token;
      }
    });
  }
}
