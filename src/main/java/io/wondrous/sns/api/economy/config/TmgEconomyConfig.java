/*
 * Supplies three base URL strings: the economy API, rewards and gifts.
 */
package io.wondrous.sns.api.economy.config;

public interface TmgEconomyConfig {
    String getEconomyApiBaseUrl();

    String getRewardsBaseUrl();

    String getGiftBaseUrl();
}
