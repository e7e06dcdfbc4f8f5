package io.wondrous.sns.nextdate

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

/**
 * Base class for controlling game UI and state per game.
 */
abstract class BaseNextDateHelper(
    protected val activity: AppCompatActivity,
    protected val viewModel: NextDateViewModel,
    protected val nextDateListener: NextDateListener
) {

    open var activated = false
        /**
         * Every assignment notifies the listener, even when the value is unchanged.
         */
        protected set(value) {
            field = value
            nextDateListener.onActivatedChanged(value)
        }

    /**
     * Activates the helper and notifies the listener.
     */
    open fun activate() {
        activated = true
    }

    /**
     * Deactivates the helper and notifies the listener.
     */
    open fun deactivate() {
        activated = false
    }

    /**
     * No-op by default; subclasses that launch activities for results override this.
     */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    /**
     * False means this helper lets the host handle back itself.
     */
    open fun handlesBackPress(): Boolean {
        return false
    }
}
