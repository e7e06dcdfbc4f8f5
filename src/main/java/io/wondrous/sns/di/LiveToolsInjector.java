/*
 * Declares member-injection entry points for the live tools dialog fragment and the top-fans view.
 */
package io.wondrous.sns.di;

import io.wondrous.sns.livetools.LiveToolsDialogFragment;
import io.wondrous.sns.livetools.LiveToolsTopFansView;

public interface LiveToolsInjector {
    void injectLiveToolsDialogFragment(LiveToolsDialogFragment fragment);

    void injectLiveToolsTopFansView(LiveToolsTopFansView view);
}
