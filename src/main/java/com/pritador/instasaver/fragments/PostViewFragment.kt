/*
 * Shows the post passed under "post" in the arguments as a full-screen dialog. A sidecar gets a
 * pager over its child posts with a position label, and the selected page is remembered for
 * sharing. Any other post is shown by a MediaPostFragment that is added once as a child. Download
 * first asks BaseActivity whether the source URL was already saved, and share hands over the post
 * together with the current page.
 */
package com.pritador.instasaver.fragments

import android.Post
import android.MediaPagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.mango.storysaver.instant.R
import com.pritador.instasaver.BaseActivity

/**
 * Dialog for one post: a single image or video through MediaPostFragment, a sidecar's items in a
 * pager, with download and share.
 */
class PostViewFragment : DialogFragment() {
    /**
     * Index of the sidecar page on screen, passed to sharePost. It stays 0 for a single post and
     * is not saved, so it returns to 0 when the fragment is recreated.
     */
    private var currentPage = 0

    companion object {
        fun newInstance(post: Post?): PostViewFragment {
            val fragment = PostViewFragment()
            // The post is stored as a Serializable, so the dialog can be rebuilt from its
            // arguments after recreation.
            fragment.arguments = bundleOf("post" to post)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The app's theme is not floating, so the dialog fills the screen.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_post_view, container, false)
        val post = arguments?.getSerializable("post") as Post?
        val index = view.findViewById<TextView>(R.id.tv_index)
        val pager = view.findViewById<ViewPager>(R.id.vp_media)
        // Only __typename decides the layout, e.g. a GraphSidecar with three children first shows
        // 1/3.
        if (post?.__typename == "GraphSidecar") {
            pager.adapter = MediaPagerAdapter(requireContext(), post.feedNodeModel)
            index.text = "1/${post.feedNodeModel?.size}"
            pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    currentPage = position
                    // The label is 1-based: position 2 of 3 children reads 3/3.
                    index.text = "${position + 1}/${post.feedNodeModel?.size}"
                    (pager.adapter as MediaPagerAdapter).setCurrentPosition(position)
                }
            })
        } else {
            pager.visibility = View.GONE
            index.visibility = View.GONE
            // On recreation the fragment manager restores the child on its own, so adding it again
            // would stack a second player.
            if (savedInstanceState == null) {
                val media = MediaPostFragment.newInstance(post)
                media.autoPlay = true
                childFragmentManager.beginTransaction().add(R.id.media_container, media).commit()
            }
        }
        view.findViewById<View>(R.id.btn_download).setOnClickListener {
            val activity = activity as BaseActivity
            // The inner lambda names its parameter exists, so it still refers to the clicked view,
            // which is passed on to downloadWithPermission.
            activity.checkDownloadExists(post?.sourceUrl) { exists ->
                if (exists) {
                    Toast.makeText(activity, getString(R.string.file_already_downloaded_warning), Toast.LENGTH_SHORT).show()
                } else {
                    activity.downloadWithPermission(post, false, it)
                }
            }
        }
        view.findViewById<View>(R.id.btn_share).setOnClickListener {
            (activity as BaseActivity).sharePost(post, false, currentPage, it)
        }
        view.findViewById<View>(R.id.btn_close).setOnClickListener { dismiss() }
        return view
    }
}
