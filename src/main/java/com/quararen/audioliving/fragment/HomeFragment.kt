/*
 * Builds the home screen's two-tab pager from room-cut state. initView registers with ListenerHub,
 * requests loadRoomCut and wires the create and search buttons. Each state emission from roomCutVm
 * rebuilds the tab labels, the fragment list, the banner layout and the ViewPager adapter. The
 * observer writes preferSecondTab and rooms, and onChange reads them to pick the current page when
 * ListenerHub fires. The isRoomCut flag sets whether the party page or the person-room page comes
 * first, and the person-room page is left out entirely when the room list is empty.
 */
package com.quararen.audioliving.fragment

import android.view.Gravity
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.hapi.vmannotation.vm
import com.quararen.audioliving.ListenerHub
import com.quararen.base.BaseFragment
import com.quararen.base.been.BannerBean
import com.quararen.base.been.room.PersonRoomItemBean
import com.quararen.base.commonbz.BannerVm
import com.quararen.base.commonbz.RoomCutVm
import com.quararen.base.web.WebActivity
import com.quararen.base.weigdt.banner.OnBannerClickListener
import com.quararen.prouter.RouterHelper
import com.quararen.ut.DensityUtil
import com.quararen.ut.ScreenUtil
import com.tiantian.yuyin.R
import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : BaseFragment(), ListenerHub.ChangeListener {

    @vm
    lateinit var roomCutVm : RoomCutVm

    companion object {
        @JvmStatic
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    fun setBannerVm(vm: BannerVm) {
    }

    override fun observeLiveData() {
        // Example: with isRoomCut true and two rooms, the tabs read "派对" then "小圈" and the
        // fragments are [party, person-room]. With isRoomCut false and no rooms, the first tab
        // view is hidden, "派对" goes on the second tab view, and the list holds only the party
        // fragment, at index 0.
        roomCutVm.state.observe(this, Observer {
            preferSecondTab = it.isRoomCut
            rooms = it.pageData.list
            val fragments = ArrayList<Fragment>()
            // In this branch the party fragment is always added first, so it sits at index 0.
            if(preferSecondTab){
                tab_layout.tv1 = "派对"
                fragments.add(HomeChildFragment.newInstance(HomeChildFragment.partyType))
                if (rooms.isNotEmpty()) {
                    tab_layout.setLl2Visible(View.VISIBLE)
                    tab_layout.tv2 = "小圈"
                    fragments.add(
                        PersonRoomFragment.newInstance()
                    )
                } else {
                    tab_layout.setLl2Visible(View.GONE)
                }
            }else{
                // In this ordering the person-room fragment is added ahead of the party fragment,
                // but only when rooms is non-empty.
                if (rooms.isNotEmpty()) {
                    tab_layout.setLl1Visible(View.VISIBLE)
                    tab_layout.tv1 = "小圈"
                    fragments.add(
                        PersonRoomFragment.newInstance()
                    )
                } else {
                    tab_layout.setLl1Visible(View.GONE)
                }
                tab_layout.tv2 = "派对"
                fragments.add(HomeChildFragment.newInstance(HomeChildFragment.partyType))
            }
            // The width is the screen width minus 30 dp, and the height is one third of the screen
            // width. For example, a 1080 px screen at density 3 gives 1080 - 90 = 990 px wide and
            // 360 px high.
            val layoutParams: CollapsingToolbarLayout.LayoutParams = CollapsingToolbarLayout.LayoutParams(
                ScreenUtil.getScreenWidth() - DensityUtil.dp2px(30f),
                ScreenUtil.getScreenWidth() / 3
            )
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            banner.layoutParams = layoutParams
            banner.setOnBannerClickListener(object : OnBannerClickListener {
                override fun onBannerClick(bannerBean: BannerBean) {
                    // If the fragment is detached, context is null and the click is ignored.
                    WebActivity.start(context ?: return, bannerBean.url, bannerBean.title)
                }

            })

            if (preferSecondTab) {
                banner.visibility = View.GONE
            } else {
                banner.visibility =View.GONE
            }
            // A limit of 2 keeps the neighbouring page alive, so both tab fragments stay created
            // while the user swipes.
            content_vp.offscreenPageLimit = 2
            // A new adapter is built on each emission over that emission's local list, so getCount
            // returns 1 or 2.
            content_vp.adapter = object : FragmentPagerAdapter(childFragmentManager){
                override fun getCount(): Int {
                    return fragments.size
                }

                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }

            }
            content_vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    if (preferSecondTab) {
                        if(position == 1){
                            banner.visibility = View.GONE
                        }else{
                            banner.visibility = View.GONE
                        }
                    } else {
                        if(position == 0){
                            banner.visibility = View.GONE
                        }else{
                            banner.visibility = View.GONE
                        }
                    }
                }

            })
            // Binds the tab layout after the adapter is set, so the tabs match the pages just
            // built.
            tab_layout.setViewPager(content_vp)

        })
    }

    override fun initView() {
        // Registers this fragment so that ListenerHub change events reach onChange.
        ListenerHub.listeners.add(this)
        // Starts the load whose result the observer in observeLiveData consumes.
        roomCutVm.loadRoomCut()
        create_chat_btn.setOnClickListener {
            // Opens the "/rank/rank" route with roomType 0 through RouterHelper, using this
            // fragment's context.
            RouterHelper.navigate(context, ARouter.getInstance().build("/rank/rank").withInt("roomType", 0))
        }
        search_btn.setOnClickListener {
            ARouter.getInstance().build("/profile/searchUser").navigation()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    // Example: if rooms is non-empty and preferSecondTab is true, it selects page 1, the
    // person-room page. If preferSecondTab is false, it selects page 0, which is also person-room
    // in that ordering. With no rooms there is only one page, so it selects 0. If the view is
    // gone, content_vp is null and the safe call skips the change.
    override fun onChange() {
        if(rooms.isEmpty()){
            content_vp?.currentItem = 0
        }else{
            content_vp?.currentItem =  if(preferSecondTab) 1 else 0

        }
    }

    // Stays false until the first state emission, which copies isRoomCut into it. It sets both the
    // page order and which page onChange selects.
    var preferSecondTab = false

    // Empty until the first state emission. Only its emptiness is read, to decide whether a
    // person-room page exists.
    var rooms: List<PersonRoomItemBean> = arrayListOf()
}
