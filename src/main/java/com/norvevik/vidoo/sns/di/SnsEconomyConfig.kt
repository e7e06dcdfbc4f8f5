package com.norvevik.vidoo.sns.di

import io.wondrous.sns.api.economy.config.TmgEconomyConfig

/**
 * Economy endpoints as a standalone TmgEconomyConfig; values must match providesApiConfig in
 * SnsModule.
 */
internal class SnsEconomyConfig : TmgEconomyConfig {
    override fun getEconomyApiBaseUrl() = "https://economy.gateway.example/"
    override fun getGiftBaseUrl() = "https://video-assets.example/images/gifts/"
    override fun getRewardsBaseUrl() = "https://rewards.example/"
}
