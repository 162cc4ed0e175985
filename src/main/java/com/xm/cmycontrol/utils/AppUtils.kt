/*
 * Builds ad containers at runtime and attaches them to the activity's android.R.id.content
 * FrameLayout, and also answers a few app and thread queries. Each builder finds that content
 * frame and creates or inflates a view. It then wraps MarginLayoutParams into
 * FrameLayout.LayoutParams so that gravity can be set, adds the view and returns it to the caller.
 * Banner containers share the id R.id.rl_banner and start GONE, so callers have to fill them and
 * make them visible. Margins given in dp go through getPx before use.
 */
package com.xm.cmycontrol.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.xm.cmycontrol.R
import kotlin.jvm.JvmStatic

object AppUtils {
    /**
     * 获取当前app版本号
     *
     * @param context 上下文
     * @return 当前应用版本号
     */
    @JvmStatic
    fun getAppVersion(context: Context): String {
        // Reads the versionName of this package from the PackageManager; if the lookup throws
        // NameNotFoundException, a fixed fallback text is returned instead of a version.
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            info.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            "娱乐休闲首选游戏"
        }
    }

    /**
     * 获取当前app名称
     *
     * @param context 上下文
     * @return 当前应用名称
     */
    @JvmStatic
    fun getAppName(context: Context): String {
        return context.getString(R.string.app_name)
    }

    /**
     * A four-argument Kotlin call resolves to this overload rather than the defaulted one, because
     * Kotlin prefers a candidate that needs no default values.
     */
    @JvmStatic
    fun newBannerContainer(
        activity: Activity, isTop: Boolean, isLandscape: Boolean, width: Int
    ): ViewGroup {
        // The content frame is a FrameLayout, which is why the gravity set on
        // FrameLayout.LayoutParams below positions the banner.
        val content = activity.window.decorView.findViewById<FrameLayout>(android.R.id.content)
        val layout = RelativeLayout(activity)
        // Every banner builder reuses R.id.rl_banner, so code can look the container up by that
        // id; it starts GONE and takes no space until shown.
        layout.id = R.id.rl_banner
        layout.visibility = View.GONE
        layout.setBackgroundColor(Color.TRANSPARENT)
        layout.gravity = Gravity.CENTER
        // Width fills the parent, while the height comes from the width argument run through
        // getPx.
        val layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            getPx(width).toInt()
        )
        val params = FrameLayout.LayoutParams(layoutParams)
        // The banner is bottom-centred by default; isTop moves it to the top edge.
        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        if (isTop) {
            params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        }
        // In landscape the width shrinks to WRAP_CONTENT, so the banner is only as wide as its
        // content.
        if (isLandscape) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        content.addView(layout, params)
        return layout
    }

    /**
     * @param activity           界面
     * @param isTop              顶部或者底部
     * @param isLandscape        是否横屏显示
     * @param width              容器宽度
     * @param height             容器高度
     */
    @JvmStatic
    fun newBannerContainer(
        activity: Activity, isTop: Boolean, isLandscape: Boolean,
        width: Int = -2,
        height: Int = -2
    ): ViewGroup {
        val content = activity.window.decorView.findViewById<FrameLayout>(android.R.id.content)
        val layout = RelativeLayout(activity)
        layout.id = R.id.rl_banner
        layout.visibility = View.GONE
        layout.setBackgroundColor(Color.TRANSPARENT)
        layout.gravity = Gravity.CENTER
        // The defaults of -2 equal ViewGroup.LayoutParams.WRAP_CONTENT, so a call with no size
        // gives a container that wraps its content both ways; the values are used as given,
        // without getPx.
        val layoutParams = ViewGroup.MarginLayoutParams(width, height)
        val params = FrameLayout.LayoutParams(layoutParams)
        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        if (isTop) {
            params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        }
        if (isLandscape) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        content.addView(layout, params)
        return layout
    }

    /**
     * This builder uses a FrameLayout and sets no inner gravity; the container is full width,
     * wraps its height and keeps a right margin in dp.
     */
    @JvmStatic
    fun newXiaomiBannerContainer(
        activity: Activity, isTop: Boolean, isLandscape: Boolean, rightMargin: Int
    ): ViewGroup {
        val content = activity.window.decorView.findViewById<FrameLayout>(android.R.id.content)
        val layout = FrameLayout(activity)
        layout.id = R.id.rl_banner
        layout.visibility = View.GONE
        layout.setBackgroundColor(Color.TRANSPARENT)
        val layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.rightMargin = getPx(rightMargin).toInt() //dp转px
        val params = FrameLayout.LayoutParams(layoutParams)
        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        if (isTop) {
            params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        }
        if (isLandscape) {
            // Landscape gives half the display width in pixels; for example, a display 2400 px
            // wide yields 1200.
            params.width = activity.windowManager.defaultDisplay.width / 2
        }
        content.addView(layout, params)
        return layout
    }

    /**
     * @param activity 界面
     * @param left     左边距(dp)
     * @param top      上边距(dp)
     * @param right    右边距(dp)
     * @param bottom   下边距(dp)
     */
    @JvmStatic
    fun newNativeView(
        activity: Activity, left: Int, top: Int, right: Int, bottom: Int
    ): View {
        val decorView = activity.window.decorView
        val contentView = decorView.findViewById<FrameLayout>(android.R.id.content)
        // Inflating against contentView with attachToRoot false gives the view layout params from
        // the content frame without adding it yet; the copy below needs those params to be
        // present.
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.native_ad_layout, contentView, false)
        val layoutParams = ViewGroup.MarginLayoutParams(view.layoutParams)
        layoutParams.leftMargin = getPx(left).toInt() //dp转px
        layoutParams.topMargin = getPx(top).toInt() //dp转px
        layoutParams.rightMargin = getPx(right).toInt() //dp转px
        layoutParams.bottomMargin = getPx(bottom).toInt() //dp转px
        val params = FrameLayout.LayoutParams(layoutParams)
        // The view is centred in the content frame and then offset by the four margins.
        params.gravity = Gravity.CENTER
        view.layoutParams = params
        contentView.addView(view)
        return view
    }

    /**
     * @param activity 界面
     */
    @JvmStatic
    fun newMultiSizeNativeView(
        activity: Activity, left: Int, top: Int, right: Int, bottom: Int
    ): View {
        val decorView = activity.window.decorView
        val contentView = decorView.findViewById<FrameLayout>(android.R.id.content)
        // The view is added with the layout params taken from the XML root.
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.multisize_native_ad_layout, contentView, false)
        contentView.addView(view)
        return view
    }

    /**
     * True only when the calling thread's looper is the main looper; a thread without a looper
     * gets null and so false.
     */
    @JvmStatic
    val isMainThread: Boolean
        /**
         * 是否在主线程
         */
        get() = Looper.myLooper() == Looper.getMainLooper()
}
