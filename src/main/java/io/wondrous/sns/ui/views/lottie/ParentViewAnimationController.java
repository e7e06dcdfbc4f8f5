/*
 * Shows the animation view inside a given ViewGroup. Attaching adds the view as a child, detaching
 * removes it from whatever parent it has, and destroy drops the parent reference.
 */
package io.wondrous.sns.ui.views.lottie;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.meetme.util.android.ViewUtils;

public class ParentViewAnimationController extends BaseAnimationController {

    private ViewGroup parentView;

    public ParentViewAnimationController(ViewGroup parentView) {
        // super attaches the context before parentView is set; this works because attach only
        // creates the view, and the view is added to the parent later, during playback.
        super(parentView);
        setParentView(parentView);
    }

    private void setParentView(ViewGroup parentView) {
        checkNotDestroyed();
        if (parentView == this.parentView) {
            return;
        }

        if (this.parentView != null) {
            throw new IllegalStateException("Parent View has already been initialized");
        }
        this.parentView = parentView;
    }

    @Override
    protected void detachView(@NonNull SnsAnimationView animationView) {
        ViewUtils.removeFromParent(animationView);
    }

    @Override
    protected void releaseContainer() {
        parentView = null;
    }

    @Override
    protected void attachView(@NonNull SnsAnimationView animationView) {
        this.parentView.addView(animationView);
    }
}
