/*
 * Orders unlockable products so unlocked ones come before locked ones, then by ascending
 * sortWeight.
 */
package io.wondrous.sns.data.comparator

import io.wondrous.sns.data.model.UnlockableProduct

class UnlockablesComparator : Comparator<UnlockableProduct> {
    override fun compare(o1: UnlockableProduct, o2: UnlockableProduct): Int {
        // Boolean compareTo ranks false below true, so an unlocked product sorts ahead of a locked
        // one whatever their weights.
        if (o1.isLocked != o2.isLocked) {
            return o1.isLocked.compareTo(o2.isLocked)
        }
        return o1.sortWeight.compareTo(o2.sortWeight)
    }
}
