/*
 * Handles the gender step of registration with two tappable labels, each showing a symbol. Tapping
 * a label stores that choice and marks the step at `position` complete in the
 * RegistrationViewModel shared through the parent fragment. The choice is held in `gender`, which
 * @State saves and restores with instance state, and the parent reads it through
 * getSelectedGender.
 */
package com.norvevik.vidoo.auth.registration.email

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evernote.android.state.State
import com.norvevik.vidoo.auth.AuthLayouts
import com.norvevik.vidoo.auth.ViewIds
import com.norvevik.vidoo.auth.registration.RegistrationViewModel
import com.norvevik.vidoo.base.BaseFragment
import javax.inject.Inject

class GenderStepFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: RegistrationViewModel? by lazy {
        parentFragment?.let {
            ViewModelProviders.of(it, viewModelFactory).get(RegistrationViewModel::class.java)
        }
    }

    /**
     * Starts as "male", so getSelectedGender returns that value even if neither label is tapped.
     */
    @State
    var gender = "male"

    /**
     * Index passed to setStepCompleted; it defaults to 3 when the argument is missing.
     */
    private val position: Int by lazy { arguments?.getInt("position") ?: 3 }

    override fun getLayoutResId(): Int {
        return AuthLayouts.gender_step
    }

    fun getSelectedGender(): String {
        return gender
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatTextView>(ViewIds.male).text = String(Character.toChars(0x1F468))
        requireView().findViewById<AppCompatTextView>(ViewIds.female).text = String(Character.toChars(0x1F469))

        requireView().findViewById<AppCompatTextView>(ViewIds.male).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                gender = "male"
                // Any tap completes the step, since either choice is accepted as valid.
                viewModel?.setStepCompleted(position, true)
            }
        })
        requireView().findViewById<AppCompatTextView>(ViewIds.female).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                gender = "female"
                viewModel?.setStepCompleted(position, true)
            }
        })
    }
}
