/*
 * Plays a priority queue of AnimationMedia through a single SnsAnimationView, one item at a time.
 * The constructor injects dependencies and then attaches the context, which creates the hidden
 * view and registers the animator and load listeners; subclasses decide where the view is attached
 * and detached. enqueue prefetches the media and its sound and starts playback when idle. playNext
 * attaches the view, takes the head of the queue and marks it playing, and the listener callbacks
 * call playNext again when an item ends or fails. destroy cancels, detaches and releases
 * everything, after which attach, enqueue, clear and setVisibility throw IllegalStateException.
 */
package io.wondrous.sns.ui.views.lottie;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.meetme.util.android.Preconditions;

import io.wondrous.sns.callbacks.AuthCallback2;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.util.SnsSoundManager;

import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.WeakHashMap;

import javax.inject.Inject;

public abstract class BaseAnimationController {

    SnsAnimationView animationView;
    /**
     * Pending animations, played in priority order.
     */
    private final Queue<AnimationMedia> mediaQueue = new PriorityQueue<>(5);
    /**
     * Keys are held weakly, so an entry lapses once its media is no longer referenced elsewhere;
     * MediaAnimationCallback reads it when a load completes.
     */
    final Map<AnimationMedia, MediaLoadedListener> mediaListeners = new WeakHashMap<>();
    /**
     * True from the moment playNext starts an item until it ends, is cancelled or fails to load;
     * while it is true, enqueue only adds to the queue.
     */
    boolean isPlaying = false;
    private boolean destroyed;
    private QueueEmptyListener queueEmptyListener;

    @Inject
    SnsSoundManager soundManager;

    @Inject
    AuthCallback2 errorReporter;

    protected BaseAnimationController(Activity context) {
        this((Context) context);
    }

    /**
     * Injection runs before attach, so soundManager and errorReporter are set before any view work
     * starts.
     */
    private BaseAnimationController(Context context) {
        SnsLiveResolver.resolveSnsLive(context).inject(this);
        attach(context);
    }

    protected BaseAnimationController(View anchorView) {
        this(anchorView.getContext());
    }

    /**
     * Method may be called by subclasses
     */
    protected void checkNotDestroyed() {
        if (destroyed) {
            throw new IllegalStateException("Calling method after object has been destroyed");
        }
    }

    /**
     * Method may be called by subclasses
     */
    protected void checkViewCreated() {
        checkNotDestroyed();
        if (animationView == null) {
            throw new IllegalStateException("Calling method before AnimationView has been created");
        }
    }

    /**
     * The view is cancelled and detached while the references still exist. releaseContainer runs
     * after animationView is cleared, and destroyed is set last so the check methods reject later
     * calls.
     */
    public final void destroy() {
        if (animationView != null) {
            animationView.cancelAnimation();
            detachCurrentView();
        }
        queueEmptyListener = null;
        soundManager.release();
        soundManager = null;
        animationView = null;
        releaseContainer();
        destroyed = true;
    }

    protected void onContextAttached(Context context) { }
    protected abstract void attachView(@NonNull SnsAnimationView animationView);
    protected abstract void detachView(@NonNull SnsAnimationView animationView);
    protected abstract void releaseContainer();

    /**
     * Must run on the main thread and only once per controller, because the constructor has
     * already created a view and a second call throws. The view starts GONE, and onContextAttached
     * lets subclasses fetch services from the context.
     */
    public void attach(Context context) {
        checkNotDestroyed();
        Preconditions.checkMainThread();
        if (animationView != null) {
            throw new IllegalStateException("Base Context has already been attached: " + animationView.getContext());
        }
        animationView = new SnsAnimationView(context);
        animationView.addAnimatorListener(animatorListener);
        animationView.setCallback(mediaCallback);
        animationView.setVisibility(View.GONE);
        onContextAttached(context);
    }

    public void enqueue(@NonNull AnimationMedia media) {
        enqueue(media, null);
    }

    /**
     * Warms up the media and its sound and registers the optional listener. It then starts
     * playback at once if nothing is playing; otherwise the item waits. Play order follows the
     * natural ordering of AnimationMedia, not the order of insertion.
     */
    public void enqueue(@NonNull AnimationMedia media, MediaLoadedListener listener) {
        checkNotDestroyed();
        releaseMedia(media);
        if (listener != null) {
            mediaListeners.put(media, listener);
        }

        mediaQueue.add(media);
        if (!isPlaying) {
            playNext();
        }
    }

    /**
     * Prefetches the sound and the animation data ahead of playback, so the view must already
     * exist.
     */
    private void releaseMedia(@NonNull AnimationMedia media) {
        releaseSound(media);
        animationView.prefetchMedia(media);
    }

    /**
     * Called from the load callback, so the sound starts once the animation data is ready; media
     * without a sound URI plays silently.
     */
    void loadSound(@NonNull AnimationMedia media) {
        if (media.getSoundUri() != null) {
            soundManager.playSound(media.getSoundUri());
        }
    }

    private void releaseSound(@NonNull AnimationMedia media) {
        if (media.getSoundUri() != null) {
            soundManager.prefetchSound(media.getSoundUri());
        }
    }

    /**
     * Pending items and their listeners are dropped before the running animation is cancelled, so
     * any playNext that follows finds an empty queue.
     */
    public void clear() {
        checkNotDestroyed();
        mediaListeners.clear();
        mediaQueue.clear();
        if (animationView != null) {
            animationView.cancelAnimation();
        }
    }

    /**
     * These fields are initialised before the constructor body that calls attach, so attach
     * registers them; a later attach after construction is rejected.
     */
    private final AnimationMediaListener mediaCallback = new MediaAnimationCallback(this);

    private final Animator.AnimatorListener animatorListener = new AnimatorEventAdapter(this);

    private void attachCurrentView() {
        attachView(animationView);
    }

    /**
     * Exceptions from a subclass's detachView are reported to errorReporter and swallowed, so
     * callers such as playNext and the cancel handler carry on.
     */
    final void detachCurrentView() {
        try {
            detachView(animationView);
        } catch (Exception e) {
            errorReporter.trackException(e);
        }
    }

    public void setVisibility(int visibility) {
        checkViewCreated();
        animationView.setVisibility(visibility);
    }

    /**
     * Provides a listener for when the animation queue is empty. This will be called after
     * the entire queue finishes.
     */
    public void setQueueEmptyListener(QueueEmptyListener listener) {
        this.queueEmptyListener = listener;
    }

    /**
     * Clears the image and detaches the view, then either reattaches it and plays the head of the
     * queue or, if the queue is empty, notifies the queue-empty listener. For example, with A and
     * B queued, the end of A calls this method, which plays B; the end of B finds the queue empty
     * and fires the listener.
     */
    final void playNext() {
        checkViewCreated();

        // Verify there's nothing actively playing before playing the next item
        if (isPlaying) {
            return;
        }

        animationView.setImageDrawable(null);
        detachCurrentView();

        if (!mediaQueue.isEmpty()) {
            try {
                attachCurrentView();
            } catch (Exception e) {
                // Return right away in order to preserve the remaining queue
                errorReporter.trackException(e);
                return;
            }

            // The flag is set and the item removed only after the attach succeeded, so a failed
            // attach leaves the item at the head for a later call.
            isPlaying = true;
            AnimationMedia media = mediaQueue.remove();
            animationView.playMedia(media);
        } else {
            animationView.setImageDrawable(null);
            if (queueEmptyListener != null) {
                queueEmptyListener.onQueueEmpty();
            }
        }
    }
}
