/*
 * Shows the main layout after BaseActivity's onCreate has run; the layout supplies everything
 * else.
 */
package com.pritador.instasaver

import android.os.Bundle
import com.mango.storysaver.instant.R

/**
 * Hosts the navigation graph in nav_host_fragment.
 */
class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
