/*
 * Callback receiving a DialogFragment and a tab key once tabs are ready.
 */
package io.wondrous.sns.util.tabs;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

public interface TabsCallback {
    void onTabsReady(@NonNull DialogFragment adapter, String tabKey);
}
