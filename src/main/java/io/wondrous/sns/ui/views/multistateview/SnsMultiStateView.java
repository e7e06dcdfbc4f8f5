/*
 * Switches a FrameLayout between a loading panel and a content panel held in a ViewFlipper. Inside
 * the content panel it switches between the caller's content view, error panels and empty panels.
 * Layout ids come from styled attributes; the content view is inflated once, while the two helpers
 * inflate and cache their panels in the same container. Refresh requests come from a swipe or from
 * an action button in an error or empty panel; they go to the registered listener, with the
 * loading panel shown first when the content is not visible.
 */
package io.wondrous.sns.ui.views.multistateview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.StyleableResources;
import io.wondrous.sns.resources.ViewIds;

public class SnsMultiStateView extends FrameLayout implements MultiStateActions {

    private LayoutInflater inflater;
    private ViewFlipper flipper;
    private SwipeRefreshLayout refreshLayout;
    private ViewGroup contentContainer;
    private View contentView;
    private ErrorStateHelper errorStateHelper;
    private EmptyStateHelper emptyStateHelper;

    /**
     * The id looked up inside each error or empty panel to find its refresh button; it falls back
     * to ViewIds.snsMsvActionButtonView when the attribute is not set.
     */
    private int actionButtonId;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    public SnsMultiStateView(@NonNull Context context) {
        super(context);
        initView(context, null, 0);
    }

    public SnsMultiStateView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public SnsMultiStateView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * The flipper must be added before the refresh layout is looked up among this view's children
     * and before the helpers take its content container.
     */
    private void inflateFlipper(Context context) {
        flipper = (ViewFlipper) inflater.inflate(
                LayoutRes.sns_multi_state_view, this, false);
        addView(flipper);
        contentContainer = flipper.findViewById(ViewIds.snsMsvContentContainer);
    }

    /**
     * Prepares the content panel for an empty panel by hiding the error panel and the content
     * view; the empty panel that was current stays until the helper replaces it.
     */
    private void clearErrorState() {
        showContentPanel();
        errorStateHelper.hideCurrentView();
        contentView.setVisibility(GONE);
        stopRefreshing();
    }

    private void clearEmptyState() {
        showContentPanel();
        emptyStateHelper.hideCurrentView();
        contentView.setVisibility(GONE);
        stopRefreshing();
    }

    private void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(ViewIds.snsMsvRefreshView);
        refreshLayout.setOnRefreshListener(new MultiStateRefreshListener(this));
    }

    /**
     * The content view starts GONE; showContent is what reveals it.
     */
    private void setupContent(int layoutId) {
        contentView = inflater.inflate(layoutId, contentContainer, false);
        contentContainer.addView(contentView);
        contentView.setVisibility(GONE);
    }

    /**
     * Attribute ids default to 0, which the helpers read as not configured. The TypedArray is
     * recycled before the helpers and the content view are built.
     */
    protected void initView(Context context, AttributeSet attrs, int defStyle) {
        inflater = LayoutInflater.from(context);
        inflateFlipper(context);

        final TypedArray a =
                getContext().getTheme().obtainStyledAttributes(
                        attrs,
                        StyleableResources.SnsMultiStateView,
                        defStyle,
                        0);
        int contentContainerLayoutId = a.getResourceId(StyleableResources.SnsMultiStateView_snsMsvContentLayout, 0);
        int errorGenericLayoutId = a.getResourceId(StyleableResources.SnsMultiStateView_snsMsvErrorGenericLayout, 0);
        int errorNetworkLayoutId = a.getResourceId(StyleableResources.SnsMultiStateView_snsMsvErrorNetworkLayout, 0);
        int errorSpecificLayoutId = a.getResourceId(StyleableResources.SnsMultiStateView_snsMsvErrorSpecificLayout, 0);
        int emptyGenericLayoutId = a.getResourceId(StyleableResources.SnsMultiStateView_snsMsvEmptyGenericLayout, 0);
        int emptySpecificLayoutId = a.getResourceId(StyleableResources.SnsMultiStateView_snsMsvEmptySpecificLayout, 0);
        actionButtonId = a.getResourceId(StyleableResources.SnsMultiStateView_snsMsvActionButtonId, ViewIds.snsMsvActionButtonView);
        a.recycle();

        errorStateHelper = new ErrorStateHelper(this, contentContainer, errorGenericLayoutId, errorNetworkLayoutId, errorSpecificLayoutId);
        emptyStateHelper = new EmptyStateHelper(this, contentContainer, emptyGenericLayoutId, emptySpecificLayoutId);
        setupContent(contentContainerLayoutId);

        initRefreshLayout();
    }

    @Override
    public void showLoading() {
        // Flipper child 0 serves as the loading panel; the content container is hidden and any
        // refresh spinner is stopped.
        flipper.setDisplayedChild(0);
        contentContainer.setVisibility(GONE);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showNetworkError() {
        // The empty panel is hidden first so that only the error panel shows in the shared
        // container.
        clearEmptyState();
        errorStateHelper.showNetworkErrorState();
    }

    @Override
    public void showGenericError() {
        clearEmptyState();
        errorStateHelper.showGenericErrorState();
    }

    @Override
    public void showContent() {
        // Both helpers' panels are only hidden, so they stay cached and attached for the next time
        // they are shown.
        showContentPanel();
        errorStateHelper.hideCurrentView();
        emptyStateHelper.hideCurrentView();
        contentView.setVisibility(VISIBLE);
        stopRefreshing();
    }

    @Override
    public void showEmpty() {
        clearErrorState();
        emptyStateHelper.showGenericEmpty();
    }

    /**
     * layoutId serves only as the cache key; the panel's layout comes from the
     * snsMsvEmptySpecificLayout attribute. For example, passing 0 after showEmpty has run returns
     * the cached generic panel.
     */
    public void showEmptyState(int layoutId) {
        clearErrorState();
        emptyStateHelper.showSpecificEmpty(layoutId);
    }

    public void showContentPanel() {
        flipper.setDisplayedChild(1);
        contentContainer.setVisibility(VISIBLE);
        refreshLayout.setRefreshing(false);
    }

    /**
     * Does nothing until a listener is set. From an error or empty panel the content view is GONE,
     * so loading is shown before the listener runs; when content is visible, it stays in place.
     */
    public void onRefreshRequested() {
        if (refreshListener != null) {
            if (contentView.getVisibility() != VISIBLE) {
                showLoading();
            }
            refreshListener.onRefresh();
        }
    }

    protected void setActionAsRefresh(View parentView) {
        // Panels with no view of that id get no click binding.
        final View actionView = parentView.findViewById(actionButtonId);
        if (actionView != null) {
            actionView.setOnClickListener(new ActionClickListener(this));
        }
    }

    @Override
    public void bindRefreshAction(View parentView) {
        setActionAsRefresh(parentView);
    }
    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void bindRefreshActionView(View view) {
       setActionAsRefresh(view);
    }
}
