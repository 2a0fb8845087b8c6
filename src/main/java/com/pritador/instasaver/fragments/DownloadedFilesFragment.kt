/*
 * Lists the posts saved in the activity's local database and lets the user open, save, share,
 * repost or delete each one. Every database read runs in a GlobalScope coroutine, and the
 * coroutine switches to Dispatchers.Main before it touches views, the gallery or intents.
 * getAllPosts is the one reload path. It runs when the view is created, on swipe-to-refresh, when
 * a Fetch download completes, after a delete, and from the detail dialog's callback. The Fetch
 * listener is attached in onStart and removed in onStop, so completion reloads only happen while
 * the fragment is started.
 */
package com.pritador.instasaver.fragments

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.FetchListener
import com.pritador.instasaver.BaseActivity
import com.pritador.instasaver.adapters.DownloadEntityListAdapter
import com.pritador.instasaver.adapters.PostAction
import android.AdManager
import com.pritador.instasaver.utils.RemoveAdsManager as AppHolder
import com.pritador.instasaver.widgets.MarqueeTextView
import com.pritador.instasaverx.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Gets its data through the hosting activity, which is cast to BaseActivity to reach the database.
 */
class DownloadedFilesFragment : BaseFragment() {

    /**
     * Built in onCreateView with an empty list and attached to the RecyclerView. DELETE removes
     * rows through this field, while getAllPosts replaces rows through the RecyclerView's adapter.
     */
    private var adapter: DownloadEntityListAdapter? = null
    /**
     * Of the two overrides, only onCompleted refreshes the list. onProgress just logs the
     * percentage.
     */
    private val listener : FetchListener = object : AbstractFetchListener() {
        override fun onCompleted(download: Download) {
            super.onCompleted(download)
            Log.d("TestActivity","Completed ")
            // Posts the reload to the UI thread. It passes the fragment's current view, which is
            // null once the view is destroyed, and then getAllPosts updates nothing on screen.
            activity?.runOnUiThread {
                getAllPosts(view)

            }
        }

        override fun onProgress(download: Download, etaInMilliseconds: Long, downloadedBytesPerSecond: Long) {
            super.onProgress(download, etaInMilliseconds, downloadedBytesPerSecond)
            Log.d("TestActivity","Progress: ${download.progress}")
        }
    }
    override fun onStart() {
        super.onStart()
        // Paired with removeListener in onStop so the listener is not registered twice across
        // start/stop cycles.
        fetchManager?.addListener(listener)
    }
    override fun onResume() {
        super.onResume()
        // When the remove-ads flag is set, no ad is requested. The check runs on every resume, so
        // a change to the flag takes effect the next time the fragment resumes.
        if (AppHolder.getInstance().isRemoveAds()) return
        activity?.let {
            // requireView is safe to call here because onResume runs after onCreateView has
            // produced the view.
            val container = requireView().findViewById<FrameLayout>(R.id.ad_container)
            AdManager.getInstance().showNativeAd(container,it)
        }

    }
    override fun onStop() {
        super.onStop()
        fetchManager?.removeListener(listener)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(com.mango.storysaver.instant.R.layout.fragment_downloaded_files, container, false)

        // The marquee stays hidden below API 29 (Android Q) and is made visible only on Q and
        // newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.findViewById<MarqueeTextView>(R.id.marquee).visibility = View.VISIBLE
        }

        view.findViewById<ImageView>(R.id.nav_menu).setOnClickListener {
            activity?.onBackPressed()
        }

