/*
 * Ranked list row built on the sns_leaderboard_item layout. A ViewFlipper switches between a
 * numeric position (child 0) and a trophy image (child 1). The flipper and position text are
 * looked up in initView, which the base constructor calls after inflating the layout.
 */
package io.wondrous.sns.leaderboard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

import io.wondrous.sns.resources.DrawableRes;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.ViewIds;

public class LeaderboardAdapterItem extends LeaderboardItemView {

    /**
     * These fields have no initializers, so the values assigned during the super constructor's
     * initView call are not overwritten afterwards.
     */
    private TextView positionText;
    private ViewFlipper trophyFlipper;

    public LeaderboardAdapterItem(Context context) {
        super(context);
    }

    public LeaderboardAdapterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeaderboardAdapterItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initView(context, attrs, defStyleAttr);
        trophyFlipper = findViewById(ViewIds.lbTrophyPositionFlipper);
        positionText = findViewById(ViewIds.lbPositionNumber);
    }

    public void setPosition(int position) {
        // Child 0 shows the number, and the position is displayed exactly as passed, with no
        // offset added.
        trophyFlipper.setDisplayedChild(0);
        positionText.setText(String.valueOf(position));
    }

    public void showBronzeTrophy() {
        // Bronze and silver both use child 1 and differ only in the drawable set on the base's
        // trophyIcon.
        trophyFlipper.setDisplayedChild(1);
        setTrophyIconView(DrawableRes.sns_ic_top_bronze_cup);
    }

    public void showSilverTrophy() {
        trophyFlipper.setDisplayedChild(1);
        setTrophyIconView(DrawableRes.sns_ic_top_silver_cup);
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.sns_leaderboard_item;
    }
}
