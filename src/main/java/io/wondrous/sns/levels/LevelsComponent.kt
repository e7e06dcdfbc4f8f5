/*
 * Dagger-style component that supplies dependencies to the level progress fragment.
 */
package io.wondrous.sns.levels

import io.wondrous.sns.levels.progress.LevelProgressFragment

interface LevelsComponent {

    fun inject(progressFragment: LevelProgressFragment)

}
