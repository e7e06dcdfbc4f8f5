/*
 * Each fragment property repeats findViewById on every read. requireView throws when the fragment
 * has no view.
 */
package kotlinx.android.synthetic.main.password_step

import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.norvevik.vidoo.R

// Views of layout password_step, looked up in the fragment's view.

val Fragment.passwordEditText: EditText get() = requireView().findViewById(R.id.passwordEditText)
val Fragment.errorText: TextView get() = requireView().findViewById(R.id.errorText)
val Fragment.progressLayout: View get() = requireView().findViewById(R.id.progressLayout)
/**
 * These two keep the layout's snake_case ids as their names, unlike the other three.
 */
val Fragment.password_strength_progress: ProgressBar get() = requireView().findViewById(R.id.password_strength_progress)
val Fragment.strength_text: TextView get() = requireView().findViewById(R.id.strength_text)
