/*
 * Shows one user's stories in a three-column grid and their highlights in a horizontal row, and
 * lets a set of stories be picked and downloaded. The user arrives through the arguments bundle
 * from newInstance and is read back in onCreateView, which then starts both loaders. Each loader
 * fetches on a background coroutine and switches to the main thread to fill its list. The base
 * class switches selection mode through onDownloadStart and onNavBack, and isSelectionMode reports
 * the flag those two set. The download button turns the selected stories into Post objects and
 * saves those not yet on the device.
 */
package com.pritador.instasaver.fragments

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mango.storysaver.instant.R
import com.pritador.instasaver.BaseActivity
import com.pritador.instasaver.HighlightActivity
import com.pritador.instasaver.adapters.HighlightAdapter
import android.StoryAdapter
import android.Post
import android.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.pritador.instasaverx.R as SaverR

class UserStoryPagerFragment : BaseFragment() {

    /**
     * Filled in onCreateView before either loader runs, and read by both loaders and by the
     * download path for the owner's name, picture and id.
     */
    var user: User? = null
    // true while the story grid is in multi-select download mode
    private var isPageVisible = false
    // prevents opening the post dialog twice for overlapping taps
    private var isOpeningPost = false

    companion object {
        fun newInstance(user: User?): UserStoryPagerFragment {
            val fragment = UserStoryPagerFragment()
            // Stored under the key "user", the same key onCreateView reads with getSerializable.
            fragment.arguments = bundleOf("user" to user)
            return fragment
        }
    }

    private fun loadUserStories() {
        // The fetch runs off the main thread. Views are touched only inside the main-thread block,
        // and the safe calls on view make it do nothing if the view is already gone.
        GlobalScope.launch {
            val result = activityUtils?.loadUserStories(user?.userId, context)
            withContext(Dispatchers.Main) {
                view?.findViewById<ProgressBar>(SaverR.id.loadmore_progress)?.visibility = View.GONE
                // A null result is not equal to 0, so it falls to the else branch and the adapter
                // is given null.
                if (result?.size == 0) {
                    view?.findViewById<RelativeLayout>(SaverR.id.lyt_empty)?.visibility = View.VISIBLE
                } else {
                    view?.findViewById<RecyclerView>(SaverR.id.userStoryItemsRecyclerView)?.adapter =
                        StoryAdapter(result, { item ->

                            if (!isOpeningPost){
                                isOpeningPost = true
                                // Builds a Post from a story item. Type 1 becomes "GraphVideo"
                                // with isVideo true, and any other type becomes "GraphImage".
                                val _item = Post()
                                _item.sourceUrl = item?.filePath
                                _item.__typename = if(item?.type == 1) "GraphVideo" else "GraphImage"
                                // If item is null, Kotlin's toString on a null value gives the
                                // text "null", so the id is never left unset.
                                _item.id = item?.pk.toString()
                                _item.isVideo = item?.type == 1
                                _item.thumbnailUrl = item?.thumbnailPath
                                _item.userId = item?.userPk.toString()
                                // The owner fields come from this fragment's user, not from the
                                // story item.
                                _item.userName = user?.userName
                                _item.userProfilePicture = user?.image
                                _item.fullName = user?.realName

                                PostViewFragment.newInstance(_item).show(parentFragmentManager,"PostViewFragment")
                                isOpeningPost = false
                            }

                        })
                }
            }
        }
    }

    private fun loadUserHighlights() {
        GlobalScope.launch {
            // Unlike the stories loader, this one neither touches the progress bar nor shows the
            // empty layout.
            val result = activityUtils?.loadHighlights(user?.userId)
            withContext(Dispatchers.Main) {
                // An empty list hides the row, but an adapter is still attached below. A null
                // result leaves the row visible.
                if (result?.size == 0) {
                    view?.findViewById<RecyclerView>(SaverR.id.userHighlightItemsRecyclerView)?.visibility = View.GONE
                }
                view?.findViewById<RecyclerView>(SaverR.id.userHighlightItemsRecyclerView)?.adapter =
                    HighlightAdapter(result) {

                        // Tapping a highlight opens HighlightActivity, passing the highlight and
                        // the owner under the extras "highlight" and "user".
                        val intent = Intent(requireContext(), HighlightActivity::class.java)
                        intent.putExtra("highlight", it)
                        intent.putExtra("user", user)
                        startActivity(intent)

                    }
            }
        }
    }

