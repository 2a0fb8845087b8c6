/*
 * Shows a user's IGTV videos in a three-column grid. The first page loads when the view is
 * created, and later pages are appended whenever the adapter asks for more. Each load runs in a
 * background coroutine and switches to the main dispatcher before it touches postList, the adapter
 * or any view. maxId and hasNextPage carry the paging cursor from one request to the next, and
 * hasMorePages stops a second page request from starting while one is pending. Tapping an item
 * opens the loaded video in a dialog. In selection mode, the download button fetches the selected
 * items and starts downloads for those not already saved.
 */
package com.pritador.instasaver.fragments

import android.User
import android.IgtvItem
import android.Post
import android.PostsAdapter
import android.view.View
import android.os.Bundle
import androidx.core.os.bundleOf
import android.view.LayoutInflater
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

class PagerIgtvFragment : BaseFragment() {

    /**
     * Set from the first page's items. Later pages are added to this list in place, and the
     * adapter is then told which range was inserted.
     */
    var postList: ArrayList<IgtvItem>? = null
    private var isLoading = false
    var userInfo: User? = null
    /**
     * Cursor returned with each page and passed to the next loadUserVideos call. It stays null
     * until the first page arrives.
     */
    private var maxId: String? = null
    /**
     * Starts as true but is overwritten by the first page's result. A null result stops paging,
     * because loadMore only proceeds on an exact true.
     */
    private var hasNextPage: Boolean? = true
    var adapter: PostsAdapter? = null
    /**
     * True between onDownloadStart and onNavBack, and returned by isSelectionMode.
     */
    private var isResumed: Boolean = false

    /**
     * Set by loadMore before a page request, and cleared on the main thread when that page
     * arrives.
     */
    private var hasMorePages = false

    companion object{
        /**
         * Stores the user under "user", which onCreateView reads back with getSerializable.
         */
        fun newInstance(user: User?): PagerIgtvFragment {

            val fragment = PagerIgtvFragment()
            fragment.arguments = bundleOf("user" to user)
            return fragment
        }
    }

    /**
     * Requests the page after maxId and stores the new cursor. On the main thread it then appends
     * the items and notifies from the old size. For example, with 24 items and 12 new ones, it
     * calls notifyItemRangeInserted(24, 12).
     */
    private fun loadNextPage(){

        GlobalScope.launch {
            val lst = activityUtils?.loadUserVideos(userInfo?.userId,maxId)
            maxId = lst?.maxId
            hasNextPage = lst?.hasNext

            withContext(Dispatchers.Main) {
                // Cleared before appending, so the adapter's next loadMore call can start another
                // request.
                hasMorePages = false
                val count = postList?.size

                lst?.items?.let { postList?.addAll(it) }
                lst?.items?.size?.let { adapter?.notifyItemRangeInserted(count!!, it) }


            }
        }

    }


    /**
     * Loads the first page without a cursor and hides the progress bar. The empty layout appears
     * only when the list is non-null and empty; a null list still falls through to building the
     * adapter.
     */
    private fun loadIgtv(view: View?){

        GlobalScope.launch {

          val userFeed = activityUtils?.loadUserVideos(userInfo?.userId)
          postList = userFeed?.items
          maxId = userFeed?.maxId
          hasNextPage = userFeed?.hasNext

            withContext(Dispatchers.Main) {


                view?.findViewById<ProgressBar>(R.id.loadmore_progress)?.visibility = View.GONE

                if(postList != null && postList?.isEmpty()!!){
                    view?.findViewById<RelativeLayout>(R.id.lyt_empty)?.visibility = View.VISIBLE
                }else {

                    // The adapter calls this when it wants more items; it does nothing once
                    // hasNextPage is false or null, or while a page is loading.
                    val loadMore = {
                        if (hasNextPage == true && !hasMorePages) {
                            hasMorePages = true
                            loadNextPage()
                        }
                    }

                    // isLoading blocks further taps until getIgtvAndNavigate clears it.
                    val onItemClickListener = { post: IgtvItem ->

                        if(!isLoading) {
                            isLoading = true
                            getIgtvAndNavigate(post)
                        }

                    }
                    // Posts adapter //
                    adapter = PostsAdapter(postList, onItemClickListener, loadMore)
                    view?.findViewById<RecyclerView>(R.id.userStoryItemsRecyclerView)?.adapter = adapter
                }
            }

        }
    }



