package io.wondrous.sns.feed2;

import dagger.MembersInjector;

/**
 * Sets the injected view holder factory directly on the field.
 */
public final class BaseVideoFeedFragment_MembersInjector 
	implements MembersInjector<BaseVideoFeedFragment> {

	public static void injectViewModelFactory(BaseVideoFeedFragment instance, VideoItemViewHolder.Factory viewModelFactory) {
		instance.viewModelFactory2 = viewModelFactory;
	}
}
