/*
 * Shows a single post either as a zoomable image or as an ExoPlayer video, choosing between the
 * two views by the post's typename when the view is created. The caller sets post (via
 * newInstance) and autoPlay before the fragment is shown. Video starts in onResume when autoPlay
 * is set and the post is a video, or on demand through playPostVideo; both build a fresh player
 * from the post's sourceUrl and bind it to playerView. The one player field is released and
 * cleared on pause, stop and destroy, so playback has to start again after each resume.
 */
package com.pritador.instasaver.fragments

import android.Post
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util.getUserAgent
import com.mango.storysaver.instant.R
import com.pritador.instasaver.utils.loadFromUrl
import com.pritador.instasaverx.R as SaverR

class MediaPostFragment : BaseFragment() {

    /**
     * Holds at most one player at a time; it is null until playVideo runs and again after
     * releasePlayer.
     */
    private var player: SimpleExoPlayer? = null
    private lateinit var mediaDataSourceFactory: DataSource.Factory
    var post: Post? = null
    var autoPlay = false

    /**
     * Calls after the first do nothing because the field is then null, so onPause, onStop and
     * onDestroy in sequence release the player only once.
     */
    private fun releasePlayer() {
        player?.release()
        player = null
    }

    private fun playVideo(view: PlayerView?, streamUrl: String?) {
        // Each call builds a new player and assigns it to the field; if the view argument is null,
        // the player still prepares and plays but is attached to no view.
        player = ExoPlayerFactory.newSimpleInstance(requireContext())
        mediaDataSourceFactory =
            DefaultDataSourceFactory(requireContext(), getUserAgent(requireContext(), "mediaPlayerSample"))
        val mediaSource: ProgressiveMediaSource =
            ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(Uri.parse(streamUrl))

        // Prepares with resetPosition and resetState both false; playWhenReady then starts
        // playback once enough data is buffered.
        player?.prepare(mediaSource, false, false)
        player?.playWhenReady = true
        view?.setShutterBackgroundColor(Color.TRANSPARENT)
        view?.player = player
        view?.requestFocus()
    }

    override fun onPause() {
        super.onPause()
        releasePlayer()
    }

    fun playPostVideo() {
        val view = this.view?.findViewById<PlayerView>(SaverR.id.playerView)
        playVideo(view, post?.sourceUrl)
    }

    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    override fun onResume() {
        super.onResume()
        if (autoPlay) {
            // Only the two video typenames start playback here, so image posts never create a
            // player.
            if (post?.__typename == "GraphVideo" || post?.__typename == "GraphStoryVideo") {
                val view = this.view?.findViewById<PlayerView>(SaverR.id.playerView)
                playVideo(view, post?.sourceUrl)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }

    companion object {
        fun newInstance(post: Post?): MediaPostFragment {
            val fragment = MediaPostFragment()
            fragment.post = post
            return fragment
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When the base class already holds a root view, that view is returned as is, skipping
        // inflation and the typename setup below.
        if (getRootView() != null) return getRootView()
        val mainView = inflater.inflate(R.layout.fragment_sidecar_pager, container, false)

        // Any typename other than these (feed and story items) leaves both views in their layout defaults.
        when (post?.__typename) {
            "GraphVideo", "GraphStoryVideo" -> {
                mainView?.findViewById<PhotoView>(SaverR.id.img_post)?.visibility = View.GONE
                mainView?.findViewById<PlayerView>(SaverR.id.playerView)?.visibility = View.VISIBLE
            }
            "GraphImage", "GraphStoryImage" -> {
                mainView?.findViewById<PhotoView>(SaverR.id.img_post)?.let { it.loadFromUrl(post?.sourceUrl) }
                mainView?.findViewById<PhotoView>(SaverR.id.img_post)?.visibility = View.VISIBLE
                mainView?.findViewById<PlayerView>(SaverR.id.playerView)?.visibility = View.GONE
            }
        }
        return mainView
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
