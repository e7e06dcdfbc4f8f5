/*
 * Checks treasure drops on the live screen from both sides against the local server. The streamer,
 * funded with 500 credits on the server and in the locally cached balance, picks 5 winners and 500
 * credits on the drop sheet and confirms, and the broadcast's metadata must then show the drop. A
 * viewer opens Anna's stream, Anna starts a drop through the gateway, and the viewer taps the
 * chest until the win fragment appears and the server lists the viewer as claimed. The gateway
 * helper exchanges a user's session for an access token on each call, then makes the request with
 * it and parses the JSON answer. The chest is found among the windows the window manager holds,
 * and the win fragment by a recursive search through nested fragment managers.
 */
package io.wondrous.sns;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvevik.vidoo.sns.live.LiveActivity;
import com.norvevik.vidoo.storage.VidooSharedPreference;

import io.wondrous.sns.broadcast.BroadcastIntentBuilder;
import io.wondrous.sns.ui.dialogs.TreasureDropConfirmDialogFragment;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Treasure drop on the live screen: the streamer drops one from the screen's own button; a viewer takes the chest and wins. */
@RunWith(RobolectricTestRunner.class)
public class TreasureDropJobTest extends LiveScreenJob {

    @Test
    public void theStreamerDropsATreasureFromTheLiveScreen() throws Exception {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("streamer", null));
        // me() reads the signed-in user's object id, so the credits go to the account that will
        // make the drop.
        LiveScreen.server.grantCredits(me(), 500);
        // the balance the app keeps from its last fetch (the profile tab fetches it)
        new VidooSharedPreference(RuntimeEnvironment.getApplication()).put("user_credits_value", 500L);
        LiveActivity live = (LiveActivity) LiveScreen.goLive().requireActivity();
        LiveBroadcastActivity screen = (LiveBroadcastActivity) live.getBroadcastCallback();
        View drop = live.findViewById(R.id.treasureDropBtn);
        // Both conditions are needed: the broadcast must exist on the server and the drop button
        // must be visible before it is clicked.
        assertTrue("the streamer is live", LiveScreen.await(() -> screen.getBroadcast() != null && drop.isShown()));
        drop.performClick();
        assertTrue(LiveScreen.await(() -> live.getSupportFragmentManager().findFragmentByTag("TreasureDropFragment") != null));
        Fragment sheet = live.getSupportFragmentManager().findFragmentByTag("TreasureDropFragment");
        RecyclerView amounts = sheet.requireView().findViewById(R.id.drop_amount_rv);
        RecyclerView winners = sheet.requireView().findViewById(R.id.winners_rv);
        assertTrue("the amounts are offered", LiveScreen.await(() -> amounts.getChildCount() > 0 && winners.getChildCount() > 0));
        // 500 credits for 5 winners
        tap(winners, "5");
        assertTrue("the amounts are shown again", LiveScreen.await(() -> !amounts.isLayoutRequested()));
        tap(amounts, "500");
        assertTrue(LiveScreen.await(() -> confirmation(sheet) != null));
        confirmation(sheet).requireDialog().findViewById(R.id.sns_positive_btn_container).performClick();

