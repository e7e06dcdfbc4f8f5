// Stand-in for Cloud Storage for Firebase (not the real Firebase SDK): the upload runs when the task
// is made; this wraps its outcome.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

public class UploadTask {
  private final Task<TaskSnapshot> task;

  UploadTask(Task<TaskSnapshot> task) {
    this.task = task;
  }

  public Task<TaskSnapshot> asTask() {
    return task;
  }

  public static class TaskSnapshot {
  }
}
