/*
 * Value type for a single SearchView query event: the view, its text, and whether the text was
 * submitted. Instances come only from create, which builds SearchViewQueryTextEventValue.
 */
package c.f.observable.widget.searchview;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;

@com.google.auto.value.AutoValue
public abstract class SearchViewQueryTextEvent {

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    SearchViewQueryTextEvent(){
    }

    /**
     * Throws NullPointerException if view or queryText is null.
     */
    @NonNull
    public static SearchViewQueryTextEvent create(@NonNull SearchView view,
                                                  @NonNull CharSequence queryText,
                                                  boolean isSubmitted) {
        return new SearchViewQueryTextEventValue(view, queryText, isSubmitted);
    }

    @NonNull
    abstract public SearchView view();

    @NonNull
    abstract public CharSequence queryText();

    abstract public boolean isSubmitted();

}
