package io.wondrous.sns.blockedusers;

import static org.junit.Assert.assertEquals;

import androidx.arch.core.executor.testing.InstantTaskExecutorRule;
import androidx.paging.PagedList;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.wondrous.sns.api.tmg.profile.TmgProfileApi;
import io.wondrous.sns.api.tmg.relations.TmgRelationsApi;
import io.wondrous.sns.api.tmg.relations.internal.RelationsApi;
import io.wondrous.sns.data.LocalBackend;
import io.wondrous.sns.data.TmgRelationsRepository;
import io.wondrous.sns.data.model.SnsBlockedUser;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.oauth.OAuthInterceptor;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The blocked users screen's model against the local server: the list of blocked users, search
 * and unblock.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockedUsersViewModelTest {

    @Rule
    public final InstantTaskExecutorRule instantTasks = new InstantTaskExecutorRule();

    private LocalServer server;
    private TmgRelationsRepository repository;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0);
        String session = signUp("me").get("sessionToken").getAsString();
        OAuthInterceptor oauth = LocalBackend.oauth(server.baseUrl(), () -> session);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(server.baseUrl() + "/")
                .client(new OkHttpClient.Builder().addInterceptor(oauth).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        RelationsApi relationsApi = retrofit.create(RelationsApi.class);
        repository = new TmgRelationsRepository(new TmgRelationsApi(() -> relationsApi), retrofit.create(TmgProfileApi.class));
        String blue = signUp("blue").get("objectId").getAsString();
        String green = signUp("green").get("objectId").getAsString();
        repository.blockUsers(Arrays.asList(blue, green)).blockingAwait();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject signUp(String name) throws Exception {
        Request request = new Request.Builder()
                .url(server.baseUrl() + "/1/users")
                .post(RequestBody.create(MediaType.get("application/json"), "{\"username\":\"" + name + "\",\"password\":\"pw\"}"))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    private static List<String> names(PagedList<SnsBlockedUser> list) {
        List<String> names = new ArrayList<>();
        for (SnsBlockedUser user : list) {
            names.add(user.getFullName());
        }
        return names;
    }

    @Test
    public void listsSearchesAndUnblocks() {
        BlockedUsersViewModel viewModel = new BlockedUsersViewModel(repository, RxTransformer.NOOP_TRANSFORMER);
        viewModel.getPagedList().observeForever(list -> { });
        viewModel.getContentState().observeForever(state -> { });

        assertEquals(Arrays.asList("blue", "green"), names(viewModel.getPagedList().getValue()));
        assertEquals(BlockedUsersContentState.CONTENT, viewModel.getContentState().getValue());

        viewModel.setSearchQuery("gre");
        assertEquals(Arrays.asList("green"), names(viewModel.getPagedList().getValue()));

        viewModel.setSearchQuery("");
        PagedList<SnsBlockedUser> list = viewModel.getPagedList().getValue();
        viewModel.toggleUserSelection(list.get(0), 0);
        assertEquals(Integer.valueOf(1), viewModel.getUnblockModeSelectedUsersAmount().getValue());
        viewModel.unblockSelectedUsers();

        assertEquals(Arrays.asList("green"), names(viewModel.getPagedList().getValue()));
        assertEquals(1, repository.getBlockedUsersPage(null, 20, "0").blockingGet().getUsers().size());
    }
}
