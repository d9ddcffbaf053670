/*
 * Robolectric tests of the recharge-verify and unlock dialogs against the local API server: code
 * sending, the resend countdown, verification, closing and routing.
 */
package com.quararen

import android.view.View
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.quararen.audioliving.dialog.RechargeVerifyDialog
import com.quararen.audioliving.dialog.UnlockDiamondsDialog
import com.quararen.base.weigdt.PayPwdEditText
import com.quararen.server.ApiServer
import com.tiantian.yuyin.R

import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DialogTest {
    /**
     * Each dialog opens over a newly launched main activity, with minimal home data served so the
     * home screen's own requests get answers.
     */
    private fun <T : DialogFragment> T.open() = apply {
        serve("""{"roomCut": true, "rooms": []}""")
        show(launch().supportFragmentManager, null)
        idle()
    }

    private fun DialogFragment.click(id: Int) {
        requireView().findViewById<View>(id)!!.performClick()
        idle()
    }

    /**
     * count_time_tv is both the countdown label and the resend button.
     */
    private fun RechargeVerifyDialog.label() = requireView().findViewById<TextView>(R.id.count_time_tv)!!

    /**
     * Wraps a test lambda as the dialog's VerifyCallback.
     */
    private fun recharge(onVerified: () -> Unit) = RechargeVerifyDialog(object : RechargeVerifyDialog.VerifyCallback {
        override fun onVerified() = onVerified()
    }).open()

    @Test
    fun rechargeCodeIsSentCountedDownAndVerified() {
        var verified = 0
        val dialog = recharge { verified++ }
        // Only requests answered from here on are recorded.
        val requests = recordRequests()
        // Waits until the send reply has filled the label.
        waitFor { dialog.label().text.takeIf { it.isNotEmpty() } }
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast())
        // 60 or 59 may show, depending on whether a tick ran before the check.
        assertTrue(dialog.label().text.matches(Regex("再次发送-(60|59)s")))
        assertFalse(dialog.label().isEnabled)
        // Sixty seconds of looper time end the countdown and re-enable the label.
        idle(60)
        assertEquals("点击再次发送", dialog.label().text)
        assertTrue(dialog.label().isEnabled)
        // A resend starts a full new count: still disabled after 59 seconds, enabled after the
        // 60th.
        dialog.click(R.id.count_time_tv)
        waitFor { dialog.label().takeIf { !it.isEnabled } }
        idle(59)
        assertFalse(dialog.label().isEnabled)
        idle(1)
        assertTrue(dialog.label().isEnabled)

        // Three tries follow: a code one digit short, a wrong six-digit code, then the sent code.
        val code = dialog.requireView().findViewById<PayPwdEditText>(R.id.password_pt)!!
        code.setText(ApiServer.code!!.dropLast(1))
        dialog.click(R.id.sure_tv)
        // Picks a six-digit code that differs from the sent one, whichever that is.
        code.setText(if (ApiServer.code == "000000") "111111" else "000000")
        dialog.click(R.id.sure_tv)
        waitFor { requests.lastOrNull()?.takeIf { it.endsWith("verifyCode") } }
        settle()
        // Exactly one verify request is expected: the short code must not be sent, and the wrong
        // code's failure must leave the dialog open and the callback uncalled.
        assertEquals(1, requests.count { it.endsWith("verifyCode") })
        assertTrue(dialog.isAdded)
        assertEquals(0, verified)
        // The sent code must close the dialog and call onVerified exactly once.
        code.setText(ApiServer.code)
        dialog.click(R.id.sure_tv)
        waitFor { dialog.takeIf { !it.isAdded } }
        assertEquals(1, verified)
    }

    @Test
    fun closingOrCancellingStopsTheCountdown() {
        // Runs once closing by the close button and once by cancelling the dialog.
        for (close in listOf<(RechargeVerifyDialog) -> Unit>({ it.click(R.id.close_iv) }, { it.requireDialog().cancel() })) {
            // The callback throws, so any call to it fails the test.
            val dialog = recharge { throw AssertionError() }
            waitFor { dialog.label().takeIf { !it.isEnabled } }
            close(dialog)
            idle()
            assertFalse(dialog.isAdded)
            // The whole countdown then passes after the close, and the test fails if any of that
            // late work throws.
            idle(60)
        }
    }

    @Test
    fun unlockRoutesToPayAndOnlyTheButtonsClose() {
        val unlock = UnlockDiamondsDialog().open()
        // Touching outside must not close the unlock dialog.
        assertFalse(shadowOf(unlock.requireDialog()).isCancelableOnTouchOutside)
        unlock.click(R.id.unlock_iv)
        // The unlock button must route to the pay path, read from ARouter's debug toast, and
        // dismiss the dialog.
        assertEquals("/app/pay", lastRoute())
        assertFalse(unlock.isAdded)
        val close = UnlockDiamondsDialog().open()
        close.click(R.id.close_btn)
        assertFalse(close.isAdded)
    }
}
