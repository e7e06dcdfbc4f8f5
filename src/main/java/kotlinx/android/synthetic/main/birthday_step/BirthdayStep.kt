package kotlinx.android.synthetic.main.birthday_step

import android.widget.EditText
import androidx.fragment.app.Fragment
import com.norvevik.vidoo.R

// Views of layout birthday_step, looked up in the fragment's view.

val Fragment.dobDayEditText: EditText get() = requireView().findViewById(R.id.dobDayEditText)
/**
 * Each getter runs findViewById again on every read, and requireView throws while the fragment has
 * no view.
 */
val Fragment.dobMonthEditText: EditText get() = requireView().findViewById(R.id.dobMonthEditText)
val Fragment.dobYearEditText: EditText get() = requireView().findViewById(R.id.dobYearEditText)
