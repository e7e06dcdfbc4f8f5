package io.wondrous.sns.feed2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import io.wondrous.sns.base.BaseActivity2;

/**
 * Shows the whole feed of the followed streamers who are live, opened from the favourites marquee.
 */
public class LiveFeedFavoritesActivity extends BaseActivity2 {

    public static Intent newIntent(@NonNull Context context) {
        return new Intent(context, LiveFeedFavoritesActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, FavoritesFragmentFactory.newInstance())
                    .commit();
        }

        // The Up arrow is shown only when the activity has an action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up behaves as Back and returns to whatever opened this screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
