/*
 * Maps a GiftsConfig to its battleGiftTabs list, so it can be used as an RxJava map function.
 */
package io.wondrous.sns.economy

import io.reactivex.functions.Function

import io.wondrous.sns.data.config.GiftsConfig

internal object BattlesGiftTabsOrderMapper : Function<GiftsConfig, List<String>> {

    override fun apply(configs: GiftsConfig): List<String> {
        return configs.battleGiftTabs
    }
}
