/*
 * Builds a popup that lists accounts in a RecyclerView, with two fixed rows below the list. The
 * add and logout rows close the popup and then call onMenu with 1 or 2. Account picks go to the
 * adapter's listener, which has to be set with setMenuSelectedListener.
 */
package com.pritador.instasaver.widgets

import android.UserMenuAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mango.storysaver.instant.R
import com.pritador.instasaver.database.UserEntity

/**
 * Lists the signed-in accounts, then "Add account" (onMenu(1)) and "Log out" (onMenu(2)).
 * Picking an account goes to the listener given to setMenuSelectedListener.
 */
class UserPickerPopup(
    context: Context?,
    users: List<UserEntity>?,
    onMenu: (Int) -> Unit
) : PopupWindow(context) {

    /**
     * A null user list becomes an empty one, so only the two fixed rows show.
     */
    private val adapter = UserMenuAdapter(users ?: emptyList())

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_user_picker, null)
        val list = contentView.findViewById<RecyclerView>(R.id.rv_users)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        contentView.findViewById<View>(R.id.tv_add_account).setOnClickListener {
            // The popup is closed before onMenu runs, so anything onMenu opens appears without it.
            dismiss()
            onMenu(1)
        }
        contentView.findViewById<View>(R.id.tv_logout).setOnClickListener {
            dismiss()
            onMenu(2)
        }
    }

    fun setMenuSelectedListener(listener: UserMenuAdapter.MenuSelectedListener) {
        adapter.setMenuSelectedListener(listener)
    }
}
