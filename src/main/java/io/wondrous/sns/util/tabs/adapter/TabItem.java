/*
 * Describes one tab by key, title and fragment arguments, and creates a new fragment from them on
 * each createFragment call. The nested Builder collects the same values and passes them unchanged
 * to the constructor, so any value never set arrives as null. TabPagerAdapter looks tabs up by
 * comparing keys with equals and records each created fragment under its tab's key.
 */
package io.wondrous.sns.util.tabs.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.meetme.util.android.FragmentArguments;

/**
 * Describes a tab: its key, its title and the arguments for its fragment
 */
public class TabItem implements PageSpec<Fragment> {

    private Context context;
    private String key;
    private String title;
    private Bundle arguments;

    public TabItem(Context context, String key, String title, Bundle arguments) {
        this.context = context;
        this.title = title;
        this.key = key;
        this.arguments = arguments;
    }

    /**
     * Called by TabPagerAdapter.getItem; every call builds a separate fragment instance.
     */
    public Fragment createFragment() {
        return FragmentArguments.instantiate(context, arguments);
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private Context context;
        private String key;
        private String title;
        private Bundle arguments;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleResource(int titleResource) {
            // The string is resolved from the builder's context right away; a later setTitle or
            // setTitleResource replaces it, so the last call wins.
            setTitle(this.context.getResources().getString(titleResource));
            return this;
        }

        public Builder setArguments(Bundle arguments) {
            this.arguments = arguments;
            return this;
        }

        /**
         * Nothing is validated here; unset fields are passed as null.
         */
        public TabItem build() {
            return new TabItem(this.context, this.key, this.title, this.arguments);
        }
    }
}
