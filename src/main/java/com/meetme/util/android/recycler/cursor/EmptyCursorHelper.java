/*
 * Declares a package-private class with no fields or methods.
 */
package com.meetme.util.android.recycler.cursor;

class EmptyCursorHelper {
}
