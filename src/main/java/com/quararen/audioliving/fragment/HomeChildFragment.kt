/*
 * Two home pages on the shared base fragment, both inflating the same page layout;
 * HomeChildFragment carries its room type as an argument.
 */
package com.quararen.audioliving.fragment

import android.os.Bundle

import com.quararen.base.BaseFragment
import com.tiantian.yuyin.R

/** A home page of one room type. */
class HomeChildFragment : BaseFragment() {
    companion object {
        const val partyType = 1

        @JvmStatic
        fun newInstance(type: Int) = HomeChildFragment().apply { arguments = Bundle().apply { putInt("type", type) } }
    }

    override fun getLayoutId() = R.layout.fragment_page
}

/** The home page of person rooms. */
class PersonRoomFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance() = PersonRoomFragment()
    }

    override fun getLayoutId() = R.layout.fragment_page
}
