package com.pritador.instasaver.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * With attachToRoot false, the parent supplies layout params but the view is not added, as
 * adapters require.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}

/**
 * A null URL is passed straight to Glide, which handles a null model by itself.
 */
fun ImageView.loadFromUrl(profilePicUrl: String?) {
    // DiskCacheStrategy.ALL keeps both the downloaded source and the resized result on disk.
    Glide.with(this)
        .load(profilePicUrl)
        .diskCacheStrategy(DiskCacheStrategy.ALL).into(this)
}

/**
 * Loads the image at url into this view, caching both the source and the resized image.
 */
fun ImageView.loadImage(url: String?) {
    // Glide.with(this) ties the request to the lifecycle of the screen holding this view.
    Glide.with(this)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.ALL).into(this)
}

/**
 * Same as [ImageView.loadImage], for callers that name the view as an argument.
 */
@JvmName("loadImageInto")
fun loadImage(imageView: ImageView, url: String?) = imageView.loadImage(url)
