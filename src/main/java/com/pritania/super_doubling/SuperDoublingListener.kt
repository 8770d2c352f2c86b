package com.pritania.super_doubling

/**
 * Called once the super reward gate has been passed.
 */
interface SuperDoublingListener {
    fun onReward()
}
