/*
 * Shows the current user's list of users in a RecyclerView, fetching the story tray on a
 * background coroutine and binding the result on the main thread. onCreateView sets up the list,
 * hooks pull-to-refresh and starts loadUserList. Both paths save any non-empty result under the
 * "CurrentUserList" key and call bindAdapter, which builds a new adapter each time. Tapping a user
 * navigates to the detail screen with that user in the arguments.
 */
package com.pritador.instasaver.fragments

import android.User
import android.UserAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mango.storysaver.instant.R
import com.pritador.instasaverx.R as SaverR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FriendsFragment : BaseFragment() {

    private var adapter: UserAdapter? = null
    /**
     * Written on a background thread and read on the main thread. It stays null when the current
     * user has no userName or the fetch gives null.
     */
    var users: List<User>? = null
    private var selectedUser: User? = null

    companion object {
        fun newInstance(): FriendsFragment {
            return FriendsFragment()
        }
    }

    private fun loadUserList() {
        // Read before the coroutine starts. It holds the list saved by an earlier load and is null
        // when nothing was saved.
        val cachedList = activityDelegate?.getList("CurrentUserList", Array<User>::class.java, null)?.toList()

        GlobalScope.launch {
            selectedUser = activityUtils?.getCurrentUser()

            // The tray is fetched only when a current user with a userName exists. Otherwise users
            // keeps whatever value it had before.
            if (selectedUser?.userName != null) {
                users = activityUtils?.loadStoryTray()

                users?.takeIf { it.isNotEmpty() }?.let {
                    // Same "CurrentUserList" key as read above, so the next load can fall back to
                    // this list. An empty tray, which is also what a failed request gives, keeps
                    // the cached one.
                    activityDelegate?.putList("CurrentUserList", it)
                }
            }

            withContext(Dispatchers.Main) {
                view?.findViewById<ProgressBar?>(SaverR.id.loadmore_progress)?.visibility = View.GONE
                // Once the view is gone there is no list to bind; a new view loads again.
                if (view == null) return@withContext
                // Fresh users win whenever they are non-null, even if empty. So an empty fetch
                // binds an empty list rather than the cached one. The cache is used only when
                // users is null.
                if (users == null) {
                    if (cachedList != null) {
                        bindAdapter(cachedList)
                    } else {
                        bindAdapter(users)
                    }
                } else {
                    bindAdapter(users)
                }
            }
        }
    }

    /**
     * requireView throws if the view is gone, so each caller checks view before calling this.
     */
    private fun bindAdapter(list: List<User?>?) {
        adapter = UserAdapter(list, object : UserAdapter.OnUserClickListener {
            override fun onUserClick(position: Int, user: User?) {
                // The tapped user is passed under the "user" key. The position argument is not
                // used.
                val args = bundleOf("user" to user)
                findNavController().navigate(
                    R.id.action_userListFragment_to_userDetailFragment,
                    args
                )
            }

        })

        val recyclerView = requireView().findViewById<RecyclerView>(SaverR.id.userListRecyclerView)
        recyclerView.adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_friends, container, false)

        view.findViewById<SwipeRefreshLayout>(SaverR.id.swiperefresh).setOnRefreshListener {
            GlobalScope.launch {
                // Unlike loadUserList, refresh skips the userName check. It also binds a null or
                // empty result, which replaces the list on screen.
                val rtList = (activityUtils?.loadStoryTray())
                rtList?.takeIf { it.isNotEmpty() }?.let {
                    activityDelegate?.putList("CurrentUserList", it)
                }
                withContext(Dispatchers.Main) {
                    // Skip binding once the fragment is no longer added to its activity or its view
                    // is gone.
                    if (!isAdded || this@FriendsFragment.view == null) {
                        return@withContext
                    } else {
                        bindAdapter(rtList)
                        // This view is the layout inflated in onCreateView, captured by the
                        // closure.
                        val swipeLayout = view.findViewById<SwipeRefreshLayout>(SaverR.id.swiperefresh)
                        swipeLayout.isRefreshing = false
                    }
                }
            }
        }

        // The layout manager is attached before loadUserList so the RecyclerView already has one
        // when an adapter is bound.
        val layoutManager = LinearLayoutManager(requireContext())
        val recyclerView = view.findViewById<RecyclerView>(SaverR.id.userListRecyclerView)
        recyclerView.layoutManager = layoutManager

        loadUserList()

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
