/*
 * Row showing the current user's own leaderboard position. It reuses sns_leaderboard_item with
 * white name text and translucent-white details text. setRank takes a zero-based rank. Ranks 0 to
 * 2 show the flipper's trophy child, with the trophy drawable's level set to the rank. Later ranks
 * show the one-based number.
 */
package io.wondrous.sns.leaderboard.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import com.meetme.util.CountFormatter;
import io.wondrous.sns.resources.ColorResources;
import io.wondrous.sns.resources.DimenRes;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.ViewIds;

public class LeaderboardSelfPositionItemView extends LeaderboardItemView {
    private TextView positionText;
    private ViewFlipper trophyFlipper;

    public LeaderboardSelfPositionItemView(Context context) {
        super(context);
    }

    public LeaderboardSelfPositionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeaderboardSelfPositionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initView(context, attrs, defStyleAttr);
        trophyFlipper = findViewById(ViewIds.lbTrophyPositionFlipper);
        positionText = findViewById(ViewIds.lbPositionNumber);

        // These are found again as locals because the base keeps its text view references private.
        TextView detailsText = findViewById(ViewIds.snsLbUserDetails);
        detailsText.setTextColor(ContextCompat.getColor(getContext(), ColorResources.white_50a));

        TextView userName = findViewById(ViewIds.snsLbUserName);
        userName.setTextColor(Color.WHITE);
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.sns_leaderboard_item;
    }

    public void setRank(int rank) {
        // For example, rank 3 takes this branch and passes 4 to CountFormatter, while rank 2 shows
        // the trophy.
        if (rank > 2) {
            trophyFlipper.setDisplayedChild(0);
            String rankText = CountFormatter.format(rank + 1);
            positionText.setText(rankText);
            // Only text of three or more characters gets sns_half_grid_padding on both sides.
            // Shorter text keeps its current padding.
            if (rankText.length() >= 3) {
                int padding = getResources().getDimensionPixelSize(DimenRes.sns_half_grid_padding);
                positionText.setPadding(padding, positionText.getPaddingTop(), padding, positionText.getPaddingBottom());
            }
        } else {
            trophyFlipper.setDisplayedChild(1);
            // This relies on trophyIcon already holding a drawable, for example one set from the
            // snsLbTrophyIcon attribute. Levels 0 to 2 select the trophy shown.
            trophyIcon.getDrawable().setLevel(rank);
        }
    }
}
