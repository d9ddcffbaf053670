// Stand-in for the view-model library's @vm annotation (no registry serves it): BaseFragment and
// BaseDialogFragment fill each field that carries it.
package com.hapi.vmannotation

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class vm