    /**
     * Leaves multi-select mode: clears selection, hides the download button and restores the
     * parent's back arrow. An empty story grid has no adapter to clear.
     */
    override fun onNavBack() {
        super.onNavBack()

        (view?.findViewById<RecyclerView>(SaverR.id.userStoryItemsRecyclerView)
            ?.adapter as StoryAdapter?)?.disableSelectionMode()
        view?.findViewById<LinearLayout>(SaverR.id.btn_download)?.visibility = View.GONE

        // The back arrow is restored only when this page is nested inside a UserDetailFragment.
        val userDetailFragment = parentFragment
        if (userDetailFragment is UserDetailFragment) {
            userDetailFragment.showBackArrow()
        }

        // Cleared here and set in onDownloadStart. isSelectionMode reports this value.
        isPageVisible = false
    }

    /**
     * Enters multi-select mode; an empty story grid has no adapter, so there is nothing to select.
     */
    override fun onDownloadStart() {
        super.onDownloadStart()

        (view?.findViewById<RecyclerView>(SaverR.id.userStoryItemsRecyclerView)
            ?.adapter as StoryAdapter?)?.enableSelectionMode()
        view?.findViewById<LinearLayout>(SaverR.id.btn_download)?.visibility = View.VISIBLE

        isPageVisible = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_pager_post, container, false)
        // A page restored after the screen turns is made without newInstance, so the user is read
        // back from the arguments.
        user = arguments?.getSerializable("user") as User?
        view.findViewById<RecyclerView>(SaverR.id.userStoryItemsRecyclerView)?.layoutManager =
            GridLayoutManager(requireContext(), 3)
        // The row is forced visible on each new view, since an earlier empty result may have
        // hidden it.
        view.findViewById<RecyclerView>(SaverR.id.userHighlightItemsRecyclerView).layoutManager =
            LinearLayoutManager(
                requireContext(), LinearLayoutManager.HORIZONTAL, false
            )
        view.findViewById<RecyclerView>(SaverR.id.userHighlightItemsRecyclerView).visibility = View.VISIBLE

        // Shows a rewarded ad first. Its callback opens a progress dialog, collects the selection,
        // then leaves selection mode.
        view.findViewById<LinearLayout>(SaverR.id.btn_download).setOnClickListener {

            showRewardedAd {
                val progress = showProgressDialog()
                // Taken while attached, as the checks below may run after the user has left.
                val activity = activity as BaseActivity
                GlobalScope.launch {

                    // Each selected story is turned into a Post with the same mapping as the tap
                    // handler in loadUserStories.
                    val posts = ArrayList<Post>()

                    (view.findViewById<RecyclerView>(SaverR.id.userStoryItemsRecyclerView)
                        ?.adapter as StoryAdapter?)?.selectedItems?.forEach {
                        val _it = Post()
                        _it.sourceUrl = it.filePath
                        _it.__typename = if(it.type == 1) "GraphVideo" else "GraphImage"
                        _it.id = it.pk.toString()
                        _it.isVideo = it.type == 1
                        _it.thumbnailUrl = it.thumbnailPath
                        _it.userId = it.userPk.toString()
                        _it.userName = user?.userName
                        _it.userProfilePicture = user?.image
                        _it.fullName = user?.realName

                        posts.add(_it)
                    }

                    for (item in posts.indices) {

                        // Each Post is checked by its sourceUrl, and the download is started only
                        // when the check reports false.
                        val post = posts[item]

                        // only download items that are not already saved
                        activity.checkDownloadExists(post.sourceUrl){

                            if (!it) activity.downloadWithPermission(post, false, null)

                        }

                    }
                    // Back on the main thread, onNavBack clears the selection and hides the
                    // download button before the dialog is dismissed.
                    withContext(Dispatchers.Main) {
                        onNavBack()
                        progress.dismiss()
                    }
                }
            }
        }

        loadUserStories()
        loadUserHighlights()

        return view
    }

    /**
     * Lets the base class know whether the grid is in multi-select mode.
     */
    override fun isSelectionMode(): Boolean {
        return isPageVisible
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
