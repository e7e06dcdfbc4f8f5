/*
 * A bottom-sheet base that hands its views a context wrapped in the dialog's theme. getContext
 * builds that context lazily, and both the framework inflater and the inflater helper are cloned
 * onto it. Rx subscriptions and the cached inflater are released with the view, and the themed
 * context is released with the fragment. dismissWithResult sends a result code and intent through
 * ResultDispatcher before closing the sheet.
 */
package io.wondrous.sns.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.meetme.util.android.ResultDispatcher;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.wondrous.sns.util.ThemeUtils;

public class BaseBottomSheetDialogFragment2 extends BottomSheetDialogFragment {
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private Context mSnsContext;
    private LayoutInflater mSnsLayoutInflater;

    /**
     * The result is dispatched before dismiss(), so it goes out while this fragment is still
     * showing.
     */
    protected void dismissWithResult(int i, @NonNull Intent intent) {
        ResultDispatcher.dispatchActivityResult(this, i, intent);
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // Subscriptions are disposed before the view is torn down, so their callbacks cannot reach
        // views that no longer exist.
        this.mCompositeDisposable.clear();
        super.onDestroyView();
        // The cached inflater belongs to the old view; clearing it makes inflater() clone a fresh
        // one for the next view.
        this.mSnsLayoutInflater = null;
    }

    public void addDisposable(Disposable disposable) {
        this.mCompositeDisposable.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the cache here makes getContext wrap the next host context again if the
        // fragment is reused.
        this.mSnsContext = null;
    }

    @Override
    @NonNull
    @SuppressLint({"RestrictedApi"})
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Cloning onto the themed context makes layouts inflated by the framework use the dialog's
        // theme.
        return super.onGetLayoutInflater(bundle).cloneInContext(getContext());
    }

    @Override
    public Context getContext() {
        // The host context is null before attach. In that case nothing is cached and null is
        // returned, so a later call can still wrap a real context.
        if (this.mSnsContext == null) {
            Context context = super.getContext();
            if (context != null) {
                this.mSnsContext = ThemeUtils.withTheme(context, getTheme());
            } else {
                return null;
            }
        }
        return this.mSnsContext;
    }

    public LayoutInflater inflater(LayoutInflater layoutInflater) {
        if (this.mSnsLayoutInflater == null) {
            // Only the first argument is cloned; later arguments are ignored until onDestroyView
            // clears the cache.
            this.mSnsLayoutInflater = layoutInflater.cloneInContext(getContext());
        }
        return this.mSnsLayoutInflater;
    }
}
