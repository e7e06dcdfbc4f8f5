/*
 * Loads live marquee broadcasts and decides whether there are enough of them to show. The
 * constructor seeds a filters LiveData from the host config's gender setting. switchMap turns each
 * filter value into a repository request for pageSize broadcasts, wrapped in Result. A
 * MediatorLiveData reduces each Result to the list to display, and empty is derived from that
 * list.
 */
package io.wondrous.sns.marquee;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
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

public class MarqueeViewModel extends ViewModel {
    private final LiveData<Boolean> empty;
    private MutableLiveData<ParseSearchFilters> filters;
    private CompositeDisposable compositeDisposable;
    private BaseHostAppConfig settings;
    private final MediatorLiveData<List<VideoItem>> marquees;
    private int pageSize;
    private int minResults;
    private final VideoRepository videoRepository;
    private Boolean loading;

    @Inject
    public MarqueeViewModel(VideoRepository videoRepository, RxTransformer rxTransformer, BaseHostAppConfig baseHostAppConfig, EventListenerAdapter eventListenerAdapter) {
        this.compositeDisposable = new CompositeDisposable();
        this.loading = Boolean.valueOf(false);
        // pageSize is sent with each request. Pages with fewer than minResults items are replaced
        // by an empty list.
        this.pageSize = 10;
        this.minResults = 3;
        this.filters = new MutableLiveData<>();
        this.videoRepository = videoRepository;
        this.settings = baseHostAppConfig;
        // Needs filters and settings assigned above. The value set here is what the first active
        // observer of the marquee data will trigger a request for.
        updateFilters();
        // onErrorResumeNext turns errors into Result.fail(), so observers get a failed Result
        // instead of an ending stream. Successful emissions are wrapped with Result.success.
        LiveData<Result<List<VideoItem>>> results = Transformations.switchMap(this.filters, parseSearchFilters -> {
            // fromPublisher subscribes only while the LiveData is active, and switchMap drops the
            // previous source when filters change, so a new filter replaces any request in flight.
            return LiveDataReactiveStreams.fromPublisher(this.videoRepository.getMarqueeBroadcasts(this.pageSize, parseSearchFilters).doOnSubscribe((Consumer<Subscription>) subscription -> {
                this.loading = Boolean.valueOf(true);
            }).doOnError((Consumer<Throwable>) throwable -> {
                this.loading = Boolean.valueOf(false);
            }).doOnComplete(() -> {
                this.loading = Boolean.valueOf(false);
            }).compose(rxTransformer.composeSchedulers()).map(Result::success).onErrorResumeNext(Result.fail()));
        });
        this.marquees = new MediatorLiveData<>();
        this.marquees.addSource(results, result -> {
            // Too few results are reported and shown as an empty marquee
            List list = Collections.emptyList();
            // A null or failed Result keeps the empty list, so errors also show as an empty
            // marquee.
            if (result != null && result.isSuccess()) {
                // With minResults 3, a page of 2 items tracks an event carrying minSize 3 and size
                // 2 and shows nothing. A page of 3 or more is shown as returned.
                if (((List) result.data).size() < this.minResults) {
                    eventListenerAdapter.track(new MarqueeItemInfo("Live Marquee", "Not Enough Results to Display"), MarqueeItemInfo.newSizeArguments(this.minResults, ((List) result.data).size()));
                } else {
                    list = (List) result.data;
                }
            }
            this.marquees.setValue(list);
        });
        // Emits true whenever the shown list is empty, which covers failures and short pages.
        this.empty = Transformations.map(this.marquees, List::isEmpty);
    }

    private void updateFilters() {
        String marqueeGenderFilter = this.settings.getMarqueeGenderFilter();
        // A null gender setting stores a null filter, which reaches the repository unchanged.
        if (marqueeGenderFilter != null) {
            ParseSearchFilters parseSearchFilters = new ParseSearchFilters();
            parseSearchFilters.setGender(marqueeGenderFilter);
            this.filters.setValue(parseSearchFilters);
            return;
        }
        this.filters.setValue(null);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        this.compositeDisposable.clear();
    }
}
