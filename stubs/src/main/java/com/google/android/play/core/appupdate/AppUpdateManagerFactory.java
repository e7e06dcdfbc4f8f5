// Stand-in for the Play Core library (not the real library). No app store is on this machine, so the
// installed version is the newest one known: no update is available and no update flow starts.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

public final class AppUpdateManagerFactory {
  private AppUpdateManagerFactory() {}

  public static AppUpdateManager create(Context context) {
    return new AppUpdateManager() {
      @Override
      public Task<AppUpdateInfo> getAppUpdateInfo() {
        try {
          int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
          return new Task<>(new AppUpdateInfo(installed, UpdateAvailability.UPDATE_NOT_AVAILABLE), null);
        } catch (PackageManager.NameNotFoundException e) {
          return new Task<>(null, e);
        }
      }

      @Override
      public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode) {
        return false;
      }
    };
  }
}
