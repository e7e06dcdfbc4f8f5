/*
 * Shows a tabbed recharge screen with one tab per payment type, in the configured order. onAttach
 * injects dependencies, and onViewCreated binds the views, registers the tab listener and then
 * observes the ordered payment types. Each emission rebuilds the tabs through the screen factory
 * and stores the PaymentScreen as each tab's tag. The selection listener reads that tag to set the
 * continue button's text and swap in that screen's payment fragment.
 */
package io.wondrous.sns.payments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import io.wondrous.sns.BaseHostAppConfig
import io.wondrous.sns.R
import io.wondrous.sns.base.BaseFragment2
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.di.SnsLiveResolver
import io.wondrous.sns.util.tabs.adapter.EmptyTabListener
import javax.inject.Inject

class RechargeAccountFragment : BaseFragment2() {

    private lateinit var tabLayout: TabLayout
    private lateinit var continueButton: Button
    private lateinit var toolbar: Toolbar

    @Inject
    lateinit var viewModelFactory: BaseHostAppConfig

    @Inject
    lateinit var paymentScreenFactory: PaymentScreen.Factory

    @Inject
    lateinit var paymentTypeViewModel: PaymentTypeConfigViewModel

    private fun addTabs(list: List<PaymentType>) {
        // Clearing first keeps repeated config emissions from duplicating tabs.
        tabLayout.removeAllTabs()
        list.forEach { paymentType ->
            paymentScreenFactory.create(paymentType)?.let {
                val tab = tabLayout.newTab()
                tab.setText(it.titleRes)
                tab.setIcon(it.contentDescriptionRes)
                // The tag carries the screen to the selection listener, which casts it back.
                tab.setTag(it)
                tabLayout.addTab(tab)
            }
        }
        // If no type produced a screen, getTabAt returns null and nothing is selected.
        tabLayout.getTabAt(0)?.select()
    }

    private fun setupTabListener() {
        tabLayout.addOnTabSelectedListener(object : EmptyTabListener() {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val paymentScreen = tab.tag as PaymentScreen
                // formatRes must take one string argument, which receives the screen's title.
                continueButton.text = getString(paymentScreen.formatRes, getString(paymentScreen.titleRes))
                // The fragment's own arguments, set through newInstance, are passed on to every
                // payment screen.
                val paymentFragment = paymentScreen.createFragment(arguments)
                // The activity's fragment manager is used, so the container id is resolved in the
                // activity's view hierarchy.
                val fragmentManager = requireActivity().supportFragmentManager
                val ft = fragmentManager.beginTransaction()
                // Each selection replaces the previous payment fragment, tagged by its class
                // simple name.
                ft.replace(R.id.sns_recharge_fragment_container, paymentFragment, paymentFragment.javaClass.simpleName)
                // commit is asynchronous, so the new fragment attaches after this callback
                // returns.
                ft.commit()
            }
        })
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected fields are set before any later
        // lifecycle step uses them.
        SnsLiveResolver.resolveSnsLive(context)
            .videoCallingBuilder
            .apply { withFragment(this@RechargeAccountFragment) }
            .build()
            .paymentsComponent
            .inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.sns_recharge_tabbed_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tabLayout = view.findViewById(R.id.sns_tabbed_recharge_tab_layout)
        continueButton = view.findViewById(R.id.sns_recharge_continue)
        toolbar = view.findViewById(R.id.sns_recharge_toolbar)
        toolbar.setNavigationIcon(
            androidx.core.content.ContextCompat.getDrawable(
                requireContext(),
                R.drawable.sns_ic_arrow_back_white_24dp
            )
        )
        toolbar.setNavigationOnClickListener { requireActivity().finish() }
        setupTabListener()
        // The listener is registered first so the selection made in addTabs reaches it, and
        // viewLifecycleOwner stops updates once the view is destroyed.
        paymentTypeViewModel.paymentTypesOrder.observe(viewLifecycleOwner) {
            addTabs(it)
        }
    }

    companion object {
        fun newInstance(args: Bundle?): RechargeAccountFragment {
            return RechargeAccountFragment().apply {
                arguments = args
            }
        }
    }
}
