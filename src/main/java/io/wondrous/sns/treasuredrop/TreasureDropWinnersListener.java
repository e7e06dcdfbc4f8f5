package io.wondrous.sns.treasuredrop;

/**
 * Declares one callback, onWinnersClicked, which receives the win amount as an int.
 */
public interface TreasureDropWinnersListener {
    void onWinnersClicked(int winAmount);
}
