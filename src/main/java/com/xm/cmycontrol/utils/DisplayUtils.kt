package com.xm.cmycontrol.utils

import android.content.res.Resources

/**
 * dp to pixels, by the display's density.
 */
fun getPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density
