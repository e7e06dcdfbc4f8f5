/*
 * Declares an empty package-private class with no members or behaviour.
 */
package io.wondrous.sns.di;

class ModulePlaceholder {
}
