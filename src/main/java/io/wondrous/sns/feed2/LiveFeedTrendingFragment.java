/*
 * Trending tab of the live feed. It picks its theme before attaching, gets its injected data
 * source factory before the base onCreate runs, and gives that factory to the shared view model
 * once its view exists.
 */
package io.wondrous.sns.feed2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.resources.AttrRes;
import io.wondrous.sns.resources.SnsStyleResources;

import javax.inject.Inject;

/**
 * Trending feed tab, built like the newest and nearby tabs with the trending data source and the
 * "trending" feed type.
 */
public class LiveFeedTrendingFragment extends BaseVideoFeedFragment {

    @Inject
    TrendingDataSource.TrendingFactory presenter;

    @Override
    protected LiveFeedTab getLiveFeedTab() {
        return LiveFeedTab.TRENDING;
    }

    @Override
    public void onAttach(Context context) {
        // Called before super.onAttach, so the theme is already chosen when the base attach runs.
        initFeedTheme(AttrRes.snsLiveFeedTrendingStyle, SnsStyleResources.Sns_Feed_Trending);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate, so the factory field is set before the base
        // class's creation code runs.
        getFeedComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after super.onViewCreated, so the inherited viewModel is available when it
        // receives the factory.
        viewModel.setDataSourceFactory(presenter);
        getEmptyView().show();
    }

    @Override
    protected String getFeedType() {
        // Feed type name for this tab.
        return "trending";
    }
}
