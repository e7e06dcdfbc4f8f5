/*
 * Static checks that throw unchecked exceptions when a condition fails, plus null-tolerant
 * equality and hashing; both checkNotNull overloads pass straight to requireNonNull, so they throw
 * the same NullPointerException, and checkMainThread leaves the thread test to ThreadUtils.
 */
package com.meetme.util.android;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * Simplified preconditions.
 */
public final class Preconditions {

    public static void throwException(RuntimeException e) {
        throw e;
    }

    public static void throwRuntimeException(Object errorMessage) {
        // String.valueOf turns a null message into the text "null" instead of failing while
        // building the exception.
        throw new RuntimeException(String.valueOf(errorMessage));
    }

    public static void checkMainThread() {
        if (!ThreadUtils.isMainThread()) {
            throw new IllegalStateException("Must be called from the main thread. Was: "
                    + Thread.currentThread());
        }
    }

    @NonNull
    public static <T> T requireNonNull(T obj) {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }

    @NonNull
    public static <T> T requireNonNull(T obj, Object errorMessage) {
        if (obj == null)
            throw new NullPointerException(String.valueOf(errorMessage));
        return obj;
    }

    @NonNull
    public static <T> T checkNotNull(T obj) {
        return requireNonNull(obj);
    }

    @NonNull
    public static <T> T checkNotNull(T obj, Object errorMessage) {
        return requireNonNull(obj, errorMessage);
    }

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static int hash(Object... values) {
        // Arrays.hashCode folds each element's hashCode in with a multiplier of 31 and counts a
        // null element as 0, so the result depends on argument order.
        return Arrays.hashCode(values);
    }
}
