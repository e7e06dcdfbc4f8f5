package io.wondrous.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.wondrous.sns.api.parse.model.ParseSearchFilters;
import io.wondrous.sns.base.BaseActivity2;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.di.SnsLiveResolver;

/**
 * Edits the live feed's search filters; the result carries the edited filters under "filters".
 */
public class LiveFiltersActivity extends BaseActivity2 {

    /**
     * The same key carries both the incoming filters and the returned result.
     */
    static final String EXTRA_FILTERS = "filters";

    private static final String TAG_FILTERS = "FiltersFragment";

    EventListenerAdapter liveFiltersTracker;

    private FiltersFragment filtersFragment;

    public static void startForResult(@NonNull Fragment fragment, @Nullable ParseSearchFilters filters, int requestCode) {
        Intent intent = new Intent(fragment.requireContext(), LiveFiltersActivity.class);
        intent.putExtra(EXTRA_FILTERS, filters);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SnsLiveResolver.resolveSnsLive(this).injectLiveFiltersActivity(this);
        setTitle(R.string.sns_live_filters_activity_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // After recreation the fragment manager restores the fragment. Reusing it keeps the user's
        // edits and avoids adding a second copy.
        filtersFragment = (FiltersFragment) getSupportFragmentManager().findFragmentByTag(TAG_FILTERS);
        if (filtersFragment == null) {
            // A null extra is allowed, and the fragment then starts with a world-wide search.
            filtersFragment = FiltersFragment.newInstance(getIntent().getParcelableExtra(EXTRA_FILTERS));
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, filtersFragment, TAG_FILTERS)
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sns_live_filters_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.sns_filter) {
            // Only the filter action sets a result. Back and up finish with the default
            // RESULT_CANCELED and no filters.
            setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_FILTERS, filtersFragment.getFilters()));
            finish();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            // Up behaves like back, so no filters are returned.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
