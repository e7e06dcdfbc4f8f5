/*
 * Marker interface with no methods, typed by the kind of page described.
 */
package io.wondrous.sns.util.tabs.adapter;

public interface PageSpec<T> {}
