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
 * Grid of IGTV videos. In selection mode a tap checks or unchecks a cell instead of opening it;
 * binding the last cell asks for the next page.
 */
class PostsAdapter(
    private val items: ArrayList<IgtvItem>?,
    val onClick: (IgtvItem) -> Unit,
    val loadMore: () -> Unit
) : RecyclerView.Adapter<PostsAdapter.PostsViewHolder>() {

    private var selectionMode = false
    /**
     * Items are matched with equals. IgtvItem does not override equals, so matching is by identity
     * and a reloaded copy of a video counts as a different one.
     */
    private val selectedItems = arrayListOf<IgtvItem>()

    /**
     * Returns the live list rather than a copy, so it changes as cells are checked.
     */
    fun getSelectedItems(): List<IgtvItem> = selectedItems

    fun enableSelection() {
        selectionMode = true
        notifyDataSetChanged()
    }

    /** Leaves selection mode and forgets the checked videos. */
    fun clearSelection() {
        selectionMode = false
        selectedItems.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostsViewHolder {
        return PostsViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_user_story, parent, false)
        )
    }

    override fun onBindViewHolder(holder: PostsViewHolder, position: Int) {
        val item = items?.get(position) ?: return
        holder.image.loadImage(item.thumbnailUrl)
        holder.videoIcon.visibility = if (item.isVideo == true) View.VISIBLE else View.GONE
        // The old listener is dropped first, so restoring a recycled cell's state reports nothing.
        holder.checkbox.setOnCheckedChangeListener(null)
        holder.checkbox.isChecked = selectedItems.contains(item)
        holder.checkbox.visibility = if (selectionMode) View.VISIBLE else View.GONE
        holder.checkbox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) selectedItems.add(item) else selectedItems.remove(item)
        }
        holder.itemView.setOnClickListener {
            // Toggling fires the checkbox listener set above, which keeps selectedItems in step.
            if (selectionMode) holder.checkbox.toggle() else onClick(item)
        }
        // Runs every time the last cell is bound, so loadMore must tolerate repeat calls while a
        // page is still loading.
        if (position == itemCount - 1) loadMore()
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    class PostsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: AppCompatImageView = itemView.findViewById(R.id.imgview)
        val videoIcon: AppCompatImageView = itemView.findViewById(R.id.icon_video)
        val checkbox: MaterialCheckBox = itemView.findViewById(R.id.checkbox)
    }
}
