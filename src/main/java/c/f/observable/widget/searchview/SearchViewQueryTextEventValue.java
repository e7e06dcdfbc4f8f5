/*
 * Immutable implementation behind SearchViewQueryTextEvent.create. It rejects null fields at
 * construction, then bases equality, hashing and toString on the view, the text and the submitted
 * flag.
 */
package c.f.observable.widget.searchview;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;

final class SearchViewQueryTextEventValue extends SearchViewQueryTextEvent {

    private final SearchView view;
    private final CharSequence queryText;
    private final boolean submitted;

    SearchViewQueryTextEventValue(SearchView view,
                                         CharSequence queryText,
                                         boolean submitted) {
        // The @NonNull annotations are not enforced at runtime, so these checks are what stop
        // nulls. A null view fails before queryText is examined.
        if (view == null) {
            throw new NullPointerException("Null view");
        }
        this.view = view;
        if (queryText == null) {
            throw new NullPointerException("Null queryText");
        }
        this.queryText = queryText;
        this.submitted = submitted;
    }

    @Override
    public boolean isSubmitted() {
        return submitted;
    }

    @NonNull
    @Override
    public CharSequence queryText() {
        return queryText;
    }

    @NonNull
    @Override
    public SearchView view() {
        return view;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any SearchViewQueryTextEvent, not only this class, and compares through its
        // accessors.
        if (o instanceof SearchViewQueryTextEvent) {
            SearchViewQueryTextEvent that = (SearchViewQueryTextEvent) o;
            // Text equality uses the CharSequence's own equals, so a String "cat" and a
            // StringBuilder holding "cat" are not equal.
            return (this.view.equals(that.view()))
                    && (this.queryText.equals(that.queryText()))
                    && (this.submitted == that.isSubmitted());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is mixed in by multiplying by 1000003, then XOR-ing in the field's hash. Int
        // overflow wraps silently, so the result is still deterministic for equal field values.
        int h1 = 1;
        h1 *= 1000003;
        h1 ^= view.hashCode();
        h1 *= 1000003;
        h1 ^= queryText.hashCode();
        h1 *= 1000003;
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        h1 ^= submitted ? 1231 : 1237;
        return h1;
    }

    @Override
    public String toString() {
        return "SearchViewQueryTextEvent{"
                + "view=" + view + ", "
                + "queryText=" + queryText + ", "
                + "isSubmitted=" + submitted
                + "}";
    }
}
