/*
 * Binds saved posts to rows; each button tap becomes a PostAction passed with the row's post to
 * onAction, and a tap on the row itself goes to onClick. The adapter owns no storage: removeItem
 * only drops a post from the shared list and animates its row away, leaving any file or database
 * record to the caller. The thumbnail prefers the local file when it exists on disk and otherwise
 * falls back to the remote URL.
 */
package com.pritador.instasaver.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mango.storysaver.instant.R
import com.pritador.instasaver.database.PostEntity
import com.pritador.instasaver.utils.loadImage
import java.io.File

/**
 * One row per saved post: its thumbnail (the downloaded file, else the remote one), owner and
 * caption, with save, share, repost and delete buttons.
 */
class DownloadEntityListAdapter(
    val items: ArrayList<PostEntity>?,
    val onClick: (PostEntity?) -> Unit,
    val onAction: (PostEntity?, PostAction) -> Unit
) : RecyclerView.Adapter<DownloadEntityListAdapter.DownloadEntityViewHolder>() {

    /**
     * Finds the post with equals, so only the first match is removed; a post not in the list, or a
     * null list, gives -1 and nothing happens.
     */
    fun removeItem(item: PostEntity?) {
        val index = items?.indexOf(item) ?: -1
        if (index < 0) return
        // Removing before notifyItemRemoved keeps getItemCount in step with the notification; rows
        // after index shift up by one.
        items?.removeAt(index)
        notifyItemRemoved(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadEntityViewHolder {
        return DownloadEntityViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_download_entity, parent, false)
        )
    }

    override fun onBindViewHolder(holder: DownloadEntityViewHolder, position: Int) {
        // item is captured per bind, so each listener reports the post this row showed at that
        // bind.
        val item = items?.get(position)
        // The file is checked on every bind, so a thumbnail deleted from disk switches to the
        // remote URL at the next bind; a null path also uses the URL.
        holder.thumb.loadImage(item?.thumbnailPath?.takeIf { File(it).exists() } ?: item?.thumbnailUrl)
        holder.username.text = item?.username
        holder.caption.text = item?.text
        holder.itemView.setOnClickListener { onClick(item) }
        // Each button maps to exactly one action, e.g. the save button sends SAVE_ALBUM.
        holder.save.setOnClickListener { onAction(item, PostAction.SAVE_ALBUM) }
        holder.share.setOnClickListener { onAction(item, PostAction.SHARE) }
        holder.repost.setOnClickListener { onAction(item, PostAction.REPOST) }
        holder.delete.setOnClickListener { onAction(item, PostAction.DELETE) }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    class DownloadEntityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumb: ImageView = itemView.findViewById(R.id.img_thumb)
        val username: TextView = itemView.findViewById(R.id.tv_username)
        val caption: TextView = itemView.findViewById(R.id.tv_caption)
        val save: Button = itemView.findViewById(R.id.btn_save)
        val share: Button = itemView.findViewById(R.id.btn_share)
        val repost: Button = itemView.findViewById(R.id.btn_repost)
        val delete: Button = itemView.findViewById(R.id.btn_delete)
    }
}
