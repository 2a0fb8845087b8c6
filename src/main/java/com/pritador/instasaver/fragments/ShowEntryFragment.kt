/*
 * Shows one saved post's downloads in a full-screen dialog, one swipeable page per download, with
 * a label such as 2/5 that follows the pager. The dialog must be built through newInstance so that
 * entry and onChanged are set. The pager builds its pages from the entry's download list. Closing
 * the dialog, by the button or any other way, ends in onDismiss.
 */
package com.pritador.instasaver.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.mango.storysaver.instant.R
import com.pritador.instasaver.database.PostWithDownloadsEntity

/**
 * Dialog for one saved post: each of its downloads on a page of its own. onChanged runs when the
 * dialog closes, so the list behind it reloads.
 */
class ShowEntryFragment : DialogFragment() {
    /**
     * Set only by newInstance. While it is null, downloads is an empty list: the pager has no
     * pages and the label reads 1/0.
     */
    private var entry: PostWithDownloadsEntity? = null
    private var onChanged: (() -> Unit)? = null

    companion object {
        /**
         * Sets the fields on the new instance, so it must be used instead of the constructor for
         * onChanged to fire when the dialog closes.
         */
        fun newInstance(entry: PostWithDownloadsEntity?, parent: DownloadedFilesFragment, onChanged: () -> Unit): ShowEntryFragment {
            val fragment = ShowEntryFragment()
            fragment.entry = entry
            fragment.onChanged = onChanged
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The app's theme is not floating, so the dialog fills the screen.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_show_entry, container, false)
        val downloads = entry?.downloads ?: emptyList()
        val index = view.findViewById<TextView>(R.id.tv_index)
        index.text = "1/${downloads.size}"
        val pager = view.findViewById<ViewPager>(R.id.vp_media)
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed. The state
        // adapter may destroy far-off pages and rebuild them later through getItem.
        pager.adapter = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = downloads.size

            override fun getItem(position: Int): Fragment {
                // The position is always in range, because getCount returns the list size.
                val page = MediaPageFragment.newInstance(downloads[position])
                page.setAutoPlay(true)
                return page
            }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Position is zero-based, so the third page reads 3/N.
                index.text = "${position + 1}/${downloads.size}"
            }
        })
        view.findViewById<View>(R.id.btn_close).setOnClickListener { dismiss() }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after every dismissal, whether from the close button or from back or a tap outside.
        onChanged?.invoke()
    }
}
