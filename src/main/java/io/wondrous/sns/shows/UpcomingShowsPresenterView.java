/*
 * Empty interface implemented by UpcomingShowsPresenter; it declares no methods.
 */
package io.wondrous.sns.shows;

interface UpcomingShowsPresenterView {

}
