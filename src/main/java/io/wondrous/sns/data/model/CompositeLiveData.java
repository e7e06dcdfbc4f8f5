/*
 * Recomputes a single derived value whenever any of several LiveData sources emits. A callback
 * with no arguments produces the new value, and each added source triggers it. The zip helpers
 * wire two or three sources to a callback that reads their current values. With distinct set, a
 * result equal to the current value is not set again, so observers are not notified for it.
 */
package io.wondrous.sns.data.model;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.meetme.util.android.Preconditions;

public class CompositeLiveData<T> extends MediatorLiveData<T> {

    private final OnAnyChanged<T> mOnAnyChanged;

    public interface OnAnyChanged<T> {
        T evaluate();
    }

    public interface OnAnyChanged2<T, First, Second> {
        T evaluate(First first, Second second);
    }

    /**
     * Combines two sources; the callback gets whatever each source holds at that moment, which is
     * null for a source that has never been set.
     */
    public static <Result, First, Second> CompositeLiveData<Result> zip(boolean distinct,
                                                                        LiveData<First> first, LiveData<Second> second,
                                                                        OnAnyChanged2<Result, First, Second> onAnyChanged) {
        return new CompositeLiveData<>(() -> {
            return onAnyChanged.evaluate(first.getValue(), second.getValue());
        }).addSources(distinct, first, second);
    }

    public interface OnAnyChanged3<T, First, Second, Third> {
        T evaluate(First first, Second second, Third third);
    }

    public static <Result, First, Second, Third> CompositeLiveData<Result> zip(boolean distinct,
                                                                               LiveData<First> first, LiveData<Second> second, LiveData<Third> third,
                                                                               OnAnyChanged3<Result, First, Second, Third> onAnyChanged) {
        return new CompositeLiveData<>(() -> {
            return onAnyChanged.evaluate(first.getValue(), second.getValue(), third.getValue());
        }).addSources(distinct, first, second, third);
    }

    public CompositeLiveData(OnAnyChanged<T> onAnyChanged) {
        mOnAnyChanged = onAnyChanged;
    }

    public CompositeLiveData<T> addSources(@NonNull LiveData... dataList) {
        return addSources(false, dataList);
    }

    /**
     * Registers one observer per source via MediatorLiveData.addSource. The emitted item is
     * ignored and the whole value is recomputed instead. Adding the same LiveData again with this
     * method throws, because each call creates a new observer.
     */
    public CompositeLiveData<T> addSources(boolean distinct, @NonNull LiveData... dataList) {
        for (LiveData data : dataList) {
            addSource(data, item -> {
                T newItem = mOnAnyChanged.evaluate();
                // With distinct false, every source emission calls setValue, even when the result
                // is unchanged.
                if (!distinct || !Preconditions.equal(newItem, getValue())) {
                    setValue(newItem);
                }
            });
        }
        return this;
    }

}
