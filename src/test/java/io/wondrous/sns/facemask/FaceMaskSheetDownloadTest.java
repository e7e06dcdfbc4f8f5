package io.wondrous.sns.facemask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;
import io.wondrous.sns.RxRunsAtOnce;
import io.wondrous.sns.api.parse.model.FaceMaskSticker;
import io.wondrous.sns.api.parse.response.FaceMaskStickerResponse;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.facemask.data.FaceMaskStickerItem;
import io.wondrous.sns.facemask.data.SelectableItem;
import io.wondrous.sns.facemask.model.FaceMaskItem;

/** The face-mask sheet lists the masks, downloads the one tapped and applies it once its download ends. */
@RunWith(RobolectricTestRunner.class)
public class FaceMaskSheetDownloadTest {

    private final PublishSubject<FaceMaskItem> downloads = PublishSubject.create();
    private final List<String> downloaded = new ArrayList<>();
    private final List<FaceMaskSticker> applied = new ArrayList<>();
    private final List<SelectableItem> shown = new ArrayList<>();

    // the presenter subscribes to downloads on the io scheduler: without this an event could come first
    @Rule
    public final RxRunsAtOnce subscribeAtOnce = new RxRunsAtOnce(false);

    @Test
    public void tappedMaskIsDownloadedThenAppliedAndAFailedOneCanBeTriedAgain() {
        FaceMaskPresenterImpl presenter = new FaceMaskPresenterImpl(manager(), RxTransformer.NOOP_TRANSFORMER, null);
        presenter.attachView(view());
        presenter.loadStickers();

        // two controls (none, download all), then the stickers
        assertEquals(4, shown.size());
        FaceMaskStickerItem cat = (FaceMaskStickerItem) shown.get(2);
        FaceMaskStickerItem dog = (FaceMaskStickerItem) shown.get(3);
        assertEquals(FaceMaskStickerItem.DownloadState.AVAILABLE, cat.getState());

        presenter.onStickerClicked(cat);
        assertEquals(Collections.singletonList("cat"), downloaded);
        assertEquals(FaceMaskStickerItem.DownloadState.PENDING, cat.getState());

        downloads.onNext(FaceMaskItem.ofAutoDownload(cat.getSticker()));
        ShadowLooper.idleMainLooper();
        assertEquals(FaceMaskStickerItem.DownloadState.COMPLETE, cat.getState());
        assertEquals("cat", applied.get(0).getName());

        presenter.onStickerClicked(dog);
        downloads.onNext(FaceMaskItem.of(dog.getSticker()));
        ShadowLooper.idleMainLooper();
        assertEquals(FaceMaskStickerItem.DownloadState.AVAILABLE, dog.getState());
        assertEquals(1, applied.size());
        assertEquals(Arrays.asList("cat", "dog"), downloaded);
    }

    private FaceMaskManager manager() {
        return (FaceMaskManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{FaceMaskManager.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "loadFaceMasks":
                            return Single.just(response("cat", "dog"));
                        case "isDownloaded":
                            return false;
                        case "getPendingStickers":
                            return Collections.emptySet();
                        case "observeDownloads":
                            return downloads;
                        case "downloadFaceMask":
                            downloaded.add(((FaceMaskSticker) args[0]).getName());
                            return null;
                        default:
                            return null;
                    }
                });
    }

    @SuppressWarnings("unchecked")
    private FaceMaskView view() {
        return (FaceMaskView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{FaceMaskView.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("showStickers")) {
                        shown.addAll((List<SelectableItem>) args[0]);
                    } else if (method.getName().equals("showSelectedSticker")) {
                        applied.add((FaceMaskSticker) args[0]);
                    }
                    return null;
                });
    }

    private static FaceMaskStickerResponse response(String... names) {
        List<HashMap<String, Object>> stickers = new ArrayList<>();
        for (String name : names) {
            HashMap<String, Object> sticker = new HashMap<>();
            sticker.put("name", name);
            sticker.put("dir", name);
            sticker.put("category", "animals");
            sticker.put("thumb", name + ".png");
            stickers.add(sticker);
        }
        Map<String, Object> content = new HashMap<>();
        content.put("stickers", stickers);
        Map<String, Object> data = new HashMap<>();
        data.put("content", content);
        return new FaceMaskStickerResponse(data, "masks/");
    }
}
