package io.wondrous.sns.ui.views.multistateview;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meetme.util.android.ViewUtils;

/**
 * Shows at most one inflated state view at a time inside a container, reusing inflated views by
 * cache key.
 */
class StateViewHelper {

    private final ViewGroup container;
    private final LayoutInflater inflater;
    /** Map to hold cached view states that have been previously inflated */
    private SparseArray<View> cachedViews = new SparseArray<>();

    View currentView;

    StateViewHelper(ViewGroup container) {
        this.container = container;
        inflater = LayoutInflater.from(container.getContext());
    }

    private void addCurrentView() {
        if (currentView != null) {
            // Detaching first avoids the IllegalStateException addView throws for a view that
            // already has a parent.
            ViewUtils.removeFromParent(currentView);
            container.addView(currentView);
            currentView.setVisibility(View.VISIBLE);
        }
    }

    private void removeCurrentView() {
        if (currentView != null) {
            ViewUtils.removeFromParent(currentView);
            currentView = null;
        }
    }

    public void hideCurrentView() {
        if (currentView != null) {
            currentView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the view cached under cacheId, inflating and caching resId first when
     * nothing is cached yet. No view is shown when nothing is cached and resId is 0.
     * @param cacheId The key of the view within the cache
     * @param resId The layout resource associated with the view
     */
    void inflateView(int cacheId, int resId) {
        // The previous view is removed from the container but kept in the cache for reuse.
        removeCurrentView();

        // Get the cached view defaulting to instantiating if needed and cache'ing it
        // of course only if we're fetching a valid layout resource.
        View view = cachedViews.get(cacheId);
        // Uses the cached view even when resId differs, so the first layout inflated under a key
        // wins.
        if (view == null && resId > 0) {
            view = inflater.inflate(resId, container, false);
            cachedViews.put(cacheId, view);
        }
        currentView = view;
        addCurrentView();
    }

}
