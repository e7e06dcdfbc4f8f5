package io.wondrous.sns.data.model;

/**
 * Follow record exposing only a type string through getType.
 */
public interface SnsFollow {

    String getType();
}
