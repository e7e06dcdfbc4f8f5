// Stand-in for the Play Core library (not the real library).
package com.google.android.play.core.appupdate;

import android.app.Activity;
import com.google.android.play.core.tasks.Task;

public interface AppUpdateManager {
  Task<AppUpdateInfo> getAppUpdateInfo();

  boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode);
}
