package io.wondrous.sns;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.wondrous.sns.api.parse.model.ParseSearchFilters;
import io.wondrous.sns.di.SnsLiveResolver;

import java.util.Locale;

/**
 * The filter controls of {@link LiveFiltersActivity}: who is shown, whom they want to meet and
 * where they are.
 */
public class FiltersFragment extends Fragment {

    private static final String ARG_FILTERS = "filters";

    /**
     * The order must match the gender labels in onViewCreated, because a spinner position indexes
     * this array directly.
     */
    private static final String[] GENDERS = {
            ParseSearchFilters.GENDER_ALL, ParseSearchFilters.GENDER_MALE, ParseSearchFilters.GENDER_FEMALE};

    /**
     * The order must match the wants-to-meet labels, because a spinner position indexes this array
     * directly.
     */
    private static final String[] WANTS_TO_MEET = {
            ParseSearchFilters.WANTS_TO_MEET_ANYONE, ParseSearchFilters.WANTS_TO_MEET_MEN,
            ParseSearchFilters.WANTS_TO_MEET_WOMEN, ParseSearchFilters.WANTS_TO_MEET_BOTH};

    private ParseSearchFilters filters;

    private Spinner genderSpinner;

    private Spinner wantsToMeetSpinner;

    private RadioGroup locationGroup;

    public static FiltersFragment newInstance(@Nullable ParseSearchFilters filters) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_FILTERS, filters);
        FiltersFragment fragment = new FiltersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        SnsLiveResolver.resolveSnsLive(context).getFiltersFragmentInjector().injectFiltersFragment(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance accepts null. Null filters mean a fresh world-wide search.
        filters = requireArguments().getParcelable(ARG_FILTERS);
        if (filters == null) {
            filters = new ParseSearchFilters();
            filters.setWorld(true);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_fragment_live_filters, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        genderSpinner = view.findViewById(R.id.sns_filter_gender_spinner);
        wantsToMeetSpinner = view.findViewById(R.id.sns_filter_wants_to_meet_spinner);
        locationGroup = view.findViewById(R.id.sns_live_filters_location_group);
        RadioButton countryButton = view.findViewById(R.id.sns_live_filters_location_country_button);

        genderSpinner.setAdapter(adapter(R.string.sns_live_filters_gender_anyone,
                R.string.sns_live_filters_gender_men, R.string.sns_live_filters_gender_women));
        // An unknown or null gender gives -1, and Math.max turns that into the first entry,
        // GENDER_ALL.
        genderSpinner.setSelection(Math.max(0, indexOf(GENDERS, filters.getGender())));
        wantsToMeetSpinner.setAdapter(adapter(R.string.sns_live_filters_wants_to_meet_anyone,
                R.string.sns_live_filters_wants_to_meet_men, R.string.sns_live_filters_wants_to_meet_women,
                R.string.sns_live_filters_wants_to_meet_both));
        // An unknown or null value falls back to the first entry, WANTS_TO_MEET_ANYONE.
        wantsToMeetSpinner.setSelection(Math.max(0, indexOf(WANTS_TO_MEET, filters.getWantsToMeet())));

        // With no saved country, the button names the device locale's country. For example, "FR"
        // shows "France" in an English locale.
        String country = filters.getCountry() != null ? filters.getCountry() : Locale.getDefault().getCountry();
        countryButton.setText(new Locale("", country).getDisplayCountry());
        // Anywhere is checked when world is set or no country is saved, even though the country
        // button still shows a name.
        locationGroup.check(filters.isWorld() || filters.getCountry() == null
                ? R.id.sns_live_filters_location_anywhere_button
                : R.id.sns_live_filters_location_country_button);
    }

    /**
     * The filters as the controls show them.
     */
    public ParseSearchFilters getFilters() {
        // Before onViewCreated the controls are null, so the stored filters are returned
        // unchanged.
        if (genderSpinner != null) {
            filters.setGender(GENDERS[genderSpinner.getSelectedItemPosition()]);
            filters.setWantsToMeet(WANTS_TO_MEET[wantsToMeetSpinner.getSelectedItemPosition()]);
            // Any checked id other than the country button, including none, means world-wide.
            boolean world = locationGroup.getCheckedRadioButtonId() != R.id.sns_live_filters_location_country_button;
            filters.setWorld(world);
            // Region is always cleared, so only world or country narrows the location.
            filters.setRegion(null);
            // Choosing country with no saved country takes the device locale's country, matching
            // the button label.
            filters.setCountry(world ? null
                    : filters.getCountry() != null ? filters.getCountry() : Locale.getDefault().getCountry());
        }
        return filters;
    }

    private ArrayAdapter<String> adapter(int... labels) {
        String[] items = new String[labels.length];
        for (int i = 0; i < labels.length; i++) {
            items[i] = getString(labels[i]);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Returns -1 when absent. A null value never matches, because equals is called on the array
     * entry.
     */
    private static int indexOf(String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }
}
