// Stand-in for the Play Core library (not the real library).
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
  private final int availableVersionCode;
  private final int updateAvailability;

  AppUpdateInfo(int availableVersionCode, int updateAvailability) {
    this.availableVersionCode = availableVersionCode;
    this.updateAvailability = updateAvailability;
  }

  public int availableVersionCode() {
    return availableVersionCode;
  }

  public int updateAvailability() {
    return updateAvailability;
  }

  /** An update of either type is allowed only when one is available. */
  public boolean isUpdateTypeAllowed(int type) {
    return updateAvailability == com.google.android.play.core.install.model.UpdateAvailability.UPDATE_AVAILABLE;
  }
}
