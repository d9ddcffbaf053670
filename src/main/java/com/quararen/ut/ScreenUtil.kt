/*
 * Screen width and dp conversion, both read from AppCache's context.
 */
package com.quararen.ut

/** The app's display metrics. */
object ScreenUtil {
    fun getScreenWidth() = AppCache.getContext().resources.displayMetrics.widthPixels
}

object DensityUtil {
    /**
     * Adding 0.5 rounds to nearest: 10dp at density 2.625 is 26.25, plus 0.5 is 26.75, which
     * truncates to 26.
     */
    fun dp2px(dp: Float) = (dp * AppCache.getContext().resources.displayMetrics.density + 0.5f).toInt()
}
