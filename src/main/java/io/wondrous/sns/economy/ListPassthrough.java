package io.wondrous.sns.economy;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Stateless, so one shared INSTANCE serves every stream.
 */
public final class ListPassthrough implements Function {
    public static final ListPassthrough INSTANCE = new ListPassthrough();

    private ListPassthrough() {
    }

    // Runs the list through the view model's list step and passes the same list on
    @Override
    public final Object apply(Object value) throws Exception {
        // Any value that is not a List throws ClassCastException here and fails the stream.
        List list = (List) value;
        EconomyViewModel.access$3400(list);
        return list;
    }
}
