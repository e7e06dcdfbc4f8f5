/*
 * Collects a birth date from separate day, month and year fields and reports to the parent
 * fragment's RegistrationViewModel whether this step is complete. Each field's text watcher clears
 * and shakes an out-of-range entry; otherwise it calls submit, which reruns isValidDate and passes
 * the result to setStepCompleted at this step's position. isValidDate checks ranges and then does
 * a strict dd.MM.yyyy parse, and getDateMillis reuses that check to produce epoch millis.
 */
package com.norvevik.vidoo.auth.registration.email

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.fastaccess.github.extensions.hideKeyboard
import com.norvevik.vidoo.auth.R
import com.norvevik.vidoo.auth.registration.RegistrationViewModel
import com.norvevik.vidoo.base.BaseFragment
import kotlinx.android.synthetic.main.birthday_step.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class BirthdayStepFragment : BaseFragment() {

    /**
     * Must be injected before viewModel is first read, because the lazy delegate uses it once.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The fallback 3 applies only when there is no arguments bundle; a bundle without the key
     * yields 0.
     */
    private val position: Int by lazy { arguments?.getInt("position") ?: 3 }
    /**
     * Scoped to the parent fragment rather than this one. It is null without a parent, and then
     * submit and the Next action post nothing.
     */
    private val viewModel : RegistrationViewModel? by lazy {
        parentFragment?.let { ViewModelProviders.of(it, viewModelFactory).get(RegistrationViewModel::class.java) }
    }

    /**
     * Holds only the last result of getDateMillis.
     */
    private var dateMillis: Long? = null

    // Today minus 18 years; its year is the latest accepted birth year
    private val calendar: Calendar by lazy { Calendar.getInstance().apply { add(Calendar.YEAR, -18) } }
    /**
     * Non-lenient, so an impossible date such as 31.02.2000 throws instead of rolling over into
     * March.
     */
    private val simpleDateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).apply { isLenient = false }
    }

    override fun getLayoutResId(): Int = R.layout.birthday_step

    fun getDateMillis() : Long? {
        val d = dobDayEditText.text.toString().toIntOrNull()
        val m = dobMonthEditText.text.toString().toIntOrNull()
        val y = dobYearEditText.text.toString().toIntOrNull()
        dateMillis = null
        if (isValidDate()) {
            parseDate(d,m,y)?.time?.let {
                dateMillis = it
            }
        }
        // An invalid entry clears the stored value, so this returns null until the fields form a
        // valid date again.
        return dateMillis
    }

    /**
     * Checks day, then month, then year, and focuses and shakes only the first field that fails.
     * An empty or non-numeric field returns false with no feedback.
     */
    fun isValidDate() : Boolean {
        val d = dobDayEditText.text.toString().toIntOrNull()
        val m = dobMonthEditText.text.toString().toIntOrNull()
        val y = dobYearEditText.text.toString().toIntOrNull()

        if (d != null && m != null && y != null) {
            if (d !in 1..31) {
                dobDayEditText.requestFocus()
                startShakeAnimation(dobDayEditText)
                return false
            }
            if (m !in 1..12) {
                dobMonthEditText.requestFocus()
                startShakeAnimation(dobMonthEditText)
                return false
            }
            val maxYear = calendar.get(Calendar.YEAR)
            if (y !in 1000..maxYear) {
                dobYearEditText.requestFocus()
                startShakeAnimation(dobYearEditText)
                return false
            }
            // Ranges alone let 30, 2, 2000 through, but the strict parse of "30.2.2000" throws, so
            // the result is false.
            return parseDate(d,m,y) != null
        }
        return false
    }

    private fun parseDate(d: Int?, m: Int?, y: Int?): Date? {
        return "$d.$m.$y".let {
            // Any parse failure becomes null, which callers treat as an invalid date.
            return try {
                simpleDateFormat.parse(it)
            } catch (e: Throwable) {
                null
            }
        }
    }

    /**
     * Hides the keyboard once this step stops being visible to the user.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) activity?.hideKeyboard()
    }

    /**
     * Because this calls isValidDate, a keystroke can also move focus to another field and shake
     * it when all three fields are filled.
     */
    private fun submit() {
        viewModel?.setStepCompleted(position,isValidDate())
    }

    private fun startShakeAnimation(view: View) {
        view.startAnimation(AnimationUtils.loadAnimation(view.context, R.anim.shake_animation))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dobDayEditText.addTextChangedListener( object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Emptying the field reports the step incomplete. This branch also runs after the
                // setText(null) below, so a rejected value resets the step.
                if (s.isNullOrEmpty()) submit()
                if (s != null && s.isNotEmpty()) {
                    try {
                        val dd = s.toString().toIntOrNull()
                        // Typing "4" then "5" gives 45, which is outside 0..31, so the field
                        // empties. Zero is allowed so that a leading zero, as in "05", can be
                        // typed.
                        if (dd !in 0..31) {
                            dobDayEditText.setText(null)
                            startShakeAnimation(dobDayEditText)
                        } else {
                            submit()
                        }
                    } catch (e: Throwable) {
                        // do nothing
                    }
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        dobMonthEditText.addTextChangedListener( object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) submit()
                if (s != null && s.isNotEmpty()) {
                    try {
                        val mm = s.toString().toIntOrNull()
                        // Typing "1" then "3" gives 13, so the month field empties; "0" passes so
                        // that "07" can be typed.
                        if (mm !in 0..12) {
                            dobMonthEditText.setText(null)
                            startShakeAnimation(dobMonthEditText)
                        } else {
                            submit()
                        }
                    } catch (e: Throwable) {
                        // do nothing
                    }
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        dobYearEditText.addTextChangedListener( object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) submit()
                if (s != null && s.isNotEmpty()) {
                    try {
                        val yy = s.toString().toIntOrNull()
                        yy?.let {
                            // A year after the cutoff is cleared at once. Partial years such as
                            // "19" or "199" are not above 1000, so they mark the step incomplete
                            // without shaking.
                            if (it > calendar.get(Calendar.YEAR)) {
                                dobYearEditText.setText(null)
                                startShakeAnimation(dobYearEditText)
                            } else if (yy > 1000){
                                submit()
                            } else {
                                viewModel?.setStepCompleted(position, false)
                            }
                        }
                    } catch (e: Throwable) {
                        // do nothing
                    }
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Handles only Next on the year field. It returns true even for an invalid date, consuming
        // the action so focus stays while isValidDate shakes the bad field. Other actions get
        // default handling.
        dobYearEditText.setOnEditorActionListener { v, actionId, event ->
            when(actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    if (isValidDate()) {
                        viewModel?.emailStatus?.postValue(true)
                        activity?.hideKeyboard()
                    }
                    true
                }
                else -> false
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
