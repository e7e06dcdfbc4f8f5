/*
 * Declares an empty interface that serves only as a marker type.
 */
package io.wondrous.sns.util

interface OnBackPressedListener
