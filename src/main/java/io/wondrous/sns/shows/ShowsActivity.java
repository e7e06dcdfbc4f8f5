/*
 * Full-screen host for the upcoming-shows fragment. It adds up navigation, recognises shows URLs,
 * and forwards activity results to the fragment.
 */
package io.wondrous.sns.shows;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.meetme.util.android.AlertDialogFragment;
import com.meetme.util.android.FragmentLauncher;

import io.wondrous.sns.base.BaseActivity2;
import io.wondrous.sns.di.SnsLiveResolver;

public class ShowsActivity extends BaseActivity2 implements AlertDialogFragment.ResultListener {

    private UpcomingShowsFragment fragment;

    public static Intent createIntent(@NonNull Context context) {
        return new Intent(context, ShowsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the SnsLive view-holder callbacks visit this activity before the fragment is looked
        // up or added.
        SnsLiveResolver.resolveSnsLive(this)
                .getViewHolderCallbacks()
                .visitHeader(this);

        // Looking up by tag keeps the field pointing at the instance the fragment manager restored
        // after recreation.
        fragment = (UpcomingShowsFragment) getSupportFragmentManager().findFragmentByTag(UpcomingShowsFragment.TAG);
        if (fragment == null) {
            FragmentLauncher builder = FragmentLauncher.create(this);

            builder.fromActivity(this);
            builder.withFragment(UpcomingShowsFragment.newInstance());
            builder.withTag(UpcomingShowsFragment.TAG);
            // A new fragment is added only when no restored one exists.
            fragment = builder.add(android.R.id.content);
        }

        // The action bar may be absent, for example under a theme without one.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public static boolean isShowsUrl(@NonNull String url) {
        // Plain substring match, so any URL containing "/shows" anywhere, such as "/showsX",
        // returns true.
        return url.contains("/shows");
    }

    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        // Depends on onCreate having set the field; this lets the fragment act on profile-screen
        // results.
        fragment.onActivityResult2(requestCode, resultCode, data);
    }
}
