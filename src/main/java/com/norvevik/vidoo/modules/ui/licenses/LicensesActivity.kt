/*
 * Shows the licence entries in a RecyclerView. onCreate gets a LicensesViewModel from the injected
 * factory, observes its licences and only then asks it to load from the app's assets. Each emitted
 * list gets a brand-new adapter. Rows use the platform's two-line item, with project and version
 * on top and licence names below.
 */
package com.norvevik.vidoo.modules.ui.licenses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvevik.vidoo.R
import com.norvevik.vidoo.base.BaseActivity
import com.norvevik.vidoo.data.model.LicensesModel
import javax.inject.Inject

/**
 * Lists the open-source projects the app uses with their licences; opened from the settings.
 */
class LicensesActivity : BaseActivity() {

    /**
     * Must be injected before onCreate asks for the view model, or reading this lateinit property
     * throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun getLayoutResId() = R.layout.licenses_activity_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(R.string.licenses, showBackButton = true)
        val list = findViewById<RecyclerView>(R.id.licenses)
        list.layoutManager = LinearLayoutManager(this)
        val viewModel = ViewModelProvider(this, viewModelFactory).get(LicensesViewModel::class.java)
        viewModel.licenses.observe(this, Observer { list.adapter = LicensesAdapter(it) })
        viewModel.loadLicenses(assets)
    }

    private class LicensesAdapter(private val items: List<LicensesModel>) : RecyclerView.Adapter<LicensesAdapter.Holder>() {
        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val project: TextView = view.findViewById(android.R.id.text1)
            val licences: TextView = view.findViewById(android.R.id.text2)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            // listOfNotNull drops a missing part, so project X with version 1.2 shows "X 1.2", and
            // with no version it shows just "X".
            holder.project.text = listOfNotNull(item.project, item.version).joinToString(" ")
            // A null licence list shows an empty line, and a null name becomes an empty entry
            // between the commas.
            holder.licences.text = item.licenses.orEmpty().joinToString(", ") { it.license.orEmpty() }
        }
    }
}
