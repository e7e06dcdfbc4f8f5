package io.wondrous.sns.data.model;

import java.util.List;

/**
 * Wraps a list of top fans behind a single getter.
 */
public interface SnsTopFansList {
    List<SnsTopFan> getTopFans();
}
