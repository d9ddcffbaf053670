/*
 * Shows a dialog that ignores touches outside it. Its unlock image navigates to the "/app/pay"
 * route and then closes the dialog, while the close button only closes it.
 */
package com.quararen.audioliving.dialog

import android.widget.ImageView

import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.base.BaseDialogFragment
import com.tiantian.yuyin.R

class UnlockDiamondsDialog : BaseDialogFragment() {
    override fun initView() {
        setCanceledOnTouchOutside(false)
        requireView().findViewById<ImageView>(R.id.unlock_iv).setOnClickListener {
            ARouter.getInstance().build("/app/pay").navigation()
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.close_btn).setOnClickListener {
            dismiss()
        }
    }

    override fun getLayoutId() = R.layout.dialog_unlock_diamonds
}
