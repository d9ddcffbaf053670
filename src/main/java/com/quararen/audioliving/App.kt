/*
 * Declares the application class on the shared base and the launcher activity, which puts the home
 * fragment into the content view on first creation only.
 */
package com.quararen.audioliving

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.quararen.audioliving.fragment.HomeFragment
import com.quararen.base.BaseApplication

class App : BaseApplication()

/** The launcher: shows the home screen. */
class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a saved state the fragment manager restores the home fragment itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment.newInstance()).commit()
        }
    }
}
