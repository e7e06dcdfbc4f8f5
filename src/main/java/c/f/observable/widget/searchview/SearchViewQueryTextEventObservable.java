/*
 * Turns a SearchView's edits and submits into SearchViewQueryTextEvent values. The order matches
 * the plain text variant: main-thread check, then Disposable, then listener install, then a first
 * event built from the current query. Edits carry the new text with isSubmitted false. Submits
 * carry the view's current query with isSubmitted true.
 */
package c.f.observable.widget.searchview;

import androidx.appcompat.widget.SearchView;
import c.f.observable.InitialValueObservable;
import c.f.observable.android.Preconditions;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

final class SearchViewQueryTextEventObservable
        extends InitialValueObservable<SearchViewQueryTextEvent> {

    /**
     * Package-private so the inner listener can read the view when it builds submit events.
     */
    final SearchView view;

    SearchViewQueryTextEventObservable(SearchView view) {
        this.view = view;
    }

    @Override
    protected void subscribeSource(Observer<? super SearchViewQueryTextEvent> observer) {
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        QueryTextListener listener = new QueryTextListener(view, observer);
        observer.onSubscribe(listener);
        // This replaces any query-text listener already on the view, since SearchView holds only
        // one.
        view.setOnQueryTextListener(listener);
    }

    @Override
    protected SearchViewQueryTextEvent getInitialValue() {
        // The first event never counts as a submit, even if the query is not empty.
        return SearchViewQueryTextEvent.create(view, view.getQuery(), false);
    }

    final class QueryTextListener extends MainThreadDisposable
            implements SearchView.OnQueryTextListener {

        private final SearchView searchView;
        private final Observer<? super SearchViewQueryTextEvent> observer;

        QueryTextListener(SearchView searchView,
                                 Observer<? super SearchViewQueryTextEvent> observer) {
            this.searchView = searchView;
            this.observer = observer;
        }

        @Override
        protected void onDispose() {
            // Runs once on the main thread and empties the view's only listener slot.
            searchView.setOnQueryTextListener(null);
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            if (!isDisposed()) {
                // The text comes from view.getQuery(), not from the query argument. For example,
                // submitting "cat" emits an event with queryText "cat" and isSubmitted true.
                observer.onNext(
                        SearchViewQueryTextEvent.create(view, view.getQuery(), true));
                // True marks the submit as handled, so the SearchView skips its own submit action.
                // After disposal, false hands the submit back to the view.
                return true;
            }
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            if (!isDisposed()) {
                // For example, typing "ca" emits an event with queryText "ca" and isSubmitted
                // false.
                observer.onNext(
                        SearchViewQueryTextEvent.create(view, newText, false));
                return true;
            }
            return false;
        }

    }
}
