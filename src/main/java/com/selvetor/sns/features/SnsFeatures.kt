package com.selvetor.sns.features

import java.util.EnumSet

abstract class SnsFeatures {

    companion object {

        /**
         * This is what you would use in production code. It creates an SnsFeatures object that contains just
         * the enabled features that are marked as enabledByDefault, and the ones you explicitly list.
         */
        @JvmStatic
        fun create(vararg features: SnsFeature): SnsFeatures {
            // Duplicate arguments collapse here.
            val featureSet = features.toSet()
            return ProdSnsFeatures(
                    if (featureSet.isEmpty()) EnumSet.noneOf(SnsFeature::class.java) else EnumSet.copyOf(featureSet)
            )
        }
    }

    abstract fun isEnabled(feature: SnsFeature): Boolean
}
