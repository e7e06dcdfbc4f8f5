/*
 * Turns a SearchView's query-text edits into a stream of CharSequence values. Subscribing checks
 * the main thread, hands the observer a listener that also serves as its Disposable, then installs
 * that listener on the view. The base class then emits view.getQuery() as the first value. Later
 * edits arrive through onQueryTextChange until disposal, which empties the view's listener slot.
 */
package c.f.observable.widget.searchview;

import androidx.appcompat.widget.SearchView;
import c.f.observable.InitialValueObservable;
import c.f.observable.android.Preconditions;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

final class SearchViewQueryTextChangeObservable extends InitialValueObservable<CharSequence> {

    private final SearchView view;

    SearchViewQueryTextChangeObservable(SearchView view) {
        this.view = view;
    }

    @Override
    protected void subscribeSource(Observer<? super CharSequence> observer) {
        // Off the main thread the observer has already received a Disposable and an error, so no
        // listener is installed.
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        QueryTextChangeListener listener = new QueryTextChangeListener(view, observer);
        // The observer holds its Disposable before the listener is installed, so it can cancel
        // before any edit is delivered.
        observer.onSubscribe(listener);
        // SearchView keeps a single query-text listener, so this replaces whatever was set before,
        // including a listener from an earlier subscription.
        view.setOnQueryTextListener(listener);
    }

    @Override
    protected CharSequence getInitialValue() {
        return view.getQuery();
    }

    final class QueryTextChangeListener extends MainThreadDisposable
            implements SearchView.OnQueryTextListener {

        private final SearchView searchView;
        private final Observer<? super CharSequence> observer;

        QueryTextChangeListener(SearchView searchView,
                                        Observer<? super CharSequence> observer) {
            this.searchView = searchView;
            this.observer = observer;
        }

        @Override
        protected void onDispose() {
            // MainThreadDisposable runs this once, on the main thread.
            searchView.setOnQueryTextListener(null);
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit handling to the SearchView itself.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // After disposal nothing is emitted, and false reports the edit as not handled.
            if (!isDisposed()) {
                observer.onNext(newText);
                return true;
            }
            return false;
        }
    }
}
