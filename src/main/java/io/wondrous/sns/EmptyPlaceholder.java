/*
 * Declares an empty package-private class with no fields or methods.
 */
package io.wondrous.sns;

class EmptyPlaceholder {

}
