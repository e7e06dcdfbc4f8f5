package io.wondrous.sns.ui.views.multistateview;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * State operations for a view that switches between loading, content, error and empty panels.
 */
public interface MultiStateActions {

    void showLoading();
    void showNetworkError();
    void showGenericError();
    void showContent();

    /**
     * Binds the refresh action inside an error view.
     * @param parentView The view that hosts the refresh action binding
     */
    void bindRefreshAction(View parentView);

    /**
     * Binds the refresh action inside an empty view.
     * @param parentView The view that hosts the refresh action binding
     */
    void bindRefreshActionView(View parentView);

    void showEmpty();

    void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener);
}
