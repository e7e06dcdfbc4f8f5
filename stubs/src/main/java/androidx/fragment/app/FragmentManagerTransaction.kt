// Stand-in for fragment-ktx's FragmentManager.transaction (not the real library: the registry does
// not serve fragment-ktx at a version that has it).
package androidx.fragment.app

/**
 * Runs [body] in a new transaction and commits it: now or later, with or without allowing state
 * loss.
 */
inline fun FragmentManager.transaction(
    now: Boolean = false,
    allowStateLoss: Boolean = false,
    body: FragmentTransaction.() -> Unit
) {
    val transaction = beginTransaction()
    transaction.body()
    if (now) {
        if (allowStateLoss) transaction.commitNowAllowingStateLoss() else transaction.commitNow()
    } else {
        if (allowStateLoss) transaction.commitAllowingStateLoss() else transaction.commit()
    }
}
