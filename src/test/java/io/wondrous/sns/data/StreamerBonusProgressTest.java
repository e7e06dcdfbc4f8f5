package io.wondrous.sns.data;

import static org.junit.Assert.assertEquals;


import androidx.arch.core.executor.testing.InstantTaskExecutorRule;
import io.wondrous.sns.RxRunsAtOnce;
import io.wondrous.sns.bonus.ContentState;
import io.wondrous.sns.bonus.StreamerBonusConfigs;
import io.wondrous.sns.bonus.StreamerBonusViewModel;
import io.wondrous.sns.data.di.TmgDataComponent;
import io.wondrous.sns.data.rx.AndroidRxTransformer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The streamer's monthly bonus screen, through its view model, after a viewer sent a gift in the
 * streamer's broadcast on the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamerBonusProgressTest {

    @Rule
    public final InstantTaskExecutorRule instantTasks = new InstantTaskExecutorRule();

    @Rule
    public final RxRunsAtOnce runAtOnce = new RxRunsAtOnce(true);

    private LocalBackend backend;
    private LocalBackend.Account streamer;
    private TmgDataComponent streamerData;
    private int diamonds;

    @Before
    public void setUp() throws Exception {
        backend = new LocalBackend();
        streamer = backend.account("streamer");
        LocalBackend.Account viewer = backend.account("viewer");
        streamerData = streamer.data();
        diamonds = viewer.gift(streamer, streamer.startBroadcast());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void bonusProgressShowsTheDiamondsReceivedThisMonth() {
        StreamerBonusViewModel viewModel = new StreamerBonusViewModel(streamerData.streamerBonusRepository(),
                streamerData.configRepo(), new AndroidRxTransformer());
        viewModel.loadBonusConfigs();

        StreamerBonusConfigs configs = viewModel.getBonusConfigs().getValue();
        assertEquals(ContentState.CONTENT, viewModel.getContentState().getValue());
        assertEquals(diamonds, configs.getBonusConfig().getDiamondsReceived());
        // below the first diamond milestone (500 of four): a share of the first quarter of the bar
        assertEquals(diamonds / 500f / 4, configs.getCurrentBonusProgressData().getDiamondsProgress(), 0.0001f);
    }
}
