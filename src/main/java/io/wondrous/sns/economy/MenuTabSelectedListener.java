package io.wondrous.sns.economy;

import com.google.android.material.tabs.TabLayout;

import io.wondrous.sns.util.tabs.adapter.EmptyTabListener;

/**
 * Selects in the menu's view model the {@link PurchasableMenuTab} that a tab carries as its tag.
 */
class MenuTabSelectedListener extends EmptyTabListener {

    private final BaseGiftMenuFragment<?, ?> fragment;

    MenuTabSelectedListener(BaseGiftMenuFragment<?, ?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab whose tag is not a PurchasableMenuTab, including a null tag, changes nothing.
        if (tab.getTag() instanceof PurchasableMenuTab) {
            fragment.getViewModel().selectTab((PurchasableMenuTab) tab.getTag());
        }
    }
}
