/*
 * Binds a list of menu labels to RecyclerView rows, pairing each row with an icon by position and
 * forwarding taps on the label to an optional item-click listener.
 */
package android

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mango.storysaver.instant.R

class DrawerMenuAdapter(private val myDataset: List<String>) :
    RecyclerView.Adapter<DrawerMenuAdapter.DrawerMenuViewHolder>() {
    // Icon for each menu row, indexed by position
    private val icons = arrayOf(
        R.drawable.instagram_icon,
        R.drawable.rate_icon,
        R.drawable.logout_icon

    )

    /**
     * Null until setOnClickListener is called, so taps made before then are ignored.
     */
    private var onItemClickListener: AdapterView.OnItemClickListener? = null

    class DrawerMenuViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = itemView.findViewById(R.id.text_tv)
        val icon: ImageView = itemView.findViewById(R.id.head_item_icon)

    }

    fun setOnClickListener(onItemClickListener: AdapterView.OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onBindViewHolder(holder: DrawerMenuViewHolder, position: Int) {
        holder.textView.text = myDataset[position]
        holder.textView.setOnClickListener {
            // Reports the tapped row with a null parent view, the text view as the clicked view,
            // the bound position, and a fixed id of 0.
            onItemClickListener?.onItemClick(null, holder.textView, position, 0);
        }
        // The same position indexes icons, so the label order in myDataset must match the icon
        // order.
        holder.icon.setImageResource(icons[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawerMenuViewHolder {
        return DrawerMenuViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_drawer_menu_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return myDataset.size
    }
}
