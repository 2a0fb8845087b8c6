/*
 * Shows post media thumbnails in a RecyclerView. Each bind loads the item's thumbnailUrl into an
 * image view and sets the visibility of a type indicator from the item's __typename. Tapping a row
 * passes that row's item back through onClickItem.
 */
package android

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.mango.storysaver.instant.R
import com.pritador.instasaver.utils.loadImage

class PostImageAdapter(
    private val items: List<MediaItem?>?,
    val onClickItem: (MediaItem?) -> Unit
) :
    RecyclerView.Adapter<PostImageAdapter.PostImageViewHolder>() {


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PostImageViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_post_image,
            parent,
            false
        )
        return PostImageViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: PostImageViewHolder, position: Int) {
        holder.rootView.findViewById<AppCompatImageView>(com.pritador.instasaverx.R.id.img_post)
            .loadImage(items?.get(position)?.thumbnailUrl)
        // Only these two type names change the indicator. Any other value, or a null item, leaves
        // the visibility that this view already had.
        if (items?.get(position)?.__typename=="GraphStoryVideo"){
            holder.rootView.findViewById<ImageView>(com.pritador.instasaverx.R.id.img_type_indicator).visibility = View.VISIBLE
        }
        else if (items?.get(position)?.__typename=="GraphStoryImage"){
            holder.rootView.findViewById<ImageView>(com.pritador.instasaverx.R.id.img_type_indicator).visibility = View.GONE

        }
        holder.rootView.setOnClickListener {
            // The list is read when the tap happens, using the position captured when the row was
            // bound.
            onClickItem.invoke(items?.get(position))
        }
    }

    override fun getItemCount(): Int {
        // The items list must not be null here, or the !! operator throws.
        return this.items!!.size
    }


    class PostImageViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)
}
