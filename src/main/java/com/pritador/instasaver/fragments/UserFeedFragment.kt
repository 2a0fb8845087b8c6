/*
 * Shows the signed-in account's home feed as a paged, scrolling list. Pages come from
 * activityUtils.loadHomeFeed on background coroutines, and the results are applied to FeedAdapter
 * on the main thread. The first load, swipe refresh, account switch and loadNextPage all share
 * endCursor and hasNextPage. The first three call loadHomeFeed without a cursor and so restart
 * paging, while loadNextPage continues from the stored cursor. An account popup opened from the
 * header switches or removes accounts, and downloads wait in pendingPost until storage permission
 * is granted.
 */
package com.pritador.instasaver.fragments

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.squareup.picasso.Picasso
import com.pritador.instasaver.BaseActivity
import com.pritador.instasaver.LoginActivity
import com.pritador.instasaver.SplashActivity
import android.FeedAdapter
import android.UserMenuAdapter
import com.pritador.instasaver.database.UserEntity
import android.Post
import android.User
import android.AdManager
import com.pritador.instasaver.utils.EndlessScrollListener
import com.pritador.instasaver.utils.EventListener
import com.pritador.instasaver.widgets.UserPickerPopup
import com.pritador.instasaverx.R
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements EventListener and passes itself as FeedAdapter's last argument, so the adapter can
 * request more items through onEvent.
 */
class UserFeedFragment() : BaseFragment(), EventListener {
    /**
     * Cursor for the next page; each load stores the value its result returns, and loadNextPage
     * sends it back to loadHomeFeed.
     */
    private var endCursor: String? = null
    /**
     * Nullable: when a load returns null this becomes null, and onLoadMore, which checks for true,
     * stops requesting pages.
     */
    private var hasNextPage: Boolean? = true
    /**
     * Created in onCreateView and handed to FeedAdapter; later changes go through adapter.addAll
     * and adapter.clearItems.
     */
    private var feedItems: ArrayList<Post>? = null
    private var adapter: FeedAdapter? = null
    /**
     * Read by EndlessScrollListener through isLoading(), set in onLoadMore and cleared on the main
     * thread when loadNextPage finishes.
     */
    private var isLoading = false

    companion object {
        fun newInstance(): UserFeedFragment {
            return UserFeedFragment()

        }
    }

    /**
     * Shows the account list in a popup. The constructor callback opens LoginActivity when it
     * receives 1; any other value deletes the current account.
     */
    private fun showCategoryMenu(users: List<UserEntity>?) {
        val categoryPoup = UserPickerPopup(requireContext(), users) {
            if (it == 1) {
                startActivity(Intent(requireContext(), LoginActivity::class.java))
            } else {
                // Database work runs on a background coroutine. isAdded is checked only once,
                // before the first database call.
                GlobalScope.launch {
                    if (isAdded)
                        run {
                            // Falls back to 0 when no CurrentUserId has been stored.
                            val currentUserId = activityDelegate?.getInt("CurrentUserId", 0)
                            (activity as BaseActivity).database?.userDao?.deleteUser(currentUserId)
                            val dbusers = (activity as BaseActivity).database?.userDao?.allUsers
                            // If accounts remain, the first becomes default and its cookie, id and
                            // username replace the session prefs. The activity is then recreated.
                            // Example: delete A from [A, B], and B becomes current.
                            if (dbusers != null && dbusers.isNotEmpty()) {
                                dbusers[0].isDefault = true
                                dbusers[0].cookie?.let { activityDelegate?.putString("InstaCookies", it) }
                                activityDelegate?.putInt("CurrentUserId", dbusers[0].uid)
                                dbusers[0].username?.let { activityDelegate?.putString("CurrentUserName", it) }
                                (activity as BaseActivity).database?.userDao?.updateUsers(dbusers)
                                activityDelegate?.remove("CurrentUserList")
                                withContext(Dispatchers.Main) {
                                    activity?.recreate()

                                }
                            } else {
                                // With no accounts left, the session prefs are cleared,
                                // SplashActivity is started and this activity finishes.
                                activityDelegate?.remove("CurrentUserList")
                                activityDelegate?.remove("InstaCookies")
                                withContext(Dispatchers.Main) {
                                    startActivity(Intent(requireContext(), SplashActivity::class.java))
                                    activity?.finish()
                                }
                            }
                        }
                }

            }
        }
        categoryPoup.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Half the screen width, e.g. 1080 px gives a 540 px popup.
        categoryPoup.width = resources.displayMetrics.widthPixels / 2
        categoryPoup.isOutsideTouchable = true
        categoryPoup.isFocusable = true
        // Anchored under the header's profile photo.
        categoryPoup.showAsDropDown(view?.findViewById<CircleImageView>(R.id.profile_photo))
        categoryPoup.setMenuSelectedListener(object : UserMenuAdapter.MenuSelectedListener {
            override fun onUserSelected(position: Int, users: List<UserEntity>?, user: UserEntity?) {
                // Only the entry whose userId matches the picked user gets isDefault true. Picking
                // the second of three gives [false, true, false].
                for (i in 0 until (users?.size ?: 0)) {
                    users?.get(i)?.isDefault = users?.get(i)?.userId == user?.userId
                }
                // The preferences are updated before the feed reload below, because
                // refreshActivityUtils and loadHomeFeed need to see the new user's session.
                user?.uid?.let { activityDelegate?.putInt("CurrentUserId", it) }
                user?.username?.let { activityDelegate?.putString("CurrentUserName", it) }
                user?.cookie?.let { activityDelegate?.putString("InstaCookies", it) }
                activityDelegate?.remove("CurrentUserList")
                // Saves the new default flags, then reloads the first page with no cursor, which
                // resets paging for the new account.
                GlobalScope.launch {
                    if (isAdded)
                        run {
                            (activity as BaseActivity).database?.userDao?.updateUsers(users)
                            refreshActivityUtils()
                            val loadFeedData = activityUtils?.loadHomeFeed()
                            endCursor = loadFeedData?.endCursor
                            hasNextPage = loadFeedData?.hasNextPage
                            // Back on the main thread: closes the popup, shows the new account in
                            // the header and replaces all feed items with the fresh first page.
                            withContext(Dispatchers.Main) {
                                categoryPoup.dismiss()
                                val imageProfile = view?.findViewById<CircleImageView>(R.id.profile_photo)
                                Picasso.get().load(user?.profilePicture).into(imageProfile)
                                view?.findViewById<TextView>(R.id.tv_main_tool_fullname)?.text = user?.fullName
                                view?.findViewById<TextView>(R.id.tv_main_tool_username)?.text = user?.username
                                view?.findViewById<ProgressBar>(R.id.loadmore_progress)?.visibility = View.GONE
                                adapter?.clearItems()
                                loadFeedData?.feedItems?.let { adapter?.addAll(it) }
                            }
                        }
                }
            }
        })
    }

