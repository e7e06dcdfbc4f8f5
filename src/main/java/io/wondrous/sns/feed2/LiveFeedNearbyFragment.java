/*
 * Feed tab fragment for the NEARBY tab. It applies its theme when attached and fills its fields
 * from the feed component when created. Once the view exists, it hands the injected data source
 * factory to the inherited view model and shows the empty view.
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

public class LiveFeedNearbyFragment extends BaseVideoFeedFragment {

    @Inject
    NearbyBroadcastsDataSource.NearbyDataSourceFactory presenter;

    @Override
    protected LiveFeedTab getLiveFeedTab() {
        return LiveFeedTab.NEARBY;
    }

    @Override
    public void onAttach(Context context) {
        // Runs before super.onAttach, so the theme is already set when the base attach code runs.
        initFeedTheme(AttrRes.snsLiveFeedNearbyStyle, SnsStyleResources.Sns_Feed_Nearby);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injects before super.onCreate, so presenter is filled when the base onCreate runs; the
        // inject overload is picked at compile time from the static type of this.
        getFeedComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Follows super.onViewCreated so the base view setup has finished before the data source
        // factory is handed over.
        viewModel.setDataSourceFactory(presenter);

        getEmptyView().show();
    }

    @Override
    protected String getFeedType() {
        // Returned as a plain string key for this tab, distinct from the LiveFeedTab value above.
        return "nearby";
    }
}
