/*
 * Shows a list of battle challengers in a RecyclerView, binding each challenger's name, battle
 * tag, win count, photo and top streamer badge. Click handlers are attached once per view holder
 * at creation and look up the item by the holder's current adapter position when tapped, so they
 * follow the row after items move. Accept, reject and whole-row taps are all routed to the
 * ChallengerListener, which clearListener drops.
 */
package io.wondrous.sns.battles.challenges;

import com.meetme.util.Strings;
import com.meetme.util.android.Preconditions;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.meetme.util.android.ViewUtils;
import com.meetme.util.android.recycler.ItemListAdapter;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.battles.BattleChallengerProfile;
import io.wondrous.sns.resources.DrawableRes;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.ui.adapters.AdapterEventListener;

public class BattlesChallengesAdapter extends ItemListAdapter<BattleChallengerProfile, BattlesChallengesViewHolder> {

    /**
     * Read by the click lambdas at tap time rather than captured when the holder is created.
     */
    private ChallengerListener listener;
    private boolean showLastItemPadding;
    private ImageLoader imageLoader;

    public interface ChallengerListener extends AdapterEventListener {

        void onChallengerClicked(@NonNull BattleChallengerProfile user);

        void onChallengeRemoved(int position);

    }

    /**
     * showLastItemPadding must be non-null because it is unboxed into a primitive field.
     */
    @SuppressWarnings("ConstantConditions")
    public BattlesChallengesAdapter(ImageLoader imageLoader, @NonNull ChallengerListener listener, Boolean showLastItemPadding) {
        this.listener = listener;
        this.imageLoader = imageLoader;
        this.showLastItemPadding = showLastItemPadding;
    }

    public void clearListener() {
        this.listener = null;
    }

    @Override
    public void onBindViewHolder(@NonNull BattlesChallengesViewHolder holder, int position) {
        Resources res = holder.itemView.getResources();
        BattleChallengerProfile challengerItem = getItem(position);
        SnsUserDetails user = challengerItem.getMiniProfile().getUserDetails();
        Preconditions.requireNonNull(user);
        holder.getChallengerName().setText(user.getFullName());
        holder.getBattleTag().setText(res.getString(StringResources.sns_battle_hashtag, challengerItem.getTag().getDisplayName()));
        // The wins label appears only for a positive count; zero hides it with GONE so it takes no
        // layout space.
        if (challengerItem.getWins() > 0) {
            holder.getChallengerWins().setText(res.getString(
                    StringResources.sns_battles_wins, challengerItem.getWins()));
            holder.getChallengerWins().setVisibility(View.VISIBLE);
        } else {
            holder.getChallengerWins().setVisibility(View.GONE);
        }
        // An empty square picture falls back to the bundled default drawable instead of starting a
        // load.
        if (!Strings.isEmpty(user.getProfilePicSquare())) {
            imageLoader.loadRounded(user.getProfilePicSquare(), holder.getChallengerPhoto(), ImageLoader.ImageOptions.CACHE_DISK);
        } else {
            holder.getChallengerPhoto().setImageResource(DrawableRes.sns_ic_default_profile_50);
        }
        // Bottom padding of 80 pixels goes only on the final row, e.g. position 9 when there are
        // 10 items, and only when the flag is on.
        if (showLastItemPadding && position == getItemCount() - 1) {
            holder.getChallengerContainer().setPadding(0, 0, 0, 80);
        }
        ViewUtils.setVisible(user.isTopStreamer(), holder.getTopStreamerBadge());
    }

    @NonNull
    @Override
    public BattlesChallengesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        BattlesChallengesViewHolder holder = new BattlesChallengesViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(LayoutRes.sns_battles_challenger_list_item, parent, false));
        // The position is read at click time via getAdapterPosition, so moves or removals after
        // binding are respected.
        holder.getAcceptButton().setOnClickListener(v -> listener.onChallengerClicked(getItem(holder.getAdapterPosition())));
        holder.getRejectButton().setOnClickListener(v -> listener.onChallengeRemoved(holder.getAdapterPosition()));
        // Whole-row taps go to the listener's onFooterClick from AdapterEventListener.
        holder.itemView.setOnClickListener(listener::onFooterClick);
        holder.getTopStreamerBadge().setBadgeFormFactor(true);
        // Gives the listener every newly created holder along with its view type.
        listener.onViewerBound(holder, viewType);

        return holder;
    }
}
