/*
 * Two-value enum, IMAGE or VIDEO, returned by Media.getType.
 */
package io.wondrous.sns.data.model;

public enum MediaType {
    IMAGE,
    VIDEO
}
