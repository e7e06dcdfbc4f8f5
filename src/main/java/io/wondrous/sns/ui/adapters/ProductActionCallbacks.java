package io.wondrous.sns.ui.adapters;

/**
 * Marker type that adds nothing to AdapterEventListener.
 */
public interface ProductActionCallbacks extends AdapterEventListener {

}
