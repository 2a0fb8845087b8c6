package com.pritador.instasaver

import android.os.Bundle
import com.mango.storysaver.instant.R
import com.pritador.instasaver.fragments.HighlightFragment

/**
 * Shows one highlight reel; the intent carries "highlight" and "user", handed to HighlightFragment.
 */
class HighlightActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_highlight)
        // Only on first creation; after a restore, the fragment manager re-adds the fragment
        // itself.
        if (savedInstanceState == null) {
            val fragment = HighlightFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(R.id.container, fragment).commit()
        }
    }
}
