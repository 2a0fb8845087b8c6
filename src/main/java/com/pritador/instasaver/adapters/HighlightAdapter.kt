/*
 * Binds highlight reels to cells that show a round cover and a title, and passes the tapped reel
 * to onClick. The list is held by reference and never changed here, so its owner must notify the
 * adapter after edits; a null list shows no cells.
 */
package com.pritador.instasaver.adapters

import android.Highlight
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mango.storysaver.instant.R
import com.pritador.instasaver.utils.loadImage
import de.hdodenhof.circleimageview.CircleImageView

/**
 * One cell per highlight reel: its cover and title.
 */
class HighlightAdapter(
    private val items: ArrayList<Highlight>?,
    val onClick: (Highlight?) -> Unit
) : RecyclerView.Adapter<HighlightAdapter.HighlightViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HighlightViewHolder {
        return HighlightViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_highlight, parent, false)
        )
    }

    override fun onBindViewHolder(holder: HighlightViewHolder, position: Int) {
        val item = items?.get(position)
        // The cropped cover wins; the full thumbnail shows only when the cropped URL is null, e.g.
        // a reel with only thumbnailUrl set shows that.
        holder.cover.loadImage(item?.croppedThumbnailUrl ?: item?.thumbnailUrl)
        holder.title.text = item?.title
        holder.itemView.setOnClickListener { onClick(item) }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    class HighlightViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: CircleImageView = itemView.findViewById(R.id.img_highlight)
        val title: TextView = itemView.findViewById(R.id.tv_title)
    }
}
