/*
 * An AppCompat dialog base that wraps its context in the dialog's theme on the first request. It
 * clones the framework inflater onto that context so inflated layouts use the dialog theme. The
 * themed context is cached until onDestroy and rebuilt from the next host context when it is next
 * requested.
 */
package io.wondrous.sns.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;

import io.wondrous.sns.util.ThemeUtils;

public class ThemedDialogFragment extends AppCompatDialogFragment {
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
        // getContext creates and caches the themed context here if it does not exist yet.
        return super.onGetLayoutInflater(bundle).cloneInContext(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.layoutInflater = null;
    }

    @Override
    public Context getContext() {
        // Wrap the host context with the dialog's theme once and reuse it
        if (this.themedContext == null) {
            this.themedContext = ThemeUtils.withTheme(super.getContext(), getTheme());
        }
        return this.themedContext;
    }
}
