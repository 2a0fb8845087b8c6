/*
 * Drives a RecyclerView feed of Post items and turns each one into a card that shows a single
 * image, a swipeable image carousel or an ExoPlayer video, plus an optional trailing row that
 * shows load-more progress or a retry error. Paging works through shared state: showLoading
 * appends a placeholder and sets isLoading, hideLoading drops whatever entry is last, and
 * showError flips that last row into its error state, whose retry calls loadMoreListener. Because
 * hideLoading removes the last entry, it belongs before new posts are appended with addAll.
 * visibleViews maps positions to attached rows, so pauseAllPlayers can stop videos and reset
 * carousels without a rebind.
 */
package android

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.pritador.instasaver.nativeads.NativeAdStyle
import com.pritador.instasaver.nativeads.TemplateView
import com.pritador.instasaver.utils.EventListener
import com.pritador.instasaver.utils.ExpandableTextView
import com.pritador.instasaver.utils.loadImage
import com.pritador.instasaverx.R

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Date

/**
 * feedList is the caller's own list, which this adapter edits in place. It is nullable, but most
 * methods force-unwrap it, so a null list fails on the first item count. The lambdas hand each
 * click back to the caller with the Post found at the row's bound position.
 */
class FeedAdapter(
    private val feedList: ArrayList<Post>?,
    private val onDownloadClick: (Post) -> Unit,
    private val onShareClick: (Post,Boolean,Int) -> Unit,
    private val onOpenProfile: (Post) -> Unit,
    private val loadMoreListener: EventListener?
) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * This is true between showLoading and hideLoading or clearItems. getItemViewType uses it to
     * decide whether the last position is the loading row.
     */
    private var isLoading = false
    /**
     * hasError is read only when the loading row is bound. It picks the error layout over the
     * progress bar.
     */
    private var hasError = false
    private val VIEW_TYPE_LOADING = 1
    private var context: Context? = null
    /**
     * This is the view type for every post row. Being a fixed 0, it means getItemViewType only
     * ever returns 0 or VIEW_TYPE_LOADING.
     */
    private val feedType = 0
    /**
     * hideDownload is a constant false, so the bind code always takes the branch that shows the
     * download button.
     */
    private val hideDownload = false
    /**
     * This keeps the last non-null message. showError(false, null) leaves it in place, so a later
     * error with a null message shows the old text again.
     */
    private var errorMessage: String? = null
    private val VIEW_TYPE_NATIVE_AD = 2
    /**
     * visibleViews maps an adapter position to the item view that is currently attached or bound.
     * Entries are added on attach and on bind and removed on detach.
     */
    private var visibleViews = SparseArray<View>()
    inner class FeedViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        // currentPage is the carousel page that onShareClick receives. Each bind resets it to 0,
        // and onPageSelected updates it as the user swipes.
        var currentPage: Int = 0
    }
    //loading section
    inner class LoadMoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        val progressBar: ProgressBar = itemView.findViewById<ProgressBar>(com.mango.storysaver.instant.R.id.loadmore_progress)
        private val retryButton: ImageButton = itemView.findViewById<ImageButton>(com.mango.storysaver.instant.R.id.loadmore_retry)
        val errorText: TextView = itemView.findViewById<TextView>(com.mango.storysaver.instant.R.id.loadmore_errortxt)
        val errorLayout: LinearLayout = itemView.findViewById<LinearLayout>(com.mango.storysaver.instant.R.id.loadmore_errorlayout)

        init {
            retryButton.setOnClickListener(this)
            errorLayout.setOnClickListener(this)
        }

        /**
         * The retry button and the whole error layout behave the same way. The error state is
         * cleared first, so the row shows its spinner again, and then the listener is asked for
         * the next page.
         */
        override fun onClick(v: View) {
            when (v.id) {
                com.mango.storysaver.instant.R.id.loadmore_retry, com.mango.storysaver.instant.R.id.loadmore_errorlayout -> {
                    showError(false, null)
                    if (loadMoreListener != null) {
                        loadMoreListener.onEvent()
                    }
                }
            }
        }
    }
    fun showLoading() {
        this.isLoading = true;
        // An empty Post stands in for the loading row. hideLoading later removes the last
        // entry on the assumption that this is still it.
        addItem(Post())
    }
    /**
     * This removes the last entry whenever it is non-null, whether or not it is the placeholder.
     * For example, 10 posts plus the placeholder gives a size of 11, so index 10 is removed. With
     * an empty list the position is -1, and the lookup throws.
     */
    fun hideLoading() {
        this.isLoading = false;
        val position: Int = feedList!!.size - 1
        if (getItem(position) != null) {
            feedList.removeAt(position)
            notifyItemRemoved(position)
        }
    }
    /**
     * Rows are removed one at a time from index 0, and each removal is notified separately, until
     * getItemCount reaches 0. hasError and errorMessage are left unchanged.
     */
    fun clearItems() {
        isLoading = false;
        while (itemCount > 0) {
            removeItem(getItem(0))
        }
    }
    /**
     * Only the last position is refreshed, because that is the only row that reads hasError. The
     * new message is stored right after the notify call. RecyclerView rebinds on its next layout
     * pass, so the bind sees the updated text.
     */
    fun showError(error: Boolean, message: String?) {
        this.hasError = error
        notifyItemChanged(feedList!!.size - 1)
        if (message != null) {
            this.errorMessage = message
        }
    }
    override fun getItemViewType(position: Int): Int {
        // The loading row is only the last position, and only while isLoading is set. showLoading
        // appends an empty Post to fill that slot, so the item count already includes it.
        return if ((position == feedList!!.size - 1 && isLoading)) VIEW_TYPE_LOADING else feedType
    }
    /**
     * This stores the parent's context in the context field. The bind code later reads it for the
     * unknown-error string and to build video players, so it is only set once a holder has been
     * created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        context = parent.context
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == VIEW_TYPE_LOADING) {
            val loadingView = inflater.inflate(com.mango.storysaver.instant.R.layout.item_loading, parent, false)
            viewHolder = LoadMoreHolder(loadingView)
        } else if (viewType == VIEW_TYPE_NATIVE_AD) {
            val nativeLayout = com.mango.storysaver.instant.R.layout.item_mum_native_ads
            val v = inflater.inflate(nativeLayout, parent, false)
            viewHolder = NativeAdHolder(v)
        }
        else {
            val feedView = inflater.inflate(com.mango.storysaver.instant.R.layout.item_feed_list, parent, false)
            viewHolder = FeedViewHolder(feedView)
        }
        return viewHolder
    }
    /**
     * Wraps an ad row: bindNativeAd applies a default NativeAdStyle to the TemplateView and then
     * hands it the ad to render.
     */
    inner class NativeAdHolder(private val rootView: View) : ViewHolder(rootView) {
        private var adView: View = rootView
        fun bindNativeAd(nativeAd: com.google.android.gms.ads.formats.UnifiedNativeAd) {
            val builder: NativeAdStyle.NativeAdStyleHolder = NativeAdStyle.NativeAdStyleHolder()
            val dynamicHelper: NativeAdStyle = builder.style
            val template: TemplateView = adView.findViewById<TemplateView>(R.id.my_template)
            template.setStyles(dynamicHelper)
            template.setNativeAd(nativeAd)
        }
    }
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The key is the holder's adapter position. onBindViewHolder also stores the view under its bind
        // position, so both paths write into the same map.
        visibleViews.put(holder.adapterPosition, holder.itemView)
    }
    /**
     * The method branches on view type. Holders are recycled, so a post row sets every visibility,
     * text and listener again rather than assuming the state left by an earlier bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        if (getItemViewType(position) == VIEW_TYPE_LOADING) {
            val loadHolder: LoadMoreHolder = holder as LoadMoreHolder
            if (hasError) {
                loadHolder.errorLayout.setVisibility(View.VISIBLE)
                loadHolder.progressBar.setVisibility(View.GONE)
                // The text falls back in order: the stored message, then the unknown-error string
                // from the cached context, then null if no context has been stored yet.
                loadHolder.errorText.setText(if (errorMessage == null) (if (context == null) null else context!!
                    .getString(com.mango.storysaver.instant.R.string.error_msg_unknown)) else errorMessage)
            } else {
                loadHolder.errorLayout.setVisibility(View.GONE)
                loadHolder.progressBar.setVisibility(View.VISIBLE)
            }
        } else if (getItemViewType(position) == VIEW_TYPE_NATIVE_AD) {
            val nativeAdHolder: NativeAdHolder = holder as NativeAdHolder
            // The row binds any ad the RemoveAdsManager instance currently holds. Then, on every
            // bind of this row, it asks AdManager to load a native ad with the cached context.
            val appHolder = com.pritador.instasaver.utils.RemoveAdsManager.getInstance()
            val nativeAd = appHolder.getNativeAd()
            nativeAd?.let {
                nativeAdHolder.bindNativeAd(nativeAd)
            }
            context?.let {
                AdManager.getInstance().loadNativeAd(it)
            }
        }
        else{
            val mediaHolder: FeedViewHolder = holder as FeedViewHolder
            val profileImage = mediaHolder.rootView.findViewById<CircleImageView>(R.id.img_item_feed_head)
            loadImage(imageView = profileImage, url = getItem(position)?.userProfilePicture)
            // Every click listener in this row indexes feedList with the position captured when
            // the row was bound, not with the holder's current position.
            profileImage.setOnClickListener { onOpenProfile(feedList!![position]) }
            mediaHolder.rootView.findViewById<TextView>(R.id.tv_item_feed_username).text = getItem(position)?.userName
            mediaHolder.rootView.findViewById<TextView>(R.id.tv_item_feed_like).text = getItem(position)?.likeCount.toString()
            // A negative like count hides the likes row. INVISIBLE keeps its space so the layout
            // does not shift; any other count shows it again on a recycled row.
            if (getItem(position)?.likeCount!! < 0) mediaHolder.rootView.findViewById<LinearLayout>(R.id.ll_likes).visibility = View.INVISIBLE
            else mediaHolder.rootView.findViewById<LinearLayout>(R.id.ll_likes).visibility = View.VISIBLE
            if (hideDownload) {
                mediaHolder.rootView.findViewById<ImageView>(R.id.img_download).visibility = View.GONE
            } else {
                mediaHolder.rootView.findViewById<ImageView>(R.id.img_download).visibility = View.VISIBLE
            }
            // timestamp is in seconds, and Date takes milliseconds, hence the factor of 1000. For
            // example, 1,600,000,000 becomes 1,600,000,000,000.
            val time = TimeFormatter().format(Date(getItem(position)?.timestamp!! * 1000))
            mediaHolder.rootView.findViewById<TextView>(R.id.tv_item_feed_time).text =time
            // onDownloadClick runs inside the RunnableTask given to showInterstitialAd. When, or
            // whether, it runs is decided by that method.
            mediaHolder.rootView.findViewById<ImageView>(R.id.img_download).setOnClickListener {
                AdManager.getInstance().showInterstitialAd(object : RunnableTask {
                    override fun run() {
                        onDownloadClick(feedList!![position])
                    }
                })
            }

            mediaHolder.rootView.findViewById<ExpandableTextView>(R.id.expandable_text).text = getItem(position)?.text
            // A rebound row starts on its first page, as its pager gets a new adapter below.
            mediaHolder.currentPage = 0
            // Both share buttons pass the current carousel page. This one passes true and
            // img_share passes false, so the caller can tell the two actions apart.
            mediaHolder.rootView.findViewById<ImageView>(R.id.img_zf).setOnClickListener {
                onShareClick(feedList!![position],true,mediaHolder.currentPage)
            }
            mediaHolder.rootView.findViewById<ImageView>(R.id.img_share).setOnClickListener {
                onShareClick(feedList!![position],false,mediaHolder.currentPage)
            }
            // The icon is picked from the state before toggle runs. An expanded text is about to
            // collapse, so it gets the expand-more icon, and the reverse.
            mediaHolder.rootView.findViewById<ImageButton>(R.id.expand_collapse).setOnClickListener {
                if (mediaHolder.rootView.findViewById<ExpandableTextView>(R.id.expandable_text).isExpanded()){
                    mediaHolder.rootView.findViewById<ImageButton>(R.id.expand_collapse).setImageResource(com.mango.storysaver.instant.R.drawable.ic_expand_more_white_24dp)

                }else{
                    mediaHolder.rootView.findViewById<ImageButton>(R.id.expand_collapse).setImageResource(com.mango.storysaver.instant.R.drawable.ic_expand_less_white_24dp)
                }
                mediaHolder.rootView.findViewById<ExpandableTextView>(R.id.expandable_text).toggle()
            }
            // __typename picks the layout. "GraphSidecar" shows the pager, "GraphVideo" shows the
            // player, and anything else falls through to the single image. Each branch sets every
            // media view, so a recycled row never keeps another type's visible view.
            if (feedList!![position].__typename == "GraphSidecar") {
                val resources: Resources = mediaHolder.rootView.resources
                // This scales the media to the screen width while keeping the post's aspect ratio,
                // multiplying before dividing. For example, a width of 1080 with dimensions
                // 1080x1350 gives 1080 * 1350 / 1080 = 1350 pixels.
                val height = resources.displayMetrics.widthPixels * feedList[position].dimenHeight / feedList[position].dimenWidth
                // The counter starts at page 1. onPageSelected updates it as the user swipes.
                mediaHolder.rootView.findViewById<TextView>(R.id.tv_item_feed_index).text = "1/${feedList[position].feedNodeModel?.size}"
                mediaHolder.rootView.findViewById<TextView>(R.id.tv_item_feed_index).visibility = View.VISIBLE
                mediaHolder.rootView.findViewById<ViewPager>(R.id.vp_item_feed_media).getLayoutParams().height = height
                mediaHolder.rootView.findViewById<ViewPager>(R.id.vp_item_feed_media).adapter = MediaPagerAdapter(mediaHolder.rootView.context,feedList[position].feedNodeModel)
                // The listener of an earlier bind is removed, so a recycled ViewPager keeps only one.
                mediaHolder.rootView.findViewById<ViewPager>(R.id.vp_item_feed_media).clearOnPageChangeListeners()
                mediaHolder.rootView.findViewById<ViewPager>(R.id.vp_item_feed_media).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        // No action needed
                    }
                    // For example, swiping to index 2 of 5 sets currentPage to 2, shows "3/5", and
                    // tells the pager adapter which page is current. numItems comes from the
                    // adapter's own items.
                    override fun onPageSelected(position: Int) {
                        mediaHolder.currentPage = position
                        val adapter = mediaHolder.rootView.findViewById<ViewPager>(R.id.vp_item_feed_media).adapter as MediaPagerAdapter
                        val numItems = adapter.items?.size
                        mediaHolder.rootView.findViewById<TextView>(R.id.tv_item_feed_index).text = "${position + 1}/$numItems"
                        adapter.setCurrentPosition(position)
                    }
                    override fun onPageScrollStateChanged(state: Int) {
                        // No action needed
                    }
                })
                // A player left over from an earlier video bind of this recycled view is released
                // before the player view is hidden.
                mediaHolder.rootView.findViewById<com.google.android.exoplayer2.ui.PlayerView>(R.id.playerView)?.player?.release()
                mediaHolder.rootView.findViewById<com.google.android.exoplayer2.ui.PlayerView>(R.id.playerView)
                    .setVisibility(View.GONE)
                mediaHolder.rootView.findViewById<ImageView>(R.id.img_item_feed_media)
                    .setVisibility(View.GONE)
                mediaHolder.rootView.findViewById<ViewPager>(R.id.vp_item_feed_media)
                    .setVisibility(View.VISIBLE)
            } else if (feedList[position].__typename == "GraphVideo") {
                mediaHolder.rootView.findViewById<com.google.android.exoplayer2.ui.PlayerView>(R.id.playerView).setVisibility(View.VISIBLE)
                mediaHolder.rootView.findViewById<TextView>(R.id.tv_item_feed_index).visibility = View.GONE
                mediaHolder.rootView.findViewById<ImageView>(R.id.img_item_feed_media).visibility = View.GONE
                mediaHolder.rootView.findViewById<ViewPager>(R.id.vp_item_feed_media).visibility = View.GONE
                val resources: Resources = mediaHolder.rootView.resources
                val height = resources.displayMetrics.widthPixels * feedList[position].dimenHeight / feedList[position].dimenWidth
                mediaHolder.rootView.findViewById<com.google.android.exoplayer2.ui.PlayerView>(R.id.playerView).getLayoutParams().height = height
                // The local shadows the field and force-unwraps it. A video bind therefore depends
                // on onCreateViewHolder having run first.
                val context: Context = context!!
                // Each bind of a video row creates a new player, so the one it replaces on a recycled
                // view is released first.
                mediaHolder.rootView.findViewById<com.google.android.exoplayer2.ui.PlayerView>(R.id.playerView)?.player?.release()
                val player: SimpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context)
                // The user agent is built for the HTTP data source that fetches the video.
                val userAgent: String = Util.getUserAgent(context, "mediaPlayerSample")
                val dataSourceFactory: DefaultDataSourceFactory = DefaultDataSourceFactory(context, userAgent)
                // A progressive source streams the single file at sourceUrl. No adaptive manifest
                // is involved.
                val videoSource: ProgressiveMediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(Uri.parse(feedList[position].sourceUrl))

                // The player is prepared but playWhenReady is set to false, so the video waits for the
                // user instead of starting on bind.
                player.prepare(videoSource,false,false)
                player.playWhenReady = false
                // A transparent shutter means nothing covers the view before the first frame.
                mediaHolder.rootView.findViewById<com.google.android.exoplayer2.ui.PlayerView>(R.id.playerView)?.setShutterBackgroundColor(Color.TRANSPARENT)
                mediaHolder.rootView.findViewById<com.google.android.exoplayer2.ui.PlayerView>(R.id.playerView)?.setPlayer(player)
                mediaHolder.rootView.findViewById<com.google.android.exoplayer2.ui.PlayerView>(R.id.playerView)
                    ?.requestFocus()
            } else {
                // This is the single-image case. Any old player is released, only the image view
                // is shown, and the thumbnail is loaded into it.
                mediaHolder.rootView.findViewById<com.google.android.exoplayer2.ui.PlayerView>(R.id.playerView)?.player?.release()
                mediaHolder.rootView.findViewById<com.google.android.exoplayer2.ui.PlayerView>(R.id.playerView)
                    .setVisibility(View.GONE)
                mediaHolder.rootView.findViewById<TextView>(R.id.tv_item_feed_index)
                    .setVisibility(View.GONE)
                mediaHolder.rootView.findViewById<ImageView>(R.id.img_item_feed_media)
                    .setVisibility(View.VISIBLE)
                mediaHolder.rootView.findViewById<ViewPager>(R.id.vp_item_feed_media)
                    .setVisibility(View.GONE)
                loadImage(
                    imageView = mediaHolder.rootView.findViewById<ImageView>(R.id.img_item_feed_media),
                    feedList[position].thumbnailUrl
                )
            }
            // Only post rows are recorded here, under their bind position, so pauseAllPlayers can
            // find them.
            visibleViews.put(position, mediaHolder.rootView)
        }
    }
    /**
     * On leaving the screen, a row's video stops playing and a visible carousel's adapter gets
     * position -1. The row's map entry is then removed.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is FeedViewHolder) {
            val mediaHolder: FeedViewHolder= holder
            mediaHolder.rootView.findViewById<com.google.android.exoplayer2.ui.PlayerView>(R.id.playerView).player?.playWhenReady = false
            if (mediaHolder.rootView.findViewById<ViewPager>(R.id.vp_item_feed_media).getVisibility() == View.VISIBLE) {
                val adapter: MediaPagerAdapter  = mediaHolder.rootView.findViewById<ViewPager>(R.id.vp_item_feed_media).adapter as MediaPagerAdapter
                adapter.setCurrentPosition(-1)
            }
        }
        // Keyed by the holder's adapter position, matching the key used in onViewAttachedToWindow.
        visibleViews.remove(holder.adapterPosition)
    }
    /**
     * This walks every recorded row, sets its player, if any, not to play, and resets any carousel
     * adapter to position -1. If an exception occurs anywhere in the loop, the catch ends the walk
     * for the remaining rows.
     */
    fun pauseAllPlayers() {
        try {
            for (i in 0 until visibleViews.size()) {
                val position = visibleViews.keyAt(i)
                visibleViews.get(position)?.findViewById<com.google.android.exoplayer2.ui.PlayerView>(com.mango.storysaver.instant.R.id.playerView)?.player?.playWhenReady = false
                var adapter: PagerAdapter? = null
                if (visibleViews.get(position)?.findViewById<ViewPager>(com.mango.storysaver.instant.R.id.vp_item_feed_media) != null)
                    adapter = visibleViews.get(position)?.findViewById<ViewPager>(com.mango.storysaver.instant.R.id.vp_item_feed_media)!!.adapter
                if (adapter !=null) {
                    (visibleViews.get(position)?.findViewById<ViewPager>(com.mango.storysaver.instant.R.id.vp_item_feed_media)?.adapter as MediaPagerAdapter).setCurrentPosition(-1)
                }
            }
        }catch (e: Exception){

        }
    }
    /**
     * This returns null only when feedList is null. An index out of range throws rather than
     * returning null.
     */
    fun getItem(position: Int): Post? {
        return if (feedList != null) feedList[position] else null
    }
    /**
     * Exposes the download callback passed in at construction.
     */
    fun getOnDownloadClick(): (Post) -> Unit {
        return onDownloadClick
    }
    /**
     * Exposes the share callback. Its Boolean and Int are the share flag and page index that the
     * bind code passes.
     */
    fun getOnShareClick(): (Post, Boolean, Int) -> Unit {
        return onShareClick
    }
    /**
     * Posts are appended one at a time, so each one gets its own notifyItemInserted.
     */
    fun addAll(lst: List<Post>) {
        for (result in lst) {
            addItem(result)
        }
    }
    /**
     * The position is found with indexOf, which matches by equality, so the first equal post is
     * the one removed. An item that is not found gives -1 and changes nothing.
     */
    fun removeItem(item: Post?) {
        val position: Int = feedList!!.indexOf(item)
        if (position > -1) {
            feedList.removeAt(position)
            notifyItemRemoved(position)
        }
    }
    /**
     * A null item is ignored. Otherwise the post goes at the end, and that new last index is
     * notified.
     */
    fun addItem(item: Post?) {
        if (item != null) {
            feedList?.add(item)
            notifyItemInserted(feedList!!.size - 1)
        }
    }
    /**
     * The count includes the loading placeholder while it is present.
     */
    override fun getItemCount() = feedList!!.size
    fun setOnClickListener(onItemClickListener: AdapterView.OnItemClickListener) {
    }
}
