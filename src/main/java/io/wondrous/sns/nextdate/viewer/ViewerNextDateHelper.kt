/*
 * Sets up the viewer's next-date join button: the constructor inflates its view stub and keeps the
 * button. Overriding activated makes the button visible only while the game is active.
 */
package io.wondrous.sns.nextdate.viewer

import android.view.View
import android.view.ViewStub
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.meetme.util.android.ViewUtils
import io.wondrous.sns.R
import io.wondrous.sns.nextdate.BaseNextDateHelper
import io.wondrous.sns.nextdate.NextDateListener
import io.wondrous.sns.nextdate.NextDateViewModel

class ViewerNextDateHelper(
        activity: AppCompatActivity,
        viewModel: NextDateViewModel,
        nextDateListener: NextDateListener
) : BaseNextDateHelper(activity, viewModel, nextDateListener) {

    private val joinButton: Button

    init {
        // The stub is inflated first, so the button looked up on the next line already exists in
        // the activity's views.
        activity.findViewById<ViewStub>(R.id.sns_next_date_viewer_join_view_stub).inflate()
        joinButton = activity.findViewById<Button>(R.id.sns_next_date_viewer_join_btn).apply {
            setOnClickListener {
                TODO("Next line button not implemented")
            }
        }
    }

    override var activated: Boolean
        get() = super.activated
        /**
         * The base value is stored first and the join button's visibility then follows it.
         */
        protected set(activated) {
            super.activated = activated
            ViewUtils.setVisible(activated, joinButton)
        }
}
