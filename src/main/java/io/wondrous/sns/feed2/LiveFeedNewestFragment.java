/*
 * Feed tab fragment for the NEWEST tab. It applies its theme on attach and is injected from the
 * feed component before the base onCreate runs. After the base view setup, it passes its
 * FreshFactory to the inherited view model and shows the empty view.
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

public class LiveFeedNewestFragment extends BaseVideoFeedFragment {

    @Inject
    FreshDataSource.FreshFactory presenter;

    @Override
    protected LiveFeedTab getLiveFeedTab() {
        return LiveFeedTab.NEWEST;
    }

    @Override
    public void onAttach(Context context) {
        // Set before super.onAttach, so the theme is in place when the base attach code runs.
        initFeedTheme(AttrRes.snsLiveFeedNewStyle, SnsStyleResources.Sns_Feed_New);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injects before super.onCreate so presenter is ready for the base; the static type of
        // this selects inject(LiveFeedNewestFragment).
        getFeedComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the base view setup is done before this factory is
        // handed over.
        viewModel.setDataSourceFactory(presenter);
        getEmptyView().show();
    }

    @Override
    protected String getFeedType() {
        return "new";
    }
}
