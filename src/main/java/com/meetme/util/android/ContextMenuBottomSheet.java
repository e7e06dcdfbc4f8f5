/*
 * Shows an Android menu resource as rows or a grid in a bottom sheet and reports the choice to a
 * host. The Builder stores the menu id and an optional Parcelable in the fragment arguments.
 * onAttach finds a ContextMenuListener through ResultDispatcher.findFragmentOrActivity.
 * onViewCreated inflates the menu, lets the listener edit it, keeps only the visible items and
 * hands them to MenuAdapter. A row click comes back to onClick, which maps the row to its MenuItem
 * and lets the listener decide whether to dismiss; the listener also hears about each dismissal.
 */
package com.meetme.util.android;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.meetme.util.android.resources.LayoutRes;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a light weight Dialog, presenting the user with a list of options.
 *
 * This can be constructed and shown using a Builder like so:
 *
 * <pre>
 *     new ContextMenuBottomSheet.Builder(R.menu.test_bottom_sheet)
 *         .build()
 *         .show(fragmentManager, tag);
 * </pre>
 *
 * To retrieve the events from this in an activity or fragment:
 * <pre>
 *     public boolean onMenuItemSelected(ContextMenuBottomSheet sheet, MenuItem menuItem) {
 *         switch (menuItem.getItemId())
 *         {
 *            // Respond to menu items here
 *         }
 *     }
 * </pre>
 *
 * Additional parcelable data can be attached to the menu through the Builder's withItem.
 */

public class ContextMenuBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener
{
	/**
	 * onCreateMenu runs after inflation and before the visible items are collected, so items it
	 * hides or adds show up in the sheet.
	 */
	public interface ContextMenuListener
	{
		void onCreateMenu(ContextMenuBottomSheet contextMenuBottomSheet, Menu menu);
		boolean onMenuItemSelected(ContextMenuBottomSheet contextMenuBottomSheet, MenuItem menuItem);
		void onDismissed(ContextMenuBottomSheet contextMenuBottomSheet);
	}

	public static class Builder
	{
		/**
		 * Holds the fragment arguments: the constructor always sets ARG_MENU_ID, and only withItem
		 * sets ARG_ITEM.
		 */
		Bundle args = new Bundle();

		public Builder(int menuId)
		{
			args.putInt(ARG_MENU_ID, menuId);
		}

		public ContextMenuBottomSheet build()
		{
			ContextMenuBottomSheet contextMenuBottomSheet = new ContextMenuBottomSheet();
			contextMenuBottomSheet.setArguments(args);
			return contextMenuBottomSheet;
		}

		public Builder withItem(Parcelable item) {
			args.putParcelable(ARG_ITEM, item);
			return this;
		}
	}

	private void updateTitle(Bundle args)
	{
		String text = args.getString(ARG_TITLE);
		// The plain title wins. Only when it is null or empty and a title resource id was stored
		// is that resource's string used; otherwise the empty or null text is passed on to
		// ViewUtils.setTextOrHide.
		String title = TextUtils.isEmpty(text) && args.containsKey(ARG_TITLE_RES)
				? getResources().getString(args.getInt(ARG_TITLE_RES))
				: text;

		ViewUtils.setTextOrHide(titleView, title);
	}

	/**
	 * Prefix shared by every argument key below.
	 */
	private static final String TAG_PREFIX = "f";

	/** The bottom sheet menu layout style to use (0=List, 1=Grid) */
	private static final String ARG_TYPE = TAG_PREFIX + ".args.type";

	/** The menu resource id to inflate */
	private static final String ARG_MENU_ID = TAG_PREFIX + ".args.menuId";

	/** The title of the sheet */
	private static final String ARG_TITLE = TAG_PREFIX + ".args.title";

	/** The resource 'id' to use for the 'title' of the sheet */
	private static final String ARG_TITLE_RES = TAG_PREFIX + ".args.titleRes";

	/** Optional parcelable item associated with the menu */
	private static final String ARG_ITEM = TAG_PREFIX + ".args.item";

	/**
	 * Null when no ContextMenuListener was found; then the callbacks are skipped and a click never
	 * dismisses the sheet.
	 */
	private ContextMenuListener listener;
	private int menuId;
	private int type;
	private Parcelable item;

	RecyclerView recyclerView;
	private MenuAdapter adapter;
	TextView titleView;

	public ContextMenuBottomSheet()
	{
	}

	/** The parcelable item attached through the Builder's withItem, once the view is created. */
	public Parcelable getItem() {
		return item;
	}

	@Override public void onAttach(Context context) {
		super.onAttach(context);
		// Looked up again on every attach, so a re-created sheet reconnects to its current host.
		listener = ResultDispatcher.findFragmentOrActivity(this, ContextMenuListener.class);
	}

