/*
 * Base for dialogs whose content is a layout resource: the layout is inflated without attaching,
 * and once the view exists the shared bind fills @vm fields, then calls initView and then
 * observeLiveData.
 */
package com.quararen.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment : DialogFragment() {
    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun observeLiveData() {}

    /**
     * Only valid once the dialog exists, as requireDialog throws before that; initView is late
     * enough.
     */
    fun setCanceledOnTouchOutside(cancel: Boolean) = requireDialog().setCanceledOnTouchOutside(cancel)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = bind(::initView, ::observeLiveData)
}
