/*
 * Base activity that sets up analytics, a login session from saved cookies, a Room database, a
 * Fetch download client and ads, then downloads Instagram posts and shares their files.
 * downloadFile turns a post into a thumbnail request in group 1 and media requests in group 0,
 * writes post and download rows in the background, then queues the requests. Fetch reports back
 * through the FetchListener overrides: onCompleted sends each file to the media scanner and, once
 * nothing is still queued or running, shares the first post waiting in pendingPosts. sharePost
 * looks up the media URL in group 0 and either shares the file it finds or records the share
 * choice and downloads the post first. Between onStart and onStop the activity is on the EventBus,
 * and each MessageEvent calls refreshDownloads, which subclasses can override.
 */
package com.pritador.instasaver

import android.AdManager
import android.Post
import android.KeyValueStore
import android.ListUtils
import android.MessageEvent
import android.PreferencesStore
import android.RunnableTask
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.room.Room
import com.androidx.StorageUtils
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.mango.storysaver.instant.R
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.Status
import com.tonyodev.fetch2core.DownloadBlock
import com.tonyodev.fetch2core.Extras
import com.tonyodev.fetch2core.MutableExtras
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import com.pritador.instasaver.database.DownloadEntity
import com.pritador.instasaver.database.PostEntity
import com.pritador.instasaver.database.StorySaverDatabase
import com.pritador.instasaver.utils.DebugLog
import com.pritador.instasaver.utils.InstagramApi
import com.pritador.instasaver.utils.RemoveAdsManager
import com.pritador.instasaver.utils.SingleToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.apache.commons.io.FilenameUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.net.URL
import java.util.UUID

/**
 * Subclasses inherit the download, share and session helpers, and this activity is registered as
 * the listener of its own Fetch instance.
 */
