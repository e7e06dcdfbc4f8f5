package com.selvetor.sns.features

import java.util.EnumSet

// Collects the features whose enabledByDefault flag is set.
internal fun getDefaultFeatures(): Set<SnsFeature> {
    // Returns an empty set when no entry has enabledByDefault set, as with every current entry.
    val defaults = EnumSet.noneOf(SnsFeature::class.java)
    for (feature in SnsFeature.values()) {
        if (feature.enabledByDefault) {
            defaults.add(feature)
        }
    }
    return defaults
}
