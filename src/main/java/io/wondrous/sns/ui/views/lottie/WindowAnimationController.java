/*
 * Shows the animation view in its own translucent application-panel window, sized to match its
 * parent and set not focusable and not touchable. The WindowManager is fetched when the base
 * constructor attaches the context, and the layout params are built afterwards; views are added
 * and removed through that manager during playback. destroy clears the manager and the params
 * token.
 */
package io.wondrous.sns.ui.views.lottie;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import javax.inject.Inject;

public class WindowAnimationController extends BaseAnimationController {

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    @Inject
    public WindowAnimationController(FragmentActivity activity) {
        super(activity);
        // Built after super, which is fine because the view is only added to the window during
        // playback and not during attach.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        layoutParams.setTitle("WindowAnimationsDisplay " + Integer.toHexString(hashCode()));
    }

    @Override
    protected void onContextAttached(Context context) {
        // Runs inside the base constructor; windowManager has no field initialiser, so the value
        // set here survives the rest of this class's construction.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        super.onContextAttached(context);
    }

    @Override
    protected void releaseContainer() {
        windowManager = null;
        layoutParams.token = null;
    }

    @Override
    protected void checkViewCreated() {
        super.checkViewCreated();
        if (windowManager == null) {
            throw new IllegalStateException("Calling method before WindowManager has been created");
        }
    }

    @Override
    protected void attachView(@NonNull SnsAnimationView animationView) throws WindowManager.BadTokenException {
        windowManager.addView(animationView, layoutParams);
    }

    @Override
    protected void detachView(@NonNull SnsAnimationView animationView) throws IllegalArgumentException {
        // After destroy has cleared the manager this does nothing. Otherwise the view is removed
        // only if it is attached, and the params token is reset either way.
        if (windowManager != null) {
            if (ViewCompat.isAttachedToWindow(animationView)) {
                windowManager.removeView(animationView);
            }
            layoutParams.token = null;
        }
    }
}
