/*
 * Handles toolbar menu clicks for the broadcast screen, treating the close button as a back press
 * and forwarding other items to the activity.
 */
package io.wondrous.sns;

import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;

import io.wondrous.sns.o.MenuCallbacks;
import io.wondrous.sns.resources.ViewIds;

class MenuItemClickListener implements ActionMenuView.OnMenuItemClickListener {
    final LiveBroadcastActivity host;

    MenuItemClickListener(LiveBroadcastActivity host) {
        this.host = host;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == ViewIds.btn_close) {
            // A false result means nothing consumed the back press, so the activity is finished.
            // Either way, the close click is reported as handled.
            if (!host.handleBackPress()) {
                host.finishActivity();
            }
            return true;
        }

        // Other items reach the activity only when it implements MenuCallbacks; otherwise false
        // reports the click as unhandled.
        return host.activity instanceof MenuCallbacks
                && ((MenuCallbacks) host.activity).onMenuItemClick(item);
    }
}
