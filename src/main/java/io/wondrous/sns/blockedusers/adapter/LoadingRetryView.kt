/*
 * A view that inflates a progress bar and a retry text into itself and switches between them
 * through viewMode. LOADING shows only the progress bar, RETRY shows only the retry text, and null
 * hides both. Tapping the retry text calls onRetryClickListener if one is set.
 */
package io.wondrous.sns.blockedusers.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import io.wondrous.sns.resources.LayoutRes
import io.wondrous.sns.resources.ViewIds
import io.wondrous.sns.util.extensions.inflate

class LoadingRetryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var onRetryClickListener: (() -> Unit)? = null

    var viewMode: ViewMode? = null
        set(value) {
            // Setting the same mode again returns early and skips the view lookups.
            if (value == field) {
                return
            }

            field = value
            when (value) {
                ViewMode.LOADING -> {
                    findViewById<ProgressBar>(ViewIds.sns_blocked_user_progress).visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds.sns_blocked_user_retry).visibility = View.GONE
                }
                ViewMode.RETRY -> {
                    findViewById<ProgressBar>(ViewIds.sns_blocked_user_progress).visibility = View.GONE
                    findViewById<TextView>(ViewIds.sns_blocked_user_retry).visibility = View.VISIBLE
                }
                else -> {
                    findViewById<ProgressBar>(ViewIds.sns_blocked_user_progress).visibility = View.GONE
                    findViewById<TextView>(ViewIds.sns_blocked_user_retry).visibility = View.GONE
                }
            }
        }

    init {
        // The layout is inflated into this view before the retry view is looked up, since the
        // lookup needs it.
        inflate(LayoutRes.sns_loading_retry_view, true)
        findViewById<TextView>(ViewIds.sns_blocked_user_retry).setOnClickListener {
            onRetryClickListener?.invoke()
        }
    }
}
