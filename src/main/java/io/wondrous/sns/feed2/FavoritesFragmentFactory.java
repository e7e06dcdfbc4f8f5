/*
 * Video feed fragment for the favorites secondary screen, built on BaseVideoFeedFragment. It
 * applies the favorite feed theme on attach and gets its data source factory from the feed
 * component in onCreate. Once the view exists, it hands that factory to the inherited viewModel
 * and resets the empty view. Advanced filters are off, and the tab and feed-type overrides return
 * fixed values.
 */
package io.wondrous.sns.feed2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.resources.AttrRes;
import io.wondrous.sns.resources.SnsStyleResources;

import javax.inject.Inject;

public class FavoritesFragmentFactory extends BaseVideoFeedFragment {

    @Inject
    FavoritesDataSource.FavoritesFactory presenter;

    public static Fragment newInstance() {
        return new FavoritesFragmentFactory();
    }

    @Override
    protected boolean getAdvancedFiltersEnabled() {
        return false;
    }

    @Override
    protected LiveFeedTab getLiveFeedTab() {
        return LiveFeedTab.FOLLOWING_MARQUEE;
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
        getFeedComponent()
                .inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.setDataSourceFactory(presenter);
        getEmptyView().reset();
    }

    @Override
    protected String getFeedType() {
        return "favorites_secondary_screen";
    }
}
