/*
 * Holds the views of one challenge row, each looked up once by id when the holder is built, so
 * binding code can reach them without repeated lookups.
 */
package io.wondrous.sns.battles.challenges

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.R
import io.wondrous.sns.ui.views.TopStreamerBadge

class BattlesChallengesViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Every field is non-null, so a layout missing any of these ids throws a NullPointerException
     * when the holder is constructed.
     */
    val challengerContainer: LinearLayout = view.findViewById(R.id.sns_challenger_container)
    val challengerName: TextView = view.findViewById(R.id.sns_challenger_name)
    val battleTag: TextView = view.findViewById(R.id.sns_battle_tag)
    val challengerWins: TextView = view.findViewById(R.id.sns_challenger_wins)
    val challengerPhoto: ImageView = view.findViewById(R.id.sns_challenger_profilePhoto)
    val acceptButton: Button = view.findViewById(R.id.sns_challenge_accept)
    val rejectButton: Button = view.findViewById(R.id.sns_challenge_reject)
    val topStreamerBadge: TopStreamerBadge = view.findViewById(R.id.sns_challenger_top_streamer_badge)
}
