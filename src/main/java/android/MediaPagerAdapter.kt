/*
 * Supplies ViewPager pages for a list of posts, each showing a zoomable image or a video player
 * depending on the post's video flag. instantiateItem inflates and fills a page, stores it in a
 * SparseArray keyed by adapter position and attaches it to the container. destroyItem releases
 * that page's player and drops it from the array. setCurrentPosition uses the same array to pause
 * the page last recorded as current, so the host should call it whenever the selected page
 * changes. Each video page gets its own new player, which is prepared but not set to play on its
 * own.
 */
package android

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.mango.storysaver.instant.R
import com.pritador.instasaver.utils.loadImage

class MediaPagerAdapter(private val activity: Context, val items: ArrayList<Post>?) : PagerAdapter() {

    /**
     * Position whose player is paused on the next setCurrentPosition call; it starts at 0, so the
     * first call pauses page 0 if that page is attached.
     */
    private var currentPosition = 0
    private val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Attached pages keyed by adapter position, filled in instantiateItem and cleared in
     * destroyItem.
     */
    private val views = SparseArray<View>()

    /**
     * Builds a separate player per call, loads the URL as a single progressive stream and binds
     * the player to the view, so the PlayerView owns the player that destroyItem later releases.
     */
    private fun initPlayer(view: PlayerView?, streamUrl: String?) {
        val exoPlayer = ExoPlayerFactory.newSimpleInstance(activity)

        val dataSourceFactory = DefaultDataSourceFactory(
            activity,
            Util.getUserAgent(activity, "mediaPlayerSample")
        )
        val mediaSource =
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(streamUrl))
        // Passing false for both reset flags starts the new player from its default position with
        // no prior state to keep.
        exoPlayer.prepare(mediaSource, false, false)
        exoPlayer.playWhenReady = false

        view?.setShutterBackgroundColor(Color.TRANSPARENT)
        view?.player = exoPlayer
        view?.requestFocus()
        // Every callback is empty, so this listener does not change playback.
        view?.player?.addListener(object : Player.EventListener {
            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {}
            override fun onSeekProcessed() {}
            override fun onTracksChanged(
                trackGroups: TrackGroupArray,
                trackSelections: TrackSelectionArray
            ) {
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
            }

            override fun onRepeatModeChanged(repeatMode: Int) {

            }

            override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

            }

            override fun onPlayerError(error: ExoPlaybackException) {

            }

            override fun onTimelineChanged(
                timeline: Timeline,
                manifest: Any?,
                reason: Int
            ) {
            }

            override fun onLoadingChanged(isLoading: Boolean) {

            }

            override fun onPositionDiscontinuity(reason: Int) {

            }

        })
    }

    /**
     * Returns the page view itself as the page key, which isViewFromObject compares by identity; a
     * null items list or a null video flag throws here because of the non-null assertion.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View =
            inflater.inflate(R.layout.item_sidecar_pager, container, false)
        val imageView = view.findViewById<View>(R.id.img_post) as PhotoView
        // For a video post the player is prepared and the image is hidden; otherwise the player
        // view is hidden and the image is loaded from the same source URL.
        if (items?.get(position)?.isVideo!!) {
            initPlayer(view?.findViewById<PlayerView>(com.pritador.instasaverx.R.id.playerView), items?.get(position)?.sourceUrl)

            imageView.visibility = View.GONE
            view?.findViewById<PlayerView>(com.pritador.instasaverx.R.id.playerView)?.visibility = View.VISIBLE
        }
        else {
            imageView.visibility = View.VISIBLE
            view?.findViewById<PlayerView>(com.pritador.instasaverx.R.id.playerView)?.visibility = View.GONE
            imageView.loadImage(items?.get(position)?.sourceUrl)
        }
        // Recording the page before attaching it lets setCurrentPosition find it by position.
        views.put(position, view)
        container.addView(view)

        return view
    }

    /**
     * Pauses the player on the page at the previous position, then records the new position; a
     * negative position only pauses.
     */
    fun setCurrentPosition(i: Int) {
        try {
            // The page view is looked up by adapter position, since container children stop lining
            // up with positions once earlier pages are destroyed; failures are swallowed.
            views.get(currentPosition)?.findViewById<PlayerView>(com.pritador.instasaverx.R.id.playerView)?.player?.playWhenReady = false
        }
        catch (_: Exception) {
        }

        if (i < 0) {
            return
        }

        currentPosition = i
    }

    /**
     * A null list gives zero pages.
     */
    override fun getCount(): Int = items?.size ?: 0

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    /**
     * Releases the player before detaching the view; if any step throws, the remaining steps are
     * skipped silently.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        try {
            val view = `object` as View
            val playerView = view.findViewById<PlayerView>(com.pritador.instasaverx.R.id.playerView)
            playerView.player?.release()
            views.remove(position)
            container.removeView(view)
        }
        catch (_: Exception) {
        }
    }
}
