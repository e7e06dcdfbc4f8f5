/*
 * Hosts the registration flow in one fragment container and passes it the AuthModel read from the
 * launching intent's "model" extra. `createModelBundle` writes the model under that same key, and
 * `start` launches the activity with that bundle. If the key changes, it must change in both
 * places together. The fragment is added under the tag "RegistrationFragment", and back handling
 * looks it up again by that tag.
 */
package com.norvevik.vidoo.auth.registration

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.fastaccess.github.extensions.addFragment
import com.norvevik.vidoo.auth.AuthLayouts
import com.norvevik.vidoo.auth.AuthStyles
import com.norvevik.vidoo.auth.ViewIds
import com.norvevik.vidoo.base.BaseActivity
import com.norvevik.vidoo.base.BaseFragment
import com.norvevik.vidoo.data.model.AuthModel

class RegistrationActivity : BaseActivity() {

    override fun getThemeResId(): Int = AuthStyles.AppTheme_Registration

    override fun getLayoutResId(): Int = AuthLayouts.fragment_container_layout

    /**
     * Lazy, so the intent is read only when the fragment is first built. If the extra is missing
     * this is null, and null is passed on to `newInstance`.
     */
    private val model by lazy { intent?.getParcelableExtra<AuthModel?>("model") }

    override fun onBackPressed() {
        // When no fragment has this tag, or it is not a `BaseFragment`, the check below is false
        // and the back press is ignored.
        val fragment = supportFragmentManager.findFragmentByTag("RegistrationFragment") as? BaseFragment
        if(fragment?.showsToolbar() == true) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            addFragment(
                ViewIds.container,
                RegistrationFragment.newInstance(model),
                "RegistrationFragment"
            )
        }
    }

    companion object {
        fun start(context: Activity, bundle: Bundle? = null) {
            val intent = Intent(context, RegistrationActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            context.startActivity(intent)
            // `finishAffinity` closes the calling activity and the activities below it in its task
            // that share its affinity.
            context.finishAffinity()
        }

        fun createModelBundle(
            token: String,
            email: Boolean,
            dob: Boolean,
            isFacebook: Boolean,
            gender: Boolean
        ) = bundleOf(
            "model" to AuthModel(
                token = token,
                email = email,
                dob = dob,
                isFacebook = isFacebook,
                gender = gender
            )
        )
    }
}