    /**
     * Copies the loaded video's fields into a Post, but takes the user name, picture and full name
     * from userInfo. If the load returns null, those copied fields stay null, and the dialog still
     * opens when canNavigate allows it.
     */
    private fun getIgtvAndNavigate(post: IgtvItem?){

        GlobalScope.launch {

            val igtv = activityUtils?.loadIgtvVideo(post?.shortcode)

            val igtvModel = Post()
            igtvModel.sourceUrl = igtv?.sourceUrl
            igtvModel.shortcode = igtv?.shortcode
            igtvModel.__typename = igtv?.__typename
            igtvModel.commentCount = igtv?.commentCount
            igtvModel.id = igtv?.id
            igtvModel.isVideo = igtv?.isVideo
            igtvModel.text = igtv?.text
            igtvModel.thumbnailUrl = igtv?.thumbnailUrl
            igtvModel.timestamp = igtv?.timestamp
            igtvModel.userId = igtv?.userId
            igtvModel.userName = userInfo?.userName
            igtvModel.userProfilePicture = userInfo?.image
            igtvModel.fullName = userInfo?.realName

            withContext(Dispatchers.Main){

                // The dialog is shown only while this page is still attached.
                if (canNavigate()) {
                    val dialog = PostViewFragment.newInstance(igtvModel)
                    dialog.show(requireFragmentManager(), "PostViewFragment")
                }

                // Cleared once the load returns, which reopens item taps.
                isLoading = false

            }


        }


    }



    /**
     * Leaves selection mode: clears the selection, hides the download button, restores the
     * parent's back arrow and makes isSelectionMode return false.
     */
    override fun onNavBack() {
        super.onNavBack()
        adapter?.clearSelection()
        view?.findViewById<LinearLayout>(R.id.btn_download)?.visibility = View.GONE
        val home = parentFragment
        if(home is UserDetailFragment){
            home.showBackArrow()
        }
        isResumed = false
    }

    /**
     * Enters selection mode, the reverse of onNavBack.
     */
    override fun onDownloadStart() {
        super.onDownloadStart()
        adapter?.enableSelection()
        view?.findViewById<LinearLayout>(R.id.btn_download)?.visibility = View.VISIBLE
        isResumed = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view : View =  inflater.inflate(com.mango.storysaver.instant.R.layout.fragment_pager_post,container, false)
        // A page restored after the screen turns is made without newInstance, so userInfo is read
        // back from the arguments.
        userInfo = arguments?.getSerializable("user") as User?

        val layoutManager  = GridLayoutManager(requireContext(),3)
        val userStoryItemRecyclerView: RecyclerView =     view.findViewById<RecyclerView>(R.id.userStoryItemsRecyclerView)

        userStoryItemRecyclerView.layoutManager = layoutManager

        loadIgtv(view)

            view.findViewById<LinearLayout>(R.id.btn_download).setOnClickListener {

              // The download work is the block passed to showRewardedAd.
              showRewardedAd {

                  val dialog = showProgressDialog()
                  // Taken while attached, as the loop below may finish after the user has left.
                  val activity = activity as BaseActivity
                  GlobalScope.launch {
                      // Selected items are fetched by shortcode one after another. Any whose
                      // lookup returns null are dropped.
                      val urls = adapter?.getSelectedItems()
                      val feedItems = ArrayList<Post>()
                      urls?.forEach {
                          val post = activityUtils?.loadPostByShortcode(it.shortcode)
                          if (post != null){
                              feedItems.add(post)
                          }
                      }
                      feedItems.indices.forEach {

                          // A post is downloaded only when checkDownloadExists reports false to
                          // its callback.
                          activity.checkDownloadExists(feedItems[it].sourceUrl) { result ->

                              if (!result) {
                                  activity.downloadWithPermission(feedItems[it], false, null)
                              }

                          }
                      }

                      // Back on the main thread, this leaves selection mode and closes the
                      // progress dialog.
                      withContext(Dispatchers.Main) {
                          onNavBack()
                          dialog.dismiss()
                      }
                  }
              }

            }


        return view
    }

    /**
     * Reports the flag set by onDownloadStart and cleared by onNavBack.
     */
    override fun isSelectionMode(): Boolean {
        return isResumed
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }


}
