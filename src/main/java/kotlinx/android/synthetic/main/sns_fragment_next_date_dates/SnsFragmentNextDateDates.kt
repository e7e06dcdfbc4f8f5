package kotlinx.android.synthetic.main.sns_fragment_next_date_dates

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.android.ui.EmptyView
import io.wondrous.sns.R
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView

// Views of layout sns_fragment_next_date_dates (and the state layouts it holds), looked up in the
// fragment's view.

val Fragment.sns_next_date_dates_state_view: SnsMultiStateView
    get() = requireView().findViewById(R.id.sns_next_date_dates_state_view)
/**
 * These are searched in the whole fragment view and not just inside the state view, so the first
 * view with a shared id wins.
 */
val Fragment.sns_next_date_dates_recycler_view: RecyclerView
    get() = requireView().findViewById(R.id.sns_next_date_dates_recycler_view)
val Fragment.sns_next_date_dates_generic_error: EmptyView
    get() = requireView().findViewById(R.id.sns_next_date_dates_generic_error)
