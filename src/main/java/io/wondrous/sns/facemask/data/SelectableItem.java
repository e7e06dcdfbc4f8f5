package io.wondrous.sns.facemask.data;

/**
 * Base class for the items that can be selected.
 */
public abstract class SelectableItem {

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
