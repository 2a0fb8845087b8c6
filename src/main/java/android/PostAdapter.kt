/*
 * Binds an optional list of posts to grid cells that show a thumbnail and, for videos, an icon. A
 * tap passes the post and the cell's checkbox to onClick, which decides what the tap means; the
 * adapter itself only shows or hides the box. Binding the final position calls loadMore, so the
 * caller should expect repeated calls while a page is loading.
 */
package android

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox
import com.mango.storysaver.instant.R
import com.pritador.instasaver.utils.loadImage

/**
 * Grid of posts. In selection mode (resume) each cell shows a checkbox; binding the last cell asks
 * for the next page.
 */
class PostAdapter(
    private val items: ArrayList<Post>?,
    val onClick: (Post?, MaterialCheckBox) -> Unit,
    val loadMore: () -> Unit
) : RecyclerView.Adapter<PostAdapter.PostViewHolder>() {

    /**
     * Read only during bind, so a change shows once the notifyDataSetChanged in pause or resume
     * rebinds the cells.
     */
    private var selectionMode = false

    /**
     * Returns the backing list itself, not a copy, so a caller that changes it must notify the
     * adapter.
     */
    fun getItems(): ArrayList<Post>? = items

    /** Leaves selection mode. */
    fun pause() {
        selectionMode = false
        notifyDataSetChanged()
    }

    /** Enters selection mode: every cell shows its checkbox. */
    fun resume() {
        selectionMode = true
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
        return PostViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_user_story, parent, false)
        )
    }

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        // A null list never gets here because getItemCount is then 0.
        val item = items?.get(position)
        holder.image.loadImage(item?.thumbnailUrl)
        holder.videoIcon.visibility = if (item?.isVideo == true) View.VISIBLE else View.GONE
        holder.checkbox.visibility = if (selectionMode) View.VISIBLE else View.GONE
        // The listener is replaced on each bind, so it always captures the post this cell
        // currently shows.
        holder.itemView.setOnClickListener { onClick(item, holder.checkbox) }
        // Runs on every bind of the last cell, including the rebinds caused by pause or resume, so
        // loadMore can be called more than once for the same page.
        if (position == itemCount - 1) loadMore()
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    class PostViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: AppCompatImageView = itemView.findViewById(R.id.imgview)
        val videoIcon: AppCompatImageView = itemView.findViewById(R.id.icon_video)
        val checkbox: MaterialCheckBox = itemView.findViewById(R.id.checkbox)
    }
}
