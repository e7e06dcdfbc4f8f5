package io.wondrous.sns.o;

import android.view.Menu;
import android.view.MenuInflater;

import androidx.appcompat.widget.ActionMenuView;

/**
 * Callbacks for creating and preparing a menu.
 */
public interface MenuCallbacks extends ActionMenuView.OnMenuItemClickListener {

    /**
     * Create the menu
     */
    void createMenu(MenuInflater inflater, Menu menu);

    /**
     * Prepare the menu for display.
     */
    void prepareMenu(Menu menu);
}
