/*
 * Supplies the economy API, gift image and rewards base URLs, each resolved through
 * BackendHost.http with a path and a full URL, the same pairs used in SnsModule's TmgApiConfig.
 */
package com.norvevik.vidoo.sns.di

import com.norvevik.vidoo.sns.config.BackendHost
import io.wondrous.sns.api.economy.config.TmgEconomyConfig

internal class SnsEconomyConfig : TmgEconomyConfig {
    override fun getEconomyApiBaseUrl() = BackendHost.http("/", "https://economy.gateway.example/")
    override fun getGiftBaseUrl() = BackendHost.http("/assets/images/gifts/", "https://video-assets.example/images/gifts/")
    override fun getRewardsBaseUrl() = BackendHost.http("/", "https://rewards.example/")
}
