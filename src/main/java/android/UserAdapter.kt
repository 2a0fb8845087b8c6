/*
 * Binds users to rows and passes each tap, with the row's position and user, to
 * OnUserClickListener. The list is held by reference and not observed, so its owner must notify
 * the adapter after changing it.
 */
package android

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mango.storysaver.instant.R
import com.pritador.instasaver.utils.loadImage
import de.hdodenhof.circleimageview.CircleImageView

/**
 * One row per user (picture, full name, user name); a null list shows no rows.
 */
class UserAdapter(
    private val list: List<User?>?,
    private val listener: OnUserClickListener
) : RecyclerView.Adapter<UserAdapter.UserViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        return UserViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_user, parent, false)
        )
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        // item is null when the list holds a null entry; its fields then bind as null.
        val item = list?.get(position)
        holder.picture.loadImage(item?.image)
        holder.fullName.text = item?.realName
        holder.userName.text = item?.userName
        // position is captured at bind time, not read from the holder when the tap happens.
        holder.itemView.setOnClickListener {
            listener.onUserClick(position, item)
        }
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val picture: CircleImageView = itemView.findViewById(R.id.img_user)
        val fullName: TextView = itemView.findViewById(R.id.tv_full_name)
        val userName: TextView = itemView.findViewById(R.id.tv_user_name)
    }

    /**
     * user is the tapped row's entry and may be null.
     */
    interface OnUserClickListener {
        fun onUserClick(position: Int, user: User?)
    }
}
