package com.norvevik.vidoo.domain.repos

import androidx.lifecycle.LiveData
import f.b.b.b_2

/**
 * Diamonds are only held in memory, unlike credits.
 */
interface SnsDiamondsRepository {

    fun updateDiamonds(): b_2
    fun getDiamondsLiveData(): LiveData<Int>
}
