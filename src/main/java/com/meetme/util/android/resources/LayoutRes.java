/*
 * Re-exports the three bottom-sheet context menu layout ids under their R.layout names, for use
 * with a LayoutInflater.
 */
package com.meetme.util.android.resources;

import com.meetme.util.android.R;

/** Layout resources of this library. */
public final class LayoutRes {
    public static final int bottom_sheet_context_menu = R.layout.bottom_sheet_context_menu;
    public static final int bottom_sheet_context_menu_item_grid = R.layout.bottom_sheet_context_menu_item_grid;
    public static final int bottom_sheet_context_menu_item_list = R.layout.bottom_sheet_context_menu_item_list;
}
