/*
 * A fragment base that combines a library-themed context with helpers for Rx subscriptions and
 * main-thread posting. A Handler is created in onAttach and dropped in onDetach, and both
 * onDestroyView and onDestroy remove its pending callbacks. onDestroyView also disposes
 * subscriptions and drops the cached inflater. Each setUserVisibleHint change is forwarded to a
 * FragmentVisibilityObserver.
 */
package io.wondrous.sns.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.wondrous.sns.util.ThemeUtils;
import io.wondrous.sns.p.FragmentVisibilityListener;
import io.wondrous.sns.p.FragmentVisibilityObserver;

public class BaseFragment2 extends Fragment implements FragmentVisibilityListener {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Context context;
    private Handler handler;
    private LayoutInflater layoutInflater;
    /**
     * Built with this fragment at construction and updated on every setUserVisibleHint call.
     */
    @NonNull
    private FragmentVisibilityObserver visibilityTracker = new FragmentVisibilityObserver(this);

    /**
     * Disposes all collected subscriptions while keeping the container open for later additions.
     */
    protected void clearDisposables() {
        this.compositeDisposable.clear();
    }

    @Override
    @NonNull
    @SuppressLint({"RestrictedApi"})
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        return super.onGetLayoutInflater(bundle).cloneInContext(getContext());
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        // super stores the new hint first, so the fragment passed to the observer already carries
        // it.
        this.visibilityTracker.updateVisibility(this);
    }

    public void addDisposable(Disposable... disposableArr) {
        this.compositeDisposable.addAll(disposableArr);
    }

    @Override
    public void onDestroyView() {
        clearDisposables();
        // Drops runnables queued through post and postDelayed so none of them runs after the view
        // is gone.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        this.layoutInflater = null;
    }

    @Override
    public void onAttach(Context context2) {
        super.onAttach(context2);
        // A no-argument Handler binds to the calling thread's looper, which is the main thread
        // during onAttach, so posted work runs there.
        this.handler = new Handler();
    }

    /**
     * Works only between onAttach and onDetach, because the handler is null outside that window.
     */
    protected boolean postDelayed(Runnable runnable, long j) {
        return this.handler.postDelayed(runnable, j);
    }

    public boolean post(Runnable runnable) {
        return this.handler.post(runnable);
    }

    @Override
    public void onDetach() {
        this.handler = null;
        super.onDetach();
    }

    @Override
    public Context getContext() {
        if (this.context == null) {
            Context context2 = super.getContext();
            if (context2 != null) {
                // Wrapping waits for a non-null host context, so a call made before attach caches
                // nothing.
                this.context = ThemeUtils.wrapWithLibraryTheme(context2);
            } else {
                return null;
            }
        }
        return this.context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy comes before onDetach in the lifecycle, so the handler has not yet been
        // cleared at this point.
        this.handler.removeCallbacksAndMessages(null);
        this.context = null;
    }
}
