/*
 * Searches for users as the query text changes and lists the matches; tapping a match opens it in
 * the app or as an outside profile link. onCreateView builds one users list that the adapter
 * displays. Each text change longer than two characters cancels the previous search job and starts
 * a new one whose results replace the list on the main thread, while shorter text cancels the job
 * and empties the list. A tapped user who is followed or public is passed in a bundle to the user
 * detail destination; others open through a VIEW intent. onResume reopens the search bar every
 * time the fragment resumes.
 */
package com.pritador.instasaver.fragments

import android.User
import android.UserAdapter
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ferfalk.simplesearchview.SimpleSearchView
import com.mango.storysaver.instant.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchFragment : BaseFragment() {

    var users: ArrayList<User>? = null
    var adapter: UserAdapter? = null
    var searchJob: Job? = null

    private fun openInstagramProfile(username: String?) {
        val uri = Uri.parse("http://instagram.com/_u/$username")
        val likeIng = Intent(Intent.ACTION_VIEW, uri)

        likeIng.setPackage("com.instagram.android")

        try {
            startActivity(likeIng)
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/$username")))
        }

    }

    /**
     * Hides the soft keyboard before leaving the list, using the focused view's window token or a
     * new View when nothing has focus.
     */
    fun hideKeyboard() {
        val imm = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = activity?.currentFocus ?: View(activity)
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<SimpleSearchView>(R.id.searchView)?.showSearch()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_search, container, false)

        // The adapter holds this same list, so searches change it in place and then notify the
        // adapter instead of replacing it.
        users = ArrayList()

        adapter = UserAdapter(users!!, object : UserAdapter.OnUserClickListener {
            override fun onUserClick(position: Int, user: User?) {
                hideKeyboard()

                // Profiles that can be viewed open in the app, the rest in Instagram
                if (user != null && (user.isFollowing || !user.isPrivate))  {
                    val bundle = bundleOf("user" to user)
                    findNavController().navigate(R.id.action_searchFragment_to_userDetailFragment, bundle)
                } else {
                    openInstagramProfile(user?.userName)
                }
            }
        })
        val layoutManager = LinearLayoutManager(requireContext())
        view?.findViewById<RecyclerView>(R.id.searchListRecyclerView)?.layoutManager = layoutManager
        view?.findViewById<RecyclerView>(R.id.searchListRecyclerView)?.adapter = adapter

        view?.findViewById<SimpleSearchView>(R.id.searchView)?.setOnQueryTextListener(object : SimpleSearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // At least three characters start a search: "ab" empties the list, while "abc"
                // searches.
                if (newText!!.length > 2) {
                    // Each qualifying keystroke launches a new search and cancels the one before,
                    // so searchJob is the only search that can still show its results.
                    searchJob?.cancel()
                    searchJob = GlobalScope.launch {
                        val usersSearched = activityUtils?.searchUsers(newText)
                        withContext(Dispatchers.Main) {

                            users?.clear()
                            if (usersSearched != null) {
                                users?.addAll(usersSearched)
                                adapter?.notifyDataSetChanged()
                            }
                            // Drops the finished job so that a later cancel has nothing to stop.
                            searchJob = null
                        }
                    }

                } else {
                    searchJob?.cancel()
                    users?.clear()
                    adapter?.notifyDataSetChanged()
                }
                return true
            }

            override fun onQueryTextCleared(): Boolean {
                return true
            }

        })
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
