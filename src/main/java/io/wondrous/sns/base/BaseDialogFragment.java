/*
 * A dialog fragment base that serves a context wrapped in the dialog's theme, cached on first use,
 * and inflaters cloned onto that context. The cached inflater lasts until onDestroyView and the
 * cached context until onDestroy.
 */
package io.wondrous.sns.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import io.wondrous.sns.util.ThemeUtils;

public class BaseDialogFragment extends DialogFragment {
    private Context mSnsContext;
    private LayoutInflater mSnsLayoutInflater;

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mSnsContext = null;
    }

    /**
     * Returns the inflater cloned on the first call; later arguments are ignored until
     * onDestroyView resets the cache.
     */
    public LayoutInflater inflater(LayoutInflater layoutInflater) {
        if (this.mSnsLayoutInflater == null) {
            this.mSnsLayoutInflater = layoutInflater.cloneInContext(getContext());
        }
        return this.mSnsLayoutInflater;
    }

    @Override
    @NonNull
    @SuppressLint({"RestrictedApi"})
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        return super.onGetLayoutInflater(bundle).cloneInContext(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.mSnsLayoutInflater = null;
    }

    @Override
    public Context getContext() {
        if (this.mSnsContext == null) {
            // The host context goes straight to withTheme with the dialog's theme, and the result
            // is kept until onDestroy clears it.
            this.mSnsContext = ThemeUtils.withTheme(super.getContext(), getTheme());
        }
        return this.mSnsContext;
    }
}
