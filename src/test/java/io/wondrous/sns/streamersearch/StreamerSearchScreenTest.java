package io.wondrous.sns.streamersearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvevik.vidoo.modules.ui.main.MainActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.wondrous.sns.R;
import io.wondrous.sns.feed2.FeedBackEnd;

/** The feed's search finds a streamer by name (one with no picture too), opens their profile and shows them among the previous searches when opened again. */
@RunWith(RobolectricTestRunner.class)
public class StreamerSearchScreenTest extends FeedBackEnd {

    @Test
    public void findsAStreamerAndKeepsThemAmongPreviousSearches() throws Exception {
        // Zed has a picture served by the local server. Gunnar below has none.
        FeedBackEnd.signUp("Zed", backend.server.baseUrl() + "/assets/zed.png");
        FeedBackEnd.signUp("Gunnar");
        FeedBackEnd.goLive("Ann");
        MainActivity main = FeedBackEnd.openMainScreen();
        // the app leaves the library's streamer search switch off, so the button is hidden; its click opens the search
        main.findViewById(R.id.sns_search_btn).performClick();
        // One settle pass lets the overlay open before its views are looked up.
        FeedBackEnd.settle(() -> false, 1);
        ViewGroup overlay = main.findViewById(R.id.sns_feed_overlay_container);
        // The search views live in the feed overlay container, not in the main layout.
        SearchView search = overlay.findViewById(R.id.search_view);
        RecyclerView results = overlay.findViewById(android.R.id.list);

        // Passing false types the query without submitting it.
        search.setQuery("zed", false);
        assertTrue(FeedBackEnd.settle(() -> results.getChildCount() > 0, 80));
        // Only Zed matches "zed", so the adapter holds exactly one card.
        assertEquals(1, results.getAdapter().getItemCount());
        View card = results.getChildAt(0);
        assertEquals("Zed Test", ((TextView) card.findViewById(R.id.sns_viewer_name)).getText().toString());

        // Zed is not live: the tap opens the profile and keeps them among the previous searches
        card.performClick();
        FeedBackEnd.settle(() -> false, 1);
        // The tap stored exactly one id in the previous searches.
        assertEquals(1, PreviousSearchResultsHelper.Companion.getIds(main).size());

        // closed by its search icon and opened again, the search shows Zed among the previous searches
        search.findViewById(R.id.search_mag_icon).performClick();
        FeedBackEnd.settle(() -> false, 1);
        main.findViewById(R.id.sns_search_btn).performClick();
        FeedBackEnd.settle(() -> false, 1);
        // The previous results list is looked up after the search reopens.
        RecyclerView previous = overlay.findViewById(R.id.sns_search_previous_results);
        assertTrue(FeedBackEnd.settle(() -> previous.getChildCount() > 0, 40));
        assertEquals("Zed Test", ((TextView) previous.getChildAt(0).findViewById(R.id.sns_previous_streamer_search_name))
                .getText().toString());

        // Gunnar registered with no picture and is not live: the search shows him all the same
        ((SearchView) overlay.findViewById(R.id.search_view)).setQuery("gunnar", false);
        // The result list is looked up again after the close and reopen, rather than using the
        // earlier references.
        RecyclerView found = overlay.findViewById(android.R.id.list);
        // The wait holds until the first row is Gunnar, not just until any row appears.
        assertTrue(FeedBackEnd.settle(() -> found.getChildCount() > 0 && ((TextView) found.getChildAt(0)
                .findViewById(R.id.sns_viewer_name)).getText().toString().equals("Gunnar Test"), 80));
    }
}
