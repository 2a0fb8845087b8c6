package com.pritador.instasaver.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}

/**
 * A null URL is passed straight to Glide, which handles a null model by itself.
 */
fun ImageView.loadFromUrl(profilePicUrl: String?) {
    Glide.with(this)
        .load(profilePicUrl)
        .diskCacheStrategy(DiskCacheStrategy.ᑞ).into(this)
}
