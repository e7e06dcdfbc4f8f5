/*
 * Video feed fragment for the FOLLOWING tab, built on BaseVideoFeedFragment, and it reuses the
 * favorites theme attribute and style. Its data source factory is injected in onCreate and handed
 * to the inherited viewModel once the view is created, after which the empty view is reset.
 * Advanced filters are off.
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

public class FollowingFeedFragment extends BaseVideoFeedFragment {

    @Inject
    FollowingDataSource.FollowingFactory presenter;

    @Override
    protected LiveFeedTab getLiveFeedTab() {
        return LiveFeedTab.FOLLOWING;
    }

    @Override
    public void onAttach(Context context) {
        initFeedTheme(AttrRes.snsLiveFeedFavoriteStyle, SnsStyleResources.Sns_Feed_Favorite);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so presenter is already set while the base
        // onCreate executes.
        getFeedComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getFeedType() {
        return "following";
    }

    @Override
    protected boolean getAdvancedFiltersEnabled() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.setDataSourceFactory(presenter);
        getEmptyView().reset();
    }
}
