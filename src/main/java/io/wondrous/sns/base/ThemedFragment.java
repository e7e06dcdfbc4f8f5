/*
 * A tab-fragment base that wraps its host context in the library theme and caches it until
 * onDestroy. It clones the framework inflater onto that context so every layout it inflates uses
 * the library theme.
 */
package io.wondrous.sns.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import io.wondrous.sns.util.ThemeUtils;
import io.wondrous.sns.util.tabs.BaseTabsFragment;

public class ThemedFragment extends BaseTabsFragment {
    private Context themedContext;
    private LayoutInflater layoutInflater;

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.themedContext = null;
    }

    @Override
    @NonNull
    @SuppressLint({"RestrictedApi"})
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // getContext builds the wrapped context on demand, so the first inflation triggers the
        // wrap.
        return super.onGetLayoutInflater(bundle).cloneInContext(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.layoutInflater = null;
    }

    @Override
    public Context getContext() {
        if (this.themedContext == null) {
            // The wrap happens on the first call after construction or after each onDestroy reset.
            this.themedContext = ThemeUtils.wrapWithLibraryTheme(super.getContext());
        }
        return this.themedContext;
    }
}
