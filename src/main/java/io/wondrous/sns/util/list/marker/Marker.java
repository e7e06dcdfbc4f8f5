/*
 * Empty marker interface with no methods.
 */
package io.wondrous.sns.util.list.marker;

public interface Marker {

}
