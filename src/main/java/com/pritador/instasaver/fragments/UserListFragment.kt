/*
 * Builds the main screen: a drawer with a three-entry menu, a header showing the current account,
 * and a three-page tab pager. onCreateView loads the current user and story tray on a background
 * coroutine, then fills the header and drawer views on the main thread and sets userLoaded, which
 * gates the search button. Account switching and logout write CurrentUserId, CurrentUserName,
 * InstaCookies and CurrentUserList through activityDelegate and update the activity's user table.
 * They then either redraw the header and tabs, recreate the activity, or return to SplashActivity.
 * Purchases reported by the shared billing helper can set the ad-removal flag and rebuild the
 * tabs.
 */
package com.pritador.instasaver.fragments

import android.BillingHelper
import android.DrawerMenuAdapter
import android.IapListener
import android.User
import android.UserMenuAdapter
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.anjlab.android.iab.v3.TransactionDetails
import com.google.android.material.tabs.TabLayout
import com.mango.storysaver.instant.R
import com.squareup.picasso.Picasso
import com.pritador.instasaver.BaseActivity
import com.pritador.instasaver.LoginActivity
import com.pritador.instasaver.SplashActivity
import com.pritador.instasaver.database.UserEntity
import com.pritador.instasaver.utils.AnalyticsTracker
import com.pritador.instasaver.utils.RemoveAdsManager as AppHolder
import com.pritador.instasaver.utils.DebugLog
import com.pritador.instasaver.utils.ToastUtils
import com.pritador.instasaver.widgets.UserPickerPopup
import com.pritador.instasaverx.R as SaverR
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserListFragment : BaseFragment() {
    /**
     * Starts false, so the first onResume after creation skips the user-name check.
     */
    private var reloadPending = false
    /**
     * The account shown in the header; onResume compares its userName with the stored
     * CurrentUserName. It stays null until the load coroutine in onCreateView assigns it.
     */
    private var currentUser: User? = null
    /**
     * Shared billing helper fetched in setupIab; the purchase callback dereferences it with !!, so
     * it has to be set before any purchase is reported.
     */
    private var iabHelper: BillingHelper? = null
    /**
     * False while the onCreateView coroutine loads the user; the search button ignores taps until
     * this turns true on the main thread.
     */
    private var userLoaded = false
    /**
     * Maps pager position to live page fragment: getItem adds an entry when the adapter creates a
     * page and destroyItem removes it.
     */
    val pages = SparseArray<BaseFragment>()
    /**
     * Indexed by tab position in setupTabs, in the same order as the pages getItem returns.
     */
    private val tabIcons = intArrayOf(
        R.drawable.tab_friends_selector,
        R.drawable.tab_down_selector,
        R.drawable.tab_timeline_selector
    )

    /**
     * Registered on the billing helper in setupIab and cleared in onDestroyView.
     */
    private val iapListener: IapListener =
        object : IapListener {
            override fun onProductPurchased(
                productId: String,
                details: TransactionDetails?) {
                // Currency and price go to analytics only when SKU details can be looked up for
                // the product; otherwise the purchase is only logged.
                val skuDetails = iabHelper!!.getSkuDetails(productId)
                if (skuDetails != null) {
                    val currency =
                        skuDetails.currency
                    val price = skuDetails.priceValue
                    var contentId = ""
                    // Only this product id sets the ad-removal flag and gets a content id; any
                    // other product is tracked with an empty content id.
                    if (productId.equals(
                            "com.storysaver.instastory.downloader.noads",
                            ignoreCase = true)) {
                        AppHolder.getInstance().isRemoveAds = true
                        contentId = "RemoveAds"
                    }
                    AnalyticsTracker.trackPurchase(
                        currency,
                        price,
                        contentId
                    )
                    DebugLog.logDebug("Sub success contentId: $contentId currency: $currency price: $price")
                    ToastUtils.showToast(
                        context,
                        getString(R.string.purchase_success)
                    )

                    // Rebuilds the pager with fresh page fragments after the purchase; skipped
                    // when the view has already been destroyed.
                    view?.let {
                        setupTabs(it)
                    }
                } else {
                    DebugLog.logDebug("SkuDetails is null!")
                }
            }

            // Every error code gets the same failure toast.
            override fun onBillingError(errorCode: Int) {
                ToastUtils.showToast(
                    context,
                    getString(R.string.purchase_fail)
                )
            }
        }

    /**
     * Open Instagram app
     */
    private fun openInstagram() {
        // A view intent pinned to the Instagram app package; if no activity can handle it,
        // startActivity throws ActivityNotFoundException and the web site opens in a browser
        // instead.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setPackage("com.instagram.android")
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com")
                )
            )
        }
    }

    /**
     * Open navigation drawer
     */
    private fun openDrawer() {
        // Does nothing before the view exists or after it has been destroyed.
        val view = view
        if (view != null) {
            val drawer = view.findViewById<DrawerLayout>(
                SaverR.id.drawer_layout)
            drawer?.openDrawer(Gravity.START)
        }
    }

    /**
     * Setup tabs and viewpager
     */
    private fun setupTabs(rootView: View) {
        // Tabs are linked to the pager before the adapter is set; TabLayout rebuilds its tabs when
        // the adapter arrives, so the icons are applied afterwards, at the end of this method.
        rootView.findViewById<TabLayout>(SaverR.id.tablayout)
            .setupWithViewPager(rootView.findViewById(SaverR.id.viewpager))
        // A limit of 3 with only 3 pages keeps every page alive once it has been created.
        rootView.findViewById<ViewPager>(SaverR.id.viewpager).offscreenPageLimit = 3
        val adapterPager: FragmentStatePagerAdapter =
            object : FragmentStatePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
                override fun getItem(i: Int): Fragment {
                    // Positions 0 and 1 map to fixed pages and any other position falls through to
                    // the third; for example, i = 2 yields a UserFeedFragment stored under key 2.
                    if (i == 0) {
                        val friendsFragment = FriendsFragment.newInstance()
                        pages.append(i, friendsFragment)
                        return friendsFragment
                    } else if (i == 1) {
                        val downloadedFilesFragment = DownloadedFilesFragment.newInstance()
                        pages.append(i, downloadedFilesFragment)
                        return downloadedFilesFragment
                    } else {
                        val userFeedFragment = UserFeedFragment.newInstance()
                        pages.append(i, userFeedFragment)
                        return userFeedFragment
                    }
                }

                override fun getPageTitle(position: Int): CharSequence {
                    return when (position) {
                        0 -> getString(R.string.friends)
                        1 -> getString(R.string.downloads)
                        else -> getString(R.string.timeline)
                    }
                }

                // Removing the entry keeps pages from holding a fragment that the state adapter
                // has released.
                override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                    super.destroyItem(container, position, `object`)
                    pages.remove(position)
                }

                override fun getCount(): Int {
                    return 3
                }
            }
        rootView.findViewById<ViewPager>(SaverR.id.viewpager).adapter = adapterPager
        // The range is inclusive, so i runs from 0 to 3; with three tabs getTabAt(3) returns null
        // and the null check skips that pass.
        for (i in 0..3) {
            val tab = rootView.findViewById<TabLayout>(
                SaverR.id.tablayout)
                .getTabAt(i)
            if (tab != null) tab.icon = resources.getDrawable(tabIcons[i])
        }
    }

    /**
     * Shows a popup under the profile photo listing the stored accounts. Its click callback starts
     * LoginActivity for position 1 and logs out for any other position. Picking an account goes
     * through the separate menu-selected listener set below.
     */
    private fun showUserMenu(currentUserList: List<UserEntity>?) {
        val popup = UserPickerPopup(
            context,
            currentUserList
        ) { pos ->
            if (pos == 1) startActivity(
                Intent(
                    context,
                    LoginActivity::class.java
                )
            ) else {
                logout()
            }
        }
        popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Half the screen width, for example 540 px on a display 1080 px wide.
        popup.width = resources.displayMetrics.widthPixels / 2
        popup.isOutsideTouchable = true
        popup.isFocusable = true
        popup.showAsDropDown(view?.findViewById<CircleImageView>(SaverR.id.profile_photo))
        popup.setMenuSelectedListener(object : UserMenuAdapter.MenuSelectedListener {
            override fun onUserSelected(
                pos: Int,
                filterList: List<UserEntity>?,
                user: UserEntity?) {
                // Marks as default exactly the entries whose userId matches the chosen user and
                // clears the flag on all others; a null list gives a limit of 0, so nothing
                // changes.
                val limit = filterList?.size ?: 0
                for (i in 0 until limit) {
                    filterList?.get(i)?.isDefault = filterList?.get(i)?.userId == user?.userId
                }

                // Saves the chosen account's id, name and cookie, then drops the cached story tray
                // so that it is reloaded for the new account below.
                if (user != null) activityDelegate?.putInt("CurrentUserId", user.uid)
                user?.username?.let {
                    activityDelegate?.putString(
                        "CurrentUserName",
                        it)
                }
                user?.cookie?.let { activityDelegate?.putString("InstaCookies", it) }
                activityDelegate?.remove("CurrentUserList")
                // Database writes and the tray load run off the main thread; the isAdded check
                // skips all of it if the fragment has been detached by the time the coroutine
                // runs.
                GlobalScope.launch {
                    if (isAdded) {
                        (activity as BaseActivity).database?.userDao?.updateUsers(filterList)
                        // Runs after the new preferences are saved and before loadStoryTray is
                        // called.
                        refreshActivityUtils()
                        val arrStories: List<User>? =
                            activityUtils?.loadStoryTray()
                        if (arrStories != null) activityDelegate?.putList(
                            "CurrentUserList",
                            arrStories)
                        // Back on the main thread the header and drawer take their values from the
                        // selected entity, not from a fresh load, and setupTabs rebuilds the
                        // pages.
                        withContext(Dispatchers.Main) {
                            popup.dismiss()
                            currentUser = User()
                            currentUser?.userName = user?.username
                            currentUser?.image = user?.profilePicture
                            currentUser?.userId = user?.userId
                            currentUser?.realName = user?.fullName
                            Picasso.get()
                                .load(currentUser?.image)
                                .into(
                                    view?.findViewById<CircleImageView>(
                                        SaverR.id.profile_photo
                                    ))
                            Picasso.get()
                                .load(currentUser?.image)
                                .into(
                                    view?.findViewById<CircleImageView>(
                                        SaverR.id.profile_image_2
                                    ))
                            view?.findViewById<TextView>(SaverR.id.tv_main_tool_fullname)?.text =
                                currentUser?.realName
                            view?.findViewById<TextView>(SaverR.id.tv_main_tool_username)?.text =
                                currentUser?.userName
                            view?.findViewById<TextView>(SaverR.id.txt_drawer_name)?.text =
                                currentUser?.realName
                            view?.findViewById<TextView>(SaverR.id.txt_drawer_username)?.text =
                                currentUser?.userName
                            view?.let { setupTabs(it) }
                        }
                    }
                }
            }
        })
    }

    private fun setupIab() {
        // Runs at the end of onCreateView, so this fragment receives purchase callbacks only while
        // it has a view.
        iabHelper = AppHolder.getInstance().getBillingHelper()
        iabHelper!!.setOnIapListener(iapListener)
    }

    /**
     * Deletes the stored user whose uid is CurrentUserId. If accounts remain, the first becomes
     * default and current and the activity is recreated. Otherwise the cached tray and cookie are
     * removed and the app goes back to SplashActivity, finishing this activity.
     */
    private fun logout() {
        GlobalScope.launch {
            if (isAdded) {
                // Falls back to 0 when no current id has been stored.
                val current = activityDelegate?.getInt("CurrentUserId", 0)
                (activity as BaseActivity).database?.userDao?.deleteUser(current)
                val currentUserList: List<UserEntity>? =
                    (activity as BaseActivity).database?.userDao?.allUsers
                if (currentUserList?.isNotEmpty() == true) {
                    // Only index 0 is changed in memory; updateUsers then writes the whole list
                    // back.
                    currentUserList[0].isDefault = true
                    currentUserList[0].cookie?.let {
                        activityDelegate?.putString(
                            "InstaCookies",
                            it)
                    }
                    activityDelegate?.putInt("CurrentUserId", currentUserList[0].uid)
                    currentUserList[0].username?.let {
                        activityDelegate?.putString(
                            "CurrentUserName",
                            it)
                    }
                    (activity as BaseActivity).database?.userDao?.updateUsers(currentUserList)
                    activityDelegate?.remove("CurrentUserList")
                    // Recreating the activity rebuilds this fragment, whose onCreateView then
                    // loads the new current user.
                    withContext(Dispatchers.Main) { activity?.recreate() }
                } else {
                    activityDelegate?.remove("CurrentUserList")
                    activityDelegate?.remove("InstaCookies")
                    withContext(Dispatchers.Main) {
                        startActivity(Intent(context, SplashActivity::class.java))
                        activity?.finish()
                    }
                }
            }
        }
    }

    private fun rateApp() {
        AppHolder.getInstance().rateApp(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press finishes the activity instead of popping navigation; the callback is bound to
        // this fragment's lifecycle, so it is active only while the fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            requireActivity().finish()
        }
    }

    override fun onStop() {
        super.onStop()
        // Another screen, such as the login screen, may change the account before this one is back.
        reloadPending = true
    }

    override fun onResume() {
        super.onResume()
        // reloadPending is set when the screen stops and cleared here; the reload runs once, and
        // only when the stored user name no longer matches the one shown.
        if (!reloadPending) return
        reloadPending = false
        // For example, stored "b" while "a" is shown triggers a reload. With no stored name the
        // empty default still differs from a null shown name, so the activity is recreated then
        // too.
        val userName = activityDelegate?.getString("CurrentUserName", "")
        if (userName != currentUser?.userName) {
            refreshActivityUtils()
            activity?.recreate()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater
            .inflate(
            R.layout.fragment_user_list,
            container,
            false
        )
        // The user and tray load off the main thread while the rest of the view is built
        // synchronously below. Setting userLoaded false first keeps search taps ignored until the
        // views are filled.
        GlobalScope.launch {
            userLoaded = false
            currentUser = activityUtils?.getCurrentUser()
            // The story tray is fetched only when the current user has a name.
            if (currentUser?.userName != null) {
                val arrStories = activityUtils?.loadStoryTray()
                if (arrStories != null) activityDelegate?.putList(
                    "CurrentUserList",
                    arrStories
                )
            }
            // Uses rootView rather than view because this block can run before onCreateView has
            // returned the view.
            withContext(Dispatchers.Main) {
                Picasso.get()
                    .load(currentUser?.image)
                    .into(
                        rootView.findViewById<CircleImageView>(SaverR.id.profile_photo)
                    )
                Picasso.get()
                    .load(currentUser?.image)
                    .into(
                        rootView.findViewById<CircleImageView>(SaverR.id.profile_image_2)
                    )
                rootView.findViewById<TextView>(SaverR.id.tv_main_tool_fullname).text = currentUser?.realName
                rootView.findViewById<TextView>(SaverR.id.tv_main_tool_username).text = currentUser?.userName
                rootView.findViewById<TextView>(SaverR.id.txt_drawer_name).text = currentUser?.realName
                rootView.findViewById<TextView>(SaverR.id.txt_drawer_username).text = currentUser?.userName
                userLoaded = true
            }
        }
        rootView.findViewById<ImageView>(SaverR.id.nav_menu).setOnClickListener { openDrawer() }
        val dividerItemDecoration = DividerItemDecoration(
            context,
            DividerItemDecoration.VERTICAL)
        // The !! calls assume the fragment is attached and the divider drawable exists.
        val drawable: Drawable = ContextCompat.getDrawable(
            context!!,
            R.drawable.divider_menu_list)!!
        dividerItemDecoration.setDrawable(drawable)
        rootView.findViewById<RecyclerView>(SaverR.id.menu_recycler_view)
            .addItemDecoration(dividerItemDecoration)
        val menuList = ArrayList<String>()
        menuList.add(getString(R.string.drawer_menu_instagram))
        menuList.add(getString(R.string.rate_us))
        menuList.add(getString(R.string.drawer_menu_logout))
        val adapter = DrawerMenuAdapter(menuList)
        adapter.setOnClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                pos: Int,
                id: Long) {
                // Positions follow menuList order: 0 opens Instagram, 1 rates the app, 2 logs out.
                // The drawer closes after any tap.
                when (pos) {
                    0 -> openInstagram()
                    2 -> logout()
                    1 -> rateApp()
                }
                requireView().findViewById<DrawerLayout>(
                    SaverR.id.drawer_layout)
                    .closeDrawer(Gravity.START)
            }
        })
        val mLayoutManager = LinearLayoutManager(context)
        rootView.findViewById<RecyclerView>(SaverR.id.menu_recycler_view).layoutManager = mLayoutManager
        rootView.findViewById<RecyclerView>(SaverR.id.menu_recycler_view).adapter = adapter
        // The profile photo and the user-name row both read all stored accounts off the main
        // thread and open the same picker.
        rootView.findViewById<CircleImageView>(SaverR.id.profile_photo)?.setOnClickListener {
            GlobalScope.launch {
                if (isAdded) {
                    val currentUserList: List<UserEntity>? =
                        (activity as BaseActivity).database?.userDao?.allUsers
                    withContext(Dispatchers.Main) { showUserMenu(currentUserList) }
                }
            }
        }
        rootView.findViewById<LinearLayout>(SaverR.id.lyt_user_name)?.setOnClickListener {
            GlobalScope.launch {
                if (isAdded) {
                    val currentUserList: List<UserEntity>? =
                        (activity as BaseActivity).database?.userDao?.allUsers
                    withContext(Dispatchers.Main) { showUserMenu(currentUserList) }
                }
            }
        }
        rootView.findViewById<ImageView>(SaverR.id.img_main_tool_search)?.setOnClickListener {
            // Navigation to search waits until the user load has filled the header.
            if (!userLoaded) {
                return@setOnClickListener
            }
            NavHostFragment.findNavController(this@UserListFragment)
                .navigate(R.id.action_userListFragment_to_searchFragment)
        }
        // Tabs and billing are set up before the view is returned, while the user load may still
        // be running.
        setupTabs(rootView)
        setupIab()
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The app-wide billing helper drops this fragment's listener; a new view sets it again.
        iabHelper?.setOnIapListener(null)
    }
}
