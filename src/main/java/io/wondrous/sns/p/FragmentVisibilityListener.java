/*
 * Empty interface that declares no methods for implementers to supply.
 */
package io.wondrous.sns.p;

public interface FragmentVisibilityListener {
}