    /**
     * Matched in onRequestPermissionsResult to tell this request apart.
     */
    private val PERMISSION_REQUEST_CODE = 100
    /**
     * Holds one post at a time; a second request made before the result arrives overwrites it.
     */
    private var pendingPost: Post? = null
    /**
     * On API 23+ without write-storage permission, it stores the post and asks for permission.
     * Otherwise it downloads at once with the same arguments used after a grant.
     */
    private fun downloadPost(post: Post?) {
        // Storage permission is needed before the download can start
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            pendingPost = post
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSION_REQUEST_CODE)
        } else {
            (activity as BaseActivity).downloadWithPermission(post, false, null)
        }
    }

    /**
     * Stops playback in every feed item when the view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (view?.findViewById<RecyclerView>(R.id.userListRecyclerView)?.adapter as FeedAdapter).pauseAllPlayers()
    }

    /**
     * Called by FeedAdapter; it loads the next page without setting isLoading or showing the
     * footer loader.
     */
    override fun onEvent() {
        loadNextPage()
    }

    /**
     * Only the first grant result is checked. A denial, or any other request code, shows the
     * permission-denied toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.d("====", "onRequestPermissionsResult: ${grantResults}")
            // Storage permission granted, start the pending download
            (activity as BaseActivity).downloadWithPermission(pendingPost, false, null)
        } else {
            Toast.makeText(requireContext(), getString(com.mango.storysaver.instant.R.string.permission_denied_warning), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Shows the native ad in ad_container on every resume.
     */
    override fun onResume() {
        super.onResume()
        activity?.let { AdManager.getInstance().showNativeAd(requireView().findViewById<FrameLayout>(R.id.ad_container), it) }
    }

    /**
     * Builds the header from the "user" argument, wires refresh, downloads and the account popup,
     * creates the adapter and scroll paging, and starts the first page load.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(com.mango.storysaver.instant.R.layout.fragment_user_feed, container, false)
        view.findViewById<ImageView>(R.id.nav_menu).setOnClickListener {
            activity?.onBackPressed()
        }
        // Refresh reloads the first page without a cursor, resets paging, swaps the list contents
        // and stops the spinner.
        view.findViewById<SwipeRefreshLayout>(R.id.swiperefresh).setOnRefreshListener {
            GlobalScope.launch {
                val loadUserFeed = activityUtils?.loadHomeFeed()
                endCursor = loadUserFeed?.endCursor
                hasNextPage = loadUserFeed?.hasNextPage
                withContext(Dispatchers.Main) {
                    view.findViewById<ProgressBar>(R.id.loadmore_progress).visibility = View.GONE
                    adapter?.clearItems()
                    loadUserFeed?.feedItems?.let { adapter?.addAll(it) }
                    view.findViewById<SwipeRefreshLayout>(R.id.swiperefresh).isRefreshing = false

                }
            }
        }
        view.findViewById<ImageView>(R.id.nav_downloads).setOnClickListener {
            findNavController().navigate(com.mango.storysaver.instant.R.id.action_userFeedFragment_to_downloadStoryDialogFragment)
        }
        // The header shows the account passed under "user"; the same key is filled when opening
        // userDetailFragment below.
        val user = arguments?.getSerializable("user") as User?
        Picasso.get().load(user?.image).into(view.findViewById<CircleImageView>(R.id.profile_photo))
        view.findViewById<TextView>(R.id.tv_main_tool_fullname).apply {
            text = user?.realName
        }
        view.findViewById<TextView>(R.id.tv_main_tool_username).apply {
            text = user?.userName
        }
        val vertical = LinearLayoutManager(requireContext())
        feedItems = ArrayList()
        // Adapter callbacks, in order: download a post, share a post, open the post author's
        // profile.
        adapter = FeedAdapter(feedItems, {
            (activity as BaseActivity).checkDownloadExists(it?.sourceUrl) { isExist ->
                if (!isExist) {
                    // Downloads only when checkDownloadExists reports no existing file; otherwise
                    // shows a toast.
                    downloadPost(it)

                } else {
                    Toast.makeText(requireContext(), getString(com.mango.storysaver.instant.R.string.file_already_downloaded_warning), Toast.LENGTH_SHORT).show()

                }
            }

        }, { it, extract, limit ->
            (activity as BaseActivity).sharePost(it, extract, limit)
        }, {
            // Copies the post author's fields into a User so the detail screen can read it from
            // the "user" bundle key.
            val magicUser = User()
            magicUser.image = it?.userProfilePicture
            magicUser.realName = it?.fullName
            magicUser.userId = it?.userId
            magicUser.userName = it?.userName
            val bundle = bundleOf(
                    "user" to magicUser
            )
            findNavController().navigate(com.mango.storysaver.instant.R.id.action_userFeedFragment_to_userDetailFragment, bundle)
        }, this)
        view.findViewById<RecyclerView>(R.id.userListRecyclerView).apply {
            layoutManager = vertical
            adapter = this@UserFeedFragment.adapter
            // Calls onLoadMore near the list end; isLoading() lets it skip while a page is in
            // flight.
            addOnScrollListener(object : EndlessScrollListener(vertical) {
                override fun isLoading(): Boolean {
                    return this@UserFeedFragment.isLoading
                }

                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                    // isLoading is set only when a next page is requested; loadNextPage clears it.
                    if (hasNextPage == true) {
                        isLoading = true
                        this@UserFeedFragment.adapter?.showLoading()
                        // A one-shot Timer waits 1000 ms before loadNextPage. The footer loader
                        // stays visible during the wait, and isLoading blocks duplicate requests.
                        val timer = Timer("SettingUp", false)
                        timer.schedule(object : TimerTask() {
                            override fun run() {
                                loadNextPage()
                                // Its one task is done, so the Timer's thread ends.
                                timer.cancel()
                            }
                        }, 1000)
                    }
                }
            })
            // Any scroll movement pauses all players.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    (recyclerView.adapter as FeedAdapter).pauseAllPlayers()
                }
            })
        }
        // The first page is appended to the empty adapter instead of clearing it, then the
        // progress bar is hidden.
        GlobalScope.launch {
            val loadHomeFeed = activityUtils?.loadHomeFeed()
            endCursor = loadHomeFeed?.endCursor
            hasNextPage = loadHomeFeed?.hasNextPage
            withContext(Dispatchers.Main) {
                view.findViewById<ProgressBar>(R.id.loadmore_progress).visibility = View.GONE
                loadHomeFeed?.feedItems?.let { adapter?.addAll(it) }
            }
        }
        // Reads all accounts off the main thread, then opens the popup on the main thread.
        view.findViewById<CircleImageView>(R.id.profile_photo)?.setOnClickListener {
            GlobalScope.launch {
                if (isAdded) {
                    val users = (activity as BaseActivity).database?.userDao?.allUsers
                    withContext(Dispatchers.Main) {
                        showCategoryMenu(users)

                    }

                }
            }

        }
        // The name row opens the same account popup as the profile photo.
        view.findViewById<LinearLayout>(R.id.lyt_user_name)?.setOnClickListener {
            GlobalScope.launch {
                if (isAdded) {
                    val users = (activity as BaseActivity).database?.userDao?.allUsers
                    withContext(Dispatchers.Main) {
                        showCategoryMenu(users)
                    }
                }

            }
        }


        return view
    }

    /**
     * Example: the first load stores cursor X with hasNextPage true; reaching the list end
     * requests X and stores the returned cursor and flag.
     */
    fun loadNextPage() {
        // Paging cursor: the request uses the endCursor from the previous page, then stores the
        // new endCursor and hasNextPage. First-page loads elsewhere reset both, so a refresh
        // or account switch starts paging over.
        GlobalScope.launch { // launch a new coroutine in background and continue
            var loadMoreData = activityUtils?.loadHomeFeed(endCursor)

            endCursor = loadMoreData?.endCursor
            hasNextPage = loadMoreData?.hasNextPage
            withContext(Dispatchers.Main) {
                // Always hides the loader and clears isLoading, even when loadMoreData is null. In
                // that case hasNextPage is null, so no further pages are requested.
                adapter?.hideLoading()
                isLoading = false
                loadMoreData?.feedItems?.let { adapter?.addAll(it) }
            }
        }
    }


}
