/*
 * Tells DiffUtil that two blocked-user rows are the same entry when their userId matches, and
 * unchanged only when the objects are equal.
 */
package io.wondrous.sns.blockedusers.adapter

import androidx.recyclerview.widget.DiffUtil
import io.wondrous.sns.data.model.SnsBlockedUser

class BlockedUserDiffItemCallback : DiffUtil.ItemCallback<SnsBlockedUser>() {

    override fun areContentsTheSame(oldItem: SnsBlockedUser, newItem: SnsBlockedUser) = oldItem == newItem

    override fun areItemsTheSame(oldItem: SnsBlockedUser, newItem: SnsBlockedUser) = oldItem.userId == newItem.userId

}
