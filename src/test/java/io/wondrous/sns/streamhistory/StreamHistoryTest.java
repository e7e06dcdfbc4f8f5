package io.wondrous.sns.streamhistory;

import static org.junit.Assert.assertEquals;

import androidx.arch.core.executor.testing.InstantTaskExecutorRule;
import androidx.paging.PagedList;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.wondrous.sns.api.tmg.streamhistory.TmgStreamHistoryApi;
import io.wondrous.sns.data.LocalBackend;
import io.wondrous.sns.data.TmgStreamHistoryRepository;
import io.wondrous.sns.data.model.SnsStreamHistoryData;
import io.wondrous.sns.data.model.SnsTopGifter;
import io.wondrous.sns.data.model.SnsViewer;
import io.wondrous.sns.oauth.OAuthInterceptor;
import io.wondrous.sns.streamhistory.history.StreamHistoryViewModel;
import io.wondrous.sns.streamhistory.newfans.StreamNewFansViewModel;
import io.wondrous.sns.streamhistory.topgifters.StreamTopGiftersViewModel;
import io.wondrous.sns.streamhistory.viewers.StreamViewersViewModel;

import localserver.LocalServer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The streamer's past broadcasts, and the viewers, new fans and top gifters of one, from the local server through the
 * history view models.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamHistoryTest {

    @Rule
    public final InstantTaskExecutorRule instantTasks = new InstantTaskExecutorRule();

    private LocalServer server;
    private TmgStreamHistoryRepository repository;
    private String broadcastId;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0);
        JsonObject streamerUser = post("/1/users", null, "{\"username\":\"streamer\",\"password\":\"pw\"}");
        String streamer = streamerUser.get("sessionToken").getAsString();
        JsonObject viewerUser = post("/1/users", null, "{\"username\":\"blue\",\"password\":\"pw\"}");
        String viewer = viewerUser.get("sessionToken").getAsString();
        server.grantCredits(viewerUser.get("objectId").getAsString(), 100);

        broadcastId = post("/1/functions/sns-video:createBroadcast", streamer, "{\"streamDescription\":\"Evening\"}")
                .getAsJsonObject("result").get("objectId").getAsString();
        post("/1/functions/sns-video:viewBroadcast", viewer, "{\"broadcastId\":\"" + broadcastId + "\"}");
        post("/1/functions/sns-follow:follow", viewer, "{\"followee\":\"" + streamerUser.get("objectId").getAsString() + "\"}");
        Request gift = new Request.Builder()
                .url(server.baseUrl() + "/live/orders/live-gifts/order-1")
                .put(RequestBody.create(MediaType.get("application/json"), "{\"broadcast\":\"" + broadcastId + "\",\"productId\":\"gift-star\"}"))
                .build();
        try (Response response = new OkHttpClient.Builder().addInterceptor(oauth(viewer)).build().newCall(gift).execute()) {
            assertEquals(200, response.code());
        }
        post("/1/functions/sns-video:endBroadcast", streamer, "{\"broadcastId\":\"" + broadcastId + "\"}");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(server.baseUrl() + "/")
                .client(new OkHttpClient.Builder().addInterceptor(oauth(streamer)).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        repository = new TmgStreamHistoryRepository(retrofit.create(TmgStreamHistoryApi.class));
    }

    private OAuthInterceptor oauth(String session) {
        return LocalBackend.oauth(server.baseUrl(), () -> session);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject post(String path, String session, String json) throws Exception {
        Request.Builder request = new Request.Builder()
                .url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.get("application/json"), json));
        if (session != null) {
            request.header("X-Parse-Session-Token", session);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    @Test
    public void pastBroadcastAndItsViewers() {
        StreamHistoryViewModel history = new StreamHistoryViewModel(repository);
        history.getPagedList().observeForever(list -> { });

        PagedList<SnsStreamHistoryData> broadcasts = history.getPagedList().getValue();
        assertEquals(1, broadcasts.size());
        SnsStreamHistoryData broadcast = broadcasts.get(0);
        assertEquals(broadcastId, broadcast.getBroadcastId());
        assertEquals("Evening", broadcast.getDescription());
        assertEquals(1, broadcast.getViewersCount());
        assertEquals(1, broadcast.getNewFansCount());
        assertEquals(50, broadcast.getDiamondsCount());

        StreamViewersViewModel viewers = new StreamViewersViewModel(repository);
        viewers.getPagedList().observeForever(list -> { });
        viewers.setBroadcastId(broadcast.getBroadcastId());

        PagedList<SnsViewer> viewerList = viewers.getPagedList().getValue();
        assertEquals(1, viewerList.size());
        assertEquals("blue", viewerList.get(0).getFullName());

        StreamTopGiftersViewModel topGifters = new StreamTopGiftersViewModel(repository);
        topGifters.getPagedList().observeForever(list -> { });
        topGifters.setBroadcastId(broadcastId);
        PagedList<SnsTopGifter> gifters = topGifters.getPagedList().getValue();
        assertEquals(1, gifters.size());
        assertEquals(50, gifters.get(0).getDiamondsInStream());

        StreamNewFansViewModel newFans = new StreamNewFansViewModel(repository);
        newFans.getPagedList().observeForever(list -> { });
        newFans.setBroadcastId(broadcastId);
        assertEquals("blue", newFans.getPagedList().getValue().get(0).getUserName());
    }
}
