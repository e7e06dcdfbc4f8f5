/*
 * Loads nearby broadcasts for a marquee. A filters LiveData is seeded from host config, and
 * switchMap turns each filter value into a request for pageSize broadcasts wrapped in Result. A
 * MediatorLiveData reduces each Result to the list to display, and empty is derived from that
 * list. The filter combines an optional gender and an optional location; when neither is set, a
 * null filter is requested.
 */
package io.wondrous.sns.marquee;

import android.location.Location;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import io.reactivex.functions.Consumer;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.api.parse.model.ParseSearchFilters;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.rx.Result;
import io.wondrous.sns.data.rx.RxTransformer;

import org.reactivestreams.Subscription;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class NearbyMarqueeViewModel extends ViewModel {
    private final LiveData<Boolean> empty;
    private MutableLiveData<ParseSearchFilters> filters;
    private BaseHostAppConfig settings;
    private final MediatorLiveData<List<VideoItem>> nearbyMarquees;
    private int pageSize;
    private int minResults;
    private final VideoRepository videoRepository;
    private Boolean loading;

    @Inject
    public NearbyMarqueeViewModel(VideoRepository videoRepository, RxTransformer rxTransformer, BaseHostAppConfig baseHostAppConfig, EventListenerAdapter eventListenerAdapter) {
        this.loading = Boolean.valueOf(false);
        // Pages with fewer than minResults items are shown as empty rather than as a short list.
        this.pageSize = 10;
        this.minResults = 3;
        this.filters = new MutableLiveData<>();
        this.videoRepository = videoRepository;
        this.settings = baseHostAppConfig;
        // updateFilters is called only here, so the filter reflects the config as it was at
        // construction.
        updateFilters();
        // Errors become Result.fail() through onErrorResumeNext, so observers receive a failed
        // Result and the source keeps working.
        LiveData<Result<List<VideoItem>>> results = Transformations.switchMap(this.filters, parseSearchFilters -> {
            // The publisher is subscribed only while observed, and a new filter value makes
            // switchMap drop the previous request.
            return LiveDataReactiveStreams.fromPublisher(this.videoRepository.getNearbyMarqueeBroadcasts(this.pageSize, parseSearchFilters).doOnSubscribe((Consumer<Subscription>) subscription -> {
                this.loading = Boolean.valueOf(true);
            }).doOnError((Consumer<Throwable>) throwable -> {
                this.loading = Boolean.valueOf(false);
            }).doOnComplete(() -> {
                this.loading = Boolean.valueOf(false);
            }).compose(rxTransformer.composeSchedulers()).map(Result::success).onErrorResumeNext(Result.fail()));
        });
        this.nearbyMarquees = new MediatorLiveData<>();
        this.nearbyMarquees.addSource(results, result -> {
            // Too few results are reported and shown as an empty marquee
            List list = Collections.emptyList();
            // A null or failed Result keeps the empty list, so failures also display as an empty
            // marquee.
            if (result != null && result.isSuccess()) {
                // With minResults 3, a page of 1 item tracks an event carrying minSize 3 and size
                // 1 and shows nothing.
                if (((List) result.data).size() < this.minResults) {
                    eventListenerAdapter.track(new MarqueeItemInfo("Nearby Marquee", "Not Enough Results to Display"), MarqueeItemInfo.newSizeArguments(this.minResults, ((List) result.data).size()));
                } else {
                    list = (List) result.data;
                }
            }
            this.nearbyMarquees.setValue(list);
        });
        // Emits true for failures, short pages and empty pages alike.
        this.empty = Transformations.map(this.nearbyMarquees, List::isEmpty);
    }

    private void updateFilters() {
        String nearbyMarqueeGenderFilter = this.settings.getNearbyMarqueeGenderFilter();
        Location nearbyMarqueeLocation = this.settings.getNearbyMarqueeLocation();
        // A filter is built if either setting is present. For example, a location with no gender
        // gives a filter with only the location set.
        if (nearbyMarqueeGenderFilter != null || nearbyMarqueeLocation != null) {
            ParseSearchFilters parseSearchFilters = new ParseSearchFilters();
            if (nearbyMarqueeGenderFilter != null) {
                parseSearchFilters.setGender(nearbyMarqueeGenderFilter);
            }
            if (nearbyMarqueeLocation != null) {
                parseSearchFilters.setLocation(nearbyMarqueeLocation);
            }
            this.filters.setValue(parseSearchFilters);
            return;
        }
        // With neither setting present, null is stored and passed to the repository unchanged.
        this.filters.setValue(null);
    }
}
