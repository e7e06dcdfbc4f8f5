package com.fastaccess.github.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.meetme.util.android.FragmentTransactions
import com.meetme.util.android.input.KeyboardUtils
import org.json.JSONObject
import java.sql.Timestamp

/** Calls [onChange] with every value the LiveData emits while [owner] is active, null included. */
fun <T> LiveData<T>.observeChanges(owner: LifecycleOwner, onChange: (T) -> Unit) {
    // Null values reach onChange too; use observeNotNull to skip them.
    observe(owner, Observer { onChange(it) })
}

/** Like [observeChanges], but skips null values. */
fun <T> LiveData<T>.observeNotNull(owner: LifecycleOwner, onChange: (T) -> Unit) {
    observe(owner, Observer { if (it != null) onChange(it) })
}

/** Adds [fragment] into the container view, tagged with [tag] (by default its class's simple name). */
fun FragmentActivity.addFragment(containerId: Int, fragment: Fragment, tag: String = fragment.fragmentTag()) {
    FragmentTransactions.addFragmentToContainer(supportFragmentManager, fragment, containerId, tag)
}

/**
 * Two fragments of the same class share this tag.
 */
fun Fragment.fragmentTag(): String = javaClass.simpleName

fun Activity.hideKeyboard() {
    KeyboardUtils.hideSoftInputFromActivity(this)
}

fun Context.getColorCompat(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun Context.getDrawableCompat(drawableRes: Int): Drawable? = ContextCompat.getDrawable(this, drawableRes)

/** This app's package info, or null when the package manager does not know it. */
fun Context.getPackageInfo(): PackageInfo? = try {
    // Flags 0 asks for the basic package info only.
    packageManager.getPackageInfo(packageName, 0)
} catch (e: PackageManager.NameNotFoundException) {
    null
}

/** The value under [key], or [defaultValue] when the key is absent or holds null. */
fun <V> Map<String, V>.getValue(key: String, defaultValue: V): V = this[key] ?: defaultValue

inline fun Boolean.ifTrue(block: () -> Unit) {
    if (this) block()
}

/** Opens a web address or a deep link in whichever activity handles it. */
fun Context.openUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // Starting an activity from a context that is no Activity fails without
    // FLAG_ACTIVITY_NEW_TASK.
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

/** The page object the pager's adapter holds at [position] (for fragment adapters, the fragment). */
@Suppress("UNCHECKED_CAST")
/** The page at [position], or null when the adapter has no such page. */
fun <T> ViewPager.pageAt(position: Int): T? = adapter?.takeIf { position in 0 until it.count }?.instantiateItem(this, position) as? T

fun View.show() {
    visibility = View.VISIBLE
}

val Long.sqlTimeStamp: Timestamp
    get() = Timestamp(this)

/** A stored location of 0.0 means none was saved; it becomes null so no coordinate is sent. */
fun Double.toCoordinate(): Double? = if (this == 0.0) null else this

/** A missing number reads as 0.0. */
fun Double?.checkNull(): Double = this ?: 0.0

/** The bundle's entries as a JSON object, for trackers that take JSON event properties. */
fun toJsonObject(params: Bundle): JSONObject {
    val json = JSONObject()
    for (key in params.keySet()) {
        // wrap turns collections and arrays into JSON values. A null value becomes
        // JSONObject.NULL, and a key whose value wrap cannot convert is left out, since put with
        // null removes it.
        json.put(key, JSONObject.wrap(params.get(key)))
    }
    return json
}
