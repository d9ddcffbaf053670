/*
 * Base fragment that inflates its layout and, once the view exists, fills view-model fields by
 * reflection, then runs the subclass's initView and observeLiveData in that order; the dialog base
 * uses the same bind.
 */
package com.quararen.base

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.hapi.vmannotation.vm

abstract class BaseFragment : Fragment() {
    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun observeLiveData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = bind(::initView, ::observeLiveData)
}

/**
 * Fills each @vm field with a view model of its type, built from the application and the arguments,
 * then sets the screen up.
 */
@Suppress("UNCHECKED_CAST")
internal fun Fragment.bind(initView: () -> Unit, observeLiveData: () -> Unit) {
    // Every view model built here needs a public (Application, Bundle?) constructor, or
    // getConstructor throws; the fragment's arguments, possibly null, are passed in.
    val factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass
            .getConstructor(Application::class.java, Bundle::class.java)
            .newInstance(requireActivity().application, arguments)
    }
    // declaredFields covers only the runtime class, not its superclasses; the provider is keyed on
    // this fragment, so two fields of one type share one instance.
    javaClass.declaredFields.filter { it.isAnnotationPresent(vm::class.java) }.forEach {
        // Kotlin fields are private on the JVM, so access must be opened before set.
        it.isAccessible = true
        it.set(this, ViewModelProvider(this, factory).get(it.type as Class<ViewModel>))
    }
    // Runs after the fields are filled, so initView may use them.
    initView()
    observeLiveData()
}