        String broadcast = screen.getBroadcast().getObjectId();
        LiveScreen.User anna = new LiveScreen.User("Anna");
        // Anna reads the stream's metadata through the gateway and polls until it holds a drop of
        // 500 credits with 5 winner slots.
        assertTrue("the drop runs in the stream", LiveScreen.await(() -> gateway(anna, "/video-metadata/broadcast/" + broadcast, "GET")
                .toString().contains("\"totalRewardAmount\":500,\"winnerSlots\":5,")));
        // Either state counts as closed: the sheet is being removed or is no longer attached.
        assertTrue("the sheet closes", LiveScreen.await(() -> sheet.isRemoving() || !sheet.isAdded()));
    }

    @Test
    public void aViewerTakesTheChestAndWins() throws Exception {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("viewer", null));
        LiveScreen.User anna = new LiveScreen.User("Anna");
        String broadcast = anna.startBroadcast("treasure");
        // The live screen opens on Anna's broadcast by id, and the page for that id must show its
        // surface view before the drop starts.
        LiveActivity live = LiveScreen.open(new BroadcastIntentBuilder(new Intent()).setBroadcastId(broadcast).getIntent(),
                broadcast).get();
        assertTrue(LiveScreen.await(() -> LiveScreen.page(live, broadcast).hasSurfaceView()));

        LiveScreen.server.grantCredits(anna.id, 100);
        // Anna has just been granted 100 credits and starts the drop on her own stream through the
        // gateway.
        gateway(anna, "/treasure-drop/" + broadcast + "/start/td-100-5", "PUT");
        assertTrue("the chest shows", LiveScreen.await(() -> chest(live) != null));
        View chest = chest(live);
        DisplayMetrics screen = live.getResources().getDisplayMetrics();
        // Each poll sends an ACTION_UP at the centre of the screen to the chest and passes once
        // the win fragment exists somewhere among the nested fragments.
        assertTrue("the viewer wins", LiveScreen.await(() -> {
            long now = SystemClock.uptimeMillis();
            chest.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, screen.widthPixels / 2f,
                    screen.heightPixels / 2f, 0));
            return find(live.getSupportFragmentManager(), "TreasureDropWinFragment") != null;
        }));
        // The server's claimed list must hold exactly this viewer's id and no one else's.
        assertTrue("the win reaches the server", gateway(anna, "/video-metadata/broadcast/" + broadcast, "GET")
                .toString().contains("\"claimed\":[\"" + me() + "\"]"));
    }

    private static String me() {
        // The userCreateParseUser callable's result map holds the current user's objectId, which
        // is read here.
        return (String) ((Map<?, ?>) FirebaseFunctions.getInstance().getHttpsCallable("userCreateParseUser")
                .call().getResult().getData()).get("objectId");
    }

    /** The treasure chest, shown in a window of its own over the live screen. */
    private static View chest(LiveActivity live) {
        // The chest is the first LottieAnimationView among the views added to the activity's
        // window manager; null means it is not shown yet.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(live.getWindowManager())).getViews()) {
            if (view instanceof LottieAnimationView) return view;
        }
        return null;
    }

    /**
     * Depth-first search: each fragment's tag is checked, then its child fragments, and the first
     * match is returned.
     */
    private static Fragment find(FragmentManager fragments, String tag) {
        for (Fragment fragment : fragments.getFragments()) {
            Fragment found = tag.equals(fragment.getTag()) ? fragment : find(fragment.getChildFragmentManager(), tag);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the list's button that shows the text. */
    private static void tap(RecyclerView list, String text) {
        // Every child is checked and each one showing the text is clicked; the cast requires the
        // list's items to be TextViews.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(text)) list.getChildAt(i).performClick();
        }
    }

    private static DialogFragment confirmation(Fragment sheet) {
        // The confirmation dialog is a child fragment of the sheet, so it is looked up in the
        // sheet's child fragment manager.
        for (Fragment child : sheet.getChildFragmentManager().getFragments()) {
            if (child instanceof TreasureDropConfirmDialogFragment) return (DialogFragment) child;
        }
        return null;
    }

    private static final OkHttpClient HTTP = new OkHttpClient();

    /** What the gateway answers a user's call. */
    private static JsonObject gateway(LiveScreen.User user, String path, String method) {
        try {
            // The session is first exchanged at /oauth/token for an access token, and the call
            // below carries it as a bearer token.
            String token = call(new Request.Builder().url(LiveScreen.server.baseUrl() + "/oauth/token").post(new FormBody.Builder()
                    .add("subject_token", user.session).add("grant_type", "urn:ietf:params:oauth:grant-type:token-exchange")
                    .build())).get("access_token").getAsString();
            // OkHttp refuses a body on GET and requires one on PUT or POST, so only GET goes
            // without a body and other methods send an empty one.
            return call(new Request.Builder().url(LiveScreen.server.baseUrl() + path).header("Authorization", "Bearer " + token)
                    .method(method, method.equals("GET") ? null : RequestBody.create(null, new byte[0])));
        } catch (IOException e) {
            // The exception becomes an AssertionError, so a failed gateway call fails the test
            // straight away.
            throw new AssertionError(e);
        }
    }

    private static JsonObject call(Request.Builder request) throws IOException {
        try (Response response = HTTP.newCall(request.build()).execute()) {
            String text = response.body().string();
            // Any non-2xx status becomes an IOException that carries the code and the response
            // body.
            if (!response.isSuccessful()) throw new IOException(response.code() + " " + text);
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }
}
