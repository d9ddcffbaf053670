/*
 * Adds nothing to its base; bind builds it through this (Application, Bundle?) constructor.
 */
package com.quararen.base.commonbz

import android.app.Application
import android.os.Bundle

import com.hipi.vm.BaseViewModel

class BannerVm(application: Application, bundle: Bundle?) : BaseViewModel(application, bundle)
