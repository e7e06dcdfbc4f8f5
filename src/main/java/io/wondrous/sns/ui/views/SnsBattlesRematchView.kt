/*
 * Offers a rematch with accept and reject buttons and changes its state when told a new rematch
 * status. Clicks go to the optional listener. An accept click also disables the accept button and
 * sets sentRequest, and only a RESET status turns the button back on and clears that flag. The
 * other statuses change the message, pulse the accept button or hide the view.
 */
package io.wondrous.sns.ui.views

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.meetme.util.android.Toaster
import io.wondrous.sns.data.model.battles.BattleRematchStatus
import io.wondrous.sns.resources.DrawableRes
import io.wondrous.sns.resources.DimenRes
import io.wondrous.sns.resources.LayoutRes
import io.wondrous.sns.resources.StringResources
import io.wondrous.sns.resources.ViewIds
import io.wondrous.sns.util.extensions.inflate
import java.util.concurrent.TimeUnit

class SnsBattlesRematchView : LinearLayout {

    interface RematchListener {
        fun onRejectClicked()
        fun onAcceptClicked()
    }

    /**
     * When this is null, clicks still change the view's own state but notify nobody.
     */
    var listener: RematchListener? = null

    /**
     * Stays true from an accept click until a RESET status arrives.
     */
    var sentRequest = false
        private set

    private val message: TextView
    private val acceptButton: ImageButton
    private val rejectButton: ImageButton

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(LayoutRes.sns_battles_rematch, true)
        setBackgroundResource(DrawableRes.sns_battles_rematch_bg)
        orientation = VERTICAL
        // Applies the same half-grid padding on the left, top and right, and none at the bottom.
        resources.getDimensionPixelSize(DimenRes.sns_half_grid_padding).let {
            setPadding(it, it, it, 0)
        }
        message = findViewById(ViewIds.sns_rematch_message)

        acceptButton = findViewById(ViewIds.sns_rematch_accept)
        // Disabling the button first stops a second tap from sending another accept before the
        // status changes.
        acceptButton.setOnClickListener {
            acceptButton.isEnabled = false
            sentRequest = true
            listener?.onAcceptClicked()
        }

        rejectButton = findViewById(ViewIds.sns_rematch_reject)
        // A reject click changes no state here; the view hides only when a DECLINED status
        // arrives.
        rejectButton.setOnClickListener {
            listener?.onRejectClicked()
        }
    }

    fun updateStatus(rematchStatus: BattleRematchStatus) {
        when (rematchStatus) {
            // Restores the starting state: both buttons enabled, the default message shown and
            // sentRequest cleared.
            BattleRematchStatus.RESET -> {
                acceptButton.isEnabled = true
                rejectButton.isEnabled = true
                message.setText(StringResources.sns_battles_rematch)
                sentRequest = false
            }
            BattleRematchStatus.REQUESTED -> {
                message.setText(StringResources.sns_battles_rematch_waiting)
                // Pulse the accept button while waiting for the other side
                AnimatorSet().apply {
                    // Each axis grows to 1.5 times its size and back over 510 ms (85 * 6), and
                    // every REQUESTED call starts a new AnimatorSet.
                    playTogether(
                        ObjectAnimator.ofFloat(acceptButton, "scaleX", 1.0f, 1.5f, 1.0f)
                            .setDuration(85 * 6),
                        ObjectAnimator.ofFloat(acceptButton, "scaleY", 1.0f, 1.5f, 1.0f)
                            .setDuration(85 * 6)
                    )
                    start()
                }
            }
            BattleRematchStatus.ACCEPTED -> {
                message.setText(StringResources.sns_battles_rematch_accepted)
                // Shows the accepted message, then hides the view 2000 ms later through a posted
                // action.
                postDelayed({ visibility = View.GONE }, TimeUnit.SECONDS.toMillis(2))
            }
            BattleRematchStatus.DECLINED -> {
                // Hides the view at once and shows a toast saying the rematch was rejected.
                visibility = View.GONE
                Toaster.toast(context, StringResources.sns_battles_rematch_rejected)
            }
            BattleRematchStatus.UNKNOWN -> {
                // An unknown status leaves the view as it is.
            }
        }
    }
}
