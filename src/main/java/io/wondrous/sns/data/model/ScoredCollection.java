/*
 * Immutable pairing of a list of items with a score string; the list reference is stored as given.
 */
package io.wondrous.sns.data.model;

import java.util.List;

public class ScoredCollection<T> {

    public final String score;

    public final List<T> items;

    public ScoredCollection(List<T> items, String score) {
        this.score = score;
        this.items = items;
    }
}
