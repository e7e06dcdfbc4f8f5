/*
 * Holds whether the current user may ban and may delete as a live admin.
 */
package io.wondrous.sns.data.model

data class SnsLiveAdminConfigs(
    val canAdminBan: Boolean,
    val canAdminDelete: Boolean
) {
    /**
     * True if either permission is set, so ban-only or delete-only access still counts as admin.
     */
    fun isAdmin(): Boolean = canAdminBan || canAdminDelete
}
