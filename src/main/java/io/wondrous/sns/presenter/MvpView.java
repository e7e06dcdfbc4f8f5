/*
 * Marker interface with no methods that bounds the presenter type parameters.
 */
package io.wondrous.sns.presenter;

public interface MvpView {

}
