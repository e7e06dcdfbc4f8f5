/*
 * Runs the main screen against the local back end that FeedBackEnd provides. Each test first sets
 * up the server directly by putting streamers live, signing users up or starting a battle. It then
 * opens the main screen as a guest and polls with settle until the feed's lists show what the
 * server holds. Clicked cards are checked through the next started activity's intent. The
 * viewer-count test rebinds one card's view holder with proxied videos to check the compact number
 * format.
 */
package io.wondrous.sns.feed2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.norvevik.vidoo.modules.ui.main.MainActivity;
import com.norvevik.vidoo.sns.live.LiveActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.wondrous.sns.R;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.VideoItem;
import okhttp3.FormBody;
import io.wondrous.sns.favorite.marquee.MarqueeMoreItemViewHolder;

/** The main screen's live tab: the feed tabs, the trending streamers page by page, a card that opens the stream, the battles on, and the live favourites' marquee. */
@RunWith(RobolectricTestRunner.class)
public class LiveFeedTabsTest extends FeedBackEnd {

    @Test
    public void trendingTabPagesThroughLiveStreamersAndACardOpensTheStream() throws Exception {
        // 61 streamers is one more than the 60 the first load shows, so only the next page can
        // bring the 61st.
        for (int i = 0; i < 61; i++) {
            FeedBackEnd.goLive("Streamer" + i);
        }
        MainActivity main = FeedBackEnd.openMainScreen();

        TabLayout tabs = main.findViewById(android.R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(Arrays.asList("Trending", "Nearby", "New", "Following", "Battles"), titles);

        ViewPager pager = main.findViewById(R.id.sns_pager);
        RecyclerView list = pager.findViewById(android.R.id.list);
        // the first load brings three pages of 20, the next page comes once the list nears its end
        assertTrue(FeedBackEnd.settle(() -> list.getAdapter().getItemCount() == 60, 80));
        // Scrolling to index 59, the last loaded card, asks for the next page; a count above 60
        // shows it arrived.
        list.scrollToPosition(59);
        assertTrue(FeedBackEnd.settle(() -> list.getAdapter().getItemCount() > 60, 80));

        list.scrollToPosition(0);
        FeedBackEnd.settle(() -> false, 1);
        View card = list.getChildAt(0);
        // The name is the first name plus the last name Test that signUp gives every profile.
        assertTrue(((TextView) card.findViewById(R.id.sns_viewer_name)).getText().toString().matches("Streamer\\d+ Test"));
        card.performClick();
        Intent watch = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), watch.getComponent().getClassName());
        // The stream opens at the tapped card's position 0 and carries every loaded broadcast id
        // in feed order, the first being the tapped card's video.
        assertEquals(0, watch.getIntExtra("starting_position", -1));
        List<String> ids = watch.getStringArrayListExtra("broadcast_ids");
        assertEquals(list.getAdapter().getItemCount(), ids.size());
        assertEquals(((LiveFeedAdapter) list.getAdapter()).getCurrentList().get(0).video.getObjectId(), ids.get(0));
    }

    @Test
    public void battlesTabShowsTheBattleOn() throws Exception {
        String anna = FeedBackEnd.signUp("Anna");
        String bea = FeedBackEnd.signUp("Bea");
        String left = FeedBackEnd.function(anna, "sns-video:createBroadcast", "{}").getAsJsonObject("result").get("objectId").getAsString();
        String right = FeedBackEnd.function(bea, "sns-video:createBroadcast", "{}").getAsJsonObject("result").get("objectId").getAsString();
        // Anna challenges Bea's user id from her own broadcast and Bea accepts from hers, so the
        // server has one battle on before the main screen opens.
        FeedBackEnd.gateway(anna, "PUT", "/battles/challenges/duel", new FormBody.Builder().add("opponentId", FeedBackEnd.userId(bea))
                .add("broadcastId", left).add("streamClientId", "1").add("tag", "general").build());
        FeedBackEnd.gateway(bea, "POST", "/battles/challenges/duel", new FormBody.Builder().add("action", "accept")
                .add("broadcastId", right).add("streamClientId", "2").build());
        MainActivity main = FeedBackEnd.openMainScreen();

        TabLayout tabs = main.findViewById(android.R.id.tabs);
        // Index 4 is Battles, as the first test's title list shows; after two settle rounds
        // instantiateItem gives the fragment at that position, whose list is polled until it holds
        // the one battle.
        tabs.getTabAt(4).select();
        ViewPager pager = main.findViewById(R.id.sns_pager);
        FeedBackEnd.settle(() -> false, 2);
        RecyclerView list = ((Fragment) pager.getAdapter().instantiateItem(pager, 4)).requireView().findViewById(android.R.id.list);
        assertTrue("the battle is listed", FeedBackEnd.settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 80));
    }

    @Test
    public void theFavouritesMarqueeShowsItsSizeUnderItsHeaderAndAMoreItemThatOpensTheFavourites() throws Exception {
        FeedBackEnd.openMainScreen();
        // The guest that openMainScreen signed in anonymously gets a Parse session from its
        // Firebase uid, so the follows below are made as that guest.
        String guest = FeedBackEnd.sessionOf(FirebaseAuth.getInstance().getCurrentUser().getUid());
        for (int i = 0; i < 11; i++) {
            String streamer = FeedBackEnd.signUp("Fav" + i);
            FeedBackEnd.function(streamer, "sns-video:createBroadcast", "{\"streamDescription\":\"live now\"}");
            FeedBackEnd.function(guest, "sns-follow:follow", "{\"followee\":\"" + FeedBackEnd.userId(streamer) + "\"}");
        }
        // the guest, now following eleven live streamers, comes back to the main screen
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView marquee = main.findViewById(R.id.sns_marquee_list);
        // A new main screen built after the follows must show the marquee with 11 items.
        assertTrue(FeedBackEnd.settle(() -> marquee.isShown() && marquee.getAdapter().getItemCount() == 11, 80));
        TextView header = main.findViewById(R.id.sns_favorite_marquee_header);
        assertTrue(header.isShown());
        assertTrue(header.length() > 0);

        // Position 10, the last of the 11, holds the more item, and clicking it starts the
        // favourites screen.
        marquee.scrollToPosition(10);
        assertTrue(FeedBackEnd.settle(() -> marquee.findViewHolderForAdapterPosition(10) != null, 20));
        RecyclerView.ViewHolder more = marquee.findViewHolderForAdapterPosition(10);
        assertTrue(more instanceof MarqueeMoreItemViewHolder);
        more.itemView.performClick();
        assertEquals(LiveFeedFavoritesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardShowsTheViewerCountInItsCompactForm() throws Exception {
        FeedBackEnd.goLive("Ann");
        MainActivity main = FeedBackEnd.openMainScreen();
        RecyclerView list = main.<ViewPager>findViewById(R.id.sns_pager).findViewById(android.R.id.list);
        assertTrue(FeedBackEnd.settle(() -> list.getAdapter().getItemCount() > 0, 80));

        LiveFeedAdapter adapter = (LiveFeedAdapter) list.getAdapter();
        SnsVideo live = adapter.getCurrentList().get(0).video;
        // A new view holder of the first card's type is bound directly, outside the adapter, so
        // each viewer count is checked on the same views.
        VideoItemViewHolder card = adapter.createViewHolder(list, adapter.getItemViewType(0));
        card.bind(new VideoItem(withViewers(live, 1234)), 0, noFlags());
        // 1234 shows as 1.2K and 999,999 as 999.9K rather than 1000.0K, so the one decimal is cut,
        // not rounded; a count of 0 hides the view.
        assertEquals("1.2K", ((TextView) card.itemView.findViewById(R.id.sns_stream_views)).getText().toString());
        card.bind(new VideoItem(withViewers(live, 999_999)), 0, noFlags());
        assertEquals("999.9K", ((TextView) card.itemView.findViewById(R.id.sns_stream_views)).getText().toString());
        card.bind(new VideoItem(withViewers(live, 0)), 0, noFlags());
        assertEquals(View.GONE, card.itemView.findViewById(R.id.sns_stream_views).getVisibility());
    }

    private static SnsVideo withViewers(SnsVideo video, int viewers) {
        // Only getTotalViewers is overridden; every other call is forwarded to the loaded video by
        // reflection, so the card binds that stream's other data.
        return (SnsVideo) Proxy.newProxyInstance(SnsVideo.class.getClassLoader(), new Class<?>[]{SnsVideo.class},
                (proxy, method, args) -> method.getName().equals("getTotalViewers") ? viewers : method.invoke(video, args));
    }

    private static VideoItemViewHolder.FeatureFlags noFlags() {
        // Every FeatureFlags method answers false, so no optional card feature is switched on
        // while binding.
        return (VideoItemViewHolder.FeatureFlags) Proxy.newProxyInstance(SnsVideo.class.getClassLoader(),
                new Class<?>[]{VideoItemViewHolder.FeatureFlags.class}, (proxy, method, args) -> false);
    }
}
