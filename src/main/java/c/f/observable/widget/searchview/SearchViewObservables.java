/*
 * Static factories that null-check a SearchView and wrap it in a new observable. Construction only
 * stores the view; the listener is installed at subscription, and the current query is emitted
 * first.
 */
package c.f.observable.widget.searchview;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import c.f.observable.InitialValueObservable;
import c.f.observable.android.Preconditions;

public final class SearchViewObservables {

    /**
     * Emits an event for each edit and each submit; the first event carries the current query with
     * isSubmitted false.
     */
    @NonNull
    public static InitialValueObservable<SearchViewQueryTextEvent> queryTextChangeEvents(
            @NonNull SearchView view) {
        Preconditions.checkNotNull(view, "view == null");
        return new SearchViewQueryTextEventObservable(view);
    }

    /**
     * Emits only the text of each edit; submits produce nothing on this stream.
     */
    @NonNull
    public static InitialValueObservable<CharSequence> queryTextChanges(@NonNull SearchView view) {
        Preconditions.checkNotNull(view, "view == null");
        return new SearchViewQueryTextChangeObservable(view);
    }
}