        // The first lambda handles a row tap and the second handles a PostAction. Both return
        // early when AppHolder.isDoubleClick() reports a repeated tap.
        adapter = DownloadEntityListAdapter(arrayListOf(), { itemPack ->
            if (AppHolder.isDoubleClick()) return@DownloadEntityListAdapter
            // Opens the detail dialog for the tapped post's uid.
            findNavigate(itemPack?.uid)
        }, { itemPack, type ->
            if (AppHolder.isDoubleClick()) return@DownloadEntityListAdapter
            when(type) {
                PostAction.SAVE_ALBUM -> {
                    GlobalScope.launch {
                        // Loads the post together with its download rows off the main thread. The
                        // gallery saves below run after the switch to Main.
                        val result = (activity as BaseActivity).database?.postDao?.getPostWithDownloads(itemPack?.uid!!)
                        withContext(Dispatchers.Main) {
                            activity as BaseActivity
                            // Picks the save method from the post type. Video posts save every
                            // download as video, and "GraphSidecar" decides per item. For example,
                            // an item whose type is "GraphVideo" contains "Video" and goes to
                            // saveVideoToGallery. Every other post type saves all downloads as
                            // images.
                            when (result?.post?.type) {
                                "GraphVideo", "GraphStoryVideo" -> {
                                    for (item in result!!.downloads) {
                                        val path = item.sourcePath?.toUri()
                                        saveVideoToGallery(item.sourcePath.toString())
                                    }
                                }
                                "GraphSidecar" ->{
                                    for (item in result!!.downloads) {
                                        if (!item.type?.contains("Video")!!) {
                                            val path = item.sourcePath?.toUri()
                                            saveImageToGallery(item.sourcePath.toString())
                                        } else {
                                            val path = item.sourcePath?.toUri()
                                            saveVideoToGallery(item.sourcePath.toString())
                                        }
                                    }
                                }
                                else -> {
                                    for (item in result?.downloads!!) {
                                        val path = item.sourcePath?.toUri()
                                        saveImageToGallery(item.sourcePath.toString())
                                    }
                                }
                            }
                            // Shown once the saves have run, so a failed lookup shows nothing.
                            Toast.makeText(context,"Saved Successfully",Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                PostAction.SHARE -> {
                    GlobalScope.launch {
                        val result = (activity as BaseActivity).database?.postDao?.getPostWithDownloads(itemPack?.uid!!)
                        withContext(Dispatchers.Main) {
                            activity as BaseActivity
                            val post = result?.post
                            // Sharing uses only the first download, so a sidecar shares a single
                            // file, and that file's type decides between video and image.
                            val file = result?.downloads?.get(0)
                            val path = file?.sourcePath?.toUri()
                            when (post?.type) {
                                "GraphVideo", "GraphStoryVideo" -> {
                                    // Passing false leaves the share target open to any app in the
                                    // chooser. The post text goes along as the caption.
                                    shareVideo(path,false,post!!.text)
                                }
                                "GraphSidecar" ->{
                                    // Share and repost below both check the file type for "Video"
                                    // as a substring.
                                    if (file?.type?.contains("Video")!!) {
                                        shareVideo(path,false,post!!.text)
                                    } else {
                                        shareImage(path,false,post!!.text)
                                    }
                                }
                                else -> {
                                    shareImage(path,false,post?.text)
                                }
                            }
                        }
                    }
                }
                // Follows the same steps as SHARE but passes true, which pins the intent to the
                // Instagram package. Here the download and post are read before switching to Main.
                PostAction.REPOST -> {
                    GlobalScope.launch {
                        val result = (activity as BaseActivity).database?.postDao?.getPostWithDownloads(itemPack?.uid!!)
                        val file = result?.downloads?.get(0)
                        val post = result?.post
                        withContext(Dispatchers.Main) {
                            val path = file?.sourcePath?.toUri()
                            when (post?.type) {
                                "GraphVideo", "GraphStoryVideo" -> {
                                    shareVideo(path,true,post!!.text)
                                }
                                "GraphSidecar" ->{
                                    // Comparing with == true sends a null file type to shareImage.
                                    if (file?.type?.contains("Video") == true) {
                                        shareVideo(path,true,post!!.text)
                                    } else {
                                        shareImage(path,true,post!!.text)
                                    }

                                }
                                else -> {
                                    shareImage(path,true,post?.text)
                                }
                            }
                        }
                    }
                }
                PostAction.DELETE -> {
                    GlobalScope.launch {
                        val result = (activity as BaseActivity).database?.postDao?.getPostWithDownloads(itemPack?.uid!!)
                        // Deletes in this order: each download's Fetch request, the thumbnail's
                        // Fetch request, the download rows, and finally the post row.
                        for (i in 0 until result?.downloads?.size!!) {
                            fetchManager?.delete(result!!.downloads[i].fetchRequestId!!)
                        }
                        fetchManager?.delete(result!!.post.thumbnailFetchId!!)
                        (activity as BaseActivity).database?.postDao?.deleteDownloads(result!!.downloads)
                        (activity as BaseActivity).database?.postDao?.deletePost(result!!.post)
                        withContext(Dispatchers.Main) {
                            // Drops the row from the list at once. The getAllPosts call that
                            // follows then reloads the whole list from the database.
                            adapter?.removeItem(itemPack)
                            getAllPosts(view)
                        }
                    }
                }
            }
        })
        (view.findViewById<RecyclerView>(R.id.userListRecyclerView))?.layoutManager = LinearLayoutManager(context)
        (view.findViewById<RecyclerView>(R.id.userListRecyclerView))?.adapter = adapter

        // Fills the list when the view is first created.
        getAllPosts(view)

        view.findViewById<SwipeRefreshLayout>(R.id.swiperefresh).setOnRefreshListener {
            // The refresh spinner is turned off inside getAllPosts once the query returns.
            getAllPosts(view, true)
        }

        return view

    }
    /**
     * Turns the Uri's path into a File and wraps it in a content URI from FileProvider under the
     * authority "<packageName>.provider". The path has to lie under a directory that provider
     * exposes, or getUriForFile throws. Text, when present, is sent as EXTRA_TEXT. The read grant
     * lets the receiving app open the stream.
     */
    private fun shareVideo(uri: Uri?, repost: Boolean, text: String?) {
        val file = context?.let { FileProvider.getUriForFile(it, context?.packageName.toString() + ".provider", File(uri?.path)) }
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "video/*"
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text)
        }
        intent.putExtra(Intent.EXTRA_STREAM, file)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (repost) {
            // When set, the chooser offers only targets inside the Instagram app.
            intent.`package` = "com.instagram.android"
        }
        startActivity(
            Intent.createChooser(
                intent,
                "Share to"
            )
        )
    }
    private fun shareImage(uri: Uri?, repost: Boolean, text: String?) {
        val file = context?.let { FileProvider.getUriForFile(it, context?.packageName.toString() + ".provider", File(uri?.path)) }
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/*"
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text)
        }
        intent.putExtra(Intent.EXTRA_STREAM, file)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (repost)
            intent.`package` = "com.instagram.android"
        startActivity(
            Intent.createChooser(
                intent,
                "Share to"
            )
        )
    }
    override fun onDestroyView() {
        super.onDestroyView()

    }
    /**
     * Loads the post with its downloads and shows ShowEntryFragment as a dialog in the child
     * fragment manager under the tag "showItem". The dialog gets a callback that reloads the list.
     */
    private fun findNavigate(uid: Int?) {

        GlobalScope.launch {
            val result = (activity as BaseActivity).database?.postDao?.getPostWithDownloads(uid!!)
            withContext(Dispatchers.Main) {

                ShowEntryFragment.newInstance(result,this@DownloadedFilesFragment) { getAllPosts(view) }.show(childFragmentManager, "showItem")
            }
        }

    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs no Bundle setup.
         */
        fun newInstance(): DownloadedFilesFragment = DownloadedFilesFragment()
    }
    /**
     * Queries every post off the main thread, then stops the swipe spinner on Main. A non-empty
     * result shows the list, hides the empty layout, replaces the adapter's items and notifies it.
     * A null or empty result shows the empty layout, clears the items and hides the list.
     */
    fun getAllPosts(view: View?, isRefresh: Boolean = false) {
        GlobalScope.launch {
            val result = (activity as BaseActivity).database?.postDao?.getAllPosts()
            withContext(Dispatchers.Main) {
                view?.findViewById<SwipeRefreshLayout>(R.id.swiperefresh)?.isRefreshing = false
                // A null result, as when the database or DAO is null, is handled the same as an
                // empty list.
                if (!result.isNullOrEmpty()) {
                    view?.findViewById<RecyclerView>(R.id.userListRecyclerView)?.visibility = View.VISIBLE
                    view?.findViewById<RelativeLayout>(R.id.lyt_empty)?.visibility = View.GONE
                    (view?.findViewById<RecyclerView>(R.id.userListRecyclerView)?.adapter as DownloadEntityListAdapter?)?.items?.clear()
                    (view?.findViewById<RecyclerView>(R.id.userListRecyclerView)?.adapter as DownloadEntityListAdapter?)?.items?.addAll(result)

                    (view?.findViewById<RecyclerView>(R.id.userListRecyclerView)?.adapter)?.notifyDataSetChanged()

                } else {
                    // Both branches clear and notify through the adapter attached to the
                    // RecyclerView, not the adapter field; with no view, there is none to update.
                    view?.findViewById<RelativeLayout>(R.id.lyt_empty)?.visibility = View.VISIBLE
                    (view?.findViewById<RecyclerView>(R.id.userListRecyclerView)?.adapter as DownloadEntityListAdapter?)?.items?.clear()
                    (view?.findViewById<RecyclerView>(R.id.userListRecyclerView)?.adapter)?.notifyDataSetChanged()
                    // The list is hidden only after it has been cleared and notified, so the empty
                    // layout is the only thing left on screen.
                    view?.findViewById<RecyclerView>(R.id.userListRecyclerView)?.visibility = View.GONE
                }
            }
        }
    }
}
