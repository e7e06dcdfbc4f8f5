/*
 * Describes a button-like tile in the mask grid: an icon resource paired with the ControlAction it
 * triggers, plus the selection flag inherited from SelectableItem.
 */
package io.wondrous.sns.facemask.data;

public class FaceMaskControl extends SelectableItem {

    /**
     * Contains actions that can be done on the mask (buttons)
     */
    public enum ControlAction {
        CLEAR,
        DOWNLOAD_ALL
    }

    private int iconRes;
    private ControlAction action;

    public FaceMaskControl(int iconRes, ControlAction action) {
        this.iconRes = iconRes;
        this.action = action;
    }

    public ControlAction getAction() {
        return action;
    }

    public int getIconRes() {
        return iconRes;
    }
}