	@Override public void onClick(View v) {
		// Each row is a direct child of recyclerView with this fragment as its click listener, so
		// its adapter position indexes straight into the visible items.
		int position = recyclerView.getChildAdapterPosition(v);
		MenuItem item = adapter.getItem(position);

		// The sheet closes only when the listener returns true. The state-loss variant lets it
		// close even after the host has saved its state.
		if(listener != null && listener.onMenuItemSelected(this, item)) {
			dismissAllowingStateLoss();
		}
	}

	@Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutRes.bottom_sheet_context_menu, container, false);
	}

	@Override public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

		if(listener != null) {
			listener.onDismissed(this);
		}
	}

	@SuppressWarnings("unchecked")
	@Override public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The layout is expected to provide both android.R.id.list and android.R.id.title.
		recyclerView = view.findViewById(android.R.id.list);
		titleView = view.findViewById(android.R.id.title);

		Bundle args = getArguments();
		Preconditions.requireNonNull(args);

		// A missing menu id reads as 0, and type defaults to 0, the list layout.
		menuId = args.getInt(ARG_MENU_ID);
		item = args.getParcelable(ARG_ITEM);
		type = args.getInt(ARG_TYPE, 0);

		updateTitle(args);
		// Construct the menu
		MenuInflater inflater = new MenuInflater(getContext());
		// MenuBuilder is AppCompat's Menu implementation; it gives a standalone Menu to inflate
		// into, with no toolbar or activity menu involved.
		Menu menu = new MenuBuilder(getContext());
		inflater.inflate(menuId, menu);

		if(listener != null) {
			listener.onCreateMenu(this, menu);
		}

		List<MenuItem> visibleItems = new ArrayList<>();

		// Visibility is read once here, so later changes to the menu do not show in the sheet.
		for(int i = 0; i < menu.size(); i++) {
			final MenuItem item = menu.getItem(i);
			if(item.isVisible()) {
				visibleItems.add(item);
			}
		}

		LinearLayoutManager layoutManager;

		// 1 = grid layout
		if(type == 1) {
			// One column per item, up to three: 2 visible items give 2 columns, and 5 give 3
			// columns over 2 rows. A grid therefore needs at least one visible item, since
			// GridLayoutManager requires a span count of at least 1.
			int spanCount = Math.min(visibleItems.size(), 3);
			layoutManager = new GridLayoutManager(getContext(), spanCount);
		} else {
			layoutManager = new LinearLayoutManager(getContext());
		}

		// The fragment itself is the click listener for every row.
		adapter = new MenuAdapter(getContext(), visibleItems, type, this);

		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
	}

	private static class MenuAdapter extends RecyclerView.Adapter<MenuItemViewHolder> {
		private final LayoutInflater inflater;
		private final View.OnClickListener clickListener;
		private final int layoutType;
		private final List<MenuItem> items;

		MenuAdapter(Context context, List<MenuItem> items, int type, View.OnClickListener listener) {
			inflater = LayoutInflater.from(context);
			this.clickListener = listener;
			this.layoutType = type;
			this.items = items;
		}

		@Override public void onBindViewHolder(@NonNull MenuItemViewHolder viewHolder, int position) {
			viewHolder.bind(getItem(position));
		}

		@Override public int getItemCount() {
			return items.size();
		}

		@Override
		@NonNull
		public MenuItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
		{
			View itemView;
			MenuItemViewHolder vh;

			// Only types 0 and 1 have a row layout; any other type throws when the first row is
			// created.
			switch(layoutType) {
				case 0:
					itemView = inflater.inflate(LayoutRes.bottom_sheet_context_menu_item_list, parent, false);
					break;

				case 1:
					itemView = inflater.inflate(LayoutRes.bottom_sheet_context_menu_item_grid, parent, false);
					break;


				default:
					// Just to be safe
					throw new IllegalArgumentException("Invalid Context Menu Bottom Sheet Type");
			}

			vh = new MenuItemViewHolder(itemView);
			itemView.setOnClickListener(clickListener);
			return vh;
		}

		public MenuItem getItem(int position) {
			return items.get(position);
		}
	}

	static class MenuItemViewHolder extends RecyclerView.ViewHolder {
		TextView titleView;
		ImageView iconView;

		MenuItemViewHolder(View itemView) {
			super(itemView);

			titleView = itemView.findViewById(android.R.id.text1);
			iconView = itemView.findViewById(android.R.id.icon);
		}

		public void bind(MenuItem item) {
			// Giving the row the menu item's id lets the view carry which item it shows.
			itemView.setId(item.getItemId());
			titleView.setText(item.getTitle());
			iconView.setImageDrawable(item.getIcon());
		}
	}
}
