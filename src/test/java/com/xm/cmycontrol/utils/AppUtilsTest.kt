/*
 * Checks AppUtils on a landscape xhdpi screen, where the density is 2 and so every dp value
 * doubles in pixels. It covers the containers added to the activity's content frame (their
 * placement, size and hidden start), facts about the app and thread, and the rules for ad types,
 * sources and the build variant. The last rule reads the shared Routers singleton.
 */
package com.xm.cmycontrol.utils

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.xm.cmycontrol.R
import com.xm.cmycontrol.Routers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h400dp-xhdpi")
class AppUtilsTest {

    private lateinit var activity: Activity
    private lateinit var content: FrameLayout

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The content frame that every AppUtils container is added to.
        content = activity.findViewById(android.R.id.content)!!
    }

    /**
     * This cast fails if a container is given other than FrameLayout params.
     */
    private fun params(view: View) = view.layoutParams as FrameLayout.LayoutParams

    @Test
    fun containersAreAddedHiddenWithTheirPlacement() {
        // Height from dp, full width, at the top.
        val top = AppUtils.newBannerContainer(activity, true, false, 50)
        assertSame(content, top.parent)
        assertEquals(R.id.rl_banner, top.id)
        assertEquals(View.GONE, top.visibility)
        // 50 dp at density 2 gives 100 pixels.
        assertEquals(100, params(top).height)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params(top).width)
        assertEquals(Gravity.CENTER_HORIZONTAL or Gravity.TOP, params(top).gravity)

        // Raw pixels, at the bottom; landscape wraps the width.
        val bottom = AppUtils.newBannerContainer(activity, false, true, 300, 80)
        assertEquals(View.GONE, bottom.visibility)
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params(bottom).width)
        assertEquals(80, params(bottom).height)
        assertEquals(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM, params(bottom).gravity)

        // Landscape: half the display's width; the right margin from dp.
        val xiaomi = AppUtils.newXiaomiBannerContainer(activity, false, true, 10)
        assertEquals(View.GONE, xiaomi.visibility)
        // Half the display's width in pixels, which landscape uses in place of the full width.
        assertEquals(activity.windowManager.defaultDisplay.width / 2, params(xiaomi).width)
        // 10 dp becomes 20 pixels.
        assertEquals(20, params(xiaomi).rightMargin)

        val native = AppUtils.newNativeView(activity, 1, 2, 3, 4)
        assertSame(content, native.parent)
        assertEquals(Gravity.CENTER, params(native).gravity)
        // The margins 1, 2, 3 and 4 dp double to 2, 4, 6 and 8 pixels.
        assertEquals(listOf(2, 4, 6, 8), params(native).run { listOf(leftMargin, topMargin, rightMargin, bottomMargin) })
        assertEquals(640, params(native).width)

        val multiSize = AppUtils.newMultiSizeNativeView(activity, 1, 2, 3, 4)
        assertSame(content, multiSize.parent)
        assertEquals(Gravity.CENTER, params(multiSize).gravity)
    }

    @Test
    fun appFactsComeFromTheApp() {
        assertEquals("1.0.0", AppUtils.getAppVersion(activity))
        assertEquals("样本游戏", AppUtils.getAppName(activity))
        assertTrue(AppUtils.isMainThread)
        var onWorker = true
        // join waits for the thread, so the value read afterwards is the worker's.
        Thread { onWorker = AppUtils.isMainThread }.apply { start(); join() }
        assertFalse(onWorker)
    }

    @Test
    fun adRulesFollowTypesSourcesAndVariant() {
        assertTrue(multiNativeType("nativeS"))
        assertFalse(multiNativeType("native"))
        assertFalse(multiNativeType("bannerS"))
        assertTrue(isDirectLoadToShowAdSource(AD_SOURCE_HUAWEI))
        assertFalse(isDirectLoadToShowAdSource(AD_SOURCE_CSJ))
        assertTrue(isTheVariant("huawei"))
        assertFalse(isTheVariant("vivo"))
        assertFalse(isVivo)

        val routes = Routers.getInstance().initADHashMap
        assertFalse(isGroMore())
        // isGroMore turns true once this init route is registered in the shared map.
        routes["/gomore/init"] = "GroMoreInit"
        try {
            assertTrue(isGroMore())
        } finally {
            // Removed in finally so the singleton does not carry the route into other tests.
            routes.remove("/gomore/init")
        }
    }
}
