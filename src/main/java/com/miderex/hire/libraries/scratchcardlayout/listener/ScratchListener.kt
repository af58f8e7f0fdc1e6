package com.miderex.hire.libraries.scratchcardlayout.listener

import com.miderex.hire.libraries.scratchcardlayout.ui.ScratchCardLayout

/** Told when scratching starts, how much of the card is cleared, and when all of it is. */
interface ScratchListener {
    fun onScratchStarted()
    fun onScratchProgress(scratchCardLayout: ScratchCardLayout, atLeastScratchedPercent: Int)
    fun onScratchComplete()
}
