/*
 * Empty package-private class; it declares no fields or methods.
 */
package io.wondrous.sns.events;

class Placeholder {}
