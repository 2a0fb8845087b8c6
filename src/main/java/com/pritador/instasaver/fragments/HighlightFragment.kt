/*
 * Shows the stories of one highlight reel in a three-column grid, reading the user and highlight
 * from the fragment arguments. onCreateView inflates the layout, reads both arguments, then starts
 * a background load of stories keyed by the highlight id, and the result becomes the grid's
 * adapter on the main thread. Tapping a story copies its media fields and the user's profile
 * fields into a Post and shows it in a PostViewFragment dialog. When getRootView() already returns
 * a view, that view is returned as is, so the arguments are not read again and no new load starts.
 */
package com.pritador.instasaver.fragments

import android.Highlight
import android.Post
import android.PostImageAdapter
import android.User
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mango.storysaver.instant.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HighlightFragment : BaseFragment() {

    private var highlight: Highlight? = null
    var user: User? = null


    /**
     * Loads the stories off the main thread, then switches to the main thread to attach the
     * adapter; if the fragment's view is gone by then, view is null and no adapter is set.
     */
    private fun loadUserHighlights(id: String?) {
        GlobalScope.launch {
            val highlights = activityUtils?.loadHighlightStories(id)
            withContext(Dispatchers.Main) {
                view?.findViewById<RecyclerView>(R.id.userHighlightItemsRecyclerView)?.adapter = PostImageAdapter(highlights) { b->
                    val post = Post()
                    post.sourceUrl = b?.sourceUrl
                    post.__typename = b?.__typename
                    post.id = b?.id
                    post.isVideo = b?.isVideo
                    post.thumbnailUrl = b?.thumbnailUrl
                    post.timestamp = b?.timestamp
                    // Owner fields come from the user argument, not the story, so they stay null
                    // when no user was passed.
                    post.userProfilePicture = user?.image
                    post.userId = user?.userId
                    post.userName = user?.userName
                    post.fullName = user?.realName

                    val bundle = bundleOf("post" to post)
                    PostViewFragment.newInstance(post).show(parentFragmentManager, "PostViewFragment")
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Reuse the view that was already created
        if (getRootView() != null) {
            return getRootView()
        }

        val view = inflater.inflate(R.layout.fragment_highlight, container, false)

        // Three columns per row.
        val layoutManager = GridLayoutManager(requireContext(), 3)
        view.findViewById<RecyclerView>(R.id.userHighlightItemsRecyclerView).layoutManager = layoutManager
        user = arguments?.getSerializable("user") as User?
        highlight = arguments?.getSerializable("highlight") as Highlight?


        loadUserHighlights(highlight?.id)


        view.findViewById<TextView>(R.id.tv_highlight_reel_title).text = highlight?.title

        view.findViewById<ImageView>(R.id.nav_menu).setOnClickListener {
            activity?.finish()
        }

        loadAd(view.findViewById<FrameLayout>(R.id.ad_container))

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
