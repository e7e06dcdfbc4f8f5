/*
 * Base for injected bottom-sheet dialogs. onAttach injects the fragment, onCreateView inflates the
 * subclass layout with the current context theme, and onViewCreated hands the view to setupView.
 * After the first layout pass, the sheet container is looked up in the dialog and its background
 * is made transparent. Its BottomSheetBehavior is then stored and wired to an optional toggleArrow
 * view, so the arrow follows the sheet state and flips it when clicked, and hiding the sheet
 * dismisses the dialog. Until that pass, getBottomSheetBehavior returns null and setDismissible
 * cannot reach the behavior.
 */
package com.norvevik.vidoo.base

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.github.zagum.expandicon.ExpandIconView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.AndroidSupportInjection
import dagger.android.HasAndroidInjector
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment(), HasAndroidInjector {

    /**
     * Serves child-fragment injection through androidInjector; it is filled by
     * AndroidSupportInjection.inject in onAttach.
     */
    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    /**
     * Null until the first global layout finds the sheet container, and stays null if the dialog
     * has no design_bottom_sheet view.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<ViewGroup>? = null
    private var viewCache: HashMap<Any, Any>? = null
    private val disposables = CompositeDisposable()

    abstract fun getLayoutResId(): Int

    protected open fun shouldExpandOnOpen(): Boolean {
        return false
    }

    /**
     * Runs once, from the layout listener in onCreateView; it does nothing when the dialog or its
     * sheet container is missing.
     */
    private fun onGlobalLayoutChanged(view: View) {
        val dialog = dialog
        val contentView = dialog?.findViewById<ViewGroup>(R.id.design_bottom_sheet)
        if (contentView != null) {
            val arrowV = view.findViewById<ExpandIconView>(R.id.toggleArrow)
            // State 1 is the value used below for a collapsed sheet and 0 for an expanded one, so
            // the arrow starts in the collapsed look.
            arrowV?.setState(1, true)
            // The transparent container leaves only the inflated layout's own background visible.
            contentView.setBackgroundColor(Color.TRANSPARENT)

            val behavior = BottomSheetBehavior.from(contentView)
            // Subclasses that return true open fully expanded; otherwise the behavior keeps its
            // default state.
            if (shouldExpandOnOpen()) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
            // setBottomSheetCallback replaces any callback set earlier on this behavior.
            behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                @SuppressLint("SwitchIntDef")
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Swiping the sheet away hides it, and this also dismisses the dialog that
                    // holds it.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismissDialogIfShown()
                    }
                    when (newState) {
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            arrowV?.setState(0, true)
                        }
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            arrowV?.setState(1, true)
                        }
                        else -> {
                            // Any other state, such as dragging, settling or hidden, puts the
                            // arrow midway at fraction 0.5 without animation.
                            arrowV?.setFraction(0.5f, false)
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
            // Replaces the click listener that onViewCreated put on the same arrow; both toggle
            // between expanded and collapsed.
            arrowV?.setOnClickListener {
                if (behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                } else {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                }
            }
            bottomSheetBehavior = behavior
        }
    }

    /**
     * Before the first layout pass, the behavior is still null, so only setCancelable takes
     * effect.
     */
    protected fun setDismissible(dismissible: Boolean) {
        bottomSheetBehavior?.setHideable(dismissible)
        setCancelable(dismissible)
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return childFragmentInjector
    }

    /**
     * Returns null when there is no dialog, and Unit after dismissing it.
     */
    fun dismissDialogIfShown(): Unit? {
        return dialog?.dismiss()
    }

    protected fun getBottomSheetBehavior(): BottomSheetBehavior<ViewGroup>? {
        return bottomSheetBehavior
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so injected fields are set before the later
        // lifecycle callbacks.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Cloning the inflater over a ContextThemeWrapper makes the layout inflate with the
        // fragment context's theme.
        val view = inflater.cloneInContext(ContextThemeWrapper(context, context?.theme)).inflate(getLayoutResId(), container, false)

        // the bottom sheet container is looked up once, after the first layout pass
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so later layout passes do not repeat the
                // setup.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                onGlobalLayoutChanged(view)
            }
        })

        return view
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
        clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView(view, savedInstanceState)

        // This listener acts only once the behavior exists, and it is replaced when
        // onGlobalLayoutChanged sets its own.
        val arrowV = view.findViewById<View>(R.id.toggleArrow)
        arrowV?.setOnClickListener {
            val behavior = getBottomSheetBehavior()
            if (behavior != null) {
                if (behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                } else {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                }
            }
        }
    }

    /**
     * Navigation clicks dismiss the sheet, but they only arrive when the toolbar has a navigation
     * icon, which this method does not set.
     */
    protected fun setupToolbar(title: Int, menuRes: Int? = null) {
        view?.findViewById<Toolbar>(R.id.toolbar)?.apply {
            // toolbarTitle is searched only inside the toolbar, unlike BaseActivity, which
            // searches the whole activity.
            val titleView = findViewById<TextView>(R.id.toolbarTitle)
            if (titleView != null) {
                titleView.text = getString(title)
            } else {
                setTitle(title)
            }
            setNavigationOnClickListener { dismiss() }
            if (menuRes != null) {
                // The inflated menu items get no click listener here.
                inflateMenu(menuRes)
            }
        }
    }

    /**
     * Called from onViewCreated, before the arrow click listener is attached.
     */
    abstract fun setupView(view: View, savedInstanceState: Bundle?)

    open fun clearViewCache() {
        viewCache?.clear()
    }
}
