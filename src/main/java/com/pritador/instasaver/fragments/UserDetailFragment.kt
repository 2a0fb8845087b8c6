/*
 * Profile screen for a User read from the "user" argument. It shows the photo, names and an ad,
 * above a three-tab pager for timeline, story and IGTV whose page fragments are tracked by
 * position. The nav icon and the download button act on the page in currentPage, which the
 * page-change listener updates. Download asks for storage permission on Android M and later, then
 * calls the page's onDownloadStart and switches the icon to close. The nav icon either ends
 * selection through onNavBack or goes back.
 */
package com.pritador.instasaver.fragments

import android.Manifest
import android.User
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.mango.storysaver.instant.R
import com.squareup.picasso.Picasso
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class UserDetailFragment : BaseFragment() {

    /**
     * Read from the arguments in onCreateView and passed to each page's newInstance.
     */
    var user: User? = null
        private set

    /**
     * Starts at 0 to match the pager's first page, which is shown without onPageSelected being
     * called.
     */
    private var currentPage = 0
    // Filled when the adapter instantiates a page, created or restored with the fragment, and
    // cleared when it destroys one. With offscreenPageLimit 3 and only 3 pages, all three stay
    // present in normal use.
    val pageFragments = SparseArray<BaseFragment>()
    private val permissionRequestCode = 100

    /**
     * Assumes the current page is present in pageFragments.
     */
    private fun isCurrentPageSelecting()
            = pageFragments.get(currentPage).isSelectionMode()

    /**
     * Only changes the icon; unlike resetNavIcon, it does not call the page's onNavBack.
     */
    fun showBackArrow() {
        view?.findViewById<ImageView>(R.id.nav_menu)?.setImageResource(R.drawable.ic_arrow_back_black_24dp)
    }

    /**
     * Below M, the permission is granted at install, so the download starts directly. On M and
     * later, the flow continues in onRequestPermissionsResult.
     */
    private fun startDownload() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), permissionRequestCode)
        } else {
            triggerPageDownload()
            view?.findViewById<ImageView>(R.id.nav_menu)?.setImageResource(R.drawable.ic_close_black_24dp)
        }
    }

    /**
     * Ends selection mode: the icon returns to back and the current page gets onNavBack.
     */
    private fun resetNavIcon() {
        view?.findViewById<ImageView>(R.id.nav_menu)?.setImageResource(R.drawable.ic_arrow_back_black_24dp)
        pageFragments[currentPage].onNavBack()
    }

    private fun triggerPageDownload() {
        pageFragments[currentPage].onDownloadStart()
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Empty results, which come from a cancelled request, and any other request code fall
        // through to the denied toast.
        if (requestCode == permissionRequestCode && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            triggerPageDownload()
            view?.findViewById<ImageView>(R.id.nav_menu)?.setImageResource(R.drawable.ic_close_black_24dp)

        } else {
            Toast.makeText(context, getString(R.string.permission_denied_warning), Toast.LENGTH_LONG).show()

        }
    }

    private fun setupViewPager(view: View) {
        val viewPager = view.findViewById<ViewPager>(R.id.viewpager)
        val tabLayout = view.findViewById<TabLayout>(R.id.tablayout)
        // With three pages, a limit of 3 keeps every page alive, so pageFragments has an entry for
        // each position.
        viewPager.offscreenPageLimit = 3
        tabLayout.setupWithViewPager(viewPager)

        viewPager.adapter = object : FragmentStatePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT){

            override fun getCount(): Int {
                return 3
            }

            override fun getPageTitle(position: Int): CharSequence {

                // getCount is 3, so the else branch is reached only if the count changes.
                return when (position) {
                    0 -> getString(R.string.label_timeline)
                    1 -> getString(R.string.label_story)
                    2 -> getString(R.string.label_igtv)
                    else -> {
                        getString(R.string.label_igtv)
                    }
                }
            }

            override fun getItem(position: Int): Fragment {
                val f =  when (position) {
                    0 -> {
                        PagerPostFragment.newInstance(user)
                    }
                    1 -> {
                        UserStoryPagerFragment.newInstance(user)
                    }
                    2 -> {
                        PagerIgtvFragment.newInstance(user)
                    }
                    else -> {
                        PagerIgtvFragment.newInstance(user)
                    }
                }
                return f
            }

            // Every page is recorded here, including one restored with this fragment, which is
            // reused without getItem.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                return super.instantiateItem(container, position).also { pageFragments.put(position, it as BaseFragment) }
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                super.destroyItem(container, position, `object`)
                pageFragments.remove(position)
            }
        }

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Updates currentPage first, then sets the icon to match the new page's selection
            // state: close while selecting, back otherwise.
            override fun onPageSelected(position: Int) {
                currentPage = position
                if (pageFragments[position].isSelectionMode()){
                    view.findViewById<ImageView>(R.id.nav_menu).setImageResource(R.drawable.ic_close_black_24dp)
                } else {
                    view.findViewById<ImageView>(R.id.nav_menu).setImageResource(R.drawable.ic_arrow_back_black_24dp)
                }
            }

        })
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_user_detail, container, false)
        // Missing arguments leave user null, so the photo load, the names and every page get null.
        user = arguments?.getSerializable("user") as User?
        Picasso.get().load(user?.image).into(view.findViewById<ImageView>(R.id.profile_photo))
        // The full name is hidden when it is null or empty; the username is always set, even to
        // null.
        if (user?.realName.isNullOrEmpty()){
            view.findViewById<TextView>(R.id.tv_main_tool_fullname).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.tv_main_tool_fullname).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_main_tool_fullname).text = user?.realName
        }
        view.findViewById<TextView>(R.id.tv_main_tool_username).text = user?.userName
        view.findViewById<RecyclerView>(R.id.userStoryItemsRecyclerView)?.layoutManager = GridLayoutManager(context, 3)

        // While the current page is selecting, the first tap only ends selection; a tap outside
        // selection goes back through the activity.
        view.findViewById<ImageView>(R.id.nav_menu).setOnClickListener {
            if (isCurrentPageSelecting()){
                resetNavIcon()
            } else
                activity?.onBackPressed()
        }

        view.findViewById<View>(R.id.nav_file_download).setOnClickListener {
            startDownload()
        }

        // The ad container must exist in this layout, since the non-null type makes a missing view
        // throw.
        val adContainer : FrameLayout = view.findViewById(R.id.ad_container)
        loadAd(adContainer)

        setupViewPager(view)


        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
