package io.wondrous.sns.broadcast.setup;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands each edit of the stream description to the setup view model's query.
 */
class DescriptionTextWatcher implements TextWatcher {

    private final ChildFragment fragment;

    DescriptionTextWatcher(ChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change, so each keystroke sets a new query; the other two callbacks do
        // nothing.
        fragment.viewModel.setQuery(s.toString());
    }
}
