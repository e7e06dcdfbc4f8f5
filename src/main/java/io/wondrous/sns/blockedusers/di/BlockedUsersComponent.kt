/*
 * Declares one entry point for injecting dependencies into a BlockedUsersMainFragment.
 */
package io.wondrous.sns.blockedusers.di

import io.wondrous.sns.blockedusers.BlockedUsersMainFragment

interface BlockedUsersComponent {
    fun inject(fragment: BlockedUsersMainFragment)
}
