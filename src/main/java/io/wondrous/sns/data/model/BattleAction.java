/*
 * Enum with one constant, ACCEPT, whose apiValue holds the lowercase string.
 */
package io.wondrous.sns.data.model;

public enum BattleAction {
    ACCEPT("accept");

    public final String apiValue;

    BattleAction(String apiValue) {
        this.apiValue = apiValue;
    }
}
