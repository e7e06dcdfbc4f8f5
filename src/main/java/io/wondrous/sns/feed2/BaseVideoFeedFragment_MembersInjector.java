/*
 * Stores the injected view holder factory in the fragment's viewModelFactory2 field.
 */
package io.wondrous.sns.feed2;

public final class BaseVideoFeedFragment_MembersInjector {

	public static void injectViewModelFactory(BaseVideoFeedFragment instance, VideoItemViewHolder.Factory viewModelFactory) {
		instance.viewModelFactory2 = viewModelFactory;
	}
}
