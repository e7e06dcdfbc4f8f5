package com.parse;

/** Lets a test start from an uninitialized Parse SDK, as a new process would. */
public final class ParseReset {
    /**
     * Static use only, no instances.
     */
    private ParseReset() {
    }

    public static void reset() {
        // After this, Parse behaves as in a new process until it is initialized again.
        Parse.destroy();
    }
}
