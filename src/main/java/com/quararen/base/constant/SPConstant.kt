/*
 * A shared constant naming the config preference store.
 */
package com.quararen.base.constant

object SPConstant {
    const val Config = "config"
}
