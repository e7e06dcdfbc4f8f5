/*
 * Runs the username step of email registration and reports to the parent fragment's
 * RegistrationViewModel whether the step at this fragment's position is complete. The keyboard's
 * Next action sets emailStatus once the input is valid. The view model comes from the parent
 * fragment, so with no parent every view model call is skipped.
 */
package com.norvevik.vidoo.auth.registration.email

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.norvevik.vidoo.auth.R
import com.norvevik.vidoo.auth.registration.RegistrationViewModel
import com.norvevik.vidoo.base.BaseFragment
import javax.inject.Inject

class UsernameStepFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel by lazy {
        parentFragment?.run {
            ViewModelProviders.of(this, viewModelFactory).get(RegistrationViewModel::class.java)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.username_step
    }

    private val position by lazy {
        // Falls back to 2 only when no arguments bundle is set; a bundle without the key gives 0
        // from getInt.
        arguments?.getInt("position") ?: 2
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextInputEditText>(R.id.usernameEditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel?.setStepCompleted(position, isUsernameValid())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // Consumes the Next action even when the name is too short, so focus does not move on;
        // other actions return false and pass through.
        requireView().findViewById<TextInputEditText>(R.id.usernameEditText).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if (isUsernameValid()) {
                    viewModel?.emailStatus?.postValue(true)
                }
                true
            } else {
                false
            }
        }
    }

    /**
     * Uses requireView, so calling this before onViewCreated or after the view is destroyed
     * throws.
     */
    fun getUsername(): String {
        return requireView().findViewById<TextInputEditText>(R.id.usernameEditText).text.toString()
    }

    /**
     * The elvis binds before the comparison, so null text counts as length 0; for example "ab"
     * gives 2 >= 3, false, and "abc" gives true.
     */
    fun isUsernameValid(): Boolean {
        return requireView().findViewById<TextInputEditText>(R.id.usernameEditText).text?.toString()?.length
                ?: 0 >= 3
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
