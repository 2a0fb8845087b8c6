/*
 * Shows one user's posts in a three-column grid and can save them all at once. The first page is
 * fetched by user name, and later pages by cursor and user id whenever the adapter's load-more
 * callback fires. Cursor, page flags and the item list are fields shared by the loading coroutines
 * and the adapter callbacks. onDownloadStart and onNavBack switch a selection mode on and off. In
 * that mode a tap ticks a post instead of opening it, and the download button is shown.
 */
package com.pritador.instasaver.fragments

import android.Post
import android.PostAdapter
import android.User
import android.os.Bundle
import androidx.core.os.bundleOf
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pritador.instasaver.BaseActivity
import com.pritador.instasaverx.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PagerPostFragment : BaseFragment() {

    companion object {
        /**
         * The user is stored under the key "user", which onCreateView reads back with
         * getSerializable.
         */
        fun newInstance(mUser: User?): PagerPostFragment {
            return PagerPostFragment().apply { arguments = bundleOf("user" to mUser) }
        }
    }

    /**
     * True from onDownloadStart until onNavBack, and returned by isSelectionMode; while it is set,
     * tapping a post ticks its checkbox instead of opening it.
     */
    private var resumed = false
    private var isNavigating = false
    /**
     * Set by the load-more callback before a page request and cleared on the main thread when that
     * page arrives.
     */
    private var mLoadingNextPage = false


    var user: User? = null

    /**
     * Handed to PostAdapter when it is first built; loadNextPage appends to this list and reports
     * the inserted range to the adapter.
     */
    var feedItems: ArrayList<Post>? = null

    private var endCursor: String? = null
    /**
     * Nullable because it is copied from the loaded page; null stops paging just like false.
     */
    private var hasNextPage: Boolean? = true

    var adapter: PostAdapter? = null

    /**
     * The full post is loaded by shortcode off the main thread. isNavigating is cleared even when
     * canNavigate refuses, so later taps still work.
     */
    private fun getPostAndNavigate(post: Post?) {
        GlobalScope.launch {
            val item = activityUtils?.loadPostByShortcode(post?.shortcode)
            withContext(Dispatchers.Main) {
                if (canNavigate()) {
                    val fragment = PostViewFragment.newInstance(item)
                    fragment.show(parentFragmentManager, "PostViewFragment")
                }
                isNavigating = false
            }
        }
    }

    private fun loadNextPage() {
        GlobalScope.launch {
            val nextPage = activityUtils?.loadUserMediaPage(endCursor, user?.userId)
            withContext(Dispatchers.Main) {
                // Cursor and flags are written on the main thread, where the adapter's load-more
                // callback reads them to decide whether another page exists.
                endCursor = nextPage?.endCursor
                hasNextPage = nextPage?.hasNextPage
                mLoadingNextPage = false
                // The old size is taken before addAll, so the insert starts there: with 12 items
                // and a page of 12, the range is (12, 12). If feedItems is null, the index is 0
                // and nothing is appended.
                val index = feedItems?.size ?: 0
                nextPage?.feedItems?.let { feedItems?.addAll(it) }
                nextPage?.feedItems?.size?.let { adapter?.notifyItemRangeInserted(index, it) }
            }
        }
    }

    /**
     * Fields are written on the background thread before switching to main. The progress bar is
     * hidden either way, and an empty list shows lyt_empty without building an adapter.
     */
    private fun loadUserTimeline(view: View?) {
        GlobalScope.launch {
            val timeline = activityUtils?.loadUserFeed(user?.userName)
            feedItems = timeline?.feedItems
            endCursor = timeline?.endCursor
            hasNextPage = timeline?.hasNextPage
            withContext(Dispatchers.Main) {
                view?.findViewById<ProgressBar>(R.id.loadmore_progress)?.visibility  = View.GONE
                if(feedItems?.isEmpty() == true) {
                    view?.findViewById<RelativeLayout>(R.id.lyt_empty)?.visibility = View.VISIBLE
                    return@withContext
                }

                adapter = PostAdapter(feedItems, { post, materialCb ->
                    if(resumed)
                        materialCb.isChecked = true
                    else {
                        // isNavigating blocks a second tap from starting another post load while
                        // one is in flight; it is reset once the load returns.
                        if(!isNavigating) {
                            isNavigating = true
                            getPostAndNavigate(post)
                        }
                    }

                }, {
                    // A null cursor or a false or null hasNextPage stops paging, so the last page
                    // triggers no further request; nor does a call while a page is loading.
                    if(hasNextPage == true && endCursor != null && !mLoadingNextPage) {
                        mLoadingNextPage = true
                        loadNextPage()
                    }
                })

                view?.findViewById<RecyclerView>(R.id.userStoryItemsRecyclerView)?.adapter  = adapter
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(com.mango.storysaver.instant.R.layout.fragment_pager_post, container, false)
        // A page restored after the screen turns is made without newInstance, so the user is read
        // back from the arguments.
        user = arguments?.getSerializable("user") as User?

        val layoutManager = GridLayoutManager(requireContext(), 3)
        val rv = view.findViewById<RecyclerView>(R.id.userStoryItemsRecyclerView)
        rv.layoutManager = layoutManager

        // The inflated view is passed in because the fragment's own view is not set until
        // onCreateView returns.
        loadUserTimeline(view)

        view.findViewById<LinearLayout>(R.id.btn_download).setOnClickListener {
            showRewardedAd {
                val alertDialog = showProgressDialog()
                // Taken while attached, as the loop below may finish after the user has left.
                val activity = activity as BaseActivity
                GlobalScope.launch {
                    // Each adapter item is reloaded by shortcode, one after another. Loads that
                    // return null are skipped. The count is read once, so items appended during
                    // the loop are left out.
                    val items = ArrayList<Post>()
                    if (adapter?.getItems() != null) {
                        val count = adapter?.getItems()?.size!!
                        for (i in 0 until count) {
                            val item = adapter?.getItems()?.get(i)
                            val post = activityUtils?.loadPostByShortcode(item?.shortcode)
                            if (post != null) {
                                items.add(post)
                            }
                        }
                    }
                    for (item in items) {
                        // A download is requested only when the check reports that the source URL
                        // is not already saved.
                        activity.checkDownloadExists(item.sourceUrl) { exists ->
                            if (!exists) {
                                activity.downloadWithPermission(item, false, null)
                            }
                        }

                    }

                    // Back on the main thread, selection mode is left and the progress dialog is
                    // closed once every check has been requested.
                    withContext(Dispatchers.Main) {
                        onNavBack()
                        alertDialog.dismiss()
                    }
                }
            }
        }

        return view
    }

    /**
     * Leaves selection mode: pauses the adapter, hides the download button, restores the back
     * arrow on a UserDetailFragment parent, and clears the flag.
     */
    override fun onNavBack() {
        super.onNavBack()
        adapter?.pause()
        view?.findViewById<LinearLayout>(R.id.btn_download)?.visibility = View.GONE
        val fragment = parentFragment
        if (fragment is UserDetailFragment) {
            fragment.showBackArrow()
        }
        resumed = false
    }

    /**
     * Enters selection mode, the reverse of onNavBack.
     */
    override fun onDownloadStart() {
        super.onDownloadStart()
        adapter?.resume()
        view?.findViewById<LinearLayout>(R.id.btn_download)?.visibility = View.VISIBLE
        resumed = true
    }

    override fun isSelectionMode(): Boolean {
        return resumed
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }



}
