/*
 * A tile for a guest's live video, with a name label and exit and camera buttons whose clicks go
 * to an optional listener. It holds at most one SurfaceView, placed at index 0 behind the inflated
 * controls. isListeningBroadcaster is true while a surface is held. The loading animation checks
 * this on every frame and stops once a surface is attached or the tile stops being visible.
 * Setting isMinimized rescales the tile.
 */
package io.wondrous.sns.ui

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.meetme.broadcast.BroadcastUtils
import io.wondrous.sns.resources.ColorResources
import io.wondrous.sns.resources.LayoutRes
import io.wondrous.sns.resources.ViewIds

class GuestBroadcasterView : FrameLayout {

    private lateinit var mName: TextView
    private lateinit var mExitBtn: ImageButton
    private lateinit var mCameraBtn: ImageButton
    private var surfaceView: SurfaceView? = null

    private var listener: GuestBroadcastListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context, attrs, defStyleAttr)
    }

    interface GuestBroadcastListener {
        fun onExitClick()
        fun onCameraClick()
    }

    fun setListener(listener: GuestBroadcastListener?) {
        this.listener = listener
    }

    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        LayoutInflater.from(context).inflate(LayoutRes.sns_guest_view_layout, this, true)

        mName = findViewById(ViewIds.sns_guestName)

        mExitBtn = findViewById(ViewIds.sns_guestExitBtn)
        mExitBtn.setOnClickListener { listener?.onExitClick() }

        mCameraBtn = findViewById(ViewIds.sns_guestCameraBtn)
        mCameraBtn.setOnClickListener { listener?.onCameraClick() }

    }

    /**
     * Clears the name, hides the exit button, shows the tile and pulses the background between two
     * colors with no end, reversing each pass. The camera button is left as it is.
     */
    fun startLoadingAnimation() {
        // clear content
        mName.text = null
        mExitBtn.visibility = View.GONE


        visibility = View.VISIBLE

        val colorFrom = ContextCompat.getColor(context, ColorResources.sns_guest_loading_1)
        val colorTo = ContextCompat.getColor(context, ColorResources.sns_guest_loading_2)
        val animator = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
        // Each pass lasts the platform's long animation time.
        animator.duration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
        animator.addUpdateListener { valueAnimator ->
            // Make sure the surfaceView has not been assigned during the animation
            if (!hasSurfaceView() && visibility == View.VISIBLE) {
                setBackgroundColor(valueAnimator.animatedValue as Int)
            } else {
                valueAnimator.cancel()
            }
        }
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE
        animator.start()
    }

    /**
     * True whenever a surface is held, which the update listener uses to stop the pulse.
     */
    private fun hasSurfaceView(): Boolean = isListeningBroadcaster

    /**
     * The previous surface goes to cleanupSurfaceView before it is replaced. The new one is added
     * at index 0 so it is drawn below the controls.
     */
    fun setSurfaceView(sv: SurfaceView) {
        // Cleanup previous surfaceView
        BroadcastUtils.cleanupSurfaceView(this.surfaceView)
        this.surfaceView = sv
        this.addView(this.surfaceView, 0)
    }

    /**
     * Clears the name, hides both buttons and the tile, and leaves the surface as it is.
     */
    fun hide() {
        mName.text = null
        mExitBtn.visibility = View.GONE
        mCameraBtn.visibility = View.GONE

        visibility = View.GONE
    }

    /**
     * The field takes whatever cleanupSurfaceView returns, so isListeningBroadcaster becomes false
     * only when that result is null.
     */
    fun resetSurfaceView(hideOnReset: Boolean) {
        this.surfaceView = BroadcastUtils.cleanupSurfaceView(this.surfaceView)
        if (hideOnReset) {
            hide()
        }
    }

    val isListeningBroadcaster: Boolean
        get() = surfaceView != null

    fun setGuestName(name: String?) {
        mName.text = name
    }

    fun setExitButtonVisibility(visibility: Int) {
        mExitBtn.visibility = visibility
    }

    fun setCameraButtonVisibility(visibility: Int) {
        mCameraBtn.visibility = visibility
    }

    /** A minimized tile (a battle is showing) is drawn at half its size, held to its top end corner. */
    var isMinimized: Boolean = false
        set(value) {
            field = value
            updateLayout()
        }

    /** Applies the minimized size again, e.g. after the tile's layout params changed. */
    fun updateLayout() {
        // The pivot is the right edge at the top, using the current width. For example, a 400 px
        // wide tile gets pivotX 400 and is drawn 200 px wide against that edge.
        val scale = if (isMinimized) 0.5f else 1f
        pivotX = width.toFloat()
        pivotY = 0f
        scaleX = scale
        scaleY = scale
    }
}
