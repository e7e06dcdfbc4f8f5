/*
 * Builds a TmgLiveConfig over a JSON config that holds only live.tabs.order.feed, then checks the
 * list that getFeedTabOrder gives for two orders.
 */
package io.wondrous.sns.data.config.internal;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;

import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.data.tmg.config.JsonConfigContainer;

import org.junit.Test;

import java.util.List;

/** The live feed's tabs follow the remote config's order; names it does not know are left out. */
public class TmgLiveConfigTest {

    @Test
    public void feedTabsFollowTheConfiguredOrderAndFallBackToTheDefaultTabs() {
        // "new" becomes NEWEST and "podcasts" is dropped, while the rest keep their given order.
        assertEquals(List.of(LiveFeedTab.BATTLES, LiveFeedTab.TRENDING, LiveFeedTab.NEWEST),
                tabs("[\"battles\", \"trending\", \"podcasts\", \"new\"]"));
        // When no configured name is known, the default order of four tabs comes back.
        assertEquals(List.of(LiveFeedTab.TRENDING, LiveFeedTab.NEARBY, LiveFeedTab.NEWEST, LiveFeedTab.FOLLOWING),
                tabs("[\"podcasts\"]"));
    }

    private static List<LiveFeedTab> tabs(String order) {
        // The order text is pasted into the JSON as it stands, so it must be a valid JSON array.
        return new TmgLiveConfig(new JsonConfigContainer(
                JsonParser.parseString("{\"live\": {\"tabs\": {\"order\": {\"feed\": " + order + "}}}}"), "$"))
                .getFeedTabOrder();
    }
}
