/*
 * Shows a code-entry dialog that requests a verification code when it opens, lets the user ask for
 * another code once a countdown ends, and reports success through VerifyCallback. initView sets up
 * the input, builds the timer, wires the close, resend and confirm clicks, and then calls
 * sendCode. Each send result observed in observeLiveData shows a toast and starts the 60-second
 * countdown. Dismissing the dialog cancels that countdown. If no timer exists yet when a result
 * arrives, the null-safe call does not start one.
 */
package com.quararen.audioliving.dialog

import android.content.DialogInterface
import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer

import com.hapi.vmannotation.vm
import com.hipi.vm.LifeCircleCallBack
import com.quararen.base.BaseDialogFragment
import com.quararen.base.been.BaseBean
import com.quararen.base.commonbz.SendCodeVm
import com.quararen.base.weigdt.PayPwdEditText
import com.tiantian.yuyin.R

/**
 * The host's callback is notified only from the verifyCode success lambda, after the dialog has
 * already been dismissed.
 */
class RechargeVerifyDialog(private val callback: VerifyCallback) : BaseDialogFragment() {
    @vm
    lateinit var sendCodeVm: SendCodeVm

    /**
     * Null until initCountDownTimer runs. After that, the same instance is started on every
     * successful send.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun initView() {
        requireView().findViewById<PayPwdEditText>(R.id.password_pt).initStyle(
            R.drawable.base_bg_rectangle_pwd,
            6,
            8f,
            R.color.white,
            R.color.text_color_55,
            25
        )
        requireView().findViewById<PayPwdEditText>(R.id.password_pt).setShowPwd(true)
        initCountDownTimer()
        requireView().findViewById<ImageView>(R.id.close_iv).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.count_time_tv).setOnClickListener {
            // Clicks reach sendCode only while the label is enabled. onTick disables the label for
            // the whole countdown.
            sendCodeVm.sendCode()
        }
        requireView().findViewById<TextView>(R.id.sure_tv).setOnClickListener {
            val text = requireView().findViewById<PayPwdEditText>(R.id.password_pt).getPwdText()
            // only a complete six-digit code is submitted
            if (text.length != 6) {
                return@setOnClickListener
            }
            // The success lambda closes the dialog first and then notifies callback, so the host
            // acts on a dialog that is already dismissed.
            sendCodeVm.verifyCode(
                requireView().findViewById<PayPwdEditText>(R.id.password_pt).getPwdText(),
                LifeCircleCallBack<String>(lifecycle) {
                    dismiss()
                    callback.onVerified()
                })
        }
        // Requests the first code right away, so the user does not have to press resend to get
        // one.
        sendCodeVm.sendCode()
    }

    override fun observeLiveData() {
        // Each emission is treated as a successful send: it shows a toast and starts the
        // countdown, which relocks the resend label.
        sendCodeVm.sendCodeResult.observe(this, Observer<BaseBean> {
            Toast.makeText(requireActivity(), "验证码发送成功", Toast.LENGTH_SHORT).show()
            countDownTimer?.start()
        })
    }

    override fun getLayoutId() = R.layout.dialog_recharge_verify

    private fun initCountDownTimer() {
        // Counts down 60 s, ticking every 1000 ms. For example, 45000 ms left shows 45s. The resend
        // label stays disabled until onFinish enables it again.
        countDownTimer =  object : CountDownTimer(60000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                requireView().findViewById<TextView>(R.id.count_time_tv).text =  "再次发送-${millisUntilFinished/1000}s"
                requireView().findViewById<TextView>(R.id.count_time_tv).isEnabled = false

            }

            override fun onFinish() {
                requireView().findViewById<TextView>(R.id.count_time_tv).text =  "点击再次发送"
                requireView().findViewById<TextView>(R.id.count_time_tv).isEnabled = true
            }
        }
    }

    /**
     * Stopping the timer here keeps onTick and onFinish from calling requireView on a dialog that
     * has been dismissed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        countDownTimer?.cancel()
    }

    interface VerifyCallback {
        fun onVerified()
    }
}
