/*
 * Opens the period submenu as a popup anchored on the clicked menu view. Each chosen item goes to
 * the fragment's onOptionsItemSelected, which updates the period and reloads the current tab.
 */
package io.wondrous.sns.leaderboard.ui;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import io.wondrous.sns.resources.MenuResources;

/**
 * Shows the leaderboard period submenu in a popup
 */
class MenuClickListener implements View.OnClickListener {

    final LeaderboardFragment owner;

    MenuClickListener(LeaderboardFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // The popup is stored on the fragment so onPause can dismiss it; each click replaces the
        // previous reference.
        owner.popupMenu = new PopupMenu(owner.getContext(), v);
        owner.popupMenu.getMenuInflater().inflate(MenuResources.sns_leaderboard_submenu, owner.popupMenu.getMenu());
        owner.popupMenu.setOnMenuItemClickListener(item -> {
            owner.onOptionsItemSelected(item);
            return true;
        });

        owner.popupMenu.show();
    }
}
