package com.norvevik.android.pickapp.model

import android.net.Uri
import com.norvevik.android.pickcore.contract.SelectionHolder
import com.norvevik.android.pickcore.contract.ToggleCallback
import com.norvevik.android.pickcore.model.Gallery
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The picking screen's selection: up to [maxCount] pictures in the order they were chosen; with a
 * single slot a new pick replaces the old one.
 */
class Picker(private val maxCount: Int) : SelectionHolder {

    sealed class State
    class RemoveState(val uri: Uri) : State()
    class SelectionState(val position: Int, val uri: Uri?) : State()

    /**
     * Insertion order is pick order and duplicates are impossible; positions index into this
     * order.
     */
    private val selected = LinkedHashSet<Uri>()
    private val callbacks = LinkedHashMap<Any, ToggleCallback>()
    private val subject = PublishSubject.create<State>()

    fun states(): Observable<State> = subject

    fun selection(): List<Uri> = selected.toList()

    /** Makes the picture at [position] the current one; past either end it is none. */
    fun selectPosition(position: Int) {
        // A negative or too-large position gives a null uri.
        subject.onNext(SelectionState(position, selected.elementAtOrNull(position)))
    }

    override fun isSelected(uri: Uri) = selected.contains(uri)

    override fun toggleSelection(uri: Uri, gallery: Gallery) {
        val changed = LinkedHashSet<Uri>()
        if (selected.remove(uri)) {
            subject.onNext(RemoveState(uri))
        } else {
            // With one slot the old pick is dropped first and reported as toggled too, so grids
            // clear its mark.
            if (maxCount == 1) changed.addAll(selected).also { selected.clear() }
            // A full selection ignores the new pick, with no state and no callbacks; a maxCount of
            // 0 or less refuses every pick.
            if (selected.size >= maxCount) return
            selected.add(uri)
            // New picks go to the end, so their position is size - 1.
            subject.onNext(SelectionState(selected.size - 1, uri))
        }
        changed.add(uri)
        // Iterating a copy lets a callback add or remove callbacks while it is being told.
        for (callback in callbacks.values.toList()) changed.forEach { callback.onSelectionToggle(it, gallery) }
    }

    override fun addToggleCallback(key: Any, callback: ToggleCallback) {
        callbacks[key] = callback
    }

    override fun removeToggleCallback(key: Any) {
        callbacks.remove(key)
    }
}
