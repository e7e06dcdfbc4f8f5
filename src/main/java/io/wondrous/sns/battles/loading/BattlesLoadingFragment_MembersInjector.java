/*
 * Injects an image loader and a clock into a BattlesLoadingFragment by assigning its fields
 * directly, one static method for each dependency.
 */
package io.wondrous.sns.battles.loading;


import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.util.Clock;

public final class BattlesLoadingFragment_MembersInjector {

    public static void injectImageLoader(BattlesLoadingFragment instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    /**
     * Despite the method name, the value stored is the Clock, in the fragment's clock field.
     */
    public static void injectAppUtils(BattlesLoadingFragment instance, Clock clock) {
        instance.clock = clock;
    }
}
