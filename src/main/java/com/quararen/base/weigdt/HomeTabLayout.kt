/*
 * A horizontal row of two text tabs made in code; callers set labels and visibility first, then
 * link a ViewPager so clicks pick pages and page changes re-mark the tabs.
 */
package com.quararen.base.weigdt

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

/** Two tabs. The shown tabs stand in order for the pager's pages; the current page's tab is marked. */
class HomeTabLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Both tabs are created and added in this initializer, so tabs[0] is always the first child
     * and tabs[1] the second.
     */
    private val tabs = List(2) { TextView(context).apply { textSize = 18f; setPadding(24, 0, 24, 0); addView(this) } }

    var tv1: String
        get() = tabs[0].text.toString()
        set(value) = tabs[0].setText(value)

    var tv2: String
        get() = tabs[1].text.toString()
        set(value) = tabs[1].setText(value)

    fun setLl1Visible(visibility: Int) = tabs[0].setVisibility(visibility)

    fun setLl2Visible(visibility: Int) = tabs[1].setVisibility(visibility)

    fun setViewPager(pager: ViewPager) {
        // Visibility is read only once, here, so hide tabs before linking; with the first tab
        // gone, the second tab stands for page 0.
        val shown = tabs.filter { it.visibility == View.VISIBLE }
        shown.forEachIndexed { page, tab -> tab.setOnClickListener { pager.currentItem = page } }
        val mark = { current: Int ->
            shown.forEachIndexed { page, tab ->
                tab.isSelected = page == current
                tab.setTextColor(if (page == current) Color.BLACK else Color.GRAY)
            }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = mark(position)
        })
        // Marks the tab for the page already showing, since no page-change event fires for that
        // page.
        mark(pager.currentItem)
    }
}
