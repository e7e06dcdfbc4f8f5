/*
 * A menu of guest, treasure drop and share buttons that forward clicks to an OverflowMenuListener
 * when one is set. Each item's visibility is remembered in a map keyed by "guest", "treasureDrop"
 * and "share", so setMenuItems and refreshVisibility can reapply it after reordering or hiding
 * extras. A width given to setLayoutWidth is used once, on the next layout, to push the
 * container's children to the right.
 */
package io.wondrous.sns.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.wondrous.sns.R;
import io.wondrous.sns.ui.drawables.BroadcastStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OverflowMenuView extends LinearLayout {

    public interface OverflowMenuListener {
        void onGuestClicked();

        void onShareClicked();

        void onTreasureDropClicked();
    }

    private LinearLayout menuContainer;
    private TextView treasureDropButton;
    private TextView guestButton;
    private TextView shareButton;
    private int layoutWidth;

    OverflowMenuListener listener;
    private Map<String, Boolean> visibilityMap;

    public OverflowMenuView(Context context) {
        this(context, null);
    }

    public OverflowMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverflowMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflating with attachToRoot makes the layout's views children of this view before the
        // lookups below run.
        LayoutInflater.from(context).inflate(R.layout.sns_overflow_menu, this, true);

        // Keys missing from the map count as hidden, because isItemVisible compares against
        // Boolean.TRUE.
        visibilityMap = new HashMap<>();

        menuContainer = (LinearLayout) this.findViewById(R.id.overflowMenu);

        treasureDropButton = this.findViewById(R.id.snsTreasureDropBtn);
        // Each click checks the listener at that moment, so a listener set later, or cleared to
        // null, takes effect.
        treasureDropButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onTreasureDropClicked();
            }
        });

        shareButton = this.findViewById(R.id.shareBtn);
        shareButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onShareClicked();
            }
        });

        guestButton = this.findViewById(R.id.guestBtn);
        guestButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onGuestClicked();
            }
        });
    }

    /**
     * Share is not affected. Guest and treasure drop show only if their stored flag is true and
     * extras are not hidden.
     */
    public void refreshVisibility(boolean hideExtrasVisibility) {
        setViewVisible(guestButton, isItemVisible("guest") && !hideExtrasVisibility);
        setViewVisible(treasureDropButton, isItemVisible("treasureDrop") && !hideExtrasVisibility);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Set the horizontal margin offset to the rightmost position.
        if (layoutWidth > 0) {
            // Gives each child a left margin of the target width minus the child's own width,
            // pushing it to the right edge, plus a fixed top margin. Example: a width of 300 and a
            // child 120 wide give a left margin of 180.
            for (int i = 0; i < menuContainer.getChildCount(); ++i) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) menuContainer.getChildAt(i).getLayoutParams();
                params.setMargins(layoutWidth - menuContainer.getChildAt(i).getWidth(),
                        getResources().getDimensionPixelSize(R.dimen.sns_overflow_menu_item_bottom_margin),
                        0,
                        0);
                menuContainer.getChildAt(i).setLayoutParams(params);
            }
            // Resetting the width applies the margins only once per setLayoutWidth call; the
            // relayout requested by setLayoutParams then skips this block.
            layoutWidth = 0;
        }
    }

    public void setGuestBroadcastIconState(@NonNull BroadcastStatus state) {
        for (Drawable drawable : guestButton.getCompoundDrawables()) {
           if (drawable != null) {
               // Each drawable's level is the state's ordinal, so the icon can change per
               // BroadcastStatus, and reordering that enum changes which level each state uses.
               drawable.setLevel(state.ordinal());
           }
        }
    }

    public void setLayoutWidth(int width) {
        this.layoutWidth = width;
    }

    public void setListener(OverflowMenuListener listener) {
        this.listener = listener;
    }

    public void setShareVisible(boolean visible) {
        // The flag is stored before it is applied so that refreshVisibility and setMenuItems can
        // reuse it later.
        visibilityMap.put("share", visible);
        setViewVisible(shareButton, visible);
    }

    public void setGuestVisible(boolean visible) {
        visibilityMap.put("guest", visible);
        setViewVisible(guestButton, visible);
    }

    public void setTreasureDropVisible(boolean visible) {
        visibilityMap.put("treasureDrop", visible);
        setViewVisible(treasureDropButton, visible);
    }

    private void setViewVisible(@NonNull View view, boolean visible) {
        view.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isItemVisible(@NonNull String item) {
        // The reference comparison holds because autoboxed put values are the cached Boolean
        // constants; a missing key gives null and therefore false.
        return visibilityMap.get(item) == Boolean.TRUE;
    }

    public void setMenuItems(@NonNull List<String> visibleMenuItems) {
        // Clears this view's children and adds the listed buttons in the given order. Unknown
        // names are skipped, and each added button takes its stored visibility.
        this.removeAllViews();

        for (String item : visibleMenuItems) {
            TextView child = null;
            switch (item) {
                case "guest":
                    child = guestButton;
                    break;
                case "treasureDrop":
                    child = treasureDropButton;
                    break;
                case "share":
                    child = shareButton;
                    break;
            }

            if (child != null) {
                this.addView(child);
                setViewVisible(child, isItemVisible(item));
            }
        }
    }
}
