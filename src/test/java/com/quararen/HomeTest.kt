/*
 * Robolectric tests of the home screen fed JSON from the local server: tab order by the cut flag,
 * tab count by rooms, a failed request, the listener hub, the buttons and the banner.
 */
package com.quararen

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.quararen.audioliving.ListenerHub
import com.quararen.audioliving.fragment.HomeFragment
import com.quararen.base.been.BannerBean
import com.quararen.base.web.WebActivity
import com.quararen.base.weigdt.banner.Banner
import com.tiantian.yuyin.R

import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import java.io.File

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Builds the served JSON: the cut flag, with null written as JSON null, and that many rooms
     * with ids from 0; data(true, 2) gives rooms [{"roomId": 0}, {"roomId": 1}].
     */
    private fun data(roomCut: Boolean?, rooms: Int) =
        """{"roomCut": $roomCut, "rooms": [${List(rooms) { """{"roomId": $it}""" }.joinToString()}]}"""

    private fun <T : View> HomeFragment.view(id: Int) = requireView().findViewById<T>(id)!!

    private val HomeFragment.pager get() = view<ViewPager>(R.id.content_vp)

    /**
     * MainActivity adds exactly one fragment, the home, so single() finds it.
     */
    private fun launchHome() = launch().supportFragmentManager.fragments.single() as HomeFragment

    private fun open(data: String): HomeFragment {
        serve(data)
        val home = launchHome()
        // A non-null pager adapter is taken as the sign that the data has arrived and the screen
        // is filled.
        waitFor { home.pager.adapter }
        return home
    }

    /** The shown tabs, the page count, the selected page and the marked tab. */
    private fun HomeFragment.shows(): String {
        // isShown drops hidden tabs, so the summary lists tabs as a user sees them.
        val tabLayout = view<ViewGroup>(R.id.tab_layout)
        val tabs = (0 until tabLayout.childCount).map { tabLayout.getChildAt(it) as TextView }.filter { it.isShown }
        return "tabs ${tabs.map { it.text }}, pages ${pager.adapter!!.count}, " +
            "selected ${pager.currentItem} ${tabs.filter { it.isSelected }.map { it.text }}"
    }

    /** The README's start command: the home screen on the stand-in server's data file, and its picture. */
    @Test
    fun start() {
        // Prints the summary line for a human reader of the run.
        val screen = open(File("stubs/api-data.json").readText()).also { println("Home screen: ${it.shows()}") }
            .requireActivity().window.decorView
        // Only Robolectric's native graphics mode renders real pixels, so other modes stop before
        // drawing.
        if (System.getProperty("robolectric.graphicsMode") != "NATIVE") return
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // Writes the drawn window as a PNG at full quality.
        File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun tabsFollowTheCutFlagAndTheRooms() {
        // Each data set maps to its expected summary: true puts 派对 first, false puts 小圈 first, and
        // zero rooms leave only 派对 with one page.
        mapOf(
            data(true, 1) to "tabs [派对, 小圈], pages 2, selected 0 [派对]",
            data(true, 0) to "tabs [派对], pages 1, selected 0 [派对]",
            data(false, 1) to "tabs [小圈, 派对], pages 2, selected 0 [小圈]",
            data(false, 0) to "tabs [派对], pages 1, selected 0 [派对]"
        ).forEach { (data, shown) -> assertEquals(data, shown, open(data).shows()) }

        val home = open(data(false, 1))
        // Clicking the second shown tab must select page 1 and mark that tab.
        home.view<ViewGroup>(R.id.tab_layout).getChildAt(1).performClick()
        assertEquals("tabs [小圈, 派对], pages 2, selected 1 [派对]", home.shows())
        val banner = home.view<View>(R.id.banner)
        val screen = app.resources.displayMetrics
        // The banner must start hidden, with width the screen minus 30dp and height a third of the
        // screen width.
        assertEquals(View.GONE, banner.visibility)
        // Example: 1080 pixels wide at density 3 expects width 1080 - 90 = 990 and height 360.
        assertEquals(screen.widthPixels - (30 * screen.density).toInt(), banner.layoutParams.width)
        assertEquals(screen.widthPixels / 3, banner.layoutParams.height)
    }

    @Test
    fun noStateWhenARequestFails() {
        var crash: Throwable? = null
        // Catches any uncaught exception on this thread so its absence can be asserted.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = e }
        val requests = recordRequests()
        serve(data(null, 1))
        val home = launchHome()
        // With the cut flag null, two requests are still answered, yet no adapter may be set and
        // nothing may crash.
        waitFor { requests.takeIf { it.size == 2 } }
        // Lets any late work run before the checks.
        settle()
        assertNull(home.pager.adapter)
        assertNull(crash)
    }

    @Test
    fun changeSelectsTheRoomTab() {
        val home = open(data(true, 1))
        // A change notice must switch to page 1, the second tab when the cut flag is true.
        ListenerHub.notifyChange()
        assertEquals(1, home.pager.currentItem)
    }

    @Test
    fun buttonsRoute() {
        val home = open(data(true, 0))
        home.view<View>(R.id.create_chat_btn).performClick()
        // Routes are read from ARouter's debug toast.
        assertEquals("/rank/rank", lastRoute())
        home.view<View>(R.id.search_btn).performClick()
        assertEquals("/profile/searchUser", lastRoute())
    }

    @Test
    fun bannerClickOpensTheUrlUnderItsTitle() {
        val home = open(data(true, 0))
        // Calls the stored listener directly, as a banner click would.
        home.view<Banner>(R.id.banner).listener!!.onBannerClick(BannerBean("https://example.com/e", "活动"))
        // Builds WebActivity from the intent the home activity started, so the extras arrive as in
        // the app.
        val web = Robolectric.buildActivity(WebActivity::class.java, shadowOf(home.requireActivity()).nextStartedActivity)
            .setup().get()
        assertEquals("活动", web.title)
        val webView = web.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        assertEquals("https://example.com/e", shadowOf(webView).lastLoadedUrl)
    }
}
