/*
 * Lists saved user accounts in a RecyclerView. Each row shows the user's full name and profile
 * picture, and a check icon marks the default user. A listener registered with
 * setMenuSelectedListener receives the tapped position, the whole list and the tapped user. Until
 * a listener is set, taps do nothing.
 */
package android

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.mango.storysaver.instant.R
import com.pritador.instasaver.database.UserEntity
import com.pritador.instasaver.utils.loadImage
import de.hdodenhof.circleimageview.CircleImageView

class UserMenuAdapter(val users: List<UserEntity>) :
    RecyclerView.Adapter<UserMenuAdapter.UserMenuViewHolder>() {

    private var menuSelectedListener : MenuSelectedListener? = null

    fun setMenuSelectedListener(menuSelectedListener: MenuSelectedListener) {
        this.menuSelectedListener = menuSelectedListener
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): UserMenuViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_user_menu,
            parent, false
        )
        return UserMenuViewHolder(itemView)

    }

    override fun onBindViewHolder(
        holder: UserMenuViewHolder,
        position: Int
    ) {
        val currentItem = users[position]
        holder.categoryText.text = currentItem.fullName
        // isDefault must not be null, or the !! operator throws. Both branches set the visibility,
        // so a recycled row cannot keep the check icon from a user it showed earlier.
        if (currentItem.isDefault!!) holder.checkImage.visibility = View.VISIBLE
        else holder.checkImage.visibility = View.GONE

        holder.profileImage.loadImage(currentItem.profilePicture)
            holder.itemView.setOnClickListener {
            // The position and user passed here are the ones captured when the row was bound.
            menuSelectedListener?.onUserSelected(position,users,currentItem)
        }

    }

    override fun getItemCount(): Int {
        return users.size
    }

    /**
     * Child views are looked up once, when each holder is created, and not again on every bind.
     */
    inner class UserMenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val categoryText: AppCompatTextView = itemView.findViewById(R.id.tvCategory)
        val profileImage: CircleImageView = itemView.findViewById(R.id.img_profile)
        val checkImage: AppCompatImageView = itemView.findViewById(R.id.img_check)
    }

    interface MenuSelectedListener{
        fun onUserSelected(position: Int,users:List<UserEntity>?,selectedUser: UserEntity?)
    }
}
