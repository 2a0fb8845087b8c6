/*
 * Shows one downloaded item full-page: an image in a zoomable PhotoView, or a video in an
 * ExoPlayer PlayerView. The item is set through newInstance and setPost. A player is built in
 * onResume when autoPlay is on and the item is a video, or on demand through initPlayer. It is
 * released in onPause, onStop and onDestroy, so each resume with autoplay builds a new player from
 * the item's sourcePath.
 */
package com.pritador.instasaver.fragments

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.mango.storysaver.instant.R
import com.pritador.instasaver.database.DownloadEntity
import com.pritador.instasaver.utils.loadImage

class MediaPageFragment : BaseFragment() {
    private var post: DownloadEntity? = null
    private lateinit var mediaDataSourceFactory: DataSource.Factory
    private var player: SimpleExoPlayer? = null

    private var autoPlay: Boolean = false

    companion object {
        /**
         * The item is stored in a field through setPost, not in the fragment's arguments.
         */
        fun newInstance(postEntity: DownloadEntity?): MediaPageFragment {
            val f = MediaPageFragment()
            f.setPost(postEntity)
            return f
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns the view BaseFragment kept from an earlier onViewCreated, so the layout, the
        // loaded image and the view visibility are not rebuilt.
        if (getRootView() != null)
            return getRootView()

        val view = inflater.inflate(R.layout.fragment_sidecar_pager, container, false)
        // A type other than these (feed and story items) leaves both views in their layout-default visibility.
        when (post?.type) {
            "GraphImage", "GraphStoryImage" -> {
                val img_post = view?.findViewById<PhotoView>(R.id.img_post)
                if (img_post != null) {
                    // The image comes from the item's sourcePath through the loadImage extension.
                    img_post.loadImage(post?.sourcePath)
                }
                img_post?.visibility = View.VISIBLE
                val playerView = view?.findViewById<PlayerView>(R.id.playerView)
                playerView?.visibility = View.GONE
            }
            "GraphVideo", "GraphStoryVideo" -> {
                val img_post = view?.findViewById<PhotoView>(R.id.img_post)
                img_post?.visibility = View.GONE
                val playerView = view?.findViewById<PlayerView>(R.id.playerView)
                playerView?.visibility = View.VISIBLE
            }
        }

        return view
    }

    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setAutoPlay(value: Boolean) {
        autoPlay = value
    }

    override fun onResume() {
        super.onResume()
        // Playback starts here only for the two video types, and only if setAutoPlay(true) was
        // called before this resume.
        if (autoPlay && (post?.type == "GraphVideo" || post?.type == "GraphStoryVideo")){
            val playerView = view?.findViewById<PlayerView>(R.id.playerView)
            preparePlayer(playerView, post?.sourcePath)
        }
    }

    /**
     * Starts playback on demand, whatever autoPlay is set to and whatever the item's type.
     */
    fun initPlayer() {
        val playerView = view?.findViewById<PlayerView>(R.id.playerView)
        preparePlayer(playerView, post?.sourcePath)
    }



    override fun onPause() {
        super.onPause()
        releasePlayer()
    }


    /**
     * Each call builds a new player and a progressive media source from the given path, and sets
     * playWhenReady so playback starts once the player is prepared. The shutter is made
     * transparent so the background shows before the first frame. A null playerView still prepares
     * and plays the player, but nothing shows it.
     */
    private fun preparePlayer(playerView: PlayerView?, streamUrl: String?) {
        player = ExoPlayerFactory.newSimpleInstance(requireContext())
        mediaDataSourceFactory = DefaultDataSourceFactory(requireContext(),
            Util.getUserAgent(requireContext(), "mediaPlayerSample"))
        val videoSource: ProgressiveMediaSource = ProgressiveMediaSource.Factory(mediaDataSourceFactory)
            .createMediaSource(Uri.parse(streamUrl))
        player?.prepare(videoSource, false, false)
        player?.playWhenReady = true
        playerView?.setShutterBackgroundColor(Color.TRANSPARENT)
        playerView?.player = player
        playerView?.requestFocus()
    }

    /**
     * The field is set to null after release, so the pause, stop and destroy sequence releases the
     * player only once.
     */
    private fun releasePlayer() {
        if (player != null) {
            player!!.release()
            player = null
        }
    }

    fun setPost(post: DownloadEntity?) {
        this.post = post
    }
}
