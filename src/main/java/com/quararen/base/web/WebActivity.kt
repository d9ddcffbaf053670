/*
 * The start helper packs the url and title as intent extras, and onCreate reads them back to set
 * the window title and load the url in a WebView made in code.
 */
package com.quararen.base.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView

/** Shows a url in a WebView under its title. */
class WebActivity : Activity() {
    companion object {
        fun start(context: Context, url: String, title: String) {
            context.startActivity(Intent(context, WebActivity::class.java).putExtra("url", url).putExtra("title", title))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
        // Starting this activity without the url extra makes the !! throw here.
        setContentView(WebView(this).apply { loadUrl(intent.getStringExtra("url")!!) })
    }
}
