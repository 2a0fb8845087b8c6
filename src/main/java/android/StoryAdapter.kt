/*
 * Binds a nullable list of stories to RecyclerView rows, each showing a thumbnail, a video icon
 * and a selection checkbox. Tapping a row passes its story to onClickItem. Checking or unchecking
 * a box adds the story to or removes it from selectedItems, a list that callers can read. Turning
 * selection mode on or off rebinds every row through notifyDataSetChanged, so all checkboxes
 * appear or hide together.
 */
package android

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox
import com.squareup.picasso.Picasso
import com.pritador.instasaver.utils.inflate
import com.pritador.instasaver.utils.loadImage
import com.pritador.instasaverx.R

class StoryAdapter(
        private val items: ArrayList<Story>?,
        val onClickItem: (Story?) -> Unit
) : RecyclerView.Adapter<StoryAdapter.StoryViewHolder>() {

    private var selectionMode = false

    fun enableSelectionMode() {
        selectionMode = true
        notifyDataSetChanged()
    }

    fun disableSelectionMode() {
        selectionMode = false
        // The list is cleared before the rebind, so every rebound checkbox reads false from
        // contains.
        selectedItems.clear()
        notifyDataSetChanged()
    }

    /**
     * The checkboxes are set from this list through contains, so a story stays ticked when its row
     * is recycled and bound again.
     */
    val selectedItems = arrayListOf<Story>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryViewHolder {
        return StoryViewHolder(parent.inflate(com.mango.storysaver.instant.R.layout.item_user_story, false))
    }

    override fun onBindViewHolder(holder: StoryViewHolder, position: Int) {
        val model = items?.get(position)

        with(holder.itemView) {
            setOnClickListener {
                onClickItem(model)
            }
            Picasso.get()
                .load(model?.thumbnailPath)
                .into(findViewById<AppCompatImageView>(R.id.imgview))
            findViewById<AppCompatImageView>(R.id.imgview).loadImage(model?.thumbnailPath)
            // Only type 1 shows the icon; every other case hides it, so a recycled row never keeps
            // a stale icon.
            if (model != null && model.type == 1)
                findViewById<AppCompatImageView>(R.id.icon_video).visibility = View.VISIBLE
            else
                findViewById<AppCompatImageView>(R.id.icon_video).visibility = View.GONE
            // The old listener is dropped before the checkbox shows whether the current model is
            // selected; the new one then reports changes for the current model.
            findViewById<MaterialCheckBox>(R.id.checkbox).setOnCheckedChangeListener(null)
            findViewById<MaterialCheckBox>(R.id.checkbox).isChecked = selectedItems.contains(model)
            findViewById<MaterialCheckBox>(R.id.checkbox).setOnCheckedChangeListener { _, isChecked ->
                if (isChecked)
                    // Checking the box on a row whose model is null throws instead of adding null.
                    selectedItems.add(model ?: throw NullPointerException())
                else
                    selectedItems.remove(model)
            }

            if (selectionMode)
                findViewById<MaterialCheckBox>(R.id.checkbox).visibility = View.VISIBLE
            else
                findViewById<MaterialCheckBox>(R.id.checkbox).visibility = View.GONE

        }
    }

    override fun getItemCount(): Int {
        // A null items list makes the count throw, so no rows are ever bound from it.
        return items?.size ?: throw NullPointerException()
    }

    class StoryViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
