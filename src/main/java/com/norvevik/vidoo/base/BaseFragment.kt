/*
 * Base for injected fragments. onCreateView inflates the subclass layout, onViewCreated passes it
 * to setupView, and onDestroyView disposes the subscriptions registered through addDisposable, so
 * they end with the view. A visibility flag, annotated for state saving, is updated by
 * onHiddenChanged or set directly by callers. setupToolbar fills an optional toolbar with a title
 * and a menu.
 */
package com.norvevik.vidoo.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.evernote.android.state.State
import dagger.android.support.DaggerFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseFragment : DaggerFragment() {

    private var viewCache: HashMap<Any, Any>? = null
    /**
     * clear disposes the held items but leaves the composite usable, so a recreated view can add
     * new ones.
     */
    private val disposables = CompositeDisposable()

    protected fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    @State
    private var isFragmentVisible = true

    fun setFragmentVisible(visible: Boolean) {
        isFragmentVisible = visible
    }

    fun isFragmentVisible(): Boolean {
        return isFragmentVisible
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onDestroyView() {
        // Subscriptions are disposed before super.onDestroyView, while the view still exists.
        disposables.clear()
        super.onDestroyView()
        clearViewCache()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding the fragment sets the flag to false and showing it sets it to true;
        // setFragmentVisible can also change it independently.
        isFragmentVisible = !hidden
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView(view, savedInstanceState)
    }

    /**
     * Both nullable arguments must be passed and no back arrow is set; it does nothing when the
     * view has not been created or has no toolbar.
     */
    protected fun setupToolbar(title: Int, menuRes: Int?, onMenuItemSelected: ((itemId: Int) -> Unit)?) {
        view?.findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            val titleView = view?.findViewById<TextView>(R.id.toolbarTitle)
            if (titleView == null) {
                toolbar.setTitle(title)
            } else {
                titleView.setText(title)
            }
            if (menuRes != null) {
                toolbar.inflateMenu(menuRes)
                // Each click is reported as handled, even when onMenuItemSelected is null.
                toolbar.setOnMenuItemClickListener { onMenuItemSelected?.invoke(it.itemId); true }
            }
        }
    }

    /**
     * Called from onViewCreated with the inflated layout; fragments that set up their views in
     * onViewCreated themselves leave it empty.
     */
    open fun setupView(view: View, savedInstanceState: Bundle?) {}

    abstract fun getLayoutResId(): Int

    open fun shouldSetVisibleOnCreate() = true

    /**
     * Whether the fragment shows its own toolbar, and so lets its activity handle back.
     */
    open fun showsToolbar() = false

    open fun clearViewCache() {
        viewCache?.clear()
    }
}