open class BaseActivity : FragmentActivity(), FetchListener {
    /**
     * Set in onCreate before restoreSession reads the saved cookies from it; the later ?. calls
     * rely on that order.
     */
    var preferences: KeyValueStore? = null
    /**
     * Created per activity in initFetch and closed in onDestroy.
     */
    var fetch: Fetch? = null
    var database: StorySaverDatabase? = null
    /**
     * The view that gets the next error Snackbar; onCompleted and onError set it back to null.
     */
    var downloadRequestView: View? = null
    /**
     * Built with a callback that runs logout, and filled from the saved cookies by restoreSession.
     */
    var sessionStore: InstagramApi? = null
    protected lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Posts waiting to be shared once their downloads finish; onCompleted shares only the first
     * entry and then clears the whole list.
     */
    val pendingPosts = ArrayList<Post?>()
    /** The Instagram-only choice and the sidecar page of the share waiting in pendingPosts. */
    private var pendingShare = Pair(false, 0)
    /**
     * The order of steps matters: preferences and sessionStore must exist before restoreSession,
     * and Fetch must be set up before any download is requested.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = Firebase.analytics
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        sessionStore = InstagramApi { logout() }
        preferences = PreferencesStore(this)
        restoreSession()
        database = Room.databaseBuilder(this, StorySaverDatabase::class.java, "story-saver-db").build()
        initFetch()
        AdManager.getInstance().initAds(this)
    }

    override fun onDestroy() {
        // The destroyed activity gets no more download events, and its Fetch and ad resources are
        // released.
        fetch?.removeListener(this)
        fetch?.close()
        AdManager.getInstance().onActivityDestroy(this)
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right)
    }

    /**
     * Called on the main thread, and only while the activity is registered between onStart and
     * onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        refreshDownloads()
    }

    override fun onResume() {
        super.onResume()
        DebugLog.logDebug("onResume initInterstitial")
        RemoveAdsManager.getInstance().refreshRemoveAds()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Builds all requests for one post, tags each with the same random guid, writes the database
     * rows, then queues the requests. A null post, or a null thumbnailUrl or __typename, throws
     * through the !! operators.
     */
    fun downloadFile(feedItem: Post?, addToPending: Boolean, view: View?) {
        downloadRequestView = view
        val guid = UUID.randomUUID()
        if (addToPending) {
            pendingPosts.add(feedItem)
        }
        val requests: MutableList<Request> = ArrayList()
        val downloadEntities: MutableList<DownloadEntity> = ArrayList()
        // A thumbnail URL with the path /v/abc.jpg gives the local file
        // <externalCacheDir>/thumb/thumb_abc.jpg, because URL.path leaves out any query string and
        // getName keeps only the last segment.
        val thumbnailUrl = URL(feedItem?.thumbnailUrl!!)
        val path = externalCacheDir?.path + "/thumb/" +
                "thumb_" + FilenameUtils.getName(thumbnailUrl.path)
        val request = Request(feedItem.thumbnailUrl!!, path)
        request.priority = Priority.HIGH
        request.networkType = NetworkType.ALL
        // Group 1 keeps thumbnails apart from media, since checkDownloadWithDetails and
        // checkDownloadExists search only group 0.
        request.groupId = 1
        requests.add(request)
        // The post row keeps the local thumbnail path and the thumbnail request's id, which is
        // read here before the request is queued.
        val postModel = PostEntity(feedItem.userId, feedItem.userName, feedItem.fullName, feedItem.userProfilePicture, feedItem.id, feedItem.thumbnailUrl, path, request.id, feedItem.text, feedItem.__typename)
        Log.d("__typename", feedItem.__typename!!)
        // Video typenames go to a Movies folder and everything else to a Pictures folder. From
        // Android Q these folders sit in the app's external cache; below Q the path is the
        // external storage root joined to what StorageUtils.getPublicDirectory returns. For
        // example, a GraphStoryVideo on Android 10 is saved under <externalCacheDir>/Movies.
        val appName = if (feedItem.__typename!!.contains("GraphVideo") || feedItem.__typename!!.contains("GraphStoryVideo")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                externalCacheDir?.path + "/" + Environment.DIRECTORY_MOVIES
            } else {
                Environment.getExternalStorageDirectory()
                        .absolutePath + "/" + StorageUtils.getPublicDirectory(Environment.DIRECTORY_MOVIES, "StorySaver")
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                externalCacheDir?.path + "/" + Environment.DIRECTORY_PICTURES
            } else {
                Environment.getExternalStorageDirectory()
                        .absolutePath + "/" + StorageUtils.getPublicDirectory(Environment.DIRECTORY_PICTURES, "StorySaver")
            }
        }
        // A sidecar gets one request per child item, with extras and a row type taken from that
        // child. Every request still carries the parent post id as its tag.
        if (feedItem.__typename == "GraphSidecar") {
            val feedModelItemSizeInt = feedItem.feedNodeModel!!.size
            for (i in 0 until feedModelItemSizeInt) {
                val filePath = File("$appName/" + FilenameUtils.getName(URL(feedItem.feedNodeModel?.get(i)?.sourceUrl).path)).absolutePath
                val newDownloadRequest = Request(feedItem.feedNodeModel?.get(i)?.sourceUrl!!, filePath)
                newDownloadRequest.priority = Priority.NORMAL
                newDownloadRequest.networkType = NetworkType.ALL
                newDownloadRequest.extras = buildExtras(feedItem.feedNodeModel?.get(i))
                newDownloadRequest.groupId = 0
                newDownloadRequest.tag = feedItem.id
                requests.add(newDownloadRequest)
                // postId is a placeholder of 0 here; it is overwritten with the generated id
                // inside the coroutine below.
                downloadEntities.add(DownloadEntity(postId = 0, sourceUrl = feedItem.feedNodeModel?.get(i)?.sourceUrl, sourcePath = filePath, type = feedItem.feedNodeModel?.get(i)?.__typename, fetchRequestId = newDownloadRequest.id))
            }
        } else {
            val filePath = File("$appName/" + FilenameUtils.getName(URL(feedItem.sourceUrl).path)).absolutePath
            val newDownloadRequest = Request(feedItem.sourceUrl!!, filePath)
            newDownloadRequest.priority = Priority.NORMAL
            newDownloadRequest.networkType = NetworkType.ALL
            newDownloadRequest.extras = buildExtras(feedItem)
            newDownloadRequest.groupId = 0
            newDownloadRequest.tag = feedItem.id
            requests.add(newDownloadRequest)
            downloadEntities.add(DownloadEntity(postId = 0, sourceUrl = feedItem.sourceUrl, sourcePath = filePath, type = feedItem.__typename, fetchRequestId = newDownloadRequest.id))
        }
        // toMutableExtras gives a copy, so the copy with the guid added has to be assigned back to
        // the request. The thumbnail request gets the guid too.
        for (i in requests.indices) {
            val extras = requests[i].extras.toMutableExtras()
            extras.putString("guid", guid.toString())
            requests[i].extras = extras
        }
        if (view != null) {
            Snackbar.make(view, "Download started", Snackbar.LENGTH_LONG).show()
        } else {
            Snackbar.make(findViewById(R.id.nav_host_fragment), "Download started", Snackbar.LENGTH_LONG).show()
        }
        // Runs in the background because Room forbids queries on the main thread. The post row is
        // inserted first so its generated id can be copied into every download row before those
        // rows are written; the downloads are queued after that, so a finished one finds its rows.
        GlobalScope.launch {
            val postId = database?.postDao?.insertPost(postModel)
            for (downloadEntity in downloadEntities) {
                downloadEntity.postId = postId
            }
            database?.postDao?.insertDownloads(ArrayList(downloadEntities))
            // The files are sent to the media scanner from onCompleted, once each one exists.
            fetch?.enqueue(requests, { updatedRequests: List<Pair<Request, Error>> ->
                Log.d("Downloads----", updatedRequests.toString())
            })
        }
    }

    /**
     * For a sidecar the URL of the child at currentPos is looked up; for other posts the post's
     * own sourceUrl is used. The callback runs when Fetch answers the group query.
     */
    fun sharePost(feedItem: Post?, isOnlyInsta: Boolean = false, currentPos: Int = 0, view: View? = null) {
        checkDownloadWithDetails(
                if (feedItem?.__typename == "GraphSidecar") {
                    feedItem.feedNodeModel?.get(currentPos)?.sourceUrl
                } else {
                    feedItem?.sourceUrl
                }
        ) { exist: Boolean, download: Download? ->
            if (exist) {
                when {
                    feedItem?.__typename == "GraphVideo" ||
                            feedItem?.__typename == "GraphStoryVideo" -> {
                        // The share uses download.fileUri, which is the local file Fetch wrote,
                        // not the remote URL.
                        shareVideo(download?.fileUri, isOnlyInsta, feedItem.text)
                    }
                    feedItem?.__typename == "GraphSidecar" -> {
                        // A null isVideo on the chosen child throws here.
                        if (feedItem.feedNodeModel?.get(currentPos)?.isVideo!!) {
                            shareVideo(download?.fileUri, isOnlyInsta, feedItem.text)
                        } else {
                            shareImage(download?.fileUri, isOnlyInsta, feedItem.text)
                        }
                    }
                    else -> {
                        shareImage(download?.fileUri, isOnlyInsta, feedItem?.text)
                    }
                }
            } else {
                // The file is not in group 0 yet, so it is downloaded first and queued in
                // pendingPosts; onCompleted shares it, as asked here, once the queue is idle.
                pendingShare = Pair(isOnlyInsta, currentPos)
                downloadWithPermission(feedItem, true, view)
            }
        }
    }

    /**
     * The raw file path is turned into a content URI under the packageName.provider authority, and
     * the receiving app gets read permission on it. When isOnlyInsta is set, the share goes only
     * to the Instagram app package.
     */
    private fun shareVideo(fileUri: Uri?, isOnlyInsta: Boolean, text: String?) {
        val contentUri: Uri? = FileProvider.getUriForFile(this, packageName + ".provider",
                File(fileUri?.path))
        val share = Intent(Intent.ACTION_SEND)
        share.type = "video/*"
        if (text != null) {
            share.putExtra(Intent.EXTRA_TEXT, text);
        }
        share.putExtra(Intent.EXTRA_STREAM, contentUri)
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (isOnlyInsta) {
            share.setPackage("com.instagram.android")
        }
        startActivity(Intent.createChooser(share, "Share to"))
    }

    fun shareImage(fileUri: Uri?, isOnlyInsta: Boolean, text: String?) {
        val contentUri: Uri? = FileProvider.getUriForFile(this, packageName + ".provider",
                File(fileUri?.path))
        val share = Intent(Intent.ACTION_SEND)
        share.type = "image/*"
        if (text != null) {
            share.putExtra(Intent.EXTRA_TEXT, text);
        }
        share.putExtra(Intent.EXTRA_STREAM, contentUri)
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (isOnlyInsta) {
            share.setPackage("com.instagram.android")
        }
        startActivity(Intent.createChooser(share, "Share to"))
    }

    /**
     * Up to three downloads run at once through an OkHttp client. The namespace sets which of
     * Fetch's stored downloads this instance sees.
     */
    private fun initFetch() {
        val okHttpClient = OkHttpClient
                .Builder()
                .build()
        val fetchConfiguration = FetchConfiguration
                .Builder(this)
                .setDownloadConcurrentLimit(3)
                .setNamespace("InstaStorySaver")
                .enableLogging(true)
                .setDownloader(OkHttpDownloader(okHttpClient))
                .build()
        fetch = Fetch.getInstance(fetchConfiguration)
        // This activity listens to every download event until it is destroyed; only onCompleted and
        // onError act on them.
        fetch?.addListener(this)
    }

    /**
     * Does nothing here; subclasses override it to reload their lists when a MessageEvent arrives.
     */
    open fun refreshDownloads() {

    }

    /**
     * Runs in the background: it deletes the current user row, then makes the first remaining user
     * the default and copies its cookie, id and name into preferences. If no users remain, the
     * cookie and user list are cleared and SplashActivity is started. recreate, startActivity and
     * finish are called on the main thread.
     */
    private fun logout() {
        GlobalScope.launch {
            // If no id was saved, the default 0 is what gets passed to deleteUser.
            val currentUserId = preferences?.getInt("CurrentUserId", 0)
            database?.userDao?.deleteUser(currentUserId)
            val userDtoList = database?.userDao?.allUsers
            if (!userDtoList.isNullOrEmpty()) {
                userDtoList[0].isDefault = true
                userDtoList[0].cookie?.let { preferences?.putString("InstaCookies", it) }
                preferences?.putInt("CurrentUserId", userDtoList[0].uid)
                userDtoList[0].username?.let { preferences?.putString("CurrentUserName", it) }
                database?.userDao?.updateUsers(userDtoList)
                preferences?.remove("CurrentUserList")
                withContext(Dispatchers.Main) { recreate() }
            } else {
                preferences?.remove("CurrentUserList")
                preferences?.remove("InstaCookies")
                withContext(Dispatchers.Main) {
                    startActivity(Intent(this@BaseActivity, SplashActivity::class.java))
                    finish()
                }
            }
        }
    }

    /**
     * Only fields that are not null are written, so a null post gives empty extras.
     */
    private fun buildExtras(feedModel: Post?): Extras {
        val mutableExtras = MutableExtras()
        feedModel?.thumbnailUrl?.let { mutableExtras.putString("thumbnailPath", it) }
        feedModel?.__typename?.let { mutableExtras.putString("storyType", it) }
        feedModel?.userId?.let { mutableExtras.putString("userPk", it) }
        feedModel?.userName?.let { mutableExtras.putString("username", it) }
        feedModel?.fullName?.let { mutableExtras.putString("full_name", it) }
        feedModel?.id?.let { mutableExtras.putString("pk", it) }
        return mutableExtras
    }

    /**
     * The download starts from the task handed to AdManager's interstitial call, not directly.
     */
    fun downloadWithPermission(feedItem: Post?, addToPending: Boolean, view: View?) {
        AdManager.getInstance().showInterstitialAd(object : RunnableTask {
            override fun run() {
                downloadFile(feedItem, addToPending, view)
            }
        })
    }

    /**
     * Only group 0, the media group, is searched. If several downloads share the URL, the last
     * match is the one passed on. A null url matches nothing, so the callback gets false and null.
     */
    fun checkDownloadWithDetails(url: String?, exist: (exist: Boolean, download: Download?) -> Unit) {
        fetch?.getDownloadsInGroup(0, { list: List<Download> ->
            var download: Download? = null
            var exists = false
            for (item in list) {
                if (item.url.equals(url)) {
                    exists = true
                    download = item
                }
            }
            exist.invoke(exists, download)
        })
    }

    /**
     * This does the same group 0 URL search as checkDownloadWithDetails but reports only whether a
     * match was found.
     */
    fun checkDownloadExists(url: String?, exist: (exist: Boolean) -> Unit) {
        fetch?.getDownloadsInGroup(0, { list: List<Download> ->
            var exists = false
            for (download in list) {
                if (download.url.equals(url)) {
                    exists = true
                }
            }
            exist.invoke(exists)
        })
    }

    /**
     * These Fetch events are not used by this activity.
     */
    override fun onQueued(download: Download, waitingOnNetwork: Boolean) {}
    override fun onWaitingNetwork(download: Download) {}
    override fun onAdded(download: Download) {}
    override fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int) {}
    override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {}
    override fun onCancelled(download: Download) {
    }

    override fun onPaused(download: Download) {
    }

    override fun onResumed(download: Download) {
    }

    override fun onDownloadBlockUpdated(download: Download, downloadBlock: DownloadBlock, totalBlocks: Int) {
    }

    /**
     * Runs for every finished request, thumbnails included. It then asks Fetch for downloads that
     * are still added, queued, downloading or paused, and only when none are left does it show the
     * toast and share a waiting post. For example, a three-item sidecar queues four requests, and
     * the share waits until the last of the four finishes.
     */
    override fun onCompleted(download: Download) {
        Log.d("onCompleted", "onCompleted")
        // The finished file is sent to the media scanner, so it can show up in the gallery.
        sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(download.file))))
        fetch?.getDownloadsWithStatus(ListUtils.asList(Status.ADDED,
                Status.QUEUED,
                Status.DOWNLOADING,
                Status.PAUSED), { downloads: List<Download> ->
            if (downloads.isEmpty()) {
                SingleToast.getInstance(applicationContext).showMessage(getString(R.string.download_completed))
                downloadRequestView = null
                if (pendingPosts.size > 0) {
                    // The share uses the choice saved by sharePost; no view is passed, so a later
                    // download would report to nav_host_fragment.
                    sharePost(pendingPosts[0], pendingShare.first, pendingShare.second)
                    pendingPosts.clear()
                }
            }
        })
    }

    override fun onError(download: Download, error: Error, throwable: Throwable?) {
        // The error shows on the request's view, or on nav_host_fragment when no view was given.
        // findViewById can give null when the layout has no nav_host_fragment; the Snackbar call
        // then throws and is caught, and the error is not shown.
        try {
            if (downloadRequestView == null) {
                Snackbar.make(findViewById(R.id.nav_host_fragment), "Download error: " + error.value, Snackbar.LENGTH_SHORT).show()
            } else {
                Snackbar.make(downloadRequestView!!, "Download error: " + error.value, Snackbar.LENGTH_SHORT).show()
            }
        } catch (exp: Exception) {
            // The error is shown again only when the request gave its own view.
            if (downloadRequestView != null) {
                Snackbar.make(downloadRequestView!!, "Download error: " + error.value, Snackbar.LENGTH_SHORT).show()
            }
        }
        // This clears the view so the next error falls back to nav_host_fragment.
        downloadRequestView = null
    }

    override fun onDeleted(download: Download) {}
    override fun onRemoved(download: Download) {}

    // restore login
    fun restoreSession() {
        // Parses the saved cookie string. For example, "csrftoken=a; ds_user_id=123;
        // sessionid=xyz" gives dsUserId 123 and sessionId xyz after trimming. A missing or empty
        // string leaves the session unchanged.
        val instaCookies = preferences?.getString("InstaCookies", "")
        if (!instaCookies.isNullOrEmpty()) {
            val arrayCookies = instaCookies.split(";")
            sessionStore?.setCookieString(instaCookies)
            sessionStore?.extractCsrfToken(null, instaCookies)
            for (cookie in arrayCookies) {
                // Matching uses contains, so the check runs on each part split at a semicolon,
                // whether or not it has leading spaces.
                if (cookie.contains("ds_user_id=")) {
                    val newCookie = cookie.replace("ds_user_id=", "")
                    sessionStore?.dsUserId = newCookie.trim()
                    continue
                }
                if (cookie.contains("sessionid=")) {
                    val newCookie = cookie.replace("sessionid=", "")
                    sessionStore?.sessionId = newCookie.trim()
                    continue
                }
            }
        }
    }
}
