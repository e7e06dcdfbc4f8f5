/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.meetme.util.android.ui;

class EmptyMarker {
}
