/*
 * Shows one video call screen: the starters put a user id or a call response in the intent, and
 * onCreate builds a VideoCallFragment from it, adding it over the content view under a fixed tag
 * that onBackPressed later uses to find it.
 */
package io.wondrous.sns.videocalling

import com.meetme.util.android.FragmentTransactions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.meetme.util.android.FragmentLauncher
import io.wondrous.sns.base.BaseActivity2
import io.wondrous.sns.data.model.videocall.VideoCallResponse
import io.wondrous.sns.videocalling.incoming.VideoCallFragment

class VideoCallActivity : BaseActivity2() {

    override fun onBackPressed() {
        // If the fragment returns true the press is consumed; when it is absent or returns false
        // the default handling runs.
        val videoCallFragment = FragmentTransactions.findFragmentByTagInActivity(this, "VideoCallFragment") as VideoCallFragment?
        if (videoCallFragment?.onBackPressed() == true) {
            return;
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the restored fragment is already attached, so adding another would
        // duplicate it.
        if (savedInstanceState != null) return

        // A response extra wins over a user id; with neither, a null id is passed on.
        val fragment = if (intent.hasExtra(EXTRA_VIDEO_RESPONSE)) {
            val videoResponse = intent.getParcelableExtra<VideoCallResponse>(EXTRA_VIDEO_RESPONSE)
            VideoCallFragment.newInstance(videoResponse)
        } else {
            val userId = intent.getStringExtra(EXTRA_USER_ID)
            VideoCallFragment.newInstance(userId)
        }

        val transaction = FragmentLauncher.create(this)
        transaction.fromActivity(this)
        transaction.withFragment(fragment)
        // Must match the tag looked up in onBackPressed.
        transaction.withTag("VideoCallFragment")
        transaction.add<VideoCallFragment>(android.R.id.content)
    }

    companion object {
        private const val EXTRA_USER_ID = "EXTRA_USER_ID"
        private const val EXTRA_VIDEO_RESPONSE = "EXTRA_VIDEO_RESPONSE"

        @JvmStatic
        fun startWithUserId(context: Context, userId: String) {
            context.startActivity(
                Intent(context, VideoCallActivity::class.java)
                    .putExtra(EXTRA_USER_ID, userId))
        }


        @JvmStatic
        fun startWithResponse(context: Context, response: VideoCallResponse) {
            context.startActivity(
                Intent(context, VideoCallActivity::class.java)
                    .putExtra(EXTRA_VIDEO_RESPONSE, response))
        }
    }
}
