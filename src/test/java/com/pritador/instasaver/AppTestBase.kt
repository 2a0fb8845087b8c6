package com.pritador.instasaver

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.core.content.FileProvider
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mango.storysaver.instant.R
import com.pritador.instasaver.fragments.UserListFragment
import instagram.AppHost
import instagram.InstagramStandIn
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.nio.file.Path
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/** Every test runs the app against the Instagram stand-in serving src/test/resources/instagram/data.json. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    @Before
    fun pointAtStandIn() {
        System.setProperty("instagram.baseUrl", standIn.baseUrl())
        // FileProvider keeps the folders of its first use in the run, and each test's app has its own.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /** The main screen last made anew from its saved state, as after a turn of the screen or the app's recreate. */
    var recreated: MainActivity? = null

    @Before
    fun trackRecreatedScreens() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (savedInstanceState != null && activity is MainActivity) recreated = activity
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** Signs [user] in through the sign-in screen and returns the main screen once its data is shown. */
    fun signIn(user: String = "alice"): MainActivity {
        val main = AppHost.signIn(user, "$user-pass") as MainActivity
        AppHost.settle()
        return main
    }

    /** The exceptions that reach the uncaught-exception handler, where the app's crashes go, while [block] runs. */
    fun crashes(block: () -> Unit): List<Throwable> {
        val crashes = ArrayList<Throwable>()
        // The previous handler is put back even if block throws, so crashes in later tests are not
        // collected into this list.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            block()
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        return crashes
    }

    /** Pulls [layout] down as the user's swipe does, starting its refresh. */
    fun startPull(layout: SwipeRefreshLayout) {
        // Setting isRefreshing does not call the refresh listener, so the listener is read by
        // reflection and called as a real swipe would call it.
        layout.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** Opens the search screen at once, as its button does, so the main screen's tabs lose their views before any background work returns. */
    fun leaveForSearch(main: MainActivity) {
        fragment<UserListFragment>(main).findNavController().navigate(R.id.action_userListFragment_to_searchFragment)
        // Without this the navigation stays pending and the tabs keep their views.
        navigateNow(main)
    }

    /** Runs the navigation the app asked for now, as the system does on its next frame. */
    fun navigateNow(main: Activity) =
        (main as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.executePendingTransactions()

    /** [view] measured and laid out as on a screen 1000 wide and [height] high, so a list's shown rows are its children. */
    fun <T : View> laidOut(view: T, height: Int = 2000): T = view.apply {
        // EXACTLY makes the view take exactly 1000 by height, whatever its content asks for.
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, height)
    }

    /** The full names on the rows of the list that [list] gives, once they are [expected] or the wait times out. */
    fun fullNames(expected: List<String>, list: () -> RecyclerView): List<String> {
        fun shown() = list().let { l -> (0 until l.childCount).map { l.getChildAt(it).findViewById<TextView>(R.id.tv_full_name).text.toString() } }
        // A timeout is swallowed so the caller's assertion reports the names actually shown
        // instead of a bare wait failure.
        runCatching { AppHost.waitFor { shown() == expected } }
        return shown()
    }

    /** Runs [block] off the main thread, as Room requires for its queries. */
    fun <T> offMain(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** The fragments anywhere in the activity's fragment tree. */
    fun fragments(activity: Activity): List<Fragment> {
        // Depth first, each fragment before its children, so fragment() returns the outermost
        // match.
        fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return all((activity as FragmentActivity).supportFragmentManager.fragments)
    }

    /** The fragment of type [T] in the activity's fragment tree. */
    inline fun <reified T : Fragment> fragment(activity: Activity): T = fragments(activity).filterIsInstance<T>().first()

    companion object {
        val standIn: InstagramStandIn by lazy { InstagramStandIn.start(Path.of("src/test/resources/instagram/data.json")) }
    }
}
