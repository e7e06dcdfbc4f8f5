/*
 * Header showing broadcast and lifetime diamond counts, with a tab strip whose tabs mirror the two
 * stats. The constructors only inflate the layout. A caller must then use bindWithSettings or
 * bindWithViewPager, which look up the child views, store the tab listener, create tabs if none
 * exist and wire the stat clicks. Clicking a stat selects its tab and notifies the listener only
 * when that tab was not already selected, so repeated taps do not repeat callbacks.
 */
package io.wondrous.sns.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.R;
import io.wondrous.sns.ui.views.SnsStreamStatsView;

import javax.inject.Inject;

public class DiamondInfoViewersHeaderView extends RelativeLayout {

    @Inject
    BaseHostAppConfig settings;

    private StatsTabListener listener;
    private TabLayout tabLayout;
    private SnsStreamStatsView lifetimeStats;
    private SnsStreamStatsView broadcastStats;

    public DiamondInfoViewersHeaderView(Context context) {
        this(context, null);
    }

    /**
     * Shared first step of both bind methods. It caches the child views and listener that the
     * click handlers read later. The info icon gets a handler only when clickListener is non-null.
     */
    public void bindListeners(InfoClickListener clickListener, StatsTabListener statsTabListener) {
        ImageView infoImg = findViewById(R.id.img_broadcast_dmd_info);
        this.broadcastStats = findViewById(R.id.sns_broadcast_diamond_stats);
        this.lifetimeStats = findViewById(R.id.sns_lifetime_diamond_stats);
        this.tabLayout = findViewById(R.id.sns_tab_dmd_view);
        this.listener = statsTabListener;

        if (clickListener != null) {
            infoImg.setOnClickListener((view) -> clickListener.onInfoClicked());
        }
    }

    public DiamondInfoViewersHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the header layout and attaches it to this view, so child lookups succeed right
     * after construction.
     */
    public DiamondInfoViewersHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater infl = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        infl.inflate(R.layout.sns_viewers_header_diamond_counts, this, true);
    }

    /**
     * The settings argument replaces any injected value. Tabs are added only when the strip is
     * empty, so calling this again does not duplicate them. Without the in-stream leaderboard
     * there is a single tab, the indicator height is 0, and the lifetime stat gets no click
     * handler.
     */
    public void bindWithSettings(boolean isStreamer, InfoClickListener clickListener, StatsTabListener statsTabListener, BaseHostAppConfig settings) {
        bindListeners(clickListener, statsTabListener);

        this.settings = settings;

        if (tabLayout.getTabAt(0) == null && tabLayout.getTabAt(1) == null) {
            tabLayout.addTab(tabLayout.newTab(), 0);
            if (this.settings.isInStreamLeaderboardEnabled()) {
                tabLayout.addTab(tabLayout.newTab(), 1);
            } else {
                tabLayout.setSelectedTabIndicatorHeight(0);
            }

        }

        broadcastStats.setOnClickListener((v) -> {
            if (!tabLayout.getTabAt(0).isSelected()) {
                tabLayout.getTabAt(0).select();
                listener.onBroadcastStatsClicked();
            }
        });

        if (settings.isInStreamLeaderboardEnabled()) {
            lifetimeStats.setOnClickListener((v) -> {
                if (!tabLayout.getTabAt(1).isSelected()) {
                    tabLayout.getTabAt(1).select();
                    listener.onLifetimeStatsClicked();
                }
            });
        }
    }

    /**
     * setupWithViewPager builds tabs from the pager. The two tabs are added only if none resulted
     * from that, and both stats always become clickable. The broadcast stat is relabelled as this
     * week's slice.
     */
    public void bindWithViewPager(boolean isStreamer, InfoClickListener clickListener, StatsTabListener statsTabListener, ViewPager viewPager) {
        bindListeners(clickListener, statsTabListener);
        broadcastStats.setStatLabel(getResources().getString(R.string.sns_leaderboard_slice_this_week));
        tabLayout.setupWithViewPager(viewPager);

        if (tabLayout.getTabAt(0) == null && tabLayout.getTabAt(1) == null) {
            tabLayout.addTab(tabLayout.newTab(), 0);
            tabLayout.addTab(tabLayout.newTab(), 1);
        }

        broadcastStats.setOnClickListener((v) -> {
            if (!tabLayout.getTabAt(0).isSelected()) {
                tabLayout.getTabAt(0).select();
                listener.onBroadcastStatsClicked();
            }
        });

        lifetimeStats.setOnClickListener((v) -> {
            if (!tabLayout.getTabAt(1).isSelected()) {
                tabLayout.getTabAt(1).select();
                listener.onLifetimeStatsClicked();
            }
        });
    }

    /**
     * Finds the stat views again instead of using the cached fields, so counts can be set before
     * either bind method has run.
     */
    public void setDiamondCounts(int broadcastDiamondCount, int lifeTimeDiamondCount) {
        SnsStreamStatsView broadcastCountTxt = findViewById(R.id.sns_broadcast_diamond_stats);
        broadcastCountTxt.setStatCount(broadcastDiamondCount);
        SnsStreamStatsView lifetimeCountTxt = findViewById(R.id.sns_lifetime_diamond_stats);
        lifetimeCountTxt.setStatCount(lifeTimeDiamondCount);
    }

    /**
     * Selects the broadcast tab without calling the listener. The null check covers a strip that
     * has no tabs yet.
     */
    public void selectBroadcastTab() {
        TabLayout tabLayout = findViewById(R.id.sns_tab_dmd_view);
        if (tabLayout.getTabAt(0) != null && !tabLayout.getTabAt(0).isSelected()) {
            tabLayout.getTabAt(0).select();
        }
    }

    interface StatsTabListener {
        void onBroadcastStatsClicked();
        void onLifetimeStatsClicked();
    }

    interface InfoClickListener {
        void onInfoClicked();
    }
}
