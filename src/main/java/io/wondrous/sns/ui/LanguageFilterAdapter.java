/*
 * Recycler adapter listing languages as checkboxes, backed by a selection set shared with the
 * caller. Checking a box adds that language to the set and unchecking removes it, so getSelected
 * returns the caller's own set with the user's edits applied. bind sets each checkbox from set
 * membership when the set exists.
 */
package io.wondrous.sns.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.meetme.util.android.recycler.ItemViewHolder;
import com.meetme.util.android.recycler.SingleViewTypeAdapter;

import io.wondrous.sns.R;
import io.wondrous.sns.util.AppLanguage;

import java.util.List;
import java.util.Set;

public class LanguageFilterAdapter extends SingleViewTypeAdapter<AppLanguage, View, LanguageFilterAdapter.LanguageViewHolder> {

    private Set<AppLanguage> selected;

    public LanguageFilterAdapter(List<AppLanguage> items, Set<AppLanguage> selectedLanguages) {
        super(items);
        selected = selectedLanguages;
    }

    public Set<AppLanguage> getSelected() {
        return selected;
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sns_language_item, parent, false);
        return new LanguageFilterAdapter.LanguageViewHolder(v);
    }

    /**
     * The check listener is set once per holder and reads getItem() at click time, so it always
     * acts on whichever language is currently bound.
     */
    class LanguageViewHolder extends ItemViewHolder<AppLanguage, View> {

        private CheckBox checkBox;

        LanguageViewHolder(View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.sns_live_filters_language_item_check_box);

            checkBox.setOnCheckedChangeListener((checkbox, isChecked) -> {
                if (isChecked) {
                    selected.add(getItem());
                } else {
                    selected.remove(getItem());
                }
            });
        }

        @Override
        public void bind(AppLanguage item, int position) {
            super.bind(item, position);

            checkBox.setText(item.getDisplayName());

            if (selected != null) {
                // setChecked fires the listener above, which re-adds or re-removes the same item,
                // so binding leaves the set's contents unchanged.
                checkBox.setChecked(selected.contains(item));
            }
        }
    }
}
