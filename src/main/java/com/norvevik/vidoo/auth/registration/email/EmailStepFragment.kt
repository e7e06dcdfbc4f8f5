/*
 * Hosts the email step of a registration flow inside a parent fragment. It reads the typed
 * address, checks it against PatternsCompat.EMAIL_ADDRESS, and reports the result to a
 * RegistrationViewModel shared through the parent fragment. Each text change marks the step at
 * `position` complete or incomplete, and the keyboard's next action with a valid address posts
 * true to emailStatus. The parent can read the address and the marketing checkbox through the
 * public getters, which call requireView() and so need the view to exist.
 */
package com.norvevik.vidoo.auth.registration.email

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.util.PatternsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.norvevik.vidoo.auth.AuthLayouts
import com.norvevik.vidoo.auth.ViewIds
import com.norvevik.vidoo.auth.registration.RegistrationViewModel
import com.norvevik.vidoo.base.BaseFragment
import javax.inject.Inject

class EmailStepFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the parent fragment so that sibling steps share one instance. It is null when
     * there is no parent, and then every update below is skipped. It is resolved on first use,
     * which must come after injection has set viewModelFactory.
     */
    private val viewModel: RegistrationViewModel? by lazy {
        parentFragment?.let {
            ViewModelProviders.of(it, viewModelFactory).get(RegistrationViewModel::class.java)
        }
    }

    /**
     * Switches between two forms of the step: true shows the title and hides the marketing
     * checkbox, and false does the reverse. It is false when there are no arguments.
     */
    private val withoutConsent: Boolean by lazy { arguments?.getBoolean("withoutConsent") ?: false }

    /**
     * Index passed to setStepCompleted; it falls back to 0 when the argument is absent.
     */
    private val position: Int by lazy { arguments?.getInt("position") ?: 0 }

    override fun getLayoutResId(): Int {
        return AuthLayouts.email_address_step
    }

    fun getEmail(): String {
        // Returns an empty string when the field's Editable is null.
        return (requireView().findViewById<TextInputEditText>(ViewIds.emailAddressEditText).text)?.toString() ?: ""
    }

    fun isMarketingChecked(): Boolean {
        return requireView().findViewById<AppCompatCheckBox>(ViewIds.marketingPromotion).isChecked
    }

    fun isEmailValid(): Boolean {
        return PatternsCompat.EMAIL_ADDRESS.matcher(requireView().findViewById<TextInputEditText>(ViewIds.emailAddressEditText).text.toString()).matches()
    }

    companion object {

        fun newInstance(withoutConsent: Boolean): EmailStepFragment {
            return EmailStepFragment().apply {
                arguments = Bundle().apply { putBoolean("withoutConsent", withoutConsent) }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatTextView>(ViewIds.emailTitle).visibility = if (withoutConsent) View.VISIBLE else View.GONE
        requireView().findViewById<AppCompatCheckBox>(ViewIds.marketingPromotion).visibility = if (withoutConsent) View.GONE else View.VISIBLE

        requireView().findViewById<TextInputEditText>(ViewIds.emailAddressEditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Recomputed on every edit, so deleting a character can turn a completed step back
                // to incomplete.
                viewModel?.setStepCompleted(position, isEmailValid())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        requireView().findViewById<TextInputEditText>(ViewIds.emailAddressEditText).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the next action is consumed: returning true suppresses the default focus
                // move even when the address is invalid. Other actions return false and fall
                // through to normal handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (isEmailValid())
                        // postValue delivers the value to observers later on the main thread, not
                        // synchronously.
                        viewModel?.emailStatus?.postValue(true)
                    return true
                }
                return false
            }
        })
    }
}
