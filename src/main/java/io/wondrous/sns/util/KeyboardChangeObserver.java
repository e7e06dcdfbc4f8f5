/*
 * Watches a view's global layouts to guess whether the soft keyboard is open, and tells a listener
 * each time that guess flips. register builds one observer per listener, stores it in a static map
 * and attaches it to the view's ViewTreeObserver. unregister removes that entry and detaches the
 * observer; a listener must be unregistered before it can be registered again. On each layout, the
 * visible window frame is compared with the root view's height, and more than a third hidden
 * counts as open. The window's soft input mode is read from the enclosing Activity when one is
 * found.
 */
package io.wondrous.sns.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.meetme.util.android.ActivityUtils;

/**
 * Helper class to detect changes to the software keyboard's visibility.
 *
 */
public class KeyboardChangeObserver implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnKeyboardChangedListener {
        void onKeyboardChanged(boolean isOpen);
    }

    /**
     * Static and keyed by listener, so each registered listener and its view stay reachable until
     * unregister is called.
     */
    private static final androidx.collection.ArrayMap<OnKeyboardChangedListener, KeyboardChangeObserver> LISTENERS = new androidx.collection.ArrayMap<>();

    private OnKeyboardChangedListener listener;
    private View contentView;
    private View rootView;
    /**
     * Used when no enclosing Activity is found.
     */
    private int softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    /**
     * Starts false, so the first layout calls the listener only if the keyboard already looks
     * open.
     */
    private boolean keyboardOpen = false;
    private boolean isCoordinatorLayout = false;

    private KeyboardChangeObserver(OnKeyboardChangedListener listener, View contentView) {
        this.listener = listener;
        this.contentView = contentView;
        this.rootView = this.contentView.getRootView();

        if (rootView == null) {
            throw new NullPointerException("root View cannot be null");
        }

        // If the listener is a Context attempt to find its Window's softInputMode
        // If the View is inside an Activity then we should also attempt to find the Window
        // softInputMode.
        Activity activity = null;

        if (listener instanceof Context) {
            activity = ActivityUtils.findActivity((Context) listener);
        }

        if (activity == null) {
            activity = ActivityUtils.findActivity(contentView);
        }

        if (activity != null) {
            softInputMode = activity.getWindow().getAttributes().softInputMode;
        }

        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        isCoordinatorLayout = contentView instanceof CoordinatorLayout;
    }

    private void detach() {
        ViewTreeObserver observer = contentView.getViewTreeObserver();

        // A dead observer throws on removal, so it is skipped; the listener may already have gone
        // with an old view tree.
        if (observer != null && observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(this);
        } // else we may have already been detached
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();

        // r will be populated with the coordinates of your view that area still visible.
        rootView.getWindowVisibleDisplayFrame(r);

        View rootView = this.rootView.getRootView();
        int heightDiff = rootView.getHeight() - (
                (isCoordinatorLayout || (softInputMode & WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                        ? r.height()
                        : r.bottom - r.top
        );
        // Example: a root height of 1920 and a visible frame of 1100 give a difference of 820,
        // which is above 1920 / 3 = 640, so the keyboard counts as open.
        boolean isOpen = heightDiff > (rootView.getHeight() / 3);

        // Only a change is reported, so repeated layouts in the same state do not call the
        // listener again.
        if (isOpen != keyboardOpen) {
            keyboardOpen = isOpen;
            listener.onKeyboardChanged(keyboardOpen);
        }
    }

    public static void register(OnKeyboardChangedListener listener, View view) {
        if (listener == null) {
            throw new NullPointerException("OnKeyboardChangedListener cannot be null");
        } else if (view == null) {
            throw new NullPointerException("content View cannot be null");
        }

        // A second register for the same listener throws rather than replacing the first, so the
        // original observer stays attached.
        if (LISTENERS.containsKey(listener)) {
            throw new IllegalStateException("Listener is already observing a View, call KeyboardChangeListener.removeOnKeyboardChangeListener first");
        }

        LISTENERS.put(listener, new KeyboardChangeObserver(listener, view));
    }

    /**
     * A null or unknown listener is ignored.
     */
    public static void unregister(OnKeyboardChangedListener listener) {
        if (listener != null) {
            KeyboardChangeObserver observer = LISTENERS.remove(listener);

            if (observer != null) {
                observer.detach();
            }
        } // else the listener was null, we will pretend detached it properly
    }

    public static boolean isPortrait(Context context) {
        // Any orientation other than landscape, including an undefined one, counts as portrait.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
