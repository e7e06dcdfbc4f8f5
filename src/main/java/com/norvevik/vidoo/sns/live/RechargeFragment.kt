/*
 * Used only as a trigger: on creation it shows the credit packages bottom sheet on the activity's
 * fragment manager, then drops itself from its parent.
 */
package com.norvevik.vidoo.sns.live

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.norvevik.vidoo.iap.CreditPackagesFragmentBottomSheet

class RechargeFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.also { activity ->
            CreditPackagesFragmentBottomSheet.show(activity.supportFragmentManager)
            // Remove this fragment from its parent once the sheet has been shown
            kotlin.runCatching {
                val parent = parentFragment?.childFragmentManager?.beginTransaction()
                parent?.remove(this)
                parent?.commit()
            }
        }
    }
}
