package com.xm.cmycontrol.utils

import android.os.Handler
import android.os.Looper

/**
 * Runs blocks on the main thread.
 */
object UIHandler {
    @JvmStatic
    fun postDelay(block: () -> Unit, delayMillis: Long) {
        // Callable from any thread; the block always runs on the main looper after delayMillis.
        Handler(Looper.getMainLooper()).postDelayed(block, delayMillis)
    }
}
