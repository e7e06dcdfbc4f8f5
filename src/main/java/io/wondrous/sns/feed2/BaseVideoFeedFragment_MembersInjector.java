package io.wondrous.sns.feed2;

import d.b_2;

/**
 * Sets the injected view holder factory directly on the field.
 */
public final class BaseVideoFeedFragment_MembersInjector 
	implements b_2<BaseVideoFeedFragment> {

	public static void injectViewModelFactory(BaseVideoFeedFragment instance, VideoItemViewHolder.Factory viewModelFactory) {
		instance.viewModelFactory2 = viewModelFactory;
	}
}
