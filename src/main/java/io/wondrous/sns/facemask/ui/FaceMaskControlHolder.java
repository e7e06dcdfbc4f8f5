/*
 * View holder for a control tile: bind shows the control's icon resource and mirrors its selected
 * flag onto the icon view.
 */
package io.wondrous.sns.facemask.ui;

import android.view.View;
import android.widget.ImageView;

import io.wondrous.sns.facemask.data.FaceMaskControl;
import io.wondrous.sns.resources.ViewIds;

class FaceMaskControlHolder extends BaseFaceMaskHolder<FaceMaskControl> {

    private final ImageView actionIcon;

    FaceMaskControlHolder(View itemView, FaceMaskListener faceMaskListener) {
        super(itemView);
        this.actionIcon = itemView.findViewById(ViewIds.sns_face_mask_action_iv);

        // getItem() is read at click time, so the listener gets whichever control is currently
        // bound.
        itemView.setOnClickListener(view -> faceMaskListener.onControlSelected(getItem()));
    }

    @Override
    public void bind(FaceMaskControl item, int position) {
        super.bind(item, position);
        actionIcon.setImageResource(item.getIconRes());
        actionIcon.setSelected(item.isSelected());
    }
}
