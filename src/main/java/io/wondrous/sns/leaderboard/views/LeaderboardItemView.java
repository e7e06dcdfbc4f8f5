/*
 * Base row view for leaderboard entries. It is a ConstraintLayout that inflates a subclass-chosen
 * layout into itself and finds the row's child views. It applies optional background, star, trophy
 * and close icons from the LeaderboardItem styled attributes. All three constructors funnel into
 * the three-argument one, which calls initView, so subclasses extend setup by overriding initView
 * and calling super first. bind fills a row from a SnsLeaderboardsUserDetails through the public
 * setters.
 */
package io.wondrous.sns.leaderboard.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;
import io.wondrous.sns.resources.DrawableRes;
import io.wondrous.sns.resources.StyleableResources;
import io.wondrous.sns.resources.ViewIds;
import io.wondrous.sns.util.UserDisplayUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public abstract class LeaderboardItemView extends ConstraintLayout {

    private ImageView profileImage;
    protected ImageView trophyIcon;
    private ImageView followIcon;
    private ImageView closeIcon;
    private TextView userNameText;
    private TextView userDetailsText;
    private TextView earningsText;
    private ImageView topStreamerBadge;
    private ImageView topGifterBadge;
    /**
     * Read only when the follow icon is tapped, so it may be set after construction.
     */
    private View.OnClickListener followClickListener;
    /**
     * Created once per view in initView with the default locale's grouping rules.
     */
    private DecimalFormat numberFormat;

    public LeaderboardItemView(Context context) {
        this(context, null, 0);
    }

    public LeaderboardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context  Context from which this view is created
     * @param attrs    Various attributes of the view
     * @param defStyle Default style of the custom attributes
     */
    public LeaderboardItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // initView runs inside the constructor, so subclass fields assigned in an override must
        // not have initializers, or those initializers would overwrite them after this call.
        initView(context, attrs, defStyle);
    }

    protected abstract int getLayoutId();

    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflating with this as root attaches the layout's children directly, so every
        // findViewById below searches that layout.
        inflate(context, getLayoutId(), this);
        userNameText = findViewById(ViewIds.snsLbUserName);
        userDetailsText = findViewById(ViewIds.snsLbUserDetails);
        earningsText = findViewById(ViewIds.snsLbUserEarnings);
        profileImage = findViewById(ViewIds.snsLbUserImage);
        trophyIcon = findViewById(ViewIds.snsLbTrophyIcon);
        followIcon = findViewById(ViewIds.snsLbFollowIcon);
        closeIcon = findViewById(ViewIds.snsLbCloseIcon);
        topStreamerBadge = findViewById(ViewIds.snsLbTopStreamerBadge);
        topGifterBadge = findViewById(ViewIds.snsLbTopGifterBadge);

        // Values come from XML attrs and the defStyleAttr theme attribute. -1 marks an absent
        // resource, so each override is optional.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.LeaderboardItem, defStyleAttr, 0);
        int background = a.getResourceId(StyleableResources.LeaderboardItem_snsLbBackgroundImage, -1);
        if (background != -1) {
            setBackgroundResource(background);
        }

        int icon = a.getResourceId(StyleableResources.LeaderboardItem_snsLbStarIcon, -1);
        if (icon != -1) {
            setStarIconView(icon);
        }

        int trophyIconId = a.getResourceId(StyleableResources.LeaderboardItem_snsLbTrophyIcon, -1);
        if (trophyIconId != -1) {
            setTrophyIconView(trophyIconId);
        }

        int closeIconId = a.getResourceId(StyleableResources.LeaderboardItem_snsLbCloseIcon, -1);
        // The close icon may be absent from a layout, so it is checked here. The follow and trophy
        // icons are used without a check and must exist in every layout.
        if (closeIcon != null && closeIconId != -1) {
            setCloseIconView(closeIconId);
        }
        // Returns the TypedArray to the framework, so no reads from it may follow.
        a.recycle();

        // The lambda reads followClickListener at click time, so setFollowClickListener must be
        // called before the icon can be tapped.
        followIcon.setOnClickListener(v -> followClickListener.onClick(v));
        if (closeIcon != null) {
            // GONE hides the whole row and also frees its layout space.
            closeIcon.setOnClickListener(v -> setVisibility(View.GONE));
        }

        // Earnings use locale-default grouping, for example 1234567 becomes "1,234,567" in an
        // English locale.
        numberFormat = (DecimalFormat) NumberFormat.getInstance(Locale.getDefault());
    }

    /**
     * Shows the close icon in place of the follow icon. closeIcon must exist in the layout.
     */
    public void setCloseIconView(int drawableId) {
        closeIcon.setImageResource(drawableId);
        closeIcon.setVisibility(View.VISIBLE);
        followIcon.setVisibility(View.GONE);
    }

    public void setFollowClickListener(@NonNull OnClickListener listener) {
        followClickListener = listener;
    }

    /**
     * @param visible if `true` users are able to follow streamers in the leaderboard
     */
    public void setFollowEnabled(boolean visible) {
        // INVISIBLE rather than GONE keeps the icon's space, so other row content does not shift.
        followIcon.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setFollowed(boolean followed) {
        // Only the selected state changes, which drives the follow icon's drawable state. The
        // image resource is left as set.
        followIcon.setSelected(followed);
    }

    public void setStarIconView(int drawableId) {
        // The star icon is drawn in the follow icon view, not a separate view.
        followIcon.setImageResource(drawableId);
    }

    public void setTrophyIconView(int drawableId) {
        trophyIcon.setImageResource(drawableId);
    }

    public void setUserDetails(CharSequence location) {
        userDetailsText.setText(location);
    }

    public void setUserEarnings(int earnings) {
        String formattedCoinsText = numberFormat.format(earnings);
        earningsText.setText(formattedCoinsText);
    }

    public void setUserName(CharSequence userName) {
        userNameText.setText(userName);
    }

    public void loadProfileImage(ImageLoader imageLoader, String profileUrl) {
        ImageLoader.ImageOptions.Builder builder = ImageLoader.ImageOptions.builder();
        builder.enableCache();
        builder.setPlaceholderRes(DrawableRes.sns_ic_profile_50);
        ImageLoader.ImageOptions options = builder.build();

        // Caching is enabled, and the profile placeholder is shown while the URL loads.
        imageLoader.loadWithOptions(profileUrl, profileImage, options);
    }

    public void setEarningsBackground(int background, int icon) {
        // Both arguments are drawable resource ids. The icon is placed to the left of the earnings
        // text at its intrinsic size.
        earningsText.setBackground(getContext().getResources().getDrawable(background));
        Drawable drawable = getContext().getResources().getDrawable(icon);
        earningsText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setBadgeVisibility(boolean showTopStreamerBadge, boolean showTopGifterBadge) {
        topStreamerBadge.setVisibility(showTopStreamerBadge ? View.VISIBLE : View.GONE);
        topGifterBadge.setVisibility(showTopGifterBadge ? View.VISIBLE : View.GONE);
    }

    public void bind(ImageLoader imageLoader, SnsLeaderboardsUserDetails item) {
        setUserName(item.userDetails().getFullName());
        setUserDetails(UserDisplayUtils.getLocation(item.userDetails()));
        loadProfileImage(imageLoader, item.userDetails().getProfilePicSquare());
        // Negative scores are clamped, for example -50 shows as 0.
        setUserEarnings(Math.max(item.score(), 0));
        setFollowed(item.isFollowed());
        // Badge flags come from the nested user details. Follow enabling, trophy and rank are left
        // for the caller to set.
        setBadgeVisibility(item.userDetails().isTopStreamer(), item.userDetails().isTopGifter());
    }
}
