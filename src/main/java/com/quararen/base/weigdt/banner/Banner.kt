/*
 * The banner holds one click listener that only setOnBannerClickListener can set; other code reads
 * it to deliver a clicked BannerBean.
 */
package com.quararen.base.weigdt.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.quararen.base.been.BannerBean

interface OnBannerClickListener {
    fun onBannerClick(bannerBean: BannerBean)
}

/** The home banner; it keeps the listener for its banners. */
class Banner(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var listener: OnBannerClickListener? = null
        private set

    /**
     * A later call replaces the earlier listener.
     */
    fun setOnBannerClickListener(listener: OnBannerClickListener) {
        this.listener = listener
    }
}
