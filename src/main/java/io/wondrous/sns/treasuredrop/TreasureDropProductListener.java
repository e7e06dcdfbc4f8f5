/*
 * Callback that receives the grid position of a tapped drop amount.
 */
package io.wondrous.sns.treasuredrop;

public interface TreasureDropProductListener {
    void onItemClicked(int position);
}
