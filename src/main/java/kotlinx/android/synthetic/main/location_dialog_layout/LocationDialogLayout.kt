package kotlinx.android.synthetic.main.location_dialog_layout

import android.view.View
import androidx.fragment.app.Fragment
import com.norvevik.vidoo.R

// Views of layout location_dialog_layout, looked up in the fragment's view.

val Fragment.notNowBtn: View get() = requireView().findViewById(R.id.notNowBtn)
/**
 * Reading this before the fragment has a view, or when the id is absent, throws.
 */
val Fragment.locationPermissionBtn: View get() = requireView().findViewById(R.id.locationPermissionBtn)
